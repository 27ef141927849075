/*
 * Lays out NVR device tiles in a grid with maxRowCount columns and at most maxCount tiles. setData
 * rebuilds all children: each tile is a FrameLayout holding a cropped thumbnail and the device
 * name. The last row is padded with placeholder devices (id -1, shown gray), and when the data
 * exceeds maxCount the last tile gets a half-transparent overlay with a +N count. setData also
 * stores rowCount, which onMeasure uses for the height. onMeasure forces every tile to one size,
 * and onLayout places the tiles row by row according to their index.
 */
package com.pw.app.ipcpro.widget;

import app.country.StoragePathUtil;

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

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.device.NVRListDataBean;

import app.fileio.FileUtils2;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分割窗口视图类
 */
public class NVRListGroupView extends ViewGroup {
    /**
     * 最大显示数量
     */
    @IntRange(from = 0)
    public int maxCount = 6;

    /**
     * 每行最大数量(1-3)
     */
    @IntRange(from = 1, to = 3)
    public int maxRowCount = 2;

    /**
     * Number of grid rows, set by setData from the padded list and read by onMeasure.
     */
    public int rowCount;

    /**
     * 单个设备高度(px)
     */
    public int singleDeviceHeight;

    /**
     * 多个设备行高度（px）
     */
    public int multiDeviceHeight;

    /**
     * 每个图像间距(px)
     */
    @IntRange(from = 0)
    public int spacing;

    /**
     * Devices actually shown, after truncation and padding, placeholders included.
     */
    public List<NVRListDataBean> devices;


    public NVRListGroupView(Context context) {
        this(context, null);
    }

    public NVRListGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public NVRListGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * dp转px
     *
     * @param context Context实例
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25, truncated to 3.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 计算行数
     *
     * @return 返回行数
     */
    public int computeRowCount() {
        // Ceiling division: 5 devices with 2 per row gives 3 rows.
        if (devices.size() % maxRowCount == 0) {
            return devices.size() / maxRowCount;
        } else {
            return devices.size() / maxRowCount + 1;
        }
    }

    public final void initDefaults() {
        spacing = NVRListGroupView.dpToPx(getContext(), 1);
        singleDeviceHeight = NVRListGroupView.dpToPx(getContext(), 200);
        multiDeviceHeight = NVRListGroupView.dpToPx(getContext(), 100);
        devices = new ArrayList<>();
    }

    /**
     * 强制设置子控件尺寸
     *
     * @param width  宽度
     * @param height 高度
     */
    public final void forceChildrenSize(int width, int height) {
        // EXACTLY specs make each child take this size regardless of its own layout params.
        for (int i = 0; i < getChildCount(); i += 1) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * 获取数据(设备列表)
     *
     * @return 设备列表
     */
    public List<NVRListDataBean> getData() {
        return devices == null ? new ArrayList<>() : devices;
    }

    /**
     * 获取多个设备行高度(px)
     *
     * @return 高度
     */
    public int getMultiDeviceHeight() {
        return multiDeviceHeight;
    }

    /**
     * 获取单个设备高度(px)
     *
     * @return 高度
     */
    public int getSingleDeviceHeight() {
        return singleDeviceHeight;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tiles are placed left to right, wrapping every maxRowCount; each uses its measured size,
        // which onMeasure made equal.
        for (int i = 0, count = getChildCount(); i < count; i += 1) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int columnIndex = i % maxRowCount;
            int rowIndex = i / maxRowCount;
            int horizontalSpace = columnIndex == 0 ? 0 : spacing;
            int verticalSpace = rowIndex == 0 ? 0 : spacing;
            // One gap is counted per earlier column: column 2 with width 500 and spacing 3 gives x
            // = 1006.
            int x = columnIndex * width + horizontalSpace * columnIndex;
            int y = rowIndex * height + verticalSpace * rowIndex;
            child.layout(x, y, x + width, y + height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childrenCount = getChildCount();
        // With no children the view measures to height 0, using the parent's width spec.
        if (childrenCount == 0) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize;
        int singleChildWidth;
        int singleChildHeight;
        // A single tile spans the full width at singleDeviceHeight.
        if (childrenCount == 1) {
            heightSpecSize = getSingleDeviceHeight();
            forceChildrenSize(widthSpecSize, heightSpecSize);
        } else {
            // Columns share the width left after the gaps: 1080 px, spacing 3 and 2 columns give
            // (1080 - 3) / 2 = 538.
            singleChildWidth = (widthSpecSize - (spacing * (maxRowCount - 1))) / maxRowCount;
            singleChildHeight = getMultiDeviceHeight();
            forceChildrenSize(singleChildWidth, singleChildHeight);
            // Height comes from rowCount, e.g. 3 rows of 300 with spacing 3 give 906; the incoming
            // height spec is not consulted.
            heightSpecSize = singleChildHeight * rowCount + spacing * (rowCount - 1);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * 设置数据(设备列表)
     *
     * @param data 设备列表
     */
    public void setData(List<NVRListDataBean> data) {
        // Old tiles are removed so the grid is rebuilt from scratch on each call.
        removeAllViewsInLayout();
        devices.clear();
        // Oversized data is cut to the first maxCount devices and is not padded.
        if (data.size() > maxCount) {
            devices.addAll(data.subList(0, maxCount));
        } else {
            devices.addAll(data);
            // 多于一个设备时，用空设备补齐最后一行
            int surplus = devices.size() % maxRowCount;
            // A lone device is not padded; it takes the full-width single layout.
            if (devices.size() <= 1) {
                surplus = 0;
            }
            if (surplus != 0) {
                // Adds maxRowCount - surplus placeholders but stops at maxCount: 3 devices with 2
                // columns and max 6 get one placeholder, giving 2 full rows.
                for (int i = 0; i < (maxRowCount - surplus); i++) {
                    if (devices.size() != maxCount) {
                        devices.add(new NVRListDataBean(-1, -1, "", ""));
                    }
                }
            }
        }
        rowCount = computeRowCount();
        int notShowNum = 0;
        // Devices cut off by maxCount, shown as +N on the last tile; 9 devices with max 6 give +3.
        if (data.size() > maxCount) {
            notShowNum = data.size() - maxCount;
        }
        for (int i = 0; i < devices.size(); i++) {
            NVRListDataBean device = devices.get(i);
            ViewGroup frameLayout = new FrameLayout(getContext());
            // WRAP_CONTENT has no effect on the tile size, because onMeasure measures every tile
            // with exact specs.
            addViewInLayout(frameLayout, i, new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            );
            ImageView thumbnailImageView = new ImageView(getContext());
            thumbnailImageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView deviceNameTextView = new TextView(getContext());
            deviceNameTextView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            int textPaddingVertical = (int) getResources().getDimension(R.dimen.dimen_group_split_device_name_margin_top);
            deviceNameTextView.setPadding(0, textPaddingVertical, 0, 0);
            deviceNameTextView.setGravity(Gravity.CENTER);
            deviceNameTextView.setTextColor(Color.WHITE);
            deviceNameTextView.setSingleLine(true);
            deviceNameTextView.setTextSize(13f);
            deviceNameTextView.setText(device.getDeviceName());
            frameLayout.addView(thumbnailImageView);
            frameLayout.addView(deviceNameTextView);
            // 加载封面
            setThumbnail(thumbnailImageView, device.getDeviceId(), device.getChannelId(), device.getAccount());
            // The overlay goes only on the last tile, and only when some devices were cut off.
            if (i == devices.size() - 1 && notShowNum > 0) {
                View view = new View(getContext());
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
                int backgroundColor = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_half_transparent);
                view.setBackgroundColor(backgroundColor);
                frameLayout.addView(view);
                TextView textView = new TextView(getContext());
                LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                );
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(24f);
                textView.setText(String.format(Locale.getDefault(), "+%d", notShowNum));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_nvr_not_shown);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                int drawablePadding = ResourceUtils.resolveAttrDimension(getContext(), R.attr.dimen_edge_small);
                textView.setCompoundDrawablePadding(drawablePadding);
                frameLayout.addView(textView);
            }
        }
        // Needed because removeAllViewsInLayout and addViewInLayout do not request a layout
        // themselves.
        requestLayout();
    }

    /**
     * 设置最多显示数量
     *
     * @param maxCount 最大显示数量
     */
    public void setMaxCount(int maxCount) {
        // Used only by setData, so a new limit takes effect at the next setData call.
        this.maxCount = maxCount;
    }

    /**
     * 设置每行最大显示数量
     *
     * @param maxRowCount 每行最大数量(1-3)
     */
    public void setMaxRowCount(int maxRowCount) {
        // onMeasure and onLayout read it directly, but padding and rowCount follow it only at the
        // next setData call.
        this.maxRowCount = maxRowCount;
    }

    /**
     * 设置多个设备行高度
     *
     * @param multiDeviceHeight 高度(dp)
     */
    public void setMultiDeviceHeight(int multiDeviceHeight) {
        // The argument is in dp and is stored in px.
        this.multiDeviceHeight = NVRListGroupView.dpToPx(getContext(), multiDeviceHeight);
    }

    /**
     * 设置单个设备高度
     *
     * @param singleDeviceHeight 高度(dp)
     */
    public void setSingleDeviceHeight(int singleDeviceHeight) {
        this.singleDeviceHeight = NVRListGroupView.dpToPx(getContext(), singleDeviceHeight);
    }

    /**
     * 设置图像间隔
     *
     * @param space 间隔(dp)
     */
    public void setSpace(int space) {
        this.spacing = NVRListGroupView.dpToPx(getContext(), space);
    }

    /**
     * 设置缩略图
     *
     * @param thumbnailImageView 缩略图控件
     * @param deviceId           设备id
     * @param channelId          通道
     * @param account            账号
     */
    public void setThumbnail(ImageView thumbnailImageView, int deviceId, int channelId, String account) {
        // Placeholder tiles get a gray fill. Real devices load the stored thumbnail file for the
        // account, device and channel, passing the file's last-modified time along with the path
        // to ImageLoader.
        String path;
        // 空视图
        if (deviceId == -1) {
            thumbnailImageView.setImageResource(R.color.color_gray);
            return;
        }
        path = StoragePathUtil.getDeviceThumbnailFile(getContext(), account, deviceId, channelId);
        long lastModified = FileUtils2.getLastModified(path);
        ImageLoader.loadSignedUrl(getContext(), thumbnailImageView, ScaleTypeIds.CENTER_CROP_TYPE, path, lastModified, R.drawable.thumbnail_device);
    }
}
