/*
 * Mall screen: newIntent packs a page sign, a page URL extra and a page UUID. Every re-delivered
 * Intent is handed to the presenter's handleIntent.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMall;

public class ActivityAppSettingMall extends ActivityWithPresenter
{
    PresenterAppSettingMall presenter;
    /**
     * "page_url" is put explicitly rather than left out, so a reader of the extra finds the key
     * present.
     */
    public static Intent newIntent(Context context, int pageSign, String pageUUID)
    {
        Intent intent = new Intent(context, ActivityAppSettingMall.class);
        intent.putExtra("pageSign", pageSign);
        intent.putExtra("page_url", "");
        intent.putExtra("page_uuid", pageUUID);
        return intent;
    }

    /**
     * Unlike the Alexa screen, there is no null check here, so the presenter must be set before
     * any new Intent can arrive.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        presenter.handleIntent(intent);
    }
}
