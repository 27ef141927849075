/*
 * Lays out device tiles in a grid of mMaxRowCount columns: setData trims or pads the list, builds
 * one FrameLayout tile per item (thumbnail, name, and on the last tile a "+N" overlay for hidden
 * devices), stores the line count and requests layout. onMeasure then sizes all tiles alike, one
 * tall full-width tile when there is a single child, otherwise equal-width short tiles, and
 * onLayout places them left to right, line by line, with a gap of space pixels between neighbours.
 * The setters for counts and sizes are read only by later setData, onMeasure and onLayout passes.
 */
package com.pw.sdk.android.ext.widget;

import device.DeviceItem;

import storage.LogFileHelper;

import image.CoverImageType;

import image.ImageLoader;

import fileutil.FileBytesWriter;

import app.resource.ResourceStrings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;

import com.pw.sdk.android.ext.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NVRListGroupView extends ViewGroup {

    /**
     * Items actually shown: at most mMaxCount entries, possibly padded with placeholder items; it
     * is created in init and refilled by setData.
     */
    private List<DeviceItem> mData;

    //最多显示数量
    @IntRange(from = 0)
    private int mMaxCount = 6;
    //最多一行显示几个
    @IntRange(from = 1, to = 3)
    private int mMaxRowCount = 2;

    /**
     * Number of grid lines, written only by setData; onMeasure multiplies the tile height by it,
     * so changing mMaxRowCount alone does not update it until setData runs again.
     */
    private int lineCount;
    /**
     * Gap in pixels between tiles both across and down, default 1 dp; setSpace converts its
     * argument from dp.
     */
    @IntRange(from = 0)
    private int space;
    //单个设备时的高度
    private int mSingleDeviceHeight;
    //多个设备时的高度
    private int mMultiDeviceHeight;

    /**
     * Delegates to the two-argument constructor, which runs init.
     */
    public NVRListGroupView(Context context) {
        this(context, null);
    }

    public NVRListGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NVRListGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置子View背景
     * @param imageView
     * @param deviceId
     */
    protected void setThumbnail(ImageView imageView, int deviceId, int videoChannelId, String host) {
        if (deviceId == -1) {
            imageView.setImageResource(R.color.color_gray);
        } else {
            String thumbnailPath = LogFileHelper.getThumbnailPath(getContext(), host, deviceId, videoChannelId);
            long fileSize = FileBytesWriter.getFileSize(thumbnailPath);
            ImageLoader.load(getContext(), imageView, CoverImageType.DEVICE, thumbnailPath, fileSize, R.drawable.thumbnail_device);
        }
    }

    private void init() {
        // All three sizes are converted from dp once here; later setters convert again, so their
        // arguments are also in dp.
        space = dp2px(getContext(), 1);
        mSingleDeviceHeight = dp2px(getContext(), 200);
        mMultiDeviceHeight = dp2px(getContext(), 100);

        mData = new ArrayList<>();
    }

    /**
     * 给子View统一设置高度
     * @param width
     * @param height
     */
    private void measureChild(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 计算行数
     * @return
     */
    public int calculateLineCount() {
        // Ceiling division of the item count by the column count, e.g. 5 items with 2 per line
        // gives 5 / 2 + 1 = 3 lines, and 4 items gives exactly 2.
        int lineCount;
        if (mData.size() % mMaxRowCount == 0) {
            lineCount = mData.size() / mMaxRowCount;
        } else {
            lineCount = mData.size() / mMaxRowCount + 1;
        }
        return lineCount;
    }

    public List<DeviceItem> getData() {
        return mData == null ? new ArrayList<DeviceItem>() : mData;
    }

    public int getMultiDeviceHeight() {
        return mMultiDeviceHeight;
    }

    public int getSingleDeviceHeight() {
        return mSingleDeviceHeight;
    }

    /**
     * 布局所有的child
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            int row = i % mMaxRowCount;		// 控件列数
            int col = i / mMaxRowCount;		// 控件行数

            int paddingRow = row == 0 ? 0 : space;
            int paddingCol = col == 0 ? 0 : space;

            int left = row * childWidth + paddingRow * row;
            int top = col * childHeight + paddingCol * col;
            int right = left + childWidth;
            int bottom = top + childHeight;
            childView.layout(left, top, right, bottom);
        }
    }

    /**
     * 测量控件宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // With no children the height is forced to exactly 0, so the view takes no vertical room.
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;

            if (count == 1) {
                height = getSingleDeviceHeight();
                measureChild(width, height);
            } else {
                // Width left after the gaps is split evenly, e.g. width 721 px, space 1 px and 2
                // columns give (721 - 1) / 2 = 360 px per tile, with integer division dropping any
                // remainder.
                int spaceRow = space * (mMaxRowCount - 1);
                int singleWidth = (width - spaceRow) / mMaxRowCount;
                height = getMultiDeviceHeight();

                measureChild(singleWidth, height);

                // Total height covers every line plus the gaps between them, e.g. 3 lines of 275
                // px with 3 px space give 825 + 6 = 831.
                height = height * lineCount + space * (lineCount - 1);
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * 设置数据，调用{@link #setMaxCount}设置最多显示个数
     * @param data
     */
    public void setData(List<DeviceItem> data) {
        // The InLayout variants do not request a layout on their own; the single requestLayout at
        // the end covers the whole rebuild.
        removeAllViewsInLayout();
        mData.clear();
        // Overlong input is cut to the first mMaxCount items and gets no padding; shorter input
        // with more than one item is padded so the last line is full, e.g. 3 items with 2 columns
        // gain one placeholder and show as 2 full lines, but padding stops once mMaxCount is
        // reached.
        if (data.size() > mMaxCount) {
            mData.addAll(data.subList(0, mMaxCount));
        } else {
            mData.addAll(data);
            int remainder = mData.size() % mMaxRowCount;
            if (mData.size() > 1 && remainder != 0) {
                for (int i = 0; (i < (mMaxRowCount - remainder)) && mData.size() != mMaxCount; i++) {
                    // Placeholders are built with -1 numbers and empty strings, so they show no
                    // name, and setThumbnail paints them gray when their device id is -1.
                    mData.add(new DeviceItem(-1, -1, "", ""));
                }
            }
        }
        lineCount = calculateLineCount();
        // Count of devices left out, e.g. 8 devices with mMaxCount 6 gives more = 2, shown as "+2"
        // on the last tile.
        int more = 0;
        if (data.size() > mMaxCount) {
            more = data.size() - mMaxCount;
        }

        for (int i = 0; i < mData.size(); i++) {
            DeviceItem item = mData.get(i);
            ViewGroup viewGroup = new FrameLayout(getContext());
            addViewInLayout(viewGroup, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_group_split_device_name_margin_top), 0, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine(true);
            textView.setTextSize(13);
            textView.setText(item.getName());
            viewGroup.addView(imageView);
            viewGroup.addView(textView);
            setThumbnail(imageView, item.getDeviceId(), item.getChannelNo(), item.getHost());

            // Only the last tile gets the half-transparent cover and the centered "+N" label with
            // its icon, and only when input was trimmed.
            if (i == mData.size() - 1 && more > 0) {
                View view = new View(getContext());
                view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                view.setBackgroundColor(ResourceStrings.getThemeColor(getContext(), R.attr.color_half_transparent));
                viewGroup.addView(view);

                TextView moreTv = new TextView(getContext());
                FrameLayout.LayoutParams moreLp = new FrameLayout.LayoutParams(-2, -2);
                moreLp.gravity = Gravity.CENTER;
                moreTv.setLayoutParams(moreLp);
                moreTv.setGravity(Gravity.CENTER_VERTICAL);
                moreTv.setTextColor(Color.WHITE);
                moreTv.setTextSize(24);
                moreTv.setText(String.format(Locale.getDefault(), "+%d", more));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_nvr_not_shown);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreTv.setCompoundDrawables(drawable, null, null, null);
                int drawablePadding = ResourceStrings.getThemeDimen(getContext(), R.attr.dimen_edge_small);
                moreTv.setCompoundDrawablePadding(drawablePadding);
                viewGroup.addView(moreTv);
            }
        }
        requestLayout();
    }

    /**
     * 最多显示几个
     * @param maxCount
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * 一行中最多显示几个
     * @param maxRowCount
     */
    public void setMaxRowCount(int maxRowCount) {
        mMaxRowCount = maxRowCount;
    }

    /**
     * 多个设备时子项高度，单位为DP
     * @param height
     */
    public void setMultiDeviceHeight(int height) {
        mMultiDeviceHeight = dp2px(getContext(), height);
    }

    /**
     * 单个设备时子项高度，单位为DP
     * @param height
     */
    public void setSingleDeviceHeight(int height) {
        mSingleDeviceHeight = dp2px(getContext(), height);
    }

    /**
     * 分割线高度，单位为DP
     * @param space
     */
    public void setSpace(int space) {
        this.space = dp2px(getContext(), space);
    }

    /**
     * DP转PX
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 1 dp at
        // density 2.75 gives 3.25, so 3 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
