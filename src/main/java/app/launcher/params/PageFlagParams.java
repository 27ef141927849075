/*
 * Launch parameters pairing a page number with a boolean flag; both fields are public and mutable,
 * so the getters return the latest assignment.
 */
package app.launcher.params;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;

public class PageFlagParams implements ILaunchParams {
    public int page;
    public boolean flag;

    public PageFlagParams(int page, boolean flag) {
        this.page = page;
        this.flag = flag;
    }

    public int getPage() {
        return page;
    }

    public boolean isFlag() {
        return flag;
    }
}
