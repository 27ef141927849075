/*
 * Launch parameters holding a single int type in a public mutable field, read back through
 * getType.
 */
package app.launcher.params;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;

public class PageTypeParams implements ILaunchParams {
    public int type;

    public PageTypeParams(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
