/*
 * RecyclerView adapter listing access-point Wi-Fi entries, each showing its SSID and a signal bar
 * out of five. Item clicks go only through its own throttled listener on each row.
 */
package com.pw.app.ipcpro.component.bind2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.sdk.android.ext.widget.drawable.DrawableRepo;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterWifiList extends BaseQuickAdapter<PwModApWifi, VhItemApWifi> {

    private static final String TAG = "AdapterWifiList";

    /**
     * The override below stores the listener here without calling super, so the base adapter's own
     * item-click handling never receives it.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    private FragmentActivity mFragmentActivity;
    public AdapterWifiList(FragmentActivity mFragmentActivity,List<PwModApWifi> data) {
        super(data);
        this.mFragmentActivity = mFragmentActivity;
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void convert(VhItemApWifi vh, PwModApWifi item) {
        vh.vWifiSsid.setText(item.getSsid());
        int rssi = item.getRssi();
        // The value is capped at 5 to match setMax(5). For example, rssi 7 shows 5, and rssi 3
        // shows 3.
        vh.vWifiRssi.setProgress(Math.min(rssi,5));

        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (null != onItemClickListener) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding. It can be RecyclerView.NO_POSITION if the row was removed.
                    onItemClickListener.onItemClick(AdapterWifiList.this, v, vh.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected VhItemApWifi onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = R.layout.layout_item_ap_wifi;
        // mContext comes from the base adapter. Passing parent with false applies its layout
        // params without attaching the view.
        View v = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
        VhItemApWifi vh = new VhItemApWifi(v);

        // The drawable and maximum are set once for each view holder, not on every bind.
        vh.vWifiRssi.setProgressDrawable(DrawableRepo.wifiSignal(mFragmentActivity));
        vh.vWifiRssi.setMax(5);

        return vh;
    }
}
