/*
 * Renders an ad layout, given as an array of JSON element objects in a fixed design coordinate
 * space, scaled to the view's width, and turns taps on click areas into clicks. attachTo places
 * the view in a FrameLayout and hooks a layout-change listener and a posted task to the parent,
 * while the static positionElement derives size and margins from the LayoutConfig style. onDraw
 * walks the elements in order, reusing one set of paints, path and rects; asset and base64 images
 * decode inline, and http(s) images go through requestRemoteBitmap, BitmapLoadCallback and
 * BitmapRetryTask into bitmapCache, after which the view is invalidated or a BitmapPostTask is
 * posted to the main thread. Each asynchronous step carries the generation it started under, and
 * clearPending bumps that counter so late results are dropped; bitmapCache, pendingLoads and
 * pendingTasks are accessed under lock.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCanvasView extends View {
    /**
     * Main-thread handler that onBitmapLoaded and onBitmapFailed use to hand results back when a
     * loader reports from another thread; it is static, so every instance shares it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // ===== 配置常量 =====
    // 图片加载配置
    private static final int  MAX_IMAGE_RETRY = 8;
    /**
     * Retry polling gives up once attempt reaches MAX_IMAGE_RETRY, so attempts 0 through 7 are
     * posted, each 50 ms after the previous one, and a bitmap still missing from the loader's
     * cache is polled for roughly 400 ms before onBitmapFailed runs.
     */
    private static final long IMAGE_RETRY_DELAY_MS = 50;
    
    // 样式配置
    private static final int DEFAULT_COLOR = 0;
    /**
     * Fallback for fill and stroke colours of rect, path and polygon; an ARGB value of 0 is fully
     * transparent, so such an element without a colour key paints nothing visible.
     */
    private static final float DEFAULT_TEXT_SIZE = 14f;
    /**
     * This and the following defaults feed only the horizontal_coupon element, are in design
     * units, and apply when the matching key is absent.
     */
    private static final float DEFAULT_TICKET_RADIUS = 28f;
    private static final float DEFAULT_TICKET_INSET = 14f;
    private static final float DEFAULT_HALF_CIRCLE_RADIUS = 22f;
    private static final float DEFAULT_SLOT_LENGTH = 48f;
    private static final float DEFAULT_NOTCH_RADIUS = 18f;
    private static final float DEFAULT_CUTOUT_RADIUS = 28f;
    private static final float DEFAULT_WAVE_AMPLITUDE = 8f;
    /**
     * Separator position as a fraction of element width when wrt is missing; with w = 300 the
     * slanted right edge starts at x + 216.
     */
    private static final float DEFAULT_WIDTH_RATIO = 0.72f;
    /**
     * Notch centre as a fraction of width when nx is missing; with w = 300 the notches sit at x +
     * 75.
     */
    private static final float DEFAULT_NOTCH_X_POSITION_RATIO = 0.25f;

    /**
     * Shared by every shape branch in onDraw, so a branch that sets a shadow, path effect or alpha
     * resets it before the next element; style and colour are set afresh by each branch instead.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset at the start of each text and rich_text element, so no setting leaks from one text
     * element to the next.
     */
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch objects reused on every draw rather than allocated per element; path is shared
     * across branches, which is why the ticket branch puts its fill type back to WINDING.
     */
    public final Rect textBounds = new Rect();
    public final RectF tempRect = new RectF();
    public final Path path = new Path();
    /**
     * Separate paint for the rich_text measuring pass, so spans are measured without disturbing
     * textPaint.
     */
    public final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Guards bitmapCache, pendingLoads and pendingTasks, which are touched both from the UI thread
     * and from loader callbacks.
     */
    public final Object lock = new Object();
    /**
     * Decoded bitmaps keyed by the full src string, so asset, base64 and http(s) sources share one
     * map; onDraw checks it before decoding anything.
     */
    public final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * URL to the generation that started its remote load; requestRemoteBitmap uses it to skip
     * duplicate requests within one generation, and isCurrent requires a match before any result
     * is accepted.
     */
    public final HashMap<String, Long> pendingLoads = new HashMap<String, Long>();
    /**
     * Retry tasks posted but not yet run, kept so clearPending can remove their callbacks.
     */
    public final HashSet<Runnable> pendingTasks = new HashSet<Runnable>();
    // 每次清空缓存时递增，使旧的异步加载结果失效
    public final AtomicLong generation = new AtomicLong();
    
    /**
     * Design canvas size that element coordinates refer to; onMeasure keeps this aspect ratio, so
     * with 360 x 640 and a 720 px wide view the height is 1280 and everything draws at scale 2.
     */
    public float designWidth = 360f;
    public float designHeight = 640f;
    /**
     * Drawn in array order, so later elements paint over earlier ones; null entries are skipped.
     */
    public JSONObject[] elements = new JSONObject[0];
    /**
     * Click regions in design coordinates; hitTestArea checks them from last to first, so a later
     * area wins where two overlap.
     */
    public final ArrayList<ClickArea> areas = new ArrayList<ClickArea>();
    public AreaClickListener areaClickListener;
    /**
     * Makes the whole view a touch target even when no area is hit or areas is empty.
     */
    public boolean alwaysClickable;
    /**
     * While this is null onDraw draws nothing and attachTo refuses to attach.
     */
    public LayoutConfig layoutConfig;
    public FrameLayout parentLayout;
    public LayoutChangeListener layoutListener;
    public LayoutPostTask layoutTask;
    /**
     * True while a gesture that began on a target is in progress; ACTION_UP clicks only when it is
     * set.
     */
    public boolean pressedInside;
    /**
     * Area under the finger at the last qualifying ACTION_UP, read and cleared by performClick.
     */
    public ClickArea pressedArea;

    public AdCanvasView(Context context) {
        super(context);
        // Software rendering so the setShadowLayer shadows on round rects and paths are drawn,
        // since hardware-accelerated canvases do not draw shape shadows on all Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Lets onTouchEvent ignore touches when there is neither the catch-all flag nor any area.
     */
    public final boolean hasContent() {
        return alwaysClickable || !areas.isEmpty();
    }

    /**
     * Returns false without changing anything when there is no parent or no layoutConfig.
     */
    public final boolean attachTo(FrameLayout parent) {
        if (parent == null || layoutConfig == null) return false;
        // Drops the previous parent's listener and posted task first, otherwise the old parent
        // would keep acting on this view.
        unbindFromLayout();
        parentLayout = parent;
        // A view can have only one parent, and addView throws if it is still attached elsewhere.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Placeholder 1 x 1 size; positionElement replaces these params with computed ones.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
        parent.addView(this, lp);
        // The listener and posted task both get this view and the parent; they are stored so
        // unbindFromLayout can remove them again.
        layoutListener = new LayoutChangeListener(this, parent);
        parent.addOnLayoutChangeListener(layoutListener);
        layoutTask = new LayoutPostTask(this, parent);
        parent.post(layoutTask);
        return true;
    }

    /**
     * Works when nothing is bound, since each removal checks for null first; the view itself stays
     * in its parent.
     */
    public final void unbindFromLayout() {
        if (parentLayout != null && layoutTask != null) {
            parentLayout.removeCallbacks(layoutTask);
        }
        if (parentLayout != null && layoutListener != null) {
            parentLayout.removeOnLayoutChangeListener(layoutListener);
        }
        parentLayout = null;
        layoutListener = null;
        layoutTask = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int designW = Math.round(designWidth);
        int designH = Math.round(designHeight);
        // Any width constraint, EXACTLY or AT_MOST, drives the height through the design aspect
        // ratio: 1080 px wide with a 360 x 640 design gives 1920. With an UNSPECIFIED width the
        // design size is used directly in pixels.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            designH = Math.round(widthSize * designHeight / designWidth);
        } else {
            widthSize = designW;
        }
        int measuredWidth = resolveSize(widthSize, widthMeasureSpec);
        // resolveSize lets an exact or at-most height override the aspect-derived height; onDraw
        // then centres the width-scaled content vertically, so it may overflow above and below.
        int measuredHeight = resolveSize(designH, heightMeasureSpec);
        // With no height constraint the aspect-derived height is reported as is.
        setMeasuredDimension(measuredWidth, heightMode != MeasureSpec.UNSPECIFIED ? measuredHeight : designH);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layoutConfig == null) return;
        float design;
        // Scale follows the width only. Example: a 720 x 1000 view with a 360 x 640 design gives
        // scale 2, display 720 x 1280 and offsetY -140, cropping the design equally at top and
        // bottom. Invalid sizes give scale 0, which collapses all drawing to nothing.
        if (designWidth <= 0 || designHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            design = 0f;
        } else {
            design = (float) getWidth() / designWidth;
        }
        float displayWidth = design * designWidth;
        float displayHeight = design * designHeight;
        float offsetX = ((float) getWidth() - displayWidth) / 2f;
        float offsetY = ((float) getHeight() - displayHeight) / 2f;
        // Saved so the translate and scale are undone at the end and later framework drawing is
        // unaffected.
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(design, design);
        // Read once into a local so a reassignment of elements during the loop cannot switch
        // arrays mid-draw.
        JSONObject[] items = elements;
        if (items != null) {
            for (JSONObject item : items) {
                if (item == null) continue;
                // The t key selects the element kind; an unknown or missing kind matches no branch
                // and draws nothing.
                String type = item.optString("t", "");
                if ("rect".equals(type)) {
                    float x = optFloat(item, "x");
                    float y = optFloat(item, "y");
                    float w = optFloat(item, "w");
                    float h = optFloat(item, "h");
                    // r is the corner radius on both axes; 0 or absent gives square corners.
                    float radius = optFloatOr(item, "r", 0f);
                    tempRect.set(x, y, x + w, y + h);
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(optColor(item, "c", DEFAULT_COLOR));
                    // A shadow appears only for a positive shr; it is cleared right after the fill
                    // so the optional stroke has none.
                    float shadowRadius = optFloat(item, "shr");
                    if (shadowRadius <= 0f) {
                        fillPaint.clearShadowLayer();
                    } else {
                        fillPaint.setShadowLayer(shadowRadius, optFloat(item, "shx"), optFloat(item, "shy"), optColor(item, "shc", 0x33000000));
                    }
                    canvas.drawRoundRect(tempRect, radius, radius, fillPaint);
                    fillPaint.clearShadowLayer();
                    // The stroke is drawn only when stc is present; an absent or zero stw becomes
                    // 1 design unit.
                    if (item.has("stc")) {
                        fillPaint.setStyle(Paint.Style.STROKE);
                        fillPaint.setStrokeWidth(optFloat(item, "stw") == 0f ? 1f : optFloat(item, "stw"));
                        fillPaint.setColor(optColor(item, "stc", DEFAULT_COLOR));
                        canvas.drawRoundRect(tempRect, radius, radius, fillPaint);
                    }
                    continue;
                }
                // Ticket: a rounded rect combined with two circles of radius nr under the even-odd
                // fill rule.
                if ("ticket".equals(type)) {
                    float x = optFloat(item, "x");
                    float y = optFloat(item, "y");
                    float w = optFloat(item, "w");
                    float h = optFloat(item, "h");
                    float radius = optFloatOr(item, "r", 0f);
                    float slot = optFloatOr(item, "nr", 0f);
                    path.reset();
                    tempRect.set(x, y, x + w, y + h);
                    path.addRoundRect(tempRect, radius, radius, Path.Direction.CW);
                    if (slot > 0) {
                        // vertical puts the circles on the top and bottom edges at x + w * nxr,
                        // half-way by default; otherwise they sit on the left and right edges at y
                        // + h * nyr. Example: y = 0, h = 100 and no nyr give centres at y = 52 on
                        // both side edges.
                        if ("vertical".equals(item.optString("no"))) {
                            float notchX = x + w * optFloatOr(item, "nxr", 0.5f);
                            path.addCircle(notchX, y, slot, Path.Direction.CCW);
                            path.addCircle(notchX, y + h, slot, Path.Direction.CCW);
                        } else {
                            float notchY = y + h * optFloatOr(item, "nyr", 0.52f);
                            path.addCircle(x, notchY, slot, Path.Direction.CCW);
                            path.addCircle(x + w, notchY, slot, Path.Direction.CCW);
                        }
                        // Even-odd leaves the areas covered by both the rect and a circle
                        // unfilled; without a positive nr no circles are added and the fill type
                        // is left alone.
                        path.setFillType(Path.FillType.EVEN_ODD);
                    }
                    fillPaint.setStyle(Paint.Style.FILL);
                    // Tickets default to opaque white when c is absent, unlike rect.
                    fillPaint.setColor(optColor(item, "c", 0xFFFFFFFF));
                    float shadowRadius = optFloat(item, "shr");
                    if (shadowRadius <= 0f) {
                        fillPaint.clearShadowLayer();
                    } else {
                        fillPaint.setShadowLayer(shadowRadius, optFloat(item, "shx"), optFloat(item, "shy"), optColor(item, "shc", 0x33000000));
                    }
                    canvas.drawPath(path, fillPaint);
                    fillPaint.clearShadowLayer();
                    if (item.has("stc")) {
                        fillPaint.setStyle(Paint.Style.STROKE);
                        fillPaint.setStrokeWidth(optFloat(item, "stw") == 0f ? 1f : optFloat(item, "stw"));
                        fillPaint.setColor(optColor(item, "stc", DEFAULT_COLOR));
                        canvas.drawPath(path, fillPaint);
                    }
                    // Restores the default fill type because path is reused by the other branches,
                    // which never set it.
                    path.setFillType(Path.FillType.WINDING);
                    continue;
                }
                // Coupon: an outer rounded plate in rc, then an inset face in wc with a notch
                // dipping into its top and bottom edges, a slanted right edge ending at the
                // separator, and rounded left corners.
                if ("horizontal_coupon".equals(type)) {
                    float x = optFloat(item, "x");
                    float y = optFloat(item, "y");
                    float w = optFloat(item, "w");
                    float h = optFloat(item, "h");
                    float radius = optFloatOr(item, "r", DEFAULT_TICKET_RADIUS);
                    float inset = optFloatOr(item, "i", DEFAULT_TICKET_INSET);
                    // wrt and nx are offsets from x in design units, not ratios; only their
                    // defaults come from the width ratios.
                    float separatorX = x + optFloatOr(item, "wrt", w * DEFAULT_WIDTH_RATIO);
                    float slotLength = optFloatOr(item, "sl", DEFAULT_SLOT_LENGTH);
                    float notchX = x + optFloatOr(item, "nx", w * DEFAULT_NOTCH_X_POSITION_RATIO);
                    float notchRadius = optFloatOr(item, "nr", DEFAULT_NOTCH_RADIUS);
                    float outerShadowRadius = optFloat(item, "osr");
                    float outerShadowX = optFloat(item, "osx");
                    float outerShadowY = optFloat(item, "osy");

                    // 外层圆角底板
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(optColor(item, "rc", 0xFFFF0A0A));
                    tempRect.set(x, y, x + w, y + h);
                    // With a positive osr the plate is painted first with the shadow and then once
                    // more plain; without one only the plain pass runs.
                    if (outerShadowRadius > 0f) {
                        fillPaint.setShadowLayer(outerShadowRadius, outerShadowX, outerShadowY, optColor(item, "osc", 0x33000000));
                        canvas.drawRoundRect(tempRect, radius, radius, fillPaint);
                        fillPaint.clearShadowLayer();
                    }
                    canvas.drawRoundRect(tempRect, radius, radius, fillPaint);

                    // The face is inset by i on the left, top and bottom only; its right side is
                    // the slant from the separator. Example with x = y = 0, w = 300, h = 120 and
                    // all defaults: left 14, top 14, bottom 106, slant from (216, 14) down to
                    // (168, 106).
                    float left = x + inset;
                    float top = y + inset;
                    float bottom = y + h - inset;
                    float halfCircleRadius = optFloatOr(item, "wrr", DEFAULT_HALF_CIRCLE_RADIUS);
                    float cutoutRadius = optFloatOr(item, "cv", DEFAULT_CUTOUT_RADIUS);
                    float innerShadowRadius = optFloat(item, "shr");
                    float innerShadowX = optFloat(item, "shx");
                    float innerShadowY = optFloat(item, "shy");

                    // 内层券面：上下边各有一个凹口，右侧为到分隔处的斜边，左侧为圆角
                    path.reset();
                    // The path starts just after the top-left corner arc, so the closing arc at
                    // the end meets the start point exactly.
                    path.moveTo(left + halfCircleRadius, top);
                    path.lineTo(notchX - notchRadius, top);
                    // These two cubics form a notch notchRadius deep centred on notchX; with the
                    // defaults above it spans x 57 to 93 and dips to y 32.
                    path.cubicTo(notchX - notchRadius * 0.5f, top, notchX - notchRadius * 0.45f, top + notchRadius, notchX, top + notchRadius);
                    path.cubicTo(notchX + notchRadius * 0.45f, top + notchRadius, notchX + notchRadius * 0.5f, top, notchX + notchRadius, top);
                    path.lineTo(separatorX, top);
                    // A positive cv bends the slant into an S-curve whose control points are
                    // pushed cv to the right; 0 gives a straight slant.
                    if (cutoutRadius > 0f) {
                        path.cubicTo(separatorX + cutoutRadius, top, separatorX - slotLength + cutoutRadius, bottom, separatorX - slotLength, bottom);
                    } else {
                        path.lineTo(separatorX - slotLength, bottom);
                    }
                    path.lineTo(notchX + notchRadius, bottom);
                    // Mirror of the top notch, rising notchRadius up from the bottom edge.
                    path.cubicTo(notchX + notchRadius * 0.5f, bottom, notchX + notchRadius * 0.45f, bottom - notchRadius, notchX, bottom - notchRadius);
                    path.cubicTo(notchX - notchRadius * 0.45f, bottom - notchRadius, notchX - notchRadius * 0.5f, bottom, notchX - notchRadius, bottom);
                    path.lineTo(left + halfCircleRadius, bottom);
                    // Bottom-left corner: a quarter arc from 90 to 180 degrees in a square of side
                    // 2 * wrr resting on left and bottom; the top-left arc then runs from 180 to
                    // 270 degrees back to the start point.
                    tempRect.set(left, bottom - halfCircleRadius * 2f, left + halfCircleRadius * 2f, bottom);
                    path.arcTo(tempRect, 90f, 90f);
                    path.lineTo(left, top + halfCircleRadius);
                    tempRect.set(left, top, left + halfCircleRadius * 2f, top + halfCircleRadius * 2f);
                    path.arcTo(tempRect, 180f, 90f);
                    path.close();

                    // The inner shadow is likewise an extra pass in the face colour, before the
                    // plain fill below.
                    if (innerShadowRadius > 0f) {
                        fillPaint.setStyle(Paint.Style.FILL);
                        fillPaint.setColor(optColor(item, "wc", 0xFFFFF8F5));
                        fillPaint.setShadowLayer(innerShadowRadius, innerShadowX, innerShadowY, optColor(item, "shc", 0x33000000));
                        canvas.drawPath(path, fillPaint);
                        fillPaint.clearShadowLayer();
                    }
                    fillPaint.setColor(optColor(item, "wc", 0xFFFFF8F5));
                    canvas.drawPath(path, fillPaint);
                    continue;
                }
                // Wave rect: the top edge is one cubic from (x, y) to (x + w, y) with control
                // points amplitude above at a quarter width and amplitude below at three quarters,
                // giving an S-shaped wave over straight sides and bottom.
                if ("wave_rect".equals(type)) {
                    float x = optFloat(item, "x");
                    float y = optFloat(item, "y");
                    float w = optFloat(item, "w");
                    float h = optFloat(item, "h");
                    float amplitude = optFloatOr(item, "wv", DEFAULT_WAVE_AMPLITUDE);
                    path.reset();
                    path.moveTo(x, y);
                    path.cubicTo(x + w * 0.25f, y - amplitude, x + w * 0.75f, y + amplitude, x + w, y);
                    path.lineTo(x + w, y + h);
                    path.lineTo(x, y + h);
                    path.close();
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(optColor(item, "c", 0xFFFF0000));
                    canvas.drawPath(path, fillPaint);
                    continue;
                }
                // Path: cmd is an array of commands, each an array whose first entry is the op. M
                // and L take x, y; Q takes a control and an end point; C takes two controls and an
                // end; A takes left, top, width, height, start angle and sweep; Z closes. Unknown
                // ops and empty entries are skipped, and missing numbers read as 0.
                if ("path".equals(type)) {
                    JSONArray cmd = item.optJSONArray("cmd");
                    if (cmd == null) continue;
                    path.reset();
                    for (int pathIndex = 0; pathIndex < cmd.length(); pathIndex++) {
                        JSONArray one = cmd.optJSONArray(pathIndex);
                        if (one == null || one.length() == 0) continue;
                        String op = one.optString(0);
                        if ("M".equals(op)) {
                            path.moveTo(optFloatAt(one, 1), optFloatAt(one, 2));
                        } else if ("L".equals(op)) {
                            path.lineTo(optFloatAt(one, 1), optFloatAt(one, 2));
                        } else if ("Q".equals(op)) {
                            path.quadTo(optFloatAt(one, 1), optFloatAt(one, 2), optFloatAt(one, 3), optFloatAt(one, 4));
                        } else if ("C".equals(op)) {
                            path.cubicTo(optFloatAt(one, 1), optFloatAt(one, 2), optFloatAt(one, 3), optFloatAt(one, 4), optFloatAt(one, 5), optFloatAt(one, 6));
                        } else if ("A".equals(op)) {
                            float left = optFloatAt(one, 1);
                            float top = optFloatAt(one, 2);
                            // The arc's oval arrives as left/top plus width/height and is
                            // converted to the RectF's right/bottom here.
                            tempRect.set(left, top, left + optFloatAt(one, 3), top + optFloatAt(one, 4));
                            path.arcTo(tempRect, optFloatAt(one, 5), optFloatAt(one, 6));
                        } else if ("Z".equals(op)) {
                            path.close();
                        }
                    }
                    // Same shadow-then-plain double fill as the coupon, followed by the optional
                    // stroke.
                    float shadowRadius = optFloat(item, "shr");
                    if (shadowRadius > 0f) {
                        fillPaint.setStyle(Paint.Style.FILL);
                        fillPaint.setColor(optColor(item, "c", DEFAULT_COLOR));
                        fillPaint.setShadowLayer(shadowRadius, optFloat(item, "shx"), optFloat(item, "shy"), optColor(item, "shc", 0x33000000));
                        canvas.drawPath(path, fillPaint);
                        fillPaint.clearShadowLayer();
                    }
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(optColor(item, "c", DEFAULT_COLOR));
                    canvas.drawPath(path, fillPaint);
                    if (item.has("stc")) {
                        fillPaint.setStyle(Paint.Style.STROKE);
                        fillPaint.setStrokeWidth((optFloat(item, "stw") != 0f) ? optFloat(item, "stw") : 1f);
                        fillPaint.setColor(optColor(item, "stc", DEFAULT_COLOR));
                        canvas.drawPath(path, fillPaint);
                    }
                } else if ("polygon".equals(type)) {
                    // Polygon: pts holds [x, y] pairs; pairs with fewer than two values are
                    // dropped, and fewer than three usable points (6 floats) draw nothing.
                    JSONArray pts = item.optJSONArray("pts");
                    float[] points;
                    if (pts == null) {
                        points = new float[0];
                    } else {
                        ArrayList<Float> values = new ArrayList<Float>();
                        for (int i = 0; i < pts.length(); i++) {
                            JSONArray pt = pts.optJSONArray(i);
                            if (pt == null || pt.length() < 2) continue;
                            values.add((float) pt.optDouble(0, 0));
                            values.add((float) pt.optDouble(1, 0));
                        }
                        points = new float[values.size()];
                        for (int i = 0; i < points.length; i++) points[i] = values.get(i);
                    }
                    if (points.length < 6) continue;
                    path.reset();
                    // The first point moves, the rest add lines, and close joins the last point
                    // back to the first; polygons get no stroke.
                    for (int p = 0; p + 1 < points.length; p += 2) {
                        if (p == 0) {
                            path.moveTo(points[p], points[p + 1]);
                        } else {
                            path.lineTo(points[p], points[p + 1]);
                        }
                    }
                    path.close();
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(optColor(item, "c", DEFAULT_COLOR));
                    canvas.drawPath(path, fillPaint);
                } else if ("line".equals(type)) {
                    fillPaint.setStyle(Paint.Style.STROKE);
                    // Stroke width comes from stw, else from w, else 1.
                    float width = optFloat(item, "stw");
                    float lineWidth = optFloat(item, "w");
                    fillPaint.setStrokeWidth((width != 0f) ? width : ((lineWidth != 0f) ? lineWidth : 1f));
                    fillPaint.setColor(optColor(item, "c", 0x33000000));
                    JSONArray dashArray = item.optJSONArray("d");
                    float[] dashes;
                    if (dashArray == null) {
                        dashes = new float[0];
                    } else {
                        dashes = new float[dashArray.length()];
                        for (int i = 0; i < dashes.length; i++) dashes[i] = (float) dashArray.optDouble(i, 0);
                    }
                    float dashWidth = optFloat(item, "dw");
                    float gapWidth = optFloat(item, "dg");
                    // A dash pattern uses only the first two values of d; without those, dw and dg
                    // are used when both are positive, and otherwise the line is solid. Example: d
                    // = [4, 2] draws 4 units on, 2 off.
                    if (dashes.length >= 2) {
                        fillPaint.setPathEffect(new DashPathEffect(new float[]{dashes[0], dashes[1]}, 0f));
                    } else if (dashWidth > 0 && gapWidth > 0) {
                        fillPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, gapWidth}, 0f));
                    } else {
                        fillPaint.setPathEffect(null);
                    }
                    canvas.drawLine(optFloat(item, "x1"), optFloat(item, "y1"), optFloat(item, "x2"), optFloat(item, "y2"), fillPaint);
                    // Cleared so the dash does not carry over to later shapes drawn with
                    // fillPaint.
                    fillPaint.setPathEffect(null);
                } else if ("image".equals(type)) {
                    String src = item.optString("src", "");
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(src)) {
                        // Generation captured before decoding, so a clearPending that runs
                        // meanwhile stops the result from being cached or drawn.
                        long taskGeneration = generation.get();
                        synchronized (lock) {
                            bitmap = bitmapCache.get(src);
                        }
                        if (bitmap == null) {
                            try {
                                if (src.startsWith("asset://")) {
                                    InputStream is = getContext().getAssets().open(src.substring("asset://".length()));
                                    try {
                                        bitmap = BitmapFactory.decodeStream(is);
                                    } finally {
                                        is.close();
                                    }
                                } else if (src.startsWith("base64://")) {
                                    byte[] bytes = Base64.decode(src.substring("base64://".length()), Base64.DEFAULT);
                                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                } else {
                                    if (src.startsWith("http://") || src.startsWith("https://")) {
                                        requestRemoteBitmap(src, taskGeneration);
                                    }
                                    bitmap = null;
                                }
                            } catch (Exception ignored) {
                                // A missing asset or malformed base64 just skips the image; since
                                // nothing is cached, the decode is attempted again on every draw.
                                bitmap = null;
                            }
                            if (bitmap != null) {
                                synchronized (lock) {
                                    if (generation.get() == taskGeneration) {
                                        bitmapCache.put(src, bitmap);
                                    } else {
                                        bitmap = null;
                                    }
                                }
                            }
                        }
                    }
                    if (bitmap == null) continue;
                    float imageX = optFloat(item, "x");
                    float imageY = optFloat(item, "y");
                    tempRect.set(imageX, imageY, imageX + optFloat(item, "w"), imageY + optFloat(item, "h"));
                    // An al of 0 or absent means fully opaque; alpha goes back to 255 afterwards
                    // so later shapes are not faded.
                    int alpha = item.has("al") ? item.optInt("al") : 0;
                    fillPaint.setAlpha(alpha == 0 ? 255 : alpha);
                    canvas.drawBitmap(bitmap, null, tempRect, fillPaint);
                    fillPaint.setAlpha(255);
                } else if ("text".equals(type)) {
                    // Text: an s of 0 or absent becomes 14; lg defaults to a quarter of the size,
                    // so size 14 gets 3.5 extra units between lines.
                    String source = item.optString("txt", "");
                    float left = optFloat(item, "x"), top = optFloat(item, "y");
                    float textSize = optFloat(item, "s") == 0f ? DEFAULT_TEXT_SIZE : optFloat(item, "s");
                    float lineGap = optFloatOr(item, "lg", textSize * 0.25f);
                    float boxWidth = optFloat(item, "w");
                    float maxWidth = optFloat(item, "mw");
                    textPaint.reset();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(optColor(item, "c", 0xFF333333));
                    textPaint.setTextSize(textSize);
                    textPaint.setFakeBoldText(optBooleanOr(item, "b", false));
                    String align = item.optString("a", "");
                    textPaint.setTextAlign("center".equals(align) ? Paint.Align.CENTER : ("right".equals(align) ? Paint.Align.RIGHT : Paint.Align.LEFT));
                    // Without a box width, alignment comes from the paint's text align; with one,
                    // the layout aligns the lines. lg is added as extra spacing between lines.
                    if (boxWidth > 0) {
                        // 指定宽度时由 StaticLayout 自动换行
                        int textSaveCount = canvas.save();
                        // The layout draws from its own origin, so the canvas is moved to the
                        // element's top-left and restored right after.
                        canvas.translate(left, top);
                        // StaticLayout's own alignment positions each line, so the paint is set to
                        // LEFT for this case.
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        Layout.Alignment layoutAlign = "center".equals(align) ? Layout.Alignment.ALIGN_CENTER : ("right".equals(align) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
                        // Wraps at the integer part of w; lg is passed as extra spacing with a
                        // line-height multiplier of 1 and no extra font padding.
                        StaticLayout textLayout = new StaticLayout(source, textPaint, (int) boxWidth, layoutAlign, 1f, lineGap, false);
                        textLayout.draw(canvas);
                        canvas.restoreToCount(textSaveCount);
                    } else {
                        // 最长一行超出 mw 时按比例缩小字号
                        if (maxWidth > 0 && optBooleanOr(item, "as", true)) {
                            float width = 0f;
                            // The split pattern matches both a real newline and the two-character
                            // sequence backslash n, so either one breaks lines.
                            for (String one : source.split("\\\\n|\n")) width = Math.max(width, textPaint.measureText(one));
                            // Shrink-to-fit runs unless as is false. Example: a widest line of 200
                            // at size 14 with mw 150 gives size 10.5; the default line gap is
                            // recomputed from the new size while an explicit lg stays. Size never
                            // drops below 1.
                            if (width > maxWidth) {
                                textSize = Math.max(1f, textSize * maxWidth / width);
                                textPaint.setTextSize(textSize);
                                lineGap = optFloatOr(item, "lg", textSize * 0.25f);
                            }
                        }
                        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                        // ascent is negative, so the top of the first line lands at y; each later
                        // baseline moves down one line height plus lineGap.
                        float baseline = top - fontMetrics.ascent;
                        for (String one : source.split("\\\\n|\n")) {
                            // Drawn at x with the paint's alignment, so for center or right x is
                            // the centre or right end of each line.
                            canvas.drawText(one, left, baseline, textPaint);
                            baseline += fontMetrics.descent - fontMetrics.ascent + lineGap;
                        }
                    }
                } else if ("rich_text".equals(type)) {
                    // Rich text: a single line of spans, each with its own txt, s, b and c,
                    // falling back to the element's s, b and c; no wrapping or newline splitting
                    // is done.
                    JSONArray spans = item.optJSONArray("sp");
                    if (spans == null || spans.length() == 0) continue;
                    float left = optFloat(item, "x"), top = optFloat(item, "y");
                    float globalSize = optFloat(item, "s") == 0f ? DEFAULT_TEXT_SIZE : optFloat(item, "s");
                    float maxWidth = optFloat(item, "mw");
                    int globalColor = optColor(item, "c", 0xFF333333);
                    boolean globalBold = optBooleanOr(item, "b", false);
                    float totalWidth = 0f;
                    float previewHeight = 0f;
                    float descentHeight = 0f;
                    // First pass measures at unscaled sizes: total advance width, the tallest font
                    // ascent, and the tallest glyph top from the actual text bounds.
                    for (int spanIndex = 0; spanIndex < spans.length(); spanIndex++) {
                        JSONObject span = spans.optJSONObject(spanIndex);
                        if (span == null) continue;
                        String source = span.optString("txt", "");
                        float size = optFloat(span, "s") == 0f ? globalSize : optFloat(span, "s");
                        measurePaint.reset();
                        measurePaint.setAntiAlias(true);
                        measurePaint.setTextSize(size);
                        measurePaint.setFakeBoldText(optBooleanOr(span, "b", globalBold));
                        totalWidth += measurePaint.measureText(source);
                        previewHeight = Math.max(previewHeight, -measurePaint.getFontMetrics().ascent);
                        if (!TextUtils.isEmpty(source)) {
                            measurePaint.getTextBounds(source, 0, source.length(), textBounds);
                            descentHeight = Math.max(descentHeight, -textBounds.top);
                        }
                    }
                    // Nothing is drawn when every span is empty or missing.
                    if (totalWidth <= 0) continue;
                    // Example: spans measuring 120 and 80 with mw 150 give scale 0.75, and center
                    // alignment moves left by 75 so the scaled line is centred on x.
                    float scale = maxWidth > 0 && totalWidth > maxWidth ? maxWidth / totalWidth : 1f;
                    String align = item.optString("a", "");
                    if ("center".equals(align)) left -= totalWidth * scale / 2f;
                    else if ("right".equals(align)) left -= totalWidth * scale;
                    // The baseline sits the tallest glyph height below y, so glyph tops line up
                    // with y; the font ascent is the fallback when no span had measurable text.
                    float baseline = top + (descentHeight > 0 ? descentHeight : previewHeight) * scale;
                    for (int spanIndex = 0; spanIndex < spans.length(); spanIndex++) {
                        JSONObject span = spans.optJSONObject(spanIndex);
                        if (span == null) continue;
                        String source = span.optString("txt", "");
                        textPaint.reset();
                        textPaint.setAntiAlias(true);
                        // Second pass draws each span at its size times scale and advances x by
                        // its width measured at that scaled size, so spans abut.
                        textPaint.setTextSize(((optFloat(span, "s") == 0f) ? globalSize : optFloat(span, "s")) * scale);
                        textPaint.setFakeBoldText(optBooleanOr(span, "b", globalBold));
                        // A span's c is parsed directly; spans without c use the element colour,
                        // and an unparseable value is transparent.
                        textPaint.setColor(span.has("c") ? parseColor(span.optString("c", "")) : globalColor);
                        canvas.drawText(source, left, baseline, textPaint);
                        left += textPaint.measureText(source);
                    }
                }
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach views underneath when nothing is clickable or the
        // view is hidden or disabled.
        if (!hasContent() || getVisibility() != VISIBLE || !isEnabled()) return false;
        // Hit-tested on every event so MOVE and UP know whether the finger is still over a target.
        ClickArea area = hitTestArea(event.getX(), event.getY());
        boolean inside = alwaysClickable || area != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture is claimed only if it starts on a target; otherwise false is
                // returned and the rest of the stream goes elsewhere.
                pressedInside = inside;
                setPressed(pressedInside);
                return pressedInside;
            case MotionEvent.ACTION_MOVE:
                if (!pressedInside) return false;
                // Pressed state follows the finger, but leaving the target does not end the
                // gesture; returning before UP still clicks.
                setPressed(inside);
                return true;
            case MotionEvent.ACTION_UP:
                if (!pressedInside) return false;
                pressedInside = false;
                setPressed(false);
                // Clicks only if released over a target; the area found at release is handed to
                // performClick through pressedArea.
                if (inside) {
                    pressedArea = area;
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Reports whether the cancelled gesture was one this view had claimed.
                boolean wasPressed = pressedInside;
                pressedInside = false;
                setPressed(false);
                return wasPressed;
            default:
                // Other actions, such as extra pointers, are consumed only while a press is
                // active.
                return pressedInside;
        }
    }

    @Override
    public final boolean performClick() {
        // A disabled view drops any recorded area and reports no click.
        if (!isEnabled()) {
            pressedArea = null;
            return false;
        }
        ClickArea area = pressedArea;
        // pressedArea is cleared before the listener runs, so it never carries over to the next
        // click; the listener receives the view itself, and the standard View click handling
        // follows.
        pressedArea = null;
        AreaClickListener listener = areaClickListener;
        if (listener != null) listener.onAreaClick(this);
        super.performClick();
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling mid-press clears the gesture state and the pressed look; later touches are
        // rejected by onTouchEvent until the view is enabled again.
        if (!enabled) {
            pressedInside = false;
            pressedArea = null;
            setPressed(false);
        }
    }

    public void setOnAreaClickListener(AreaClickListener listener) {
        this.areaClickListener = listener;
    }

    /**
     * Incrementing first makes every in-flight load, retry and draw-time decode see a stale
     * generation before the maps are emptied; cleared images are decoded or fetched again on the
     * next draw.
     */
    public final void clearPending() {
        generation.incrementAndGet();
        Runnable[] tasks;
        synchronized (lock) {
            bitmapCache.clear();
            pendingLoads.clear();
            // Tasks are copied under the lock and cancelled outside it, so removeCallbacks runs
            // without holding lock.
            tasks = pendingTasks.toArray(new Runnable[pendingTasks.size()]);
            pendingTasks.clear();
        }
        // Retry tasks were posted with this view's postDelayed, so removing them here cancels any
        // that have not run.
        for (Runnable task : tasks) removeCallbacks(task);
    }

    /**
     * A URL already pending for this same generation is not requested twice; an entry from an
     * older generation is overwritten, which makes the older load's result stale.
     */
    public final void requestRemoteBitmap(String url, long taskGeneration) {
        synchronized (lock) {
            Long pending = pendingLoads.get(url);
            if (pending != null && pending == taskGeneration) return;
            pendingLoads.put(url, taskGeneration);
        }
        try {
            BitmapCacheLoader loader = new BitmapCacheLoader();
            // A new BitmapCacheLoader is created per request; a hit in its cache is delivered at
            // once without a load.
            Bitmap cached = loader.getCachedBitmap(url);
            if (cached != null) {
                onBitmapLoaded(url, taskGeneration, cached);
                return;
            }
            // Otherwise the result arrives through BitmapLoadCallback, which holds this view only
            // weakly.
            loader.load(url, null, 8, new BitmapLoadCallback(this, url, taskGeneration));
        } catch (Throwable ignored) {
            // Any throwable from the loader counts as a failure, which clears the pending entry so
            // a later draw can request the URL again.
            onBitmapFailed(url, taskGeneration);
        }
    }

    /**
     * Accepted only when the pending entry matches this generation; removing it lets the next
     * onDraw call requestRemoteBitmap again, so a failing URL is requested anew on later draws.
     */
    public final void onBitmapFailed(String url, long generation) {
        boolean matched;
        synchronized (lock) {
            Long pending = pendingLoads.get(url);
            matched = pending != null && pending == generation;
            if (matched) pendingLoads.remove(url);
        }
        if (!matched || this.generation.get() != generation) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.generation.get();
            return;
        }
        // Off the main thread, the failure is posted to the main thread as a BitmapPostTask with
        // no bitmap.
        mainHandler.post(new BitmapPostTask(this, generation, null));
    }

    /**
     * The bitmap is cached only if the generation and the pending entry still match, so a result
     * from before clearPending or from an overwritten request is dropped.
     */
    public final void onBitmapLoaded(String url, long generation, Bitmap bitmap) {
        boolean accepted;
        synchronized (lock) {
            accepted = isCurrent(url, generation);
            if (accepted) {
                bitmapCache.put(url, bitmap);
                pendingLoads.remove(url);
            }
        }
        if (!accepted || this.generation.get() != generation) return;
        // On the main thread the view is invalidated directly, and onDraw then finds the bitmap in
        // bitmapCache under its URL, which equals the element's src.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (this.generation.get() == generation) invalidate();
            return;
        }
        // From another thread the bitmap is posted to the main thread as a BitmapPostTask.
        mainHandler.post(new BitmapPostTask(this, generation, bitmap));
    }

    public final boolean isCurrentSynchronized(String url, long generation) {
        synchronized (lock) { return isCurrent(url, generation); }
    }

    /**
     * Caller must hold lock, as onBitmapLoaded and scheduleRetry do; true only when the view's
     * generation, the argument and the pending entry for url all agree.
     */
    public final boolean isCurrent(String url, long generation) {
        Long pending = pendingLoads.get(url);
        return this.generation.get() == generation && pending != null && pending == generation;
    }

    /**
     * Takes the failure path when there is no request, attempt has reached MAX_IMAGE_RETRY, or the
     * load is no longer current; with attempts counted from 0, attempt 8 is the first to fail.
     */
    public final void scheduleRetry(ImageRequest request, String url, long generation, int attempt) {
        if (request == null || attempt >= MAX_IMAGE_RETRY || !isCurrentSynchronized(url, generation)) {
            onBitmapFailed(url, generation);
            return;
        }
        BitmapRetryTask task = new BitmapRetryTask(this, request, url, generation, attempt);
        synchronized (lock) {
            // Re-checked under the lock because clearPending may have run since the unlocked
            // check; a stale task is then neither tracked nor posted.
            if (!isCurrent(url, generation)) return;
            pendingTasks.add(task);
        }
        postDelayed(task, IMAGE_RETRY_DELAY_MS);
    }

    /**
     * Computes the view's FrameLayout params from cfg.style and the parent's current size, doing
     * nothing until the parent has a positive size; size is worked out first, then anchors, then
     * margins for the position mode.
     */
    public static void positionElement(AdCanvasView view, FrameLayout parent) {
        LayoutConfig cfg = view.layoutConfig;
        if (cfg == null || parent.getWidth() <= 0 || parent.getHeight() <= 0) return;
        LayoutStyle s = cfg.style == null ? new LayoutStyle() : cfg.style;
        // Intrinsic ad size from cfg.width and cfg.height, each at least 1 so the aspect divisions
        // stay defined.
        double imageWidth = Math.max(1, cfg.width);
        double imageHeight = Math.max(1, cfg.height);
        // Factor that fits the base size inside the parent, the smaller of the two ratios, or 0
        // when no base size is set. Example: base 360 x 640 in a 1080 x 2000 parent gives 3.
        double baseScale = (cfg.baseWidth <= 0 || cfg.baseHeight <= 0) ? 0f : Math.min(parent.getWidth() / cfg.baseWidth, parent.getHeight() / cfg.baseHeight);
        view.dpToPx(s.width > 0 ? s.width : 200.0);
        int width;
        int height;
        // sizeMode 1: width as a percentage of parent width, height from the aspect; with s.height
        // the size is fitted into both percentage boxes. Example: parent 1080 x 1920, width 50,
        // height 10, image 300 x 200 gives width 540, box height 192, ratio min(1.8, 0.96) = 0.96,
        // so 288 x 192.
        if (s.sizeMode == 1) {
            width = (int) Math.round(parent.getWidth() * s.width / 100.0);
            height = (int) Math.round(width * imageHeight / imageWidth);
            if (s.height > 0) {
                double ratio = Math.min((double) width / imageWidth,
                        (int) Math.round(parent.getHeight() * s.height / 100.0) / imageHeight);
                width = (int) Math.round(imageWidth * ratio);
                height = (int) Math.round(imageHeight * ratio);
            }
        } else if (s.sizeMode == 3) {
            // sizeMode 3: as mode 1, but width and height are fractions of the parent, such as 0.5
            // for half, rather than percentages.
            width = Math.round(parent.getWidth() * s.width);
            height = (int) Math.round(width * imageHeight / imageWidth);
            if (s.height > 0) {
                double ratio = Math.min((double) width / imageWidth, (double) Math.round(parent.getHeight() * s.height) / imageHeight);
                width = (int) Math.round(imageWidth * ratio);
                height = (int) Math.round(imageHeight * ratio);
            }
        } else {
            // Any other size mode: width in dp, 200 dp by default, and height in dp or from the
            // aspect.
            width = view.dpToPx(s.width > 0 ? s.width : 200);
            height = s.height > 0 ? view.dpToPx(s.height) : (int) Math.round(width * imageHeight / imageWidth);
            // In a landscape parent only, the width is capped to the shorter parent side and the
            // height scaled by the same factor.
            if (parent.getWidth() > parent.getHeight()) {
                int maxSize = Math.min(parent.getWidth(), parent.getHeight());
                if (width > maxSize) {
                    height = (int) Math.round((double) (height * maxSize) / width);
                    width = maxSize;
                }
            }
        }
        // Fallback when rounding or a non-positive size left no height.
        if (height <= 0) height = (int) Math.round(width * imageHeight / imageWidth);
        // 超过最大宽度时只缩小布局宽高，锚点偏移仍按原宽度计算
        int layoutWidth = s.maxWidth > 0 ? view.dpToPx(s.maxWidth) : 0;
        if (layoutWidth > 0 && width > layoutWidth) {
            height = (int) Math.round((double) (height * layoutWidth) / width);
        } else {
            layoutWidth = width;
        }
        float anchorX = s.anchorX;
        // An anchor of 0 means centre (0.5) unless its bit in anchorFlags marks the 0 as explicit:
        // bit 1 for x, bit 2 for y.
        if ((s.anchorFlags & 1) == 0 && anchorX == 0f) anchorX = 0.5f;
        float anchorY = s.anchorY;
        if ((s.anchorFlags & 2) == 0 && anchorY == 0f) anchorY = 0.5f;
        // The params never go below 1 x 1.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.max(1, layoutWidth), Math.max(1, height));
        // positionMode 1: x and y are percentages of the parent, minus the anchor share of the
        // size, plus dp offsets. Each positioned mode then clamps the margins to keep the view
        // inside the parent, so a left margin of 1000 for a 200 px wide view in a 1080 px parent
        // becomes 880.
        if (s.positionMode == 1) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = (int) Math.round(parent.getWidth() * s.x / 100.0 - width * anchorX + view.dpToPx(s.offsetX));
            lp.topMargin = (int) Math.round(parent.getHeight() * s.y / 100.0 - height * anchorY + view.dpToPx(s.offsetY));
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, Math.max(0, parent.getWidth() - layoutWidth)));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, Math.max(0, parent.getHeight() - height)));
        } else if (s.positionMode == 5) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // positionMode 5: x and y are base-design coordinates scaled by baseScale inside the
            // base area centred in the parent. In the 1080 x 2000 example safeLeft is 0 and half
            // of safeTop is 40, so y = 100 maps to 340 before anchor and offset.
            double safeLeft = (parent.getWidth() - cfg.baseWidth * baseScale) / 2;
            double safeTop = parent.getHeight() - cfg.baseHeight * baseScale;
            lp.leftMargin = (int) Math.round(safeLeft + s.x * baseScale - width * anchorX + view.dpToPx(s.offsetX));
            lp.topMargin = (int) Math.round(safeTop / 2 + s.y * baseScale - height * anchorY + view.dpToPx(s.offsetY));
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, Math.max(0, parent.getWidth() - layoutWidth)));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, Math.max(0, parent.getHeight() - height)));
        } else if (s.positionMode == 3) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // positionMode 3: as mode 1, with fractions of the parent instead of percentages.
            lp.leftMargin = Math.round(parent.getWidth() * s.x - width * anchorX + view.dpToPx(s.offsetX));
            lp.topMargin = Math.round(parent.getHeight() * s.y - height * anchorY + view.dpToPx(s.offsetY));
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, Math.max(0, parent.getWidth() - layoutWidth)));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, Math.max(0, parent.getHeight() - height)));
        } else if (s.positionMode == 2) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // positionMode 2: x and y are absolute dp from the top-left; anchors and offsets are
            // not used.
            lp.leftMargin = view.dpToPx(s.x);
            lp.topMargin = view.dpToPx(s.y);
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, Math.max(0, parent.getWidth() - layoutWidth)));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, Math.max(0, parent.getHeight() - height)));
        } else {
            // Default mode: gravity from gravityFlags bits (1 left, 2 right, 4 top, 8 bottom, 16
            // centre horizontal, 32 centre vertical), bottom-left when no bit is set, with four dp
            // margins and no clamping.
            int gravity = s.gravityFlags == 0 ? (Gravity.BOTTOM | Gravity.LEFT) : 0;
            if (s.gravityFlags != 0) {
                if ((s.gravityFlags & 1) != 0) gravity |= Gravity.LEFT;
                if ((s.gravityFlags & 2) != 0) gravity |= Gravity.RIGHT;
                if ((s.gravityFlags & 4) != 0) gravity |= Gravity.TOP;
                if ((s.gravityFlags & 8) != 0) gravity |= Gravity.BOTTOM;
                if ((s.gravityFlags & 16) != 0) gravity |= Gravity.CENTER_HORIZONTAL;
                if ((s.gravityFlags & 32) != 0) gravity |= Gravity.CENTER_VERTICAL;
            }
            lp.gravity = gravity;
            lp.leftMargin = view.dpToPx(s.marginLeft);
            lp.topMargin = view.dpToPx(s.marginTop);
            lp.rightMargin = view.dpToPx(s.marginRight);
            lp.bottomMargin = view.dpToPx(s.marginBottom);
        }
        // Replacing the params makes the parent lay the view out again with the new size and
        // margins.
        view.setLayoutParams(lp);
    }

    /**
     * Rounds to the nearest pixel; 200 dp at density 2.75 is 550 px.
     */
    public final int dpToPx(double dp) { return (int) Math.round(dp * getResources().getDisplayMetrics().density); }

    /**
     * Inverse of the transform in onDraw. Example: a 720 px wide view with design width 360 has
     * scale 2, so a touch at x = 100 with no offset tests x = 50.
     */
    public final ClickArea hitTestArea(float x, float y) {
        // 将触摸坐标换算到设计坐标系，从最上层区域开始查找命中
        if (areas.isEmpty()) return null;
        float design;
        if (designWidth <= 0 || designHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            design = 0f;
        } else {
            design = (float) getWidth() / designWidth;
        }
        // No area is hit while the view or the design has no size.
        if (design <= 0) return null;
        float left = ((float) getWidth() - design * designWidth) / 2f;
        float top = ((float) getHeight() - design * designHeight) / 2f;
        float dx = (x - left) / design;
        float dy = (y - top) / design;
        for (int i = areas.size() - 1; i >= 0; i--) {
            ClickArea area = areas.get(i);
            if (area.bounds.contains(dx, dy)) return area;
        }
        return null;
    }

    /**
     * Rejects a config with non-positive size, no items, a size mode from 1 to 3 without a
     * positive style width, an expiry in the past, or a version whose major part is not 1.
     */
    public static boolean isValidConfig(LayoutConfig cfg) {
        if (cfg == null || cfg.width <= 0 || cfg.height <= 0 || cfg.items == null || cfg.items.length == 0) return false;
        LayoutStyle s = cfg.style;
        if (s != null && s.sizeMode >= 1 && s.sizeMode <= 3 && s.width <= 0) return false;
        // expireTime is compared in epoch seconds; 0 or less means no expiry.
        if (cfg.expireTime > 0 && System.currentTimeMillis() / 1000 > cfg.expireTime) return false;
        if (TextUtils.isEmpty(cfg.version)) return false;
        // The major part is what precedes the first dot: 1.4 and 1 pass, while 2.0 or text that is
        // not a number fail.
        int dot = cfg.version.indexOf('.');
        String major = dot >= 0 ? cfg.version.substring(0, dot) : cfg.version;
        try {
            return Integer.parseInt(major) == 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Example in position mode 5: base 360 x 640 rescaled to 720 x 1280 doubles style.x and
     * style.y, so x = 100 becomes 200. Other modes only get the new base size, and non-positive
     * actual sizes change nothing.
     */
    public static void scaleConfig(LayoutConfig cfg, float actualWidth, float actualHeight) {
        // 位置模式 5 下按新旧基准尺寸的比例换算坐标，然后写入新的基准尺寸
        if (actualWidth <= 0 || actualHeight <= 0) return;
        LayoutStyle style = cfg.style;
        if (style != null && style.positionMode == 5 && cfg.baseWidth > 0 && cfg.baseHeight > 0) {
            style.x *= actualWidth / cfg.baseWidth;
            style.y *= actualHeight / cfg.baseHeight;
        }
        cfg.baseWidth = actualWidth;
        cfg.baseHeight = actualHeight;
    }

    /**
     * A present key is always parsed, so an empty or malformed value yields transparent rather
     * than def.
     */
    public static int optColor(JSONObject item, String key, int def) {
        return item != null && item.has(key) ? parseColor(item.optString(key, "")) : def;
    }

    /**
     * Example: #FF0000 and FF0000 both become 0xFFFF0000 with full alpha added; eight digits are
     * taken as given; any other length or a non-hex digit returns transparent.
     */
    public static int parseColor(String value) {
        // 协议颜色统一为 #RRGGBB 或 #AARRGGBB，不支持语义色名。
        if (value == null) return Color.TRANSPARENT;
        if (value.startsWith("#")) value = value.substring(1);
        try {
            if (value.length() == 6) return (int) (0xFF000000L | Long.parseLong(value, 16));
            if (value.length() == 8) return (int) Long.parseLong(value, 16);
        } catch (Throwable ignored) {
        }
        return Color.TRANSPARENT;
    }

    /**
     * Null items, missing keys and non-numeric values all read as 0, so a real 0 can't be told
     * apart from absence; callers needing that use optFloatOr.
     */
    public static float optFloat(JSONObject item, String key) { return item == null ? 0f : (float) item.optDouble(key, 0); }

    /**
     * item must not be null; a present key goes through optBoolean, which gives false for values
     * it can't read as a boolean.
     */
    public static boolean optBooleanOr(JSONObject item, String key, boolean def) {
        return item.has(key) ? item.optBoolean(key) : def;
    }

    /**
     * A present but non-numeric value reads as 0, not def.
     */
    public static float optFloatOr(JSONObject item, String key, float def) {
        return item.has(key) ? (float) item.optDouble(key, 0) : def;
    }

    /**
     * Out-of-range indexes, such as missing arguments after a path op, read as 0.
     */
    public static float optFloatAt(JSONArray a, int index) { return index >= 0 && index < a.length() ? (float) a.optDouble(index, 0) : 0f; }

}
