/*
 * Marker interface with no members.
 */
package com.un.componentax.widget;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public interface ItfViewGen {

}
