/*
 * RecyclerView adapter that lists Wi-Fi networks as rows, each showing the SSID and a five-step
 * signal bar, and reports row taps to a listener kept in its own field.
 */
package com.pw.app.ipcpro.component.bind.adapter;

import app.drawable.WifiSignalDrawables;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterWifiList extends BaseQuickAdapter<PwModApWifi, VhItemApWifi> {
    private static final String TAG = "AdapterWifiList";
    private FragmentActivity mFragmentActivity;
    private OnItemClickListener onItemClickListener;

    public AdapterWifiList(FragmentActivity fragmentActivity, List<PwModApWifi> dataList) {
        super(dataList);
        mFragmentActivity = fragmentActivity;
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * Signal is capped at 5 to match the max set when the holder was created; for example an rssi
     * of 7 shows as 5 and 3 stays 3. The listener is read only when the click happens, so one set
     * after binding still receives taps, and the position is looked up at that moment rather than
     * captured at bind time.
     */
    @Override
    public void convert(VhItemApWifi vh, PwModApWifi item) {
        vh.vWifiSsid.setText(item.getSsid());
        int wifiRssi = item.getRssi();
        vh.vWifiRssi.setProgress(Math.min(wifiRssi, 5));
        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AdapterWifiList.this, view, vh.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Signal drawable and max are set once per created holder rather than on every bind.
     */
    @Override
    public VhItemApWifi onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ap_wifi, parent, false);
        VhItemApWifi vh = new VhItemApWifi(view);
        vh.vWifiRssi.setProgressDrawable(WifiSignalDrawables.createWifiSignal(mFragmentActivity));
        vh.vWifiRssi.setMax(5);
        return vh;
    }
}
