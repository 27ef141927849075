/*
 * Holds an integer start and end pair, both zero by default.
 */
package app.pop3;

public class Range {

    public int start = 0;
    public int end = 0;

}
