/*
 * A fragment built on FragmentWithPresenter that holds a PresenterNoNetAlbum field; this class
 * adds no layout or behaviour, and getInstance only constructs it without arguments.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterNoNetAlbum;

public class FragmentNoNetAlbum extends FragmentWithPresenter {

    public static FragmentNoNetAlbum getInstance() {
        FragmentNoNetAlbum fragmentAlbum = new FragmentNoNetAlbum();
        return fragmentAlbum;
    }

    PresenterNoNetAlbum presenter;

    public FragmentNoNetAlbum() {
    }
}
