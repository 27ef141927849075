package app.config;

/**
 * Process-wide flags of the app's start: set once the local database is open (DatabaseHolder).
 */
public class FeatureFlags {

    public static volatile boolean databaseReady;

    public static volatile boolean databaseInitialized;
}
