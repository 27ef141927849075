/*
 * Produces the views for one data item of a given type, plus a divider view to place between such
 * items.
 */
package com.un.componentax.dynamiclayout.itf;

import android.view.View;

public interface ItfViewGenerator {

    View[] genView(int type, Object data);

    View genDivider();
}
