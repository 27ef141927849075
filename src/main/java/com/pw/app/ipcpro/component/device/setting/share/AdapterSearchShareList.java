/*
 * Binds each shared-user entry to a row that shows its display account, and forwards taps on the
 * row and on its delete button to two callbacks supplied by the owner. The adapter changes no data
 * itself. What a tap or a delete does is decided entirely by those callbacks.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.log2.Logger3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSearchShareDelete;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterSearchShareList extends BaseQuickAdapter<PwModDeviceSharedUser, VhItemOneSearchShareDelete> {

    /**
     * Read once from the app client when the adapter is built, and not refreshed afterwards.
     */
    int userId;
    ICallbackP1<PwModDeviceSharedUser> onItemClickResult;
    ICallbackP1<PwModDeviceSharedUser> onItemDelClickResult;

    public void setOnItemClickResult(@NonNull ICallbackP1<PwModDeviceSharedUser> onItemClickResult) {
        this.onItemClickResult = onItemClickResult;
    }

    public void setOnItemDelClickResult(@NonNull ICallbackP1<PwModDeviceSharedUser> onItemDelClickResult) {
        this.onItemDelClickResult = onItemDelClickResult;
    }

    public AdapterSearchShareList(List<PwModDeviceSharedUser> data) {
        super(data);
        userId = AppClient.getInstance().getUserId();
    }

    @Override
    public void convert(@NonNull VhItemOneSearchShareDelete holder, PwModDeviceSharedUser item) {
        Logger3.log(TAG + " [accountOperate][devShareAccount]convert - item: " + item);
        holder.vContentText.setText(item.getShowShareAccount());
        holder.vItemLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onItemClickResult.onCallback(item);
            }
        });
        holder.vDeleteBtn.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onItemDelClickResult.onCallback(item);
            }
        });
    }

    @Override
    public VhItemOneSearchShareDelete onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_search_share_delete, parent, false);
        return new VhItemOneSearchShareDelete(v);
    }
}
