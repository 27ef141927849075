/*
 * Opens with no transition and shows nothing until addFragment is called. That call sets the
 * yo_view_page layout and puts a YoAdFragment into yo_container.
 */
package com.kc.gw.core.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class YoAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    public void addFragment() {
        int layId = R.layout.yo_view_page;
        setContentView(layId);
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = new YoAdFragment();
        Bundle args = getIntent().getExtras();

        // Missing extras become an empty Bundle, so durationTopMargin 40 can still be added for
        // the fragment.
        if (null == args) {
            args = new Bundle();
        }
        args.putInt("durationTopMargin", 40);
        f.setArguments(args);
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, at the cost of the change not being restored.
        fm.beginTransaction()
                .replace(R.id.yo_container, f)
                .commitAllowingStateLoss();
    }
}
