/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.calviza.lib_common_base.base.launcher;

public interface ILaunchParams {
}
