/*
 * Holds the leading icon and seek bar of a custom seek bar layout, both looked up by id once in
 * the constructor from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.ipc360home.R;

public class VhCustomSeekBar {

    public static int LAYOUT_RES = R.layout.layout_custom_seek_bar;

    public AppCompatImageView vStartIcon;

    public AppCompatSeekBar vSeekBar;

    public VhCustomSeekBar(View rootView) {

        vStartIcon = rootView.findViewById(R.id.vStartIcon);
        vSeekBar = rootView.findViewById(R.id.vSeekBar);

    }

}
