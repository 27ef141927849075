package tasklog;

/**
 * Where TaskLog writes: one method per level, as android.util.Log's (the int is what Log's
 * methods return, the number of bytes written).
 */
public interface TaskLogger {
    int v(String content);

    int d(String content);

    int i(String content);

    int i(String format, Object... args);

    int w(String content);

    int e(String content);

    int e(String content, Throwable throwable);
}
