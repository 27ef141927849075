/*
 * Launch parameters wrapping one String value, which may be null, in a public mutable field.
 */
package app.launcher.params;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;

public class StringParams implements ILaunchParams {
    public String value;

    public StringParams(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
