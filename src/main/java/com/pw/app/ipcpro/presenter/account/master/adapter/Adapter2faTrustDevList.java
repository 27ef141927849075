/*
 * Binds a list of trusted two-factor devices to rows built from one item layout. Each row shows
 * the client name, and shows a sub label only when the item's client id equals the phone id given
 * at construction. Throttled clicks on the row's delete icon report the row position to a callback
 * set after construction.
 */
package com.pw.app.ipcpro.presenter.account.master.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class Adapter2faTrustDevList extends BaseQuickAdapter<PwAccount2faInfoItem, BaseViewHolder> {

    /**
     * Compared with each item's client id while binding; per TextUtils.equals, a null here matches
     * only a null client id.
     */
    String phoneUuid;

    /**
     * Stays null until setDeleteClickCallback runs, and delete clicks are ignored while it is
     * null.
     */
    ICallbackP1<Integer> deleteClickCallback;


    public Adapter2faTrustDevList(String phoneUuid, @Nullable List<PwAccount2faInfoItem> data) {
        super(R.layout.layout_item_2fa_trust_dev, data);
        this.phoneUuid = phoneUuid;
    }

    public void setDeleteClickCallback(ICallbackP1<Integer> deleteClickCallback) {
        this.deleteClickCallback = deleteClickCallback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder vh, PwAccount2faInfoItem vm) {


        ((TextView) vh.getView(R.id.vText)).setText(vm.getClientName());

        ((TextView) vh.getView(R.id.vSubText)).setVisibility(TextUtils.equals(phoneUuid, vm.getClientId()) ? View.VISIBLE : View.GONE);


        ((ImageView) vh.getView(R.id.vDelete)).setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (deleteClickCallback != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it still matches after rows are inserted or removed.
                    deleteClickCallback.onCallback(vh.getAbsoluteAdapterPosition());
                }
            }
        });
    }

}
