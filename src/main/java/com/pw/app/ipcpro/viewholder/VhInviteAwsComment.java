/*
 * Binds a web overlay's views for the caller to drive: a FrameLayout parent, a PwWebView, a
 * progress bar and a close image.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhInviteAwsComment {
    public static int LAYOUT_RES = R.layout.layout_page_invite_aws_comment;
    public FrameLayout vWebParent;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;
    public AppCompatImageView vClose;

    public VhInviteAwsComment(View parent) {
        this.vWebParent = (FrameLayout) parent.findViewById(R.id.vWebParent);
        // The cast requires the layout to declare vWebView as PwWebView or a subclass.
        this.vWebView = (PwWebView) parent.findViewById(R.id.vWebView);
        this.vProgressBar = (ProgressBar) parent.findViewById(R.id.vProgressBar);
        this.vClose = (AppCompatImageView) parent.findViewById(R.id.vClose);
    }
}
