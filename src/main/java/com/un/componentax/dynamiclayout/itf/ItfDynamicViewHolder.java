/*
 * Empty marker interface that declares no methods.
 */
package com.un.componentax.dynamiclayout.itf;

public interface ItfDynamicViewHolder {
}
