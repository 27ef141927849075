package app.log2;

/**
 * The name under which some of the app calls Logger3: the same static methods, the same output.
 */
public class Logger extends Logger3 {
}
