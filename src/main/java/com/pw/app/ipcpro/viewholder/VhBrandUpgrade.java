/*
 * Holds fourteen views of one page in public fields, each looked up once by id in the constructor:
 * a five-view group for Ugo, a matching five-view group for NexHt, and four more views, one of
 * them a Lottie animation.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhBrandUpgrade {
    public static int LAYOUT_RES = R.layout.layout_page_brand_upgrade;

    public ImageView ivImageUgo;
    public TextView tvStartNewBrand;
    public FrameLayout flContainer;
    /**
     * Paired declarations, one per group; the same pattern runs through the next three lines.
     */
    public ConstraintLayout clUgo, clNexHt;
    public ImageView ivBrandUgo, ivBrandNexHt;
    public TextView tvTitleUgo, tvTitleNexHt;
    public TextView tvContentUgo, tvContentNexHt;
    /**
     * Spelled with a capital HT, unlike the other NexHt fields; its id uses the same spelling.
     */
    public ImageView ivImageNexHT;
    public TextView tvWelcomeNewBrand;
    public LottieAnimationView animationView;

    /**
     * The assignment order differs from the declaration order, which has no effect because each
     * lookup stands alone.
     */
    public VhBrandUpgrade(View rootView) {
        flContainer = rootView.findViewById(R.id.flContainer);
        clUgo = rootView.findViewById(R.id.clUgo);
        ivBrandUgo = rootView.findViewById(R.id.ivBrandUgo);
        tvTitleUgo = rootView.findViewById(R.id.tvTitleUgo);
        tvContentUgo = rootView.findViewById(R.id.tvContentUgo);
        ivImageUgo = rootView.findViewById(R.id.ivImageUgo);
        tvStartNewBrand = rootView.findViewById(R.id.tvStartNewBrand);
        clNexHt = rootView.findViewById(R.id.clNexHt);
        ivBrandNexHt = rootView.findViewById(R.id.ivBrandNexHt);
        tvTitleNexHt = rootView.findViewById(R.id.tvTitleNexHt);
        tvContentNexHt = rootView.findViewById(R.id.tvContentNexHt);
        ivImageNexHT = rootView.findViewById(R.id.ivImageNexHT);
        tvWelcomeNewBrand = rootView.findViewById(R.id.tvWelcomeNewBrand);
        animationView = rootView.findViewById(R.id.animationView);
    }
}
