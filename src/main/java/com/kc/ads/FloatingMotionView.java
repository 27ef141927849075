/*
 * Plays a shower of falling, drifting icons over a parent view and tears everything down once the
 * last one has fallen. show adds a full-size FrameLayout to the parent and posts twenty
 * FloatingItem tasks to it, each tracked in pendingRunnables; startFloating gives one icon a set
 * of five animators and tracks the set in animators. When an icon's fall ends it is removed and
 * its set dropped, and once both lists are empty release3 runs. release3 cancels every set,
 * unposts every task, empties and detaches the container, and does its work at most once, guarded
 * by released.
 */
package com.kc.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class FloatingMotionView implements ViewLifecycle {
    public View.OnClickListener clickListener;
    /**
     * 待执行的漂浮任务集合
     **/
    public CopyOnWriteArrayList<Runnable> pendingRunnables;
    /**
     * 动画集合
     **/
    public CopyOnWriteArrayList<AnimatorSet> animators;
    /**
     * 容器
     **/
    public FrameLayout container;
    /**
     * 是否调用过 {@link #release3()}
     */
    public boolean released = false;

    public FloatingMotionView(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * @param context           上下文
     * @param floatingIcon      需要动画的控件
     * @param random            随机
     * @param motionStartTop    水平移动范围宽度
     * @param motionStartRight  下落结束Y坐标
     * @param motionEndTop      未使用
     */
    public final AnimatorSet startFloating(Context context,
                                      final ImageView floatingIcon,
                                      final Random random,
                                      final int motionStartTop,
                                      final int motionStartRight,
                                      final int motionEndTop) {

        // 随机起始X坐标（屏幕内随机）
        int randomX = Math.max(0, motionStartTop - floatingIcon.getWidth());
        // The start X lies in 0 to motionStartTop minus the icon width, so motionStartTop acts as
        // the usable width; e.g. 1080 with an icon 100 wide gives nextInt(981), an X from 0 to
        // 980, and an icon wider than the range starts at 0.
        int startX = randomX > 0 ? random.nextInt(randomX + 1) : 0;

        // 1. 生成随机横向移动距离（±100dp范围，正负方向随机）
        int maxHorizontalMove = ViewUtil.dpToPx(context, 100.0F);
        // The floor of 1 keeps the nextInt bound positive, since nextInt throws on 0.
        int horizontalMove = Math.max(1, maxHorizontalMove);
        int randomDistance = random.nextInt(horizontalMove);
        int direction = random.nextBoolean() ? 1 : -1;

        // 下落距离
        int fallDistance = Math.max(motionStartRight, floatingIcon.getHeight());
        // 动画总时长
        int totalDuration = random.nextInt(2000) + fallDistance;
        // 随机最大旋转角度
        int randomRotation = random.nextInt(Math.max(1, fallDistance / 3));
        // 随机旋转方向
        int rotateDirection = random.nextBoolean() ? 1 : -1;

        // 随机缩放范围
        float minScale = 0.6f + random.nextFloat() * 0.3f;  // 最小缩放: 0.6~0.9
        float maxScale = 1.2f + random.nextFloat() * 0.3f;  // 最大缩放: 1.2~1.5

        // 2. 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        // 3. 水平移动动画（线性往复）
        ValueAnimator horizontalAnimator = ValueAnimator.ofFloat(startX, startX + direction * (randomDistance + horizontalMove));
        // The end X lies randomDistance + horizontalMove away, between one and just under two
        // times the 100 dp span; if that span is 300 px the travel is 300 to 599 px. The shared
        // duration adds a random 0 to 1999 ms to fallDistance used as milliseconds, e.g. a 1500 px
        // fall gives 1500 to 3499 ms.
        horizontalAnimator.setDuration(totalDuration);
        horizontalAnimator.setInterpolator(new LinearInterpolator());
        horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        horizontalAnimator.setRepeatMode(ValueAnimator.REVERSE);   // 往复模式
        horizontalAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each frame clamps X to 0 through the range minus the current icon width, so the
            // drift never leaves the horizontal range even when the target end X lies outside it.
            if (value < 0) {
                value = 0;
            } else {
                int maxX = Math.max(0, motionStartTop - floatingIcon.getWidth());
                if (value > maxX) {
                    value = maxX;
                }
            }
            floatingIcon.setX(value);
        });

        // 4. 淡入动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(800);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            floatingIcon.setAlpha(alpha);
        });

        // 垂直下落动画
        ValueAnimator elevationAnimator = ValueAnimator.ofFloat(-floatingIcon.getHeight(), motionStartRight);
        // The fall runs from one icon height above the top edge down to motionStartRight; unlike
        // the other animators it does not repeat, so its end event is the only point where an icon
        // finishes.
        elevationAnimator.setDuration(totalDuration);
        elevationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        elevationAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            floatingIcon.setY(value);
        });

        elevationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After release3 the lists are null and the container removed, so the handler then
                // does nothing.
                if (!released) {
                    if (animators != null) {
                        animators.remove(animatorSet);
                    }
                    if (floatingIcon != null) {
                        floatingIcon.setVisibility(View.GONE);
                        floatingIcon.setOnClickListener(null);
                        ViewUtil.removeParent(floatingIcon);
                    }
                    // 停止当前的运行的动画
                    cancelAnimatorSet(animatorSet);
                    // release3 runs only when both lists are empty or null; until then the
                    // remaining icons keep their container.
                    boolean runnablesEmpty = pendingRunnables == null || pendingRunnables.isEmpty();
                    boolean animatorsEmpty = animators == null || animators.isEmpty();
                    if (runnablesEmpty && animatorsEmpty) {
                        // 只有在所有的view都消失后释放内存
                        release3();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // 5. 微旋转动画（随机方向旋转）
        float[] rotationValues;
        // The direction only swaps the endpoints, so the angle runs from 0 to randomRotation or
        // back; randomRotation stays below fallDistance / 3 degrees, e.g. under 500 for a 1500 px
        // fall.
        if (rotateDirection > 0) {
            rotationValues = new float[]{0f, randomRotation};
        } else {
            rotationValues = new float[]{randomRotation, 0f};
        }

        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(rotationValues);
        rotationAnimator.setDuration(totalDuration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            floatingIcon.setRotation(value);
        });


        // 6.缩小、放大动画
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(minScale, maxScale);
        // Half the duration with reverse repeat makes the scale swing from min to max and back
        // once per full duration.
        scaleAnimator.setDuration(totalDuration / 2);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            floatingIcon.setScaleX(value);
            floatingIcon.setScaleY(value);
        });

        // 7. 组合动画
        animatorSet.playTogether(horizontalAnimator, elevationAnimator, rotationAnimator, scaleAnimator, alphaAnimator);
        // animators is created in show and nulled by release3, so this must be called after show
        // and before release.
        animators.add(animatorSet);
        animatorSet.start();
        return animatorSet;
    }


    /**
     * 显示浮动动画
     */
    public final View show(Activity activity, ViewGroup parent, YoDataProxy controller) {
        // A null controller or a null parent returns before anything is added.
        if (controller == null) {
            return null;
        }
        View.OnClickListener onClickListener = clickListener;
        int[] floatingIconResIds = {
                R.mipmap.yo_motion_red1,
                R.mipmap.yo_motion_red2,
                R.mipmap.yo_motion_coin1,
                R.mipmap.yo_motion_coin2};
        if (null == parent) {
            return null;
        }
        Context context = parent.getContext();
        container = new FrameLayout(context);
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.setVisibility(View.VISIBLE);
        int total = 20;
        // Each show replaces both lists, so tasks and sets from an earlier show are no longer
        // tracked.
        pendingRunnables = new CopyOnWriteArrayList<>();
        animators = new CopyOnWriteArrayList<>();
        final Random random = new Random();
        // 显示奖励浮动动画
        for (int i = 0; i < total; i++) {
            if (released) {
                break;
            }
            FloatingItem task = new FloatingItem(this, context, parent, floatingIconResIds, random, onClickListener, i);
            pendingRunnables.add(task);
            // Task i is posted i * 300 ms later, so the twenty starts span 0 to 5700 ms; keeping
            // them in pendingRunnables lets release3 remove those still queued.
            container.postDelayed(task, i * 300L);
        }
        return null;
    }

    @Override
    public void release() {
        release3();
    }

    public final void release3() {
        // released is never reset, so repeat calls, including those through release, return at
        // once.
        if (released) {
            return;
        }
        released = true;
        // Any throwable during teardown is swallowed so container and clickListener are still
        // cleared below.
        try {
            if (animators != null) {
                for (AnimatorSet animator : animators) {
                    cancelAnimatorSet(animator);
                }
                animators.clear();
                animators = null;
            }

            if (container != null) {
                if (pendingRunnables != null) {
                    for (Runnable runnable : pendingRunnables) {
                        container.removeCallbacks(runnable);
                    }
                    pendingRunnables.clear();
                    pendingRunnables = null;
                }
                container.removeAllViews();
                ViewUtil.removeParent(container);
            }
        } catch (Throwable throwable) {
        }
        container = null;
        clickListener = null;
    }


    public final void cancelAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        // Each child loses its update and lifecycle listeners before cancel, since cancelling an
        // animator notifies its listeners of the end; this keeps onAnimationEnd from running
        // cleanup again and stops further frames from moving the icon.
        ArrayList<Animator> cacheAnimatorSets = animatorSet.getChildAnimations();
        if (cacheAnimatorSets != null) {
            for (Animator animator : cacheAnimatorSets) {
                if (null == animator) {
                    continue;
                }
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                }
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        animatorSet.removeAllListeners();
        animatorSet.cancel();
    }

    /**
     * The lifecycle callbacks below do nothing; teardown comes only through release.
     */
    @Override
    public void onVisibilityChanged(View view, int visibility) {

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
