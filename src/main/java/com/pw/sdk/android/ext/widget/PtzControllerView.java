/*
 * Joystick view for pan and tilt: touches move a knob bitmap inside a circle whose radius is half
 * the measured width, with coordinates taken relative to the view's center. Each touch event
 * updates the angle, the inside-circle flag and the moved flag, then invalidates; onDraw turns the
 * angle into a direction code and hands it to each registered listener on every redraw, so
 * listeners see a steady stream of codes while the finger is down and PTZ_DIRECTION_INIT once it
 * is released. Changing the channel sends PTZ_CHANGED_CHANNEL_ID to the click and left/right
 * listeners.
 */
package com.pw.sdk.android.ext.widget;

import app.log2.AppLog;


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

import com.pw.sdk.android.ext.R;

public class PtzControllerView extends View {

	private static final String TAG = "PtzControllerView";
	private boolean isColor = false;
	public static final int PTZ_DIRECTION_UP = 135;
	public static final int PTZ_DIRECTION_DOWN = 45;
	public static final int PTZ_DIRECTION_LEFT = 270;
	public static final int PTZ_DIRECTION_RIGHT = 90;
	public static final int PTZ_DIRECTION_INIT = -1024;
	public static final int PTZ_DIRECTION_ERROR = -555;
	public static final int PTZ_CHANGED_CHANNEL_ID = -666;
	int channelId;
	Bitmap img;
	Paint paint;
	Context mContext;
	public float angle = 1000;
	public boolean down = false;
	public boolean in = false;
	public boolean move = false;
	private float anchorX, anchorY;
	private float touchX, touchY;
	private float knobX, knobY;
	private float outerRadius;
	private float knobRadius;
	RectF re = new RectF();
	
	volatile int exeCount = 0;
	/**
	 * True from ACTION_DOWN until up, cancel or outside; volatile so a read through ismActionDoing
	 * from another thread sees the latest value.
	 */
	private volatile boolean mActionDoing;
	long mEventStartTime = 0;

	public long getmEventStartTime() {
		return mEventStartTime;
	}

	public int getChannelId() {
		return channelId;
	}

	private OnDirectionClickListener mOnDirectionClickListener;
	private OnDirectionTurnListener mOnDirectionTurnListener;
	private OnDirectionLRClickListener mOnDirectionLRClickListener;

	public PtzControllerView(Context context)
	{
		this(context, null);
	}

	public PtzControllerView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PtzControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
		initPaint();
	}

	/**
	 * A BitmapDrawable's own bitmap is returned as is; any other drawable, such as a vector, is
	 * rasterized at its intrinsic size, so it needs a positive intrinsic width and height.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bmp;
		if (drawable instanceof BitmapDrawable)
		{
			bmp = ((BitmapDrawable) drawable).getBitmap();
		}
		else
		{
			/*
			 * 创建一个预备的画布，宽高与所加载的Drawable相对应
			 */
			bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
	        /*
	         * 把图片的width,height等数据对应到画布上
	         */
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	        /*
	         * 绘制
	         */
			drawable.draw(canvas);
		}
		return bmp;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void init()
	{
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mContext = this.getContext();
		setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				
				// Subtracting outerRadius on both axes moves the origin to the view center,
				// matching the canvas translate in onDraw.
				touchX = event.getX() - outerRadius;
				touchY = event.getY() - outerRadius;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mActionDoing = true;
					down(touchX, touchY);
					invalidate();
				}
				// move runs for every action, including down and up, so angle and knob position
				// always reflect the latest touch point before the redraw.
				move(touchX, touchY);
				invalidate();
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					AppLog.log("PtzControllerView action = " + event.getAction());
					up();
					mActionDoing = false;
					invalidate();
				}
				return true;
			}
		});
		// Knob radius is half of 56 dp, i.e. 28 dp, and the knob center is kept within outerRadius
		// minus this value.
		knobRadius = DensityUtil.dpToPx(mContext, 56) * 0.5f;

	}

	public boolean isColor(){
		return isColor;
	}

	public void setColor(boolean isColor){
		this.isColor = isColor;
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	/**
	 * Angle is measured from the downward y axis toward +x, matching knobX = sin and knobY = cos:
	 * a touch straight below gives 0, to the right PI/2, straight above PI, and up-left at (-10,
	 * -10) gives atan(1) + PI = 5PI/4, wrapped to -3PI/4.
	 */
	private float getAngle(float xTouch, float yTouch)
	{
		float x = anchorX - xTouch;
		float y = anchorY - yTouch;
		// Points level with the anchor are handled apart because x / y would divide by zero.
		if (anchorY == yTouch)
		{
			if (anchorX > xTouch)
				return (float) (-Math.PI / 2);
			else
				return (float) (Math.PI / 2);
		}
		else
		{
			double angle = Math.atan(x / y);
			if (anchorY > yTouch)
				angle = Math.PI + angle;
			if (angle > Math.PI)
				angle = angle - 2 * Math.PI;
			else if (angle < -Math.PI)
				angle = angle + 2 * Math.PI;
			return (float) angle;
		}
	}

	private void down(float x, float y)
	{
		anchorX = 0;
		anchorY = 0;
		// The assignment stores the inside-circle result in the in field; the clamped branch uses
		// the previous angle, but the onTouch handler calls move right afterward, which recomputes
		// it.
		if (in = in(x, y))
		{
			knobX = x;
			knobY = y;
		}
		else
		{
			knobX = (float) (Math.sin(angle) * (outerRadius - knobRadius));
			knobY = (float) (Math.cos(angle) * (outerRadius - knobRadius));
		}
		down = true;
	}

	private boolean in(float x, float y)
	{
		return Math.sqrt((anchorX - x) * (anchorX - x) + (anchorY - y) * (anchorY - y)) < (outerRadius - knobRadius);
	}

	private boolean isMove(float x, float y)
	{
		// Marks movement only once the finger is more than 30 percent of outerRadius from the
		// center.
		return Math.sqrt((anchorX - x) * (anchorX - x) + (anchorY - y) * (anchorY - y)) > outerRadius * 0.3f;
	}

	private void move(float x, float y)
	{
		angle = getAngle(x, y);
		in = in(x, y);
		move = isMove(x, y);
		// Inside the circle the knob follows the finger; outside it is pinned to the edge at the
		// same angle, at distance outerRadius minus knobRadius.
		if (in)
		{
			knobX = x;
			knobY = y;
		}
		else
		{
			knobX = (float) (Math.sin(angle) * (outerRadius - knobRadius));
			knobY = (float) (Math.cos(angle) * (outerRadius - knobRadius));
		}
	}

	private void up()
	{
		down = false;
		move = false;
	}

	public boolean ismActionDoing()
	{
		return mActionDoing;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.translate(outerRadius, outerRadius);
		boolean init = false;
		// When neither pressed nor moved, the knob is drawn centered and init makes both
		// converters return PTZ_DIRECTION_INIT.
		if (!down && !this.move)
		{
			init = true;
			re.left = -knobRadius;
			re.top = -knobRadius;
			re.right = knobRadius;
			re.bottom = knobRadius;
		}
		else
		{
			re.left = knobX - knobRadius;
			re.top = knobY - knobRadius;
			re.right = knobX + knobRadius;
			re.bottom = knobY + knobRadius;
		}

		int direction = AngleToDirection(angle, init);
		if (null != mOnDirectionClickListener)
		{
			mOnDirectionClickListener.OnDirectionClick(
					direction);
		}
		
		if (null != mOnDirectionTurnListener){
			AppLog.log("[PtzControllerView]onDraw() onDirectionTurn="+direction);
			mOnDirectionTurnListener.onDirectionTurn(direction);
		}

		if (null != mOnDirectionLRClickListener)
		{
			mOnDirectionLRClickListener.OnDirectionLRClick(AngleToDirectionLR(angle, init));
		}
		// img is built in onMeasure, so drawing relies on a measure pass having already run.
		canvas.drawBitmap(img, null, re, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width is used, so the control assumes a square area; a taller view does not
		// enlarge the circle.
		outerRadius = MeasureSpec.getSize(widthMeasureSpec) * 0.5f;
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vector_pan_tilt_indicator);

		// The tint is applied to a mutated copy so other users of the same drawable keep their
		// color; isColor is read here, so setColor takes effect on the next measure.
		if (null != drawable && isColor){
			drawable = drawable.mutate();
			DrawableCompat.setTint(drawable, Color.parseColor("#AFB2B2B2"));
		}

		img = drawableToBitmap(drawable);
	}

	public void setChannelId(int channelId)
	{
		this.channelId = channelId;
		if (null != mOnDirectionClickListener)
		{
			mOnDirectionClickListener.OnDirectionClick(PTZ_CHANGED_CHANNEL_ID);
		}
		if (null != mOnDirectionLRClickListener)
		{
			mOnDirectionLRClickListener.OnDirectionLRClick(PTZ_CHANGED_CHANNEL_ID);
		}
	}

	public void setExeCount(int exeCount)
	{
		this.exeCount = exeCount;
	}

	/**
	 * Splits the circle into four quarters around the axes, e.g. an angle of 0.5 rad falls in [0,
	 * PI/4) and gives DOWN; exactly PI/4 gives RIGHT, exactly -PI/4 gives LEFT, and NaN falls
	 * through to ERROR.
	 */
	public static int AngleToDirection(float mAngle, boolean init)
	{
		if (init)
		{
			return PTZ_DIRECTION_INIT;
		}
		if ((mAngle > 3 * Math.PI / 4 && mAngle <= Math.PI) || (mAngle < -3 * Math.PI / 4 && mAngle >= -Math.PI))
		{
			return PTZ_DIRECTION_UP;
		}
		else if ((mAngle >= 0 && mAngle < Math.PI / 4) || ((mAngle <= 0 && mAngle > -Math.PI / 4)))
		{
			return PTZ_DIRECTION_DOWN;
		}
		else if (mAngle <= -Math.PI / 4 && mAngle >= -3 * Math.PI / 4)
		{
			return PTZ_DIRECTION_LEFT;
		}
		else if (mAngle >= Math.PI / 4 && mAngle <= 3 * Math.PI / 4)
		{
			return PTZ_DIRECTION_RIGHT;
		}
		else
		{
			return PTZ_DIRECTION_ERROR;
		}
	}

	public static int AngleToDirectionLR(float mAngle, boolean init)
	{
		if (init)
		{
			return PTZ_DIRECTION_INIT;
		}
		// Only the sign matters: negative angles mean left, positive mean right, and exactly 0 or
		// PI (straight down or up) give PTZ_DIRECTION_ERROR.
		if (mAngle < 0 && mAngle > -Math.PI){
			return PTZ_DIRECTION_LEFT;
		}else if (mAngle > 0 && mAngle < Math.PI){
			return PTZ_DIRECTION_RIGHT;
		}else {
			return PTZ_DIRECTION_ERROR;
		}
	}

	public void setOnDirectionClickListener(OnDirectionClickListener mOnDirectionClickListener)
	{
		this.mOnDirectionClickListener = mOnDirectionClickListener;
	}
	
	public void setOnDirectionTurnListener(OnDirectionTurnListener mOnDirectionTurnListener){
		this.mOnDirectionTurnListener = mOnDirectionTurnListener;
		
	}

	public void setOnDirectionLRClickListener(OnDirectionLRClickListener mOnDirectionLRClickListener)
	{
		this.mOnDirectionLRClickListener = mOnDirectionLRClickListener;
	}

	public interface OnDirectionClickListener
	{
		void OnDirectionClick(int direction);
	}

	public interface OnDirectionTurnListener{
		void onDirectionTurn(int result);
	}
	
	public interface OnDirectionLRClickListener
	{
		void OnDirectionLRClick(int direction);
	}

}
