/*
 * Caches three views of one page in public fields, looked up by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhCloudDeleteFiles {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_delete_files;

    public LinearLayout vBack;
    public LinearLayout vSettings;
    public AppCompatTextView vDelete;

    /**
     * A null rootView throws NullPointerException at the first lookup.
     */
    public VhCloudDeleteFiles(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vSettings = rootView.findViewById(R.id.vSettings);
        vDelete = rootView.findViewById(R.id.vDelete);
    }
}
