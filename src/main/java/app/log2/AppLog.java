package app.log2;

/**
 * The name under which much of the app calls Logger3: the same static methods, the same output.
 */
public class AppLog extends Logger3 {
}
