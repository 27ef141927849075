/*
 * Drives a device's sound-settings screen: two prompt switches and three volume sliders, filled
 * from the device's cached volume result and written back to the device when changed. onInitView
 * builds the rows under generated ids and has vhDynamic map those ids to views. initViewEvent
 * attaches listeners to those views, and initDataEvent observes LampController's volumeInfo for
 * the current device and copies each field into its control. A toggle or a slider release goes to
 * setBoolData or setIntData, which edit the cached PwModDevVolInfo and send it through PwSdk
 * behind a loading dialog; on failure they put the old field back and ask volumeInfo to refresh.
 */
package com.pw.app.ipcpro.presenter.device.setting.volume;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import common.app.lib.core.widget.dialog.LoadingDialogManager;
import common.app.lib.core.activity.ActivityHelper;
import common.app.lib.core.data.setting.item.ItemConfig;
import common.app.lib.core.data.session.device.DeviceManager2;
import common.app.lib.core.data.session.device.DeviceSession;
import common.app.lib.core.data.session.device.LocalDeviceHolder;
import common.app.lib.core.data.session.user.UserSession;
import common.app.lib.core.controller.LampController;
import common.app.lib.core.util.ToastUtil;
import common.framework.ui.list.builder.ItemListBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import common.framework.livedata.observer.ValueObserver;
import common.framework.net.result.command.CommandResult;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitch;
import com.pw.app.ipcpro.viewholder.VhVolumeSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.HashMap;
import java.util.Map;

public class PresenterVolumeSetting extends PresenterAndroidBase
{
    /**
     * Screen view holder; only vBack (close button) and vSettings (container for the dynamic rows)
     * are used here.
     */
    VhVolumeSetting vh;

    public PresenterVolumeSetting()
    {
    }

    @Override
    public void onInitView()
    {
        super.onInitView();

        // The builder is initialised before any item is added; every addItem below pairs an
        // ItemConfig with one of vhDynamic's generated ids.
        ItemListBuilder itemListBuilder=new ItemListBuilder();
        itemListBuilder.init();

        String account=UserSession.getInstance().user.getValue().getAccount();
        // The connection-prompt row is added only when the account is not "_local_". For that
        // account vhDynamic finds no view for idItemSwitchNet, so every null check on it below
        // skips the row.
        if("_local_".equals(account)==false)
        {
            ItemConfig itemSwNet=new ItemConfig();
            itemSwNet.setKind("switch");
            itemSwNet.setSwitchTitle(mFragmentActivity.getString(R.string.str_voice_connect_indicating));
            itemSwNet.setType(10001);
            // The id given here is the key that vhDynamic.getView later uses to reach this row, so
            // each row needs its own id.
            itemListBuilder.addItem(itemSwNet,vhDynamic.idItemSwitchNet);
        }

        ItemConfig itemSwVideo=new ItemConfig();
        itemSwVideo.setSwitchTitle(mFragmentActivity.getString(R.string.str_voice_video_onoff));
        itemSwVideo.setType(10001);
        itemListBuilder.addItem(itemSwVideo,vhDynamic.idItemSwitchVideo);


        ItemConfig itemVolTalk=new ItemConfig();
        itemVolTalk.setKind("vol");
        itemVolTalk.setSeekTitle(mFragmentActivity.getString(R.string.str_volum_talk));
        itemVolTalk.setType(5);
        // The three slider rows share the same "vol" kind and type and differ only by title and
        // id.
        itemListBuilder.addItem(itemVolTalk,vhDynamic.idItemVolTalk);

        ItemConfig itemVolReport=new ItemConfig();
        itemVolReport.setKind("vol");
        itemVolReport.setSeekTitle(mFragmentActivity.getString(R.string.str_volum_indicating));
        itemVolReport.setType(5);
        itemListBuilder.addItem(itemVolReport,vhDynamic.idItemVolReport);

        ItemConfig itemVolMic=new ItemConfig();
        itemVolMic.setKind("vol");
        itemVolMic.setSeekTitle(mFragmentActivity.getString(R.string.str_volum_mic));
        itemVolMic.setType(5);
        itemListBuilder.addItem(itemVolMic,vhDynamic.idItemVolMic);



        AdapterDynamicItem adapter=new AdapterDynamicItem(mFragmentActivity);
        itemListBuilder.setAdapter(adapter);
        // Rows must be attached to vSettings before vhDynamic.build runs, because build looks each
        // id up with findViewById under that container.
        itemListBuilder.attachTo(vh.vSettings);

        // Fills vhDynamic's map; ids whose row was not added map to null.
        vhDynamic.build(vh.vSettings);
    }

    @Override
    public void initViewEvent()
    {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Listeners are attached only if vhDynamic.build has already filled the map; otherwise
        // getView returns null and each block is skipped.
        View findView=vhDynamic.getView(vhDynamic.idItemSwitchVideo);
        if(findView!=null)
        {
            VhItemAppSettingHorIconTitleSwitch vhItemSw=new VhItemAppSettingHorIconTitleSwitch(findView);
            vhItemSw.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Any toggle, on or off, sends the whole volume record with the changed flag.
                    setBoolData(vhDynamic.idItemSwitchVideo,isChecked);
                }
            });
        }

        findView=vhDynamic.getView(vhDynamic.idItemSwitchNet);
        if(findView!=null)
        {
            VhItemAppSettingHorIconTitleSwitch vhItemSw=new VhItemAppSettingHorIconTitleSwitch(findView);
            vhItemSw.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    setBoolData(vhDynamic.idItemSwitchNet,isChecked);
                }
            });
        }

        //数值
        findView=vhDynamic.getView(vhDynamic.idItemVolTalk);
        if(findView!=null)
        {
            VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
            // Only onStopTrackingTouch sends a value, so one drag produces one command on release,
            // and setProgress calls from the observer never reach the device.
            vhItemSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // getProgress is read at release, so only the final position of the drag is
                    // sent.
                    setIntData(vhDynamic.idItemVolTalk,seekBar.getProgress());
                }
            });
        }

        findView=vhDynamic.getView(vhDynamic.idItemVolReport);
        if(findView!=null)
        {
            VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
            vhItemSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setIntData(vhDynamic.idItemVolReport,seekBar.getProgress());
                }
            });
        }

        findView=vhDynamic.getView(vhDynamic.idItemVolMic);
        if(findView!=null)
        {
            VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
            vhItemSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setIntData(vhDynamic.idItemVolMic,seekBar.getProgress());
                }
            });
        }
    }

    @Override
    public void onAfterInit()
    {
        super.onAfterInit();
        // Runs once initialisation is done; 2003 is passed through unchanged.
        ActivityHelper.request(mFragmentActivity,2003);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner)
    {
        // The observer is bound to the device id current at registration, and is tied to
        // lifecycleOwner, so it stops with that owner.
        LampController.forDevice(DeviceSession.getInstance().getDeviceId()).volumeInfo.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(CommandResult<ResponseObject> object)
            {
                PwModDevVolInfo v=null;
                // Null data, a missing response object or a different type all throw here and are
                // swallowed, leaving v null; the return then leaves every control as it was.
                try
                {
                    ResponseObject ro=(ResponseObject)object.getData();
                    v=(PwModDevVolInfo)ro.getResponseObject0();
                }catch (Exception e){}

                if(v==null)
                {
                    return;
                }


                //视频提示
                View findView=vhDynamic.getView(vhDynamic.idItemSwitchVideo);
                if(findView!=null)
                {
                    VhItemAppSettingSwitch vhItemSw=new VhItemAppSettingSwitch(findView);
                    // setCheckedNoWatch is used here rather than a plain setChecked, for values
                    // that come from the device rather than from the user.
                    vhItemSw.vSwitch.setCheckedNoWatch(v.isVideoPromptOn());
                }

                //联网提示
                findView=vhDynamic.getView(vhDynamic.idItemSwitchNet);
                if(findView!=null)
                {
                    VhItemAppSettingSwitch vhItemSw=new VhItemAppSettingSwitch(findView);
                    vhItemSw.vSwitch.setCheckedNoWatch(v.isConnectPromptOn());
                }

                //通讯音量
                findView=vhDynamic.getView(vhDynamic.idItemVolTalk);
                if(findView!=null)
                {
                    VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
                    // setProgress fires onProgressChanged with fromUser false, which is empty
                    // here, so showing device values sends nothing back.
                    vhItemSeek.vSeek.setProgress(v.getVolTalk());
                }

                //指示灯音量
                findView=vhDynamic.getView(vhDynamic.idItemVolReport);
                if(findView!=null)
                {
                    VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
                    vhItemSeek.vSeek.setProgress(v.getVolPrompt());
                }

                //麦克风音量
                findView=vhDynamic.getView(vhDynamic.idItemVolMic);
                if(findView!=null)
                {
                    VhItemAppSettingSeek vhItemSeek=new VhItemAppSettingSeek(findView);
                    vhItemSeek.vSeek.setProgress(v.getVolMic());
                }
            }
        });
    }

    /**
     * Applies a slider value to the cached volume record and sends the full record. The previous
     * value is kept so a failed send can restore it before a refresh is requested.
     */
    private void setIntData(final int viewId,final int data)
    {
        int curDeviceId=DeviceSession.getInstance().getDeviceId();
        PwModDevVolInfo info=null;
        try
        {
            // Same extraction as the observer; if nothing has been loaded yet, the exception is
            // swallowed and the method returns without showing a dialog or sending.
            info=(PwModDevVolInfo)((ResponseObject)LampController.forDevice(curDeviceId).volumeInfo.getValue().getData()).getResponseObject0();
        }catch (Exception e){}

        if(info==null)
        {
            return;
        }
        final PwModDevVolInfo v=info;

        //通讯音量
        int preValue=0;
        // Example: talk volume cached as 3, user releases at 7: preValue becomes 3 and the record
        // holds 7; if the send fails, volTalk goes back to 3. An id matching no branch leaves
        // preValue 0 and the record unchanged, but the record is still sent.
        if(viewId==vhDynamic.idItemVolTalk)
        {
            preValue = v.getVolTalk();
            v.setVolTalk(data);
        }
        else if(viewId==vhDynamic.idItemVolReport)
        {
            //指示灯音量
            preValue = v.getVolPrompt();
            v.setVolPrompt(data);
        }
        else if(viewId==vhDynamic.idItemVolMic)
        {
            //麦克风音量
            preValue = v.getVolMic();
            v.setVolMic(data);
        }
        // Final copy so the Runnable below can capture the old value.
        final int oriValue=preValue;

        //显示对话框
        LoadingDialogManager dlgManager=LoadingDialogManager.getInstance();
        // The dialog is shown before the send and closed inside the Runnable after the SDK call,
        // on both success and failure.
        dlgManager.show(mFragmentActivity);

        // The SDK call and its result handling run as a task submitted through
        // ThreadExeUtil.execGlobal under the name "SetVolume".
        ThreadExeUtil.execGlobal("SetVolume", new Runnable() {
            @Override
            public void run() {
                // The device id is read again when the task runs, not taken from curDeviceId.
                int deviceId=DeviceSession.getInstance().getDeviceId();
                boolean flag;
                // Local account: the offline setter is used, and only if LocalDeviceHolder has a
                // device. Otherwise the device must be known to DeviceManager2 for setVolumeInfo.
                // Any other case counts as a failure.
                if("_local_".equals(UserSession.getInstance().user.getValue().getAccount()))
                {
                    if((PwDevice)LocalDeviceHolder.getInstance().device.getValue()!=null)
                    {
                        flag=PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId,v);
                    }
                    else
                    {
                        flag=false;
                    }
                }
                else if(DeviceManager2.getInstance().getDevice(deviceId)!=null)
                {
                    flag=PwSdk.PwModuleDevice.setVolumeInfo(deviceId,v);
                }
                else
                {
                    flag=false;
                }

                LoadingDialogManager dlgManager=LoadingDialogManager.getInstance();
                dlgManager.close();

                // On failure the record is restored first and then refresh is requested, so the
                // observer repaints the sliders with what the device reports.
                if(flag)
                {
                    //设置成功
                    ToastUtil.show(mFragmentActivity,R.string.str_success);
                }
                else
                {
                    //设置失败
                    if(viewId==vhDynamic.idItemVolTalk)
                    {
                        //通讯音量
                        v.setVolTalk(oriValue);
                    }
                    else if(viewId==vhDynamic.idItemVolReport)
                    {
                        //指示灯音量
                        v.setVolPrompt(oriValue);
                    }
                    else if(viewId==vhDynamic.idItemVolMic)
                    {
                        //麦克风音量
                        v.setVolMic(oriValue);
                    }

                    //重新查询
                    LampController.forDevice(deviceId).volumeInfo.refresh();
                    ToastUtil.show(mFragmentActivity,R.string.str_failed);
                }
            }
        });
    }

    /**
     * Boolean counterpart of setIntData for the two prompt switches, with the same send, dialog
     * and failure handling.
     */
    private void setBoolData(final int viewId,final boolean boolValue)
    {
        int curDeviceId=DeviceSession.getInstance().getDeviceId();
        PwModDevVolInfo info=null;
        try
        {
            info=(PwModDevVolInfo)((ResponseObject)LampController.forDevice(curDeviceId).volumeInfo.getValue().getData()).getResponseObject0();
        }catch (Exception e){}

        if(info==null)
        {
            return;
        }
        final PwModDevVolInfo v=info;

        // An id matching neither switch leaves the record unchanged, but it is still sent.
        if(viewId==vhDynamic.idItemSwitchVideo)
        {
            v.setVideoPrompt(boolValue);
        }
        else if(viewId==vhDynamic.idItemSwitchNet)
        {
            v.setConnectPrompt(boolValue);
        }

        //显示对话框
        LoadingDialogManager dlgManager=LoadingDialogManager.getInstance();
        dlgManager.show(mFragmentActivity);


        ThreadExeUtil.execGlobal("SetVolume", new Runnable() {
            @Override
            public void run() {
                int deviceId=DeviceSession.getInstance().getDeviceId();
                boolean flag;
                if("_local_".equals(UserSession.getInstance().user.getValue().getAccount()))
                {
                    if((PwDevice)LocalDeviceHolder.getInstance().device.getValue()!=null)
                    {
                        flag=PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId,v);
                    }
                    else
                    {
                        flag=false;
                    }
                }
                else if(DeviceManager2.getInstance().getDevice(deviceId)!=null)
                {
                    flag=PwSdk.PwModuleDevice.setVolumeInfo(deviceId,v);
                }
                else
                {
                    flag=false;
                }

                LoadingDialogManager dlgManager=LoadingDialogManager.getInstance();
                dlgManager.close();

                if(flag)
                {
                    //设置成功
                    ToastUtil.show(mFragmentActivity,R.string.str_success);
                }
                else
                {
                    //设置失败
                    if(viewId==vhDynamic.idItemSwitchVideo)
                    {
                        // Restoring !boolValue relies on a toggle always flipping the previous
                        // state. Example: turning the video prompt on sends true; if that fails,
                        // the record is set back to false.
                        v.setVideoPrompt(!boolValue);
                    }
                    else if(viewId==vhDynamic.idItemSwitchNet)
                    {
                        v.setConnectPrompt(!boolValue);
                    }

                    //重新查询
                    LampController.forDevice(deviceId).volumeInfo.refresh();
                    ToastUtil.show(mFragmentActivity,R.string.str_failed);
                }
            }
        });
    }

    /**
     * One instance per presenter; its ids are fixed when the presenter is created, so the rows,
     * listeners and observer all use the same values.
     */
    VH vhDynamic=new VH();
    /**
     * Maps the generated row ids to the views found for them, so the presenter can reach rows
     * without knowing their positions.
     */
    private static class VH
    {
        /**
         * View.generateViewId gives ids that do not clash with resource ids; the five fields get
         * distinct values.
         */
        public int idItemSwitchVideo=View.generateViewId();
        public int idItemSwitchNet=View.generateViewId();
        public int idItemVolTalk=View.generateViewId();
        public int idItemVolReport=View.generateViewId();
        public int idItemVolMic=View.generateViewId();

        /**
         * Keyed by the generated ids; a value is null where no row with that id existed when build
         * ran.
         */
        private Map<Integer,View> mapVh=new HashMap<>();

        public VH()
        {
        }

        /**
         * Must run after the rows are attached under v; calling it again overwrites each entry
         * with a fresh lookup.
         */
        public void build(View v)
        {
            mapVh.put(idItemSwitchVideo,v.findViewById(idItemSwitchVideo));
            mapVh.put(idItemSwitchNet,v.findViewById(idItemSwitchNet));
            mapVh.put(idItemVolTalk,v.findViewById(idItemVolTalk));
            mapVh.put(idItemVolReport,v.findViewById(idItemVolReport));
            mapVh.put(idItemVolMic,v.findViewById(idItemVolMic));
        }

        /**
         * Returns null before build, or for a row that was never added.
         */
        public View getView(int vid)
        {
            return mapVh.get(vid);
        }

        /**
         * Missing views are ignored, so attaching a click listener to an absent row does nothing.
         */
        public void setViewOnClickEvent(int vid,View.OnClickListener listener)
        {
            View findV=mapVh.get(vid);
            if(findV!=null)
            {
                findV.setOnClickListener(listener);
            }
        }
    }
}
