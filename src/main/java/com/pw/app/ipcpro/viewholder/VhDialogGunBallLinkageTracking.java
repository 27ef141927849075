/*
 * Collects eighteen views of one page. Three parallel rows each have a text, an icon, a hint text
 * and a plain backing View, and the first row adds vLinkageBuy. Around them sit a title, tvCancel,
 * two divider Views and a ConstraintLayout Group. The constructor only finds each id once and
 * stores the result. It sets no listeners or state, so the caller decides how the rows behave.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.ipc360home.R;

public class VhDialogGunBallLinkageTracking {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_gun_ball_linkage_tracking;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvLinkageTrace;
    public AppCompatImageView ivLinkageTrace;
    public AppCompatTextView vLinkageBuy;
    public AppCompatTextView tvLinkageTraceHint;
    /**
     * Declared as plain View, so any widget type under this id is accepted without a cast failure.
     * The same holds for the divider and the other backing Views.
     */
    public View viewLinkageTrace;
    public View viewLine1;
    /**
     * A ConstraintLayout Group has no children of its own. Setting its visibility applies to every
     * view it references in the layout, which lets several views be shown or hidden together
     * through this one field.
     */
    public Group group;
    public AppCompatTextView tvAutoTrace;
    public AppCompatImageView ivAutoTrace;
    public AppCompatTextView tvAutoTraceHint;
    public View viewAutoTrace;
    public View viewLine2;
    public AppCompatTextView tvNotTrace;
    public AppCompatImageView ivNotTrace;
    public AppCompatTextView tvNotTraceHint;
    public View viewNotTrace;

    /**
     * The lookups do not depend on one another. An id that is missing from pageContentView leaves
     * only its own field null.
     */
    public VhDialogGunBallLinkageTracking(View pageContentView) {
        tvTitle = pageContentView.findViewById(R.id.tvTitle);
        tvCancel = pageContentView.findViewById(R.id.tvCancel);
        tvLinkageTrace = pageContentView.findViewById(R.id.tvLinkageTrace);
        ivLinkageTrace = pageContentView.findViewById(R.id.ivLinkageTrace);
        vLinkageBuy = pageContentView.findViewById(R.id.vLinkageBuy);
        tvLinkageTraceHint = pageContentView.findViewById(R.id.tvLinkageTraceHint);
        viewLinkageTrace = pageContentView.findViewById(R.id.viewLinkageTrace);
        viewLine1 = pageContentView.findViewById(R.id.viewLine1);
        group = pageContentView.findViewById(R.id.group);
        tvAutoTrace = pageContentView.findViewById(R.id.tvAutoTrace);
        ivAutoTrace = pageContentView.findViewById(R.id.ivAutoTrace);
        tvAutoTraceHint = pageContentView.findViewById(R.id.tvAutoTraceHint);
        viewAutoTrace = pageContentView.findViewById(R.id.viewAutoTrace);
        viewLine2 = pageContentView.findViewById(R.id.viewLine2);
        tvNotTrace = pageContentView.findViewById(R.id.tvNotTrace);
        ivNotTrace = pageContentView.findViewById(R.id.ivNotTrace);
        tvNotTraceHint = pageContentView.findViewById(R.id.tvNotTraceHint);
        viewNotTrace = pageContentView.findViewById(R.id.viewNotTrace);
    }

}
