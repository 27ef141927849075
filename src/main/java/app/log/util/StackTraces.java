package app.log.util;

import java.util.ArrayList;
import java.util.List;

public class StackTraces {
    public static final String LOGGER_PACKAGE = "app.log2.";

    /**
     * The caller's part of a stack trace captured inside the logger: the frames before the last
     * frame of the logger classes (app.log2) or of origin, if given, are dropped, and at most
     * depth frames are kept (0 keeps all).
     */
    public static StackTraceElement[] findTarget(StackTraceElement[] elements, String origin, int depth) {
        int start = 0;
        for (int i = 0; i < elements.length; i++) {
            String className = elements[i].getClassName();
            if (className.startsWith(LOGGER_PACKAGE) || (origin != null && className.startsWith(origin))) {
                start = i + 1;
            }
        }
        List<StackTraceElement> result = new ArrayList<>();
        for (int i = start; i < elements.length && (depth <= 0 || result.size() < depth); i++) {
            result.add(elements[i]);
        }
        return result.toArray(new StackTraceElement[0]);
    }
}
