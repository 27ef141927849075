/*
 * Marker annotation with no members, placed on String parameters that carry a JS bridge method
 * name.
 */
package com.calviza.lib_common_base.base.web;

public @interface PwJsBridgeMethodDef {
}
