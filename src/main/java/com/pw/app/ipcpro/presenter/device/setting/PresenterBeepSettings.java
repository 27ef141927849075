/*
 * Drives the device alarm prompt-tone settings screen, which has a motion alarm sound switch, a
 * volume slider and a list of selectable tones. initData loads the alarm state, the tone catalogue
 * JSON, the selected tone file and the camera voice language on a background thread.
 * handlerResponseData then builds the shared data list, which is posted to the view model and
 * shown sorted by weight. Switch and slider edits change the PwModAlarmState held in
 * liveDataAlarmState, send it to the device and roll the edited field back on failure. Picking a
 * tone sends it, then polls the device through checkSelectedState to confirm the change and
 * rebuild the list.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.convert.JsonUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.AdapterBeepList;
import com.pw.app.ipcpro.constant.PwStringMapLanguage;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.utils.LocaleUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBeepSettings;
import com.pw.app.ipcpro.viewmodel.device.setting.VmBeepSettings;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModBeepItem;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resource.ResourceUtils;

public class PresenterBeepSettings extends AndroidPresenterBase {
    private static final String TAG = "PresenterBeepSettings";
    VmBeepSettings vm;
    VhBeepSettings vh;

    /**
     * Raw tone catalogue JSON from getPromptToneList. checkSelectedState parses it again, so it
     * must be loaded by initData first; it becomes null when the SDK call returns null.
     */
    String responseData = "";
    private int deviceId;
    int userId;
    /**
     * The one list instance that handlerResponseData clears and refills and that is posted as the
     * LiveData value; the list observer sorts this same instance in place.
     */
    List<PwModBeepItem> data = new ArrayList<>();
    private PwDeviceBase device;
    private String selectedFileName;
    /**
     * Normalized camera voice language, empty until initData's background task sets it; it builds
     * each item's file name and selects each tone's description.
     */
    private String lan = "";
    /**
     * Holds the single PwModAlarmState instance that the switch and slider edit in place and post
     * again after each device call, so the observer redraws from it.
     */
    LiveDataSetDirect<PwModAlarmState> liveDataAlarmState = new LiveDataSetDirect<>();

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * 设置后 校验状态
     */
    private void checkSelectedState() {
        // Polls the device up to three times, sleeping one second before each read, so confirming
        // takes between about one and three seconds plus request time. A null or unsuccessful
        // response moves on to the next try. A reported state of 0 counts as confirmed: the list
        // is rebuilt with the device's current voice file name as the selection and posted.
        // Because it sleeps, it must run on a background thread.
        boolean isSuccess = false;
        for (int i = 0; i < 3; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
                ResponseObject vResponse = PwSdkManager.getInstance().getAlarmVoiceState(deviceId);
                if (vResponse == null || !vResponse.isSuc()) {
                    continue;
                }

                PwModAlarmVoice alarmVoice = (PwModAlarmVoice) vResponse.getResponseObject0();

                Logger3.debug("[PresenterBeepSettings]checkSelectedState: alarmVoice State : " + alarmVoice.getState());

                if (alarmVoice.getState() == 0) {
                    isSuccess = true;
                    handlerResponseData(responseData, alarmVoice.getVoiceFileName());
                    vm.liveDataBeepList.postValue(data);
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on to its next attempt.
                e.printStackTrace();
            }
        }

        // If none of the three attempts saw state 0, a failure toast is shown on the main thread.
        if (!isSuccess) {
            ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_set_fail));
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // The user id keys the saved tone-description map, and the device id from the settings
        // repository picks the device whose alarm is edited.
        userId = AppClient.getInstance().getUserId();
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        device = DataRepoDevice.getInstance().getDevice(deviceId);

        // The progress dialog stays up until the remote reads below have returned and is closed
        // before the results are handled.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("getPromptToneList", new Runnable() {
            @Override
            public void run() {
                PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmStateFromRemote(deviceId, device);
                responseData = PwSdkManager.getInstance().getPromptToneList();
                selectedFileName = PwSdkManager.getInstance().getAlarmVoiceFileName(deviceId);
                PwModLanguage cameraVoice = PwSdkManager.getInstance().getCameraVoice(deviceId);
                // A missing camera voice falls back to language 0 before it is mapped to a
                // language code.
                int language = cameraVoice != null ? cameraVoice.getLanguage() : 0;
                String region = PwStringMapLanguage.getLanguageCode(language);

                Logger3.debug("PresenterBeepSettings getPromptToneList - getCameraVoice: " + cameraVoice + " region: " + region);
                // lan must be set before handlerResponseData runs, because each item's file name
                // and its description lookup both use it.
                lan = LocaleUtil.normalizeLanguage(region);
                Logger3.debug("PresenterBeepSettings getPromptToneList - selectedFileName: " + selectedFileName + " lan: " + lan);

                DialogProgressModal.getInstance().postClose();
                // Null and empty are handled differently: null shows a failure toast, while an
                // empty string skips building the list without a toast.
                if (responseData == null) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_failed_get_data));
                }

                if (responseData != null && !responseData.isEmpty()) {
                    handlerResponseData(responseData, selectedFileName);
                    vm.liveDataBeepList.postValue(data);
                }

                // Without an alarm state nothing is posted, so the switch and slider listeners
                // keep returning early.
                if (alarmState == null) {
                    Logger3.debug("PresenterBeepSettings getPromptToneList - alarmState is null");
                    return;
                }

                liveDataAlarmState.postValue(alarmState);

                // The mismatch hint needs all of these: a known language, motion settings, a
                // selected file, motion alarm sound on, and a file name that does not contain lan.
                // For example, beep_fr.mp3 with lan en shows the hint.
                if (!TextUtils.isEmpty(lan)) {
                    if (alarmState.getMotion() != null) {
                        boolean ismAlarmSound = alarmState.isMotionAlarmSound();

                        Logger3.debug("PresenterBeepSettings getPromptToneList - ismAlarmSound: " + ismAlarmSound
                                + " selectedFileName: " + selectedFileName + " lan: " + lan);

                        if (selectedFileName != null && !selectedFileName.contains(lan) && ismAlarmSound) {
                            languageNotConsistentHint();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switch changes are ignored until initData has posted an alarm state.
                PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }

                // The shared state is changed before the request so the new flag is what gets
                // sent. On failure it is set back to !isChecked and posted again, so the observer
                // redraws the switch, the volume row and the list.
                alarmState.setMotionAlarmSound(isChecked);

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("setAlarmState", new Runnable() {
                    @Override
                    public void run() {
                        boolean state = PwSdkManager.getInstance().setAlarmState(deviceId, device, alarmState);
                        DialogProgressModal.getInstance().postClose();

                        if (state) {
                            liveDataAlarmState.postValue(alarmState);
                        } else {
                            alarmState.setMotionAlarmSound(!isChecked);

                            liveDataAlarmState.postValue(alarmState);

                            ToastUtils.showToastOnMainThread(mFragmentActivity,
                                    ResourceUtils.readString(mFragmentActivity, R.string.str_failed));
                        }
                    }
                });
            }
        });

        vh.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the percent label here; the alarm state observer writes
                // the label itself when it sets the progress.
                if (!fromUser) {
                    return;
                }

                // The label shows the raw progress, so a progress of 40 reads 40%.
                String text = progress + "%";
                vh.vVolume.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The device is updated once per drag, when the touch ends, rather than on every
                // progress step.
                final int progress = seekBar.getProgress();
                Logger3.debug("PresenterBeepSettings vSeek  onStopTrackingTouch - progress: " + progress);

                PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }

                // The previous volume is kept so a failed request can restore it. For example,
                // dragging 60 to 80 and failing sets 60 back, and the observer moves the slider
                // and label to 60.
                final int recMotionAlarmVolume = alarmState.getMotionAlarmVolume();
                alarmState.setMotionAlarmVolume(progress);

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("SetAlarm", new Runnable() {
                    @Override
                    public void run() {
                        boolean state = PwSdkManager.getInstance().setAlarmState(deviceId, device, alarmState);

                        if (state) {
                            liveDataAlarmState.postValue(alarmState);
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        } else {
                            alarmState.setMotionAlarmVolume(recMotionAlarmVolume);

                            liveDataAlarmState.postValue(alarmState);

                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        }

                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds data from the catalogue JSON for the current lan and saves, per user, a map from
     * each kept tone's id to its language descriptions.
     */
    private void handlerResponseData(String response, String selectedFileName) {
        Logger3.debug("PresenterBeepSettings handlerResponseData res : " + response);
        JSONObject jsonData = JsonUtil.parseJsonObject(response);
        JSONArray promptTone = JsonUtil.getJsonArray(jsonData, "prompt_tone");
        Map<Integer, Map<String, String>> languageMap = new HashMap<>();

        // data is cleared before the null check, so a missing or unparsable prompt_tone array
        // leaves an empty list and skips saving the description map.
        data.clear();
        if (promptTone == null) {
            return;
        }

        for (int i = 0; i < promptTone.length(); i++) {
            JSONObject promptToneJson = JsonUtil.getJsonObjectAt(promptTone, i);

            String scene = JsonUtil.getString(promptToneJson, "scene");
            String state = JsonUtil.getString(promptToneJson, "state");

            // Only entries whose scene is ALARM and whose state is enable are kept.
            if (!"ALARM".equals(scene) || !"enable".equals(state)) {
                continue;
            }

            Map<String, String> languageDes = new HashMap<>();

            PwModBeepItem item = new PwModBeepItem();
            String prefix = JsonUtil.getString(promptToneJson, "prefix");
            String ext = JsonUtil.getString(promptToneJson, "ext");
            // The file name joins prefix, lan and ext, so prefix beep, lan en and ext mp3 give
            // beep_en.mp3. An item is checked only when this exact name equals the selected file
            // name.
            item.setItemFileName(prefix + "_" + lan + "." + ext);

            if (!"".equals(selectedFileName) && selectedFileName != null) {
                // Takes the first two characters of the last '_'-separated part, e.g.
                // "a_b_enUS.mp3" or "beep_en.mp3" gives "en". This expects a last part of two or
                // more characters.
                String[] nameParts = selectedFileName.split("_");
                String tempLan = nameParts[nameParts.length - 1].substring(0, 2);
                item.setItemLanguage(tempLan);
                // Weight is read only when a file is selected; otherwise items keep whatever
                // weight PwModBeepItem starts with, which affects sorting.
                item.setItemWeight(JsonUtil.getInt(promptToneJson, "weights"));
                item.setItemChecked(selectedFileName.equals(item.getItemFileName()));
            } else {
                item.setItemChecked(false);
            }

            JSONObject languageDesJson = JsonUtil.getJsonObject(promptToneJson, "language_des");
            if (languageDesJson != null) {
                Iterator<String> keys = languageDesJson.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = JsonUtil.getString(languageDesJson, key);
                    languageDes.put(key, value);

                    // An item joins data only when its language_des has a key equal to lan, so
                    // tones without a description in that language stay out of the list but are
                    // still stored in languageMap.
                    if (lan.equals(key)) {
                        item.setItemContent(value);

                        data.add(item);
                    }
                }
            }

            // An entry whose id repeats an earlier one replaces that entry's descriptions in
            // languageMap.
            int id = JsonUtil.getInt(promptToneJson, "id");
            languageMap.put(id, languageDes);
        }

        // The map is serialized with Gson and stored for this user through BizSpConfig.
        String result = new Gson().toJson(languageMap);
        BizSpConfig.setSpAlarmVoiceList(mFragmentActivity, userId, result);
    }

    /**
     * Asks the user to pick a tone again when the selected file does not match the camera
     * language; initData calls it from its background task, and the dialog is shown through
     * postShow.
     */
    private void languageNotConsistentHint() {
        DialogSingleButtonNoTitle.newInstance()
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_reselect_prompt_tone))
                .setButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_cloud_ok_new_cloud))
                .setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color))
                .postShow(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Each posted tone list is sorted by weight, highest first, before it replaces the adapter
        // data.
        vm.liveDataBeepList.observe(owner, new Observer<List<PwModBeepItem>>() {
            @Override
            public void onChanged(List<PwModBeepItem> pwModBeepItems) {
                if (pwModBeepItems == null) {
                    return;
                }

                AdapterBeepList adapter = (AdapterBeepList) vh.vBeepList.getAdapter();
                // List.sort is stable, so items with equal weights keep their JSON order; the sort
                // reorders the posted list itself, which is the presenter's data field.
                pwModBeepItems.sort(new Comparator<PwModBeepItem>() {
                    @Override
                    public int compare(PwModBeepItem o1, PwModBeepItem o2) {
                        if (o1.getItemWeight() > o2.getItemWeight()) {
                            return -1;
                        } else if (o1.getItemWeight() < o2.getItemWeight()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapter.replaceData(pwModBeepItems);
            }
        });

        liveDataAlarmState.observe(owner, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModAlarmState newData) {
                // With sound on, the volume row and tone list are shown and the slider and label
                // are synced to the stored volume; with sound off, both are hidden.
                if (newData.isMotionAlarmSound()) {
                    vh.vSwitch.setCheckedNoWatch(true);
                    vh.llVolume.setVisibility(View.VISIBLE);
                    vh.vBeepList.setVisibility(View.VISIBLE);

                    int motionAlarmVolume = newData.getMotionAlarmVolume();
                    vh.vSeek.setProgress(motionAlarmVolume);

                    vh.vVolume.setText(motionAlarmVolume + "%");
                } else {
                    vh.vSwitch.setCheckedNoWatch(false);
                    vh.llVolume.setVisibility(View.GONE);
                    vh.vBeepList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The adapter starts empty and is filled by the tone list observer.
        AdapterBeepList adapterBeepList = new AdapterBeepList(mFragmentActivity, new ArrayList<PwModBeepItem>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vBeepList, adapterBeepList);
        vh.vBeepList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
        adapterBeepList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap sends the tapped tone's file name to the device and then waits for
                // confirmation; a position without an item is ignored.
                PwModBeepItem item = (PwModBeepItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                // The bucket name is built from the device's login server code with String.format.
                String bucketName = String.format("examplevendor-%s-webservice-perm", device.getLoginServerCode());
                PwModAlarmVoice alarmVoice = new PwModAlarmVoice();
                alarmVoice.setDeviceId(deviceId);
                alarmVoice.setAwsBucketName(bucketName);
                alarmVoice.setVoiceFileName(item.getItemFileName());

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("setAlarmVoice", new Runnable() {
                    @Override
                    public void run() {
                        // The return value of setAlarmVoice is not checked here;
                        // checkSelectedState decides success by polling, so the progress dialog
                        // stays up for up to about three seconds of polling.
                        PwSdkManager.getInstance().setAlarmVoice(deviceId, alarmVoice);

                        checkSelectedState();

                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }
}
