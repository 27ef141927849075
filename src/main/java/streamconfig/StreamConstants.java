package streamconfig;

/**
 * Limits of the live stream statistics, in milliseconds.
 */
public final class StreamConstants {
    /**
     * A live frame whose stream time differs from the phone clock by more than this counts as a
     * delayed stream (recorded once per stream).
     */
    public static final long streamDiffThreshold = 5000L;

    /**
     * A live stream whose first picture takes longer than this to arrive counts as "no image";
     * it is the same wait after which the player retries the stream.
     */
    public static final long imageLoadingThreshold = 8000L;

    private StreamConstants() {
    }
}
