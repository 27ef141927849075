/*
 * Null-guarded helpers for view trees: add or remove a child only when both parent and child are
 * non-null, and hide a view once a container has no children. They also gather every descendant
 * that carries an id, walking breadth-first.
 */
package com.pw.sdk.android.ext.widget.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtil {

    public static void addView(ViewGroup parent, View view) {
        if (parent != null && view != null) {
            parent.addView(view);
        }
    }

    public static void removeView(ViewGroup parent, View view) {
        if (parent != null && view != null) {
            parent.removeView(view);
        }
    }

    /**
     * 如果容器没有子元素，将view隐藏
     */
    public static void hideContainer(ViewGroup content, View view) {
        // Only ever sets GONE and never makes the view visible again, so callers must restore
        // visibility themselves when children return.
        if (content != null && view != null && content.getChildCount() == 0) {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * The root is never included, even if it has an id, and a non-ViewGroup argument gives an
     * empty list. Results come level by level in child order, using the queue as a breadth-first
     * frontier.
     */
    public static List<View> getChildViewWithId(View inflate) {
        List<View> childViews = new ArrayList<>();

        if (null == inflate) {
            return childViews;
        }

        if (inflate instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) inflate;
            LinkedList<ViewGroup> list = new LinkedList<>();
            list.add(viewGroup);
            while (!list.isEmpty()) {
                viewGroup = list.removeFirst();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        // Nested groups are queued for their own children and still tested below,
                        // so a group with an id appears in the result too.
                        list.addLast((ViewGroup) viewGroup.getChildAt(i));
                    }
                    if (childAt.getId() != View.NO_ID) {
                        childViews.add(childAt);
                    }
                }
            }
        }
        return childViews;
    }


}
