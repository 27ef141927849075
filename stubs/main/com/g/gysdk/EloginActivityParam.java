// Stand-in for the Getui one-tap login SDK's login page parameters (vendor AAR not served): the
// app's own views that the one-tap login fills and listens to.
package com.g.gysdk;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class EloginActivityParam {
    Activity activity;
    TextView numberTextview, sloganTextview, privacyTextview;
    View loginButton;
    CheckBox privacyCheckbox;
    UIErrorListener uiErrorListener;
    View.OnClickListener loginOnClickListener;

    public interface UIErrorListener {
        void onError(String msg);
    }

    public EloginActivityParam setActivity(Activity v) { activity = v; return this; }
    public EloginActivityParam setNumberTextview(TextView v) { numberTextview = v; return this; }
    public EloginActivityParam setSloganTextview(TextView v) { sloganTextview = v; return this; }
    public EloginActivityParam setLoginButton(View v) { loginButton = v; return this; }
    public EloginActivityParam setPrivacyCheckbox(CheckBox v) { privacyCheckbox = v; return this; }
    public EloginActivityParam setPrivacyTextview(TextView v) { privacyTextview = v; return this; }
    public EloginActivityParam setUiErrorListener(UIErrorListener v) { uiErrorListener = v; return this; }
    public EloginActivityParam setLoginOnClickListener(View.OnClickListener v) { loginOnClickListener = v; return this; }
}
