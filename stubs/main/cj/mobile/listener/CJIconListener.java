// Stand-in for the CJMobile ("Lingye") ad SDK's icon-ad callback (vendor AAR not served).
package cj.mobile.listener;

import android.view.View;

public interface CJIconListener {
    void loadSuccess(View view);

    void onError(String code, String msg);

    void onClick();

    void onShow();

    void onClose();
}
