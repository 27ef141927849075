package com.un.componentax.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's card: rounded corners and elevation as androidx's CardView draws them.
 */
public class CardView extends androidx.cardview.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
