/*
 * Album pager screen in which Back stops playback first; otherwise it reports the position and
 * closes.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbumViewpager;

public class ActivityAppSettingAlbumViewpager extends ActivityWithPresenter
{
    PresenterAppSettingAlbumViewpager presenter;

    /**
     * returnPosition() runs before super.onBackPressed() so the position is handed back while the
     * activity is still alive.
     */
    @Override
    public void onBackPressed()
    {
        if (presenter.isPlaying())
        {
            presenter.stop();
        }
        else {
            presenter.returnPosition();
            super.onBackPressed();
        }
    }
}
