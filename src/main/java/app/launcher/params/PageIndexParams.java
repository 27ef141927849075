/*
 * Launch parameters holding a single int index in a public mutable field, read back through
 * getIndex.
 */
package app.launcher.params;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;

public class PageIndexParams implements ILaunchParams {
    public int index;

    public PageIndexParams(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
