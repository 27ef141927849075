/*
 * A full-width popup that uses the same instruction layout, but whose title and instruction text
 * are set when it is shown rather than at construction. initView inflates the layout and keeps its
 * two text views in a WindowViews holder. show fills those views and places the window at the top
 * of the anchor's window.
 */
package app.popup;

import app.log2.Logger;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class PermissionUseInstructWindow extends PopupWindow {

    /**
     * Set by initView; holds the views that show writes into.
     */
    public WindowViews views;

    public PermissionUseInstructWindow(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_page_popup_permission_use_instruct, null);
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new BitmapDrawable());

        views = new WindowViews(contentView);
    }

    public void show(View anchor, String title, String instruct) {
        // A null anchor is only logged, and nothing is shown.
        if (anchor == null) {
            Logger.warn("[PermissionUseInstructWindow]show() called with null target.");
            return;
        }
        if (views != null) {
            views.title.setText(title);
            views.instruction.setText(instruct);
        }
        Logger.debug("[PermissionUseInstructWindow]show() called, target=[" + anchor
                + "], title=[" + title + "], instruction=[" + instruct + "]");
        // The anchor supplies only the window to attach to; Gravity.TOP with zero offsets places
        // the popup at the top edge.
        showAtLocation(anchor, Gravity.TOP, 0,0);
    }

    public static class WindowViews {
        public AppCompatTextView title;
        public AppCompatTextView instruction;

        public WindowViews(View view) {
            title = view.findViewById(R.id.vTitle);
            instruction = view.findViewById(R.id.vInstruction);
        }
    }
}
