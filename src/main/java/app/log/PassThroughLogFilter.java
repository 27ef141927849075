/*
 * Implements LogFilter by returning the text unchanged and ignoring pid, tid, time and category.
 */
package app.log;

import app.calviza.util.log.LogFilter;

/**
 * 实现接口 LogFilter 对日志文本内容不做任何处理
 */
public class PassThroughLogFilter implements LogFilter {
    @Override
    public String formatLine(int pid, int tid, long timestamp, int category, String text){
        return text;
    }
}
