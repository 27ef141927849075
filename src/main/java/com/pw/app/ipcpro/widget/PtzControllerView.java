/*
 * A round joystick. Touches are converted to coordinates relative to the view's centre, and an
 * indicator bitmap follows the finger inside a circle of radius minus indicator radius, staying on
 * that circle's rim beyond it. The finger's angle is turned into direction codes. The touch
 * listener only updates fields and invalidates. onDraw positions the indicator and also pushes
 * codes to whichever of the three listeners are set, so callbacks fire once per drawn frame, with
 * -1024 while the stick rests at the centre. onMeasure sets radius and builds the indicator
 * bitmap, so touches and drawing depend on it having run.
 */
package com.pw.app.ipcpro.widget;

import app.log.LogUtil;

import app.log2.Logger3;

import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ipc360home.R;

public class PtzControllerView extends View {
    public Context mContext;
    public Bitmap indicatorBitmap;
    public float radius;
    /**
     * Starts at 1000, outside the range calcAngle returns; updateTouchPosition replaces it on the
     * first touch event.
     */
    public float angle = 1000;
    public float offsetX;
    public float offsetY;
    public float indicatorX;
    public float indicatorY;
    public float indicatorRadius;
    /**
     * Reference point for the distance and angle helpers. beginDrag resets it to 0,0, which is the
     * view centre in the offset coordinates the touch listener passes in.
     */
    public float downX;
    public float downY;
    public int mPtzId;
    public boolean moving = false;
    public boolean inRange = false;
    public boolean outOfDeadZone = false;
    public Paint paint;
    @SuppressLint("DrawAllocation")
    public RectF indicatorRect = new RectF();
    public OnDirectionClickListener directionClickListener;
    public OnDirectionTurnListener directionTurnListener;
    public OnDirectionLRClickListener directionLRClickListener;
    public volatile int exeCount = 0;
    public long mEventStartTime = 0;
    public boolean tintIndicator = false;
    public volatile boolean touching;

    public PtzControllerView(Context context) {
        this(context, null);
    }

    public PtzControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListener() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContext = getContext();
        setOnTouchListener((View.OnTouchListener) (v, event) -> {

            // Both axes are shifted by radius, making the centre the origin; the vertical shift
            // also uses radius, which onMeasure derives from the width alone.
            offsetX = event.getX() - radius;
            offsetY = event.getY() - radius;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
                beginDrag(offsetX, offsetY);
                invalidate();
            }

            // Runs for every action, including ACTION_DOWN right after beginDrag and the final
            // ACTION_UP, so angle and indicator position always reflect the latest event.
            updateTouchPosition(offsetX, offsetY);
            invalidate();

            // Clearing moving and outOfDeadZone makes the next onDraw draw the indicator at the
            // centre and report -1024.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                LogUtil.debug("PtzControllerView action = " + event.getAction());
                resetTouch();
                touching = false;
                invalidate();
            }
            // Every event is consumed, so the view keeps receiving the rest of the gesture.
            return true;
        });

        // Half of 56 dp in pixels. Together with radius this sets the travel limit, radius -
        // indicatorRadius.
        indicatorRadius = DensityUtil.dpToPx(mContext, 56.0F) * 0.5f;
    }

    public final void beginDrag(float x, float y) {
        downX = 0;
        downY = 0;
        inRange = isInsideCircle(x, y);
        if (!inRange) {
            // Outside the travel circle the indicator is pinned to the rim along the stored angle.
            // sin gives x and cos gives y because calcAngle measures from the positive y axis.
            // updateTouchPosition recomputes angle and position for the same point right after
            // this.
            x = (float) (Math.sin(angle) * (radius - indicatorRadius));
            y = (float) (Math.cos(angle) * (radius - indicatorRadius));
        }
        indicatorX = x;
        indicatorY = y;
        moving = true;
    }

    /**
     * The comparison is strict, so a point exactly at the limit counts as outside. Example: radius
     * 150 px and indicatorRadius 84 px give a limit of 66 px, and a touch at (40, 50), about 64 px
     * away, is inside.
     */
    public final boolean isInsideCircle(float x, float y) {
        // 触点到中心的距离是否小于 圆半径-指示器半径
        return Math.sqrt((downX - x) * (downX - x) + (downY - y) * (downY - y)) < (radius - indicatorRadius);
    }

    public final void updateTouchPosition(float x, float y) {
        angle = calcAngle(x, y);
        inRange = isInsideCircle(x, y);
        outOfDeadZone = isOutsideDeadZone(x, y);

        if (!inRange) {
            x = (float) (Math.sin(angle) * (radius - indicatorRadius));
            y = (float) (Math.cos(angle) * (radius - indicatorRadius));
        }
        indicatorX = x;
        indicatorY = y;
    }

    /**
     * Angle is 0 straight below the centre, +π/2 to the right, -π/2 to the left and ±π above,
     * since y grows downward on screen. Points level with the centre (y equal to downY) are
     * handled apart to avoid dividing by zero. Example: x = 1, y = -1 takes the downY > y branch
     * and gives π + atan(-1) = 3π/4.
     */
    public final float calcAngle(float x, float y) {
        double angle;
        if (downY == y) {
            if (downX > x) {
                angle = -Math.PI / 2;
            } else {
                angle = Math.PI / 2;
            }
        } else {
            double v = (downX - x) / (downY - y);
            if (downY > y) {
                angle = Math.PI + Math.atan(v);
            } else {
                angle = Math.atan(v);
            }
            // π + atan(v) exceeds π for points above and to the left. For example, x = -1, y = -1
            // gives 5π/4, which this folds to -3π/4.
            angle = angle > Math.PI ? angle - 2 * Math.PI : angle < -Math.PI ? angle + 2 * Math.PI : angle;
        }
        return (float) angle;
    }

    /**
     * Example: with radius 150 the dead zone ends at 45 px, so only points farther than that set
     * outOfDeadZone.
     */
    public final boolean isOutsideDeadZone(float x, float y) {
        // 触点到中心的距离是否超过半径的30%
        return Math.sqrt((downX - x) * (downX - x) + (downY - y) * (downY - y)) > (radius * 0.3f);
    }

    public final void resetTouch() {
        moving = false;
        outOfDeadZone = false;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setExeCount(int exeCount) {
        this.exeCount = exeCount;
    }

    public void setColor(boolean tint) {
        tintIndicator = tint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the centre so the centre-relative indicator coordinates can be drawn
        // directly.
        canvas.translate(radius, radius);

        boolean defaultPosition = false;
        // defaultPosition needs both flags false, and resetTouch clears both, so after a gesture
        // ends the indicator is drawn centred. While moving, it follows the finger even inside the
        // dead zone.
        if (!moving && !outOfDeadZone) {
            defaultPosition = true;
            indicatorRect.left = -indicatorRadius;
            indicatorRect.top = -indicatorRadius;
            indicatorRect.right = indicatorRadius;
            indicatorRect.bottom = indicatorRadius;
        } else {
            indicatorRect.left = indicatorX - indicatorRadius;
            indicatorRect.top = indicatorY - indicatorRadius;
            indicatorRect.right = indicatorX + indicatorRadius;
            indicatorRect.bottom = indicatorY + indicatorRadius;
        }

        // angle keeps its last value after release, but defaultPosition overrides it and yields
        // -1024.
        int directionVal = angleToDirection(angle, defaultPosition);

        // Listeners are called on every draw, not only when the direction changes, so they can
        // receive the same code repeatedly.
        if (directionClickListener != null) {
            directionClickListener.OnDirectionClick(directionVal);
        }


        if (directionTurnListener != null) {
            Logger3.warn("[PtzControllerView]onDraw() onDirectionTurn=" + directionVal);
            directionTurnListener.onDirectionTurn(directionVal);
        }

        if (directionLRClickListener != null) {
            directionLRClickListener.onDirectionLRClick(angleToLeftRight(angle, defaultPosition));
        }

        canvas.drawBitmap(indicatorBitmap, null, indicatorRect, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        radius = 0.5f * size;
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vector_pan_tilt_indicator);
        // mutate keeps the tint from reaching other users of the same drawable resource. The flag
        // set by setColor only takes effect at the next measure.
        if (drawable != null && tintIndicator) {
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, Color.parseColor("#AFB2B2B2"));
        }
        indicatorBitmap = drawableToBitmap(drawable);
    }

    /**
     * Maps four quarter sectors around the axes: up (near ±π) gives 135, down (near 0) 45, left
     * 270 and right 90. Exact diagonals at ±π/4 and ±3π/4 fall into the left or right sector.
     * Every value in [-π, π] is matched, so -555 comes only from angles outside that range, such
     * as NaN.
     */
    public static int angleToDirection(float angle, boolean defaultPosition) {
        if (defaultPosition) {
            return -1024;
        }
        if ((angle > 3 * Math.PI / 4 && angle <= Math.PI) || (angle < -3 * Math.PI / 4 && angle >= -Math.PI)) {
            return 135;
        } else if ((angle >= 0 && angle < Math.PI / 4) || (angle <= 0 && angle > -Math.PI / 4)) {
            return 45;
        } else if (angle <= -Math.PI / 4 && angle >= -3 * Math.PI / 4) {
            return 270;
        } else if (angle >= Math.PI / 4 && angle <= 3 * Math.PI / 4) {
            return 90;
        }
        return -555;
    }

    /**
     * Splits by the sign of the angle: the right half gives 90 and the left half 270. Exactly 0
     * (straight down) and ±π (straight up) match neither branch and give -555.
     */
    public static int angleToLeftRight(float angle, boolean defaultPosition) {
        if (defaultPosition) {
            return -1024;
        }
        if (angle < 0 && angle > -Math.PI) {
            return 270;
        } else if (angle > 0 && angle < Math.PI) {
            return 90;
        }
        return -555;
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable, such as a vector, is
     * rendered into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public void setOnDirectionClickListener(OnDirectionClickListener directionClickListener) {
        this.directionClickListener = directionClickListener;
    }

    public void setOnDirectionTurnListener(OnDirectionTurnListener directionClickListener) {
        this.directionTurnListener = directionClickListener;
    }

    public void setOnDirectionLRClickListener(OnDirectionLRClickListener directionClickListener) {
        this.directionLRClickListener = directionClickListener;
    }

    public int getPtzId() {
        return mPtzId;
    }

    /**
     * Each time the id is set, -666 goes to the click and left/right listeners, but not to the
     * turn listener.
     */
    public void setPtzId(int ptzId) {
        this.mPtzId = ptzId;
        if (directionClickListener != null) {
            directionClickListener.OnDirectionClick(-666);
        }
        if (directionLRClickListener != null) {
            directionLRClickListener.onDirectionLRClick(-666);
        }
    }

    public long getmEventStartTime() {
        return mEventStartTime;
    }

    public interface OnDirectionClickListener {
        void OnDirectionClick(int direction);
    }

    public interface OnDirectionLRClickListener {
        void onDirectionLRClick(int direction);
    }

    public interface OnDirectionTurnListener {
        void onDirectionTurn(int direction);
    }
}
