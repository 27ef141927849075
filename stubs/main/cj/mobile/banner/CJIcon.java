// Stand-in for the CJMobile ("Lingye") floating icon ad (vendor AAR not served): once the SDK
// stand-in is initialised, hands back a plain "Ad" icon view; a tap on it counts as a click, and
// with the close option the view also carries a close mark that ends the ad.
package cj.mobile.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.listener.CJIconListener;

public class CJIcon {
    boolean showClose;
    boolean showFullPage;
    boolean verticalPage;

    public CJIcon setIsShowClose(boolean show) {
        this.showClose = show;
        return this;
    }

    public CJIcon setIsShowFullPage(boolean full) {
        this.showFullPage = full;
        return this;
    }

    public CJIcon setIsVerticalPage(boolean vertical) {
        this.verticalPage = vertical;
        return this;
    }

    public void loadAd(Activity activity, String adId, CJIconListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!CJMobileAd.isInitialized()) {
                listener.onError("1001", "sdk not initialised");
                return;
            }
            if (TextUtils.isEmpty(adId)) {
                listener.onError("1002", "ad id is empty");
                return;
            }
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(Color.DKGRAY);
            TextView icon = new TextView(activity);
            icon.setText("Ad");
            icon.setTextColor(Color.WHITE);
            icon.setGravity(Gravity.CENTER);
            icon.setOnClickListener(v -> listener.onClick());
            view.addView(icon);
            if (showClose) {
                TextView close = new TextView(activity);
                close.setText("×");
                close.setTextColor(Color.WHITE);
                close.setOnClickListener(v -> listener.onClose());
                view.addView(close);
            }
            listener.loadSuccess(view);
            listener.onShow();
        });
    }
}
