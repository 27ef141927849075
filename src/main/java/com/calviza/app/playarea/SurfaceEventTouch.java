/*
 * Turns raw touch events on a video view into gesture callbacks for subclasses. Every event goes
 * first to onTouchEvent, and then one of these is chosen: touch down, single finger drag, two
 * finger zoom, single tap plus possible double tap, or lift. Fields carry state from one event to
 * the next within a gesture, and ACTION_DOWN resets the tap and multi-touch flags. onTouch always
 * returns true, so the view takes the whole gesture.
 */
package com.calviza.app.playarea;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class SurfaceEventTouch implements View.OnTouchListener {
    /**
     * 上次触摸点X坐标位置
     */
    private int lastX = 0;
    /**
     * 上次触摸点Y坐标位置
     */
    private int lastY = 0;
    /**
     * 单指触摸点点击时x坐标位置
     */
    private int downX = 0;
    /**
     * 单指触摸点点击时y坐标位置
     */
    private int downY = 0;

    /**
     * 双指触摸时 屏幕第一个触摸点位置坐标 x
     */
    private int pointer0X = 0;
    /**
     * 双指触摸时 屏幕第二个触摸点位置坐标 x
     */
    private int pointer1X = 0;
    /**
     * 双指触摸时 屏幕第一个触摸点位置坐标 y
     */
    private int pointer0Y = 0;
    /**
     * 双指触摸时 屏幕第二个触摸点位置坐标 y
     */
    private int pointer1Y = 0;
    /**
     * 双指触摸时 双指中点坐标X
     */
    private int pinchCenterX = 0;
    /**
     * 双指触摸时 双指中点坐标Y
     */
    private int pinchCenterY = 0;
    /**
     * 是否当前是多点触摸 如果是则不处理触摸事件
     */
    private boolean multiTouch = false;
    /**
     * 单击标志
     */
    private boolean maybeTap = true;
    /**
     * 上次点击的时间，用于判定是否双击
     */
    private long lastTapTime = 0;

    /*
     * 对视频的播放窗口进行触摸事件处理
     */
    @Override
    public final boolean onTouch(View v, MotionEvent ev) {

        // getAction also holds a pointer index. Masking it leaves only the action code, so a
        // second finger's ACTION_POINTER_DOWN is matched whatever its index.
        final int action = ev.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;
        // onTouchEvent is called for every event, even ones that the switch below ignores.
        onTouchEvent(v, ev);
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                //单指处理触摸处理项
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                downX = lastX;
                downY = lastY;
                multiTouch = false;
                maybeTap = true;
                onActionDownEvent(v, ev);
                break;
            }

            //多指点击时处理
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Pinch start points are only recorded when exactly the second finger lands. Once
                // set, multiTouch stays true until the next ACTION_DOWN, so a finger left on the
                // screen produces no drags.
                if (ev.getPointerCount() == 2) {
                    pointer0X = (int) ev.getX(0);
                    pointer1X = (int) ev.getX(1);
                    pointer0Y = (int) ev.getY(0);
                    pointer1Y = (int) ev.getY(1);
                    // The pinch center is set only here and is not updated during the move, so
                    // every zoom in one pinch reports the same center.
                    pinchCenterX = Math.abs((pointer0X + pointer1X) / 2);
                    pinchCenterY = Math.abs((pointer0Y + pointer1Y) / 2);
                    multiTouch = true;
                    maybeTap = false;
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                // 单指拖动时处理
                if (ev.getPointerCount() == 1) {
                    if (multiTouch) {
                        break;
                    }
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    // lastX and lastY move only when there was movement, so each drag delta is
                    // measured from the last reported position.
                    if (deltaX != 0 || deltaY != 0) {
                        onSingleDragEvent(v, deltaX, deltaY);
                        lastX = (int) ev.getX();
                        lastY = (int) ev.getY();
                    }
                    int difDownX = downX - x;
                    int difDownY = downY - y;
                    // A tap is ruled out once the finger is more than 12 pixels from where it went
                    // down on either axis. For example, going from (100,100) to (113,100) is a
                    // move of 13.
                    if (Math.abs(difDownX) > 12 || Math.abs(difDownY) > 12) {
                        maybeTap = false;
                    }
                    break;
                }

                //双指缩放处理
                int x0 = (int) ev.getX(0);
                int x1 = (int) ev.getX(1);
                int y0 = (int) ev.getY(0);
                int y1 = (int) ev.getY(1);


                //拿到两个触点的坐标之后，我们就可以利用他的勾股定理计算他的两点之间的距离

                x0 = (x1 - x0);
                x0 = x0 * x0;

                y0 = (y1 - y0);
                y0 = y0 * y0;

                // The current distance comes from Pythagoras. For example, points (0,0) and
                // (30,40) are 50 apart.
                int divDistance = (int) Math.sqrt(x0 + y0);


                int old_x0 = pointer1X - pointer0X;
                int old_y0 = pointer1Y - pointer0Y;


                old_x0 = old_x0 * old_x0;

                old_y0 = old_y0 * old_y0;

                // The earlier distance uses the pointer positions saved on the last pinch step or
                // on pointer down.
                int upDistance = (int) Math.sqrt(old_x0 + old_y0);


                // The distance change is multiplied by 2.5 and truncated. For example, going from
                // 50 to 60 gives 25. Spreading the fingers gives a positive value and bringing
                // them together a negative one.
                onZoomEvent(v, (int) ((divDistance - upDistance) * 2.5), pinchCenterX, pinchCenterY);
                // The stored points are replaced, so the next move reports only the change since
                // this one.
                pointer0X = (int) ev.getX(0);
                pointer1X = (int) ev.getX(1);
                pointer0Y = (int) ev.getY(0);
                pointer1Y = (int) ev.getY(1);
                maybeTap = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // It counts as a tap only if no second finger landed and the finger stayed within
                // 12 pixels.
                if (!multiTouch && maybeTap) {
                    onSingleClickTap(v, ev);
                    long tapTime = SystemClock.elapsedRealtime();
                    // A double tap fires as well as, not instead of, the single tap. For example,
                    // taps at 1000 ms and 1300 ms are 300 apart, under 500, so both callbacks run.
                    // lastTapTime is updated even after a double, so a third quick tap fires
                    // another double.
                    if (tapTime - lastTapTime < 500) {
                        //双击
                        onDoubleTap(v, ev);
                    }
                    lastTapTime = tapTime;
                }
                // onActionUpEvent runs on every final lift, whether or not it was a tap.
                onActionUpEvent(v, ev);
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * 触摸事件触发，包括手指触摸的活动,用于子类继承使用
     *
     * @param v
     * @param ev
     */
    public abstract void onTouchEvent(View v, MotionEvent ev);

    /**
     * 单击操作事件
     *
     * @param v
     * @param ev
     */
    public abstract void onSingleClickTap(View v, MotionEvent ev);

    /**
     * 双击操作事件
     *
     * @param v
     * @param ev
     */
    public abstract void onDoubleTap(View v, MotionEvent ev);

    /**
     * 首次触碰屏幕事件
     *
     * @param v
     * @param ev
     */
    public abstract void onActionDownEvent(View v, MotionEvent ev);

    /**
     * 退出屏幕触碰事性
     *
     * @param v
     * @param ev
     */
    public abstract void onActionUpEvent(View v, MotionEvent ev);

    /**
     * 单指拖动事件
     *
     * @param v
     * @param deltaX x方向上的偏移量距离
     * @param deltaY y方向上的偏移量距离
     */
    public abstract void onSingleDragEvent(View v, int deltaX, int deltaY);

    /**
     * 双指手势，主要用于本地缩放事件
     *
     * @param v
     * @param deltaDis 双指距离差值，在两指远离时为正值，拉近时为负值
     * @param centerX  两指中心点X坐标
     * @param centerY  两指中心点Y坐标
     */
    public abstract void onZoomEvent(View v, int deltaDis, int centerX, int centerY);
}
