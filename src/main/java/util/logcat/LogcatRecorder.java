/*
 * Starts a background logcat process that writes filtered device logs to a file, with an
 * errors-only preset and a tag-at-info-or-higher preset. The caller owns the returned Process and
 * must destroy it to stop recording, and gets null if the launch failed.
 */
package util.logcat;

import java.util.ArrayList;
import java.util.List;

public class LogcatRecorder {
    /**
     * Computed from this class at load time, giving "util.logcat".
     */
    public static final String PACKAGE_NAME = LogcatRecorder.class.getPackage().getName();
 
    //启动日志捕获，写入指定文件
    public static Process startLogcat(String fullFilePathName) {
        return execLogcat(fullFilePathName,"*","E");//只捕获error
    }
    
    //启动日志捕获，只捕获指定tag的info及以上级别
    public static Process startLogcatFiltered(String fullFilePathName,String filterTag) {
        return execLogcat(fullFilePathName, filterTag, "I");
    }
    
    /**
     * Builds the command with -r 10000 to rotate the file every 10000 kilobytes, -n 2 to keep two
     * rotated files, the threadtime format, and -s so only the given tag at the given level
     * passes; "*:E" means every tag at error level.
     */
    public static Process execLogcat(String fullFilePathName,String filterTag,String filterLevel){
        List<String> cmds = new ArrayList<String>();
        cmds.add("logcat");
        cmds.add("-f");
        cmds.add(fullFilePathName);
        cmds.add("-r");
        cmds.add("10000");
        cmds.add("-n");
        cmds.add("2");
        cmds.add("-v");
        cmds.add("threadtime");
        cmds.add("-s");
        cmds.add(filterTag + ":" + filterLevel);
        
        try {
            Process process = Runtime.getRuntime().exec(
                    cmds.toArray(new String[cmds.size()]));
            return process;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
