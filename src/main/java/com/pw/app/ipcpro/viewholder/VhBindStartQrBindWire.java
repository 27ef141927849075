/*
 * Holds eight views of one page in public fields, each looked up once by id when the holder is
 * created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindStartQrBindWire {

    public static int LAYOUT_RES = R.layout.layout_page_bind_start_qr_bind_wire;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vHintText;
    public AppCompatImageView ivImage;
    public ProgressBar vProgressBar;
    /**
     * Typed as a plain TextView, so this field accepts any TextView subclass at that id in the
     * layout.
     */
    public TextView tvCountDown;
    public TextView tvReason;
    public AppCompatTextView vRetry;

    /**
     * The fields hold references, not copies: changes made through them act on the live views
     * under rootView.
     */
    public VhBindStartQrBindWire(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vHintText = rootView.findViewById(R.id.vHintText);
        ivImage = rootView.findViewById(R.id.ivImage);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        tvCountDown = rootView.findViewById(R.id.tvCountDown);
        tvReason = rootView.findViewById(R.id.tvReason);
        vRetry = rootView.findViewById(R.id.vRetry);
    }
}
