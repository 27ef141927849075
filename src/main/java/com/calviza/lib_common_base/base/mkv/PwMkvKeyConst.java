/*
 * Adds no members of its own and only extends PwMkvKeySdkConst, which is itself empty.
 */
package com.calviza.lib_common_base.base.mkv;

public interface PwMkvKeyConst extends PwMkvKeySdkConst {
}
