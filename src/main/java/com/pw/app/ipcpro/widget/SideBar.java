/*
 * A vertical index strip. The height is split into equal rows, one per entry of indexes, and the
 * row under the finger is reported to a listener and shown in an optional hint TextView. Touch
 * handling sets selectedIndex and invalidates. onDraw then redraws every entry, bolding the
 * selected one. indexes starts as the built-in A–Z plus # list and can be replaced through
 * setIndexText.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y","Z", "#"};
    public List<String> indexes;
    public OnTouchingLetterChangedListener touchListener;
    public Paint paint = new Paint();
    public int selectedIndex = -1;
    public TextView hintView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIndexes();
    }

    public final void initIndexes() {
        // The list is a fixed-size view backed by the static LETTERS array.
        indexes = Arrays.asList(LETTERS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float yPosition = event.getY();
        int oldSelectedIndex = selectedIndex;
        OnTouchingLetterChangedListener tListener = touchListener;
        // Example: height 540, 27 entries and a touch at y = 100 give (int)(100 / 540 * 27) = 5,
        // which is F. Touches above or below the view produce an index out of range.
        int currentIndex = (int) (yPosition / getHeight() * indexes.size());

        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                break;
            default:
                // Callbacks fire only when the row changes. Out-of-range indices are ignored and
                // the previous selection stays. Down, move and cancel all take this branch.
                if (oldSelectedIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < indexes.size()) {
                        if (tListener != null) {
                            tListener.onTouchingLetterChanged(indexes.get(currentIndex));
                        }
                        if (hintView != null) {
                            hintView.setText(indexes.get(currentIndex));
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }

        // super is never called, so neither a touch listener nor onTouchEvent sees these events.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any leftover pixels below the last row.
        int singleHight = height / indexes.size();

        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(Color.parseColor("#FF00A7CC"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);

            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(indexes.get(i)) / 2;
            // Each label's baseline sits on the bottom edge of its row.
            float yPos = singleHight * i + singleHight;

            canvas.drawText(indexes.get(i), xPos, yPos, paint);
            // Resetting clears fake bold after the selected row, which is why all paint settings
            // are reapplied on each pass.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    public void setIndexText(ArrayList<String> indexText) {
        // selectedIndex is kept, so it can point at a different entry in the new list.
        this.indexes = indexText;
        invalidate();
    }
}
