/*
 * Binds each device to a list item that shows its name, with a single highlighted position. The
 * first item gets a 12 dp left margin. The item at the selected index gets a stroke background,
 * and every other item has its background cleared.
 */
package com.pw.app.ipcpro.component.aidetection;

import app.display.DensityUtil;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class AdapterAiDetectionDeviceList extends BaseQuickAdapter<PwDevice, BaseViewHolder> {

    // 选中设备
    private int mSelectPosition;

    /**
     * Only stores the index; callers must refresh the items for the highlight to move. The default
     * of 0 highlights the first device before anything is chosen.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public AdapterAiDetectionDeviceList() {
        super(R.layout.layout_item_ai_detection_device_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PwDevice item) {
        holder.setText(R.id.tvDeviceName, item.getDeviceName());
        //判断最左边是否需要左边距
        int position = holder.getBindingAdapterPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) holder.getView(R.id.llContainer)).getLayoutParams();
        // Example: position 0 gets a 12 dp margin converted to pixels, and every later position
        // gets 0.
        int leftMargin = position == 0 ? DensityUtil.dpToPx(mContext, 12.0F) : 0;
        layoutParams.setMargins(leftMargin, 0, 0, 0);

        if (position == mSelectPosition) {
            holder.setBackgroundRes(R.id.ivDevice, R.drawable.shape_stroke_ai_detection_device);
        } else {
            // Clears the stroke left on a recycled holder that previously showed the selected
            // device.
            holder.setBackgroundColor(R.id.ivDevice, 0);
        }
    }
}
