/*
 * Turns one log line, together with its level, tag, timestamp and posTid, into the text that gets
 * written.
 */
package app.calviza.util.log;

/**
 *
 * @classDescription 日志输出过滤器（如格式改变）
 */
public interface LogFilter {

    String formatLine(int logLevel, int logTag, long timestamp, int posTid, String line);
}
