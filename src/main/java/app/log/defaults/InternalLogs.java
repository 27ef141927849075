package app.log.defaults;

import com.elvishew.xlog.internal.Platform;

/**
 * Where the log system reports its own misuse: xLog's platform log.
 */
public class InternalLogs {

    public static Platform logger() {
        return Platform.get();
    }
}
