/*
 * Tracks and changes the stream definition of one device's lens channels. It publishes the current
 * level and user-facing toast message ids through two live-data holders. setDevice should come
 * first: it records the device id, lens count and the firmware's per-channel definition ability,
 * and seeds the level. setChannelDefinition builds channel and definition arrays for either
 * per-channel or legacy mode, and aligns the player's mode. It then calls the SDK on a background
 * thread: result code 1 publishes the new level and syncs the player, and any other code
 * republishes the current level. Per-channel mode only takes effect when split mode is off.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger3;
import app.convert.CollectUtil;
import threading.ThreadExecUtil;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Arrays;
import java.util.List;

/**
 * Manages the stream definition of a device's channels.
 */
public class DefinitionHelper {
    @NonNull
    public Context context;

    public PwDeviceBase device;
    public int deviceId;
    public int lensNum;
    public int channelIndex;
    /**
     * Field holding the lens chosen for per-channel mode. setDevice resets it to 0, and
     * setChannelDefinition forces it to 0 for every lens count except 4 and 5.
     */
    public int decideChannel;
    public int pendingDefinition;
    /**
     * Reflects firmware ability only. Whether per-channel mode is actually used also depends on
     * isSplitMode, via isFunChnDefinitionEffective.
     */
    public boolean isFunChnDefinition;
    public boolean isSplitMode;
    /**
     * Holds the current definition level. In per-channel mode 10 is high and 0 is SD; in legacy
     * mode 0/10/20 are high and 1/11/21 are SD.
     */
    public LiveDataSetDirect<Integer> definitionLiveData = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> toastLiveData = new LiveDataSetDirect<>();

    public DefinitionHelper(@NonNull Context context) {
        this.context = context;
        // Defaults to one lens, so setChannelDefinition rejects every channel except 0 until
        // setDevice supplies the real count.
        lensNum = 1;
        channelIndex = 0;
        decideChannel = 0;


        Logger3.d("DefinitionHelper [Definition]setDevice - construction!");
    }

    public static List<Integer> getDefinitionOptions(boolean isFunChnDefinitionEffective) {

        // Per-channel mode offers levels 10 and 0, and legacy mode offers 0 and 1. Arrays.asList
        // returns a fixed-size list, so callers cannot add to or remove from it.
        return Arrays.asList(isFunChnDefinitionEffective ? new Integer[]{10, 0} : new Integer[]{0, 1});

    }

    public static int resolveDefinitionStrRes(PwDeviceBase device, int decideDefinition, int lastDefinition, boolean isFunChnDefinitionEffective) {
        int strResId;
        // App version code 195 uses its own labels: level 1 shows SD and every other level shows
        // UHD, whatever the mode.
        if (GlobalBuildConfig.getAppVersionCode() == 195) {
            if (decideDefinition == 1) {
                strResId = R.string.str_sd_for360eyes;
            } else {
                strResId = R.string.str_uhd_for360eyes;
            }
        } else if (isFunChnDefinitionEffective) {
            // In per-channel mode 0 means SD. In the legacy branch below, 0 means high instead.
            if (decideDefinition == 0) {
                strResId = R.string.str_definition_sd;
            } else if (decideDefinition == 10) {
                // A device marked for 2K playback shows the 2K label whatever lastDefinition is.
                // Otherwise lastDefinition 2 gives 2MP, 3 gives 3MP, 4 and above give 4MP, and
                // anything lower, including negatives, gives 1MP.
                if (device != null && device.isPlayParamsResolution2K()) {
                    strResId = R.string.definition_already_buy_2k;
                } else if (lastDefinition == 2) {
                    strResId = R.string.definition_2mp;
                } else if (lastDefinition == 3) {
                    strResId = R.string.definition_3mp;
                } else if (lastDefinition >= 4) {
                    strResId = R.string.definition_4mp;
                } else {
                    strResId = R.string.definition_1mp;
                }
            } else {
                strResId = R.string.str_unknown;
            }
        } else {
            // Legacy example: decideDefinition 10 with lastDefinition 3 on a non-2K device gives
            // definition_3mp. Any level outside 0/1/10/11/20/21 gives str_unknown.
            if (decideDefinition == 1 || decideDefinition == 11 || decideDefinition == 21) {
                strResId = R.string.str_definition_sd;
            } else if (decideDefinition == 0 || decideDefinition == 10 || decideDefinition == 20) {
                if (device != null && device.isPlayParamsResolution2K()) {
                    strResId = R.string.definition_already_buy_2k;
                } else if (lastDefinition == 2) {
                    strResId = R.string.definition_2mp;
                } else if (lastDefinition == 3) {
                    strResId = R.string.definition_3mp;
                } else if (lastDefinition >= 4) {
                    strResId = R.string.definition_4mp;
                } else {
                    strResId = R.string.definition_1mp;
                }
            } else {
                strResId = R.string.str_unknown;
            }
        }
        Logger3.d("DefinitionHelper [Definition]getDefinitionStrRes definition: " + decideDefinition
                + " definitionLevel: " + lastDefinition
                + " isSupportDefinitionV2: " + isFunChnDefinitionEffective
        );
        return strResId;
    }

    public int getDefinition() {
        // Seeds a default only when nothing has been published yet. Otherwise it returns the last
        // posted or dispatched level.
        if (definitionLiveData.getValue() == null) {
            refreshDefinitionLiveData();
        }
        Logger3.d("DefinitionHelper [Definition]getDefinition - " + definitionLiveData.getValue());
        return definitionLiveData.getValue();
    }

    public List<Integer> getDefinitionList() {
        return getDefinitionOptions(isFunChnDefinitionEffective());
    }

    public int getDefinitionStrRes(int decideDefinition, int lastDefinition) {

        return resolveDefinitionStrRes(device, decideDefinition, lastDefinition, isFunChnDefinitionEffective());
    }

    public boolean isFunChnDefinitionEffective(){

        Logger3.d("DefinitionHelper [Definition]getIsFunChnDefinition - isFunChnDefinition: " + isFunChnDefinition
                + " isSplitMode: " + isSplitMode
        );
        // For example, firmware support with split mode on returns false, so callers fall back to
        // legacy arrays and labels.
        return (isFunChnDefinition && !isSplitMode);
    }

    public LiveDataSetDirect<Integer> getDefinitionLiveData() {
        return definitionLiveData;
    }

    public LiveDataSetDirect<Integer> getToastLiveData() {
        return toastLiveData;
    }

    /**
     * Does nothing without a device or an existing player for deviceId. Per-channel mode sets
     * channel 0 to level 10. Legacy mode sets level 0 on the current decideChannel. Neither case
     * shows a toast.
     */
    public void initUpdateDevDefinition() {
        if (device == null) {
            return;
        }
        if (PwPlayManager.getInstance().getPlayer(deviceId) == null) {
            Logger3.w("DefinitionHelper [Definition]initUpdateDevDefinition - devicePlayer is null");
            return;
        }
        if (isFunChnDefinitionEffective()) {
            int decideChannel = 0;
            int decideDefinition = 10;
            setChannelDefinition(decideChannel, decideDefinition, false);
            return;
        }
        setDefinition(0, false);
    }

    /**
     * The parameter decideChannel shadows the field. The `this.decideChannel` writes below change
     * the field, and the callback later reads that field to sync the player.
     */
    public void setChannelDefinition(@IntRange(from = 0, to = 5) final int decideChannel, final int decideDefinition, final boolean isUserSet) {
        Logger3.d("DefinitionHelper [Definition]setChannelDefinition - decideChannel: " + decideChannel + " decideDefinition: " + decideDefinition + " isUserSet: " + isUserSet);
        if (device == null) return;
        // Channels at or beyond lensNum are rejected silently, with no live-data update.
        if (decideChannel >= lensNum) {
            Logger3.w("DefinitionHelper [Definition]setChannelDefinition - decideChannel >= device.getLensNum " + device.getLensNum());
            return;
        }
        // This check uses the raw firmware flag, not the effective one. A shared device without
        // that ability is refused, and the current level is reposted so observers revert any
        // pending UI choice.
        if (device.isShared() && !isFunChnDefinition) {
            Logger3.e("DefinitionHelper [Definition]setChannelDefinition - shared dev not support FunChnDefinition");
            if (isUserSet) {
                toastLiveData.postValue(R.string.str_not_have_this_permission_stream);
            }
            definitionLiveData.postValue(getDefinition());
            return;
        }

        int[] channels;
        int[] definitions;
        if (isFunChnDefinitionEffective()) {
            // With 1 to 3 lenses, every channel gets the same level and the chosen channel resets
            // to 0. Any other count outside 1 to 5 is treated like a single lens.
            switch (lensNum) {
                case 1: {
                    this.decideChannel = 0;
                    channels = new int[]{0};
                    definitions = new int[]{decideDefinition};
                }
                break;
                case 2: {
                    this.decideChannel = 0;
                    channels = new int[]{0, 1};
                    definitions = new int[]{decideDefinition, decideDefinition};
                }
                break;
                case 3: {
                    this.decideChannel = 0;
                    channels = new int[]{0, 1, 2};
                    definitions = new int[]{decideDefinition, decideDefinition, decideDefinition};
                }
                break;
                case 4: {
                    channels = new int[]{0, 1, 2, 3};
                    // With 4 or 5 lenses, only the chosen channel gets the requested level and the
                    // others get 0. For example, channel 2 with level 10 gives {0,0,10,0}. Any
                    // channel not matched by the ternaries falls through to channel 0.
                    definitions = decideChannel == 1 ? new int[]{0, decideDefinition, 0, 0} : decideChannel == 2 ? new int[]{0, 0, decideDefinition, 0} : decideChannel == 3 ? new int[]{0, 0, 0, decideDefinition} : new int[]{decideDefinition, 0, 0, 0};
                }
                break;
                case 5: {
                    channels = new int[]{0, 1, 2, 3, 4};
                    definitions = decideChannel == 1 ? new int[]{0, decideDefinition, 0, 0, 0} : decideChannel == 2 ? new int[]{0, 0, decideDefinition, 0, 0} : decideChannel == 3 ? new int[]{0, 0, 0, decideDefinition, 0} : decideChannel == 4 ? new int[]{0, 0, 0, 0, decideDefinition} : new int[]{decideDefinition, 0, 0, 0, 0};
                }
                break;
                default:{
                    this.decideChannel = 0;
                    channels = new int[]{0};
                    definitions = new int[]{decideDefinition};
                }break;

            }
        } else {
            this.decideChannel = 0;
            // Legacy mode sends an empty channel array, so only the definitions array carries the
            // choice.
            int[] funChns = new int[0];
            switch (lensNum) {
                case 2: {
                    // Only level 0 selects the high set. Any other value, including 10 sent by
                    // setDecideChannel, selects {1,11}. With 4 or 5 lenses the arrays still have
                    // three entries, the same as for 3.
                    definitions = decideDefinition == 0 ? new int[]{0, 10} : new int[]{1, 11};
                }
                break;
                case 3: {
                    definitions = decideDefinition == 0 ? new int[]{0, 10, 20} : new int[]{1, 11, 21};
                }
                break;
                case 4: {
                    definitions = decideDefinition == 0 ? new int[]{0, 10, 20} : new int[]{1, 11, 21};
                }
                break;
                case 5: {
                    definitions = decideDefinition == 0 ? new int[]{0, 10, 20} : new int[]{1, 11, 21};
                }
                break;
                default:
                    // With one lens, or a count outside 2 to 5, the requested level is passed
                    // through unchanged.
                    definitions = new int[]{decideDefinition};
                    break;
            }
            channels = funChns;
        }

        //播放器模式与设备不一致时，需要动态切换
        boolean playerIsFunChnDefinition = PwPlayManager.getInstance().isFunChnDefinition(deviceId);
        Logger3.d("DefinitionHelper [Definition]setChannelDefinition - isFunChnDefinition: " + isFunChnDefinition + " playerIsFunChnDefinition: " + playerIsFunChnDefinition);
        // Switches the player using the raw firmware flag, before the SDK call, so the player mode
        // is aligned whatever the result.
        if (isFunChnDefinition != playerIsFunChnDefinition) {
            PwPlayManager.getInstance().syncPlayerFunChnDefinition(deviceId, isFunChnDefinition);
        }

        setDefinitionAsync(device, isFunChnDefinitionEffective(), decideDefinition, channels, definitions, new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer intResult) {
                int code = CollectUtil.getIntOrZero(intResult);
                Logger3.d("DefinitionHelper [Definition]setChannelDefinition - setDefinitionAsync, code: " + code);
                if (code == 1) {
                    if (isUserSet) {
                        toastLiveData.postValue(R.string.str_set_success);
                    }
                    definitionLiveData.postValue(decideDefinition);
                    // Syncs the field value, which may have been forced to 0 above, rather than
                    // the channel argument.
                    PwPlayManager.getInstance().syncPlayerDecideChannel(deviceId, DefinitionHelper.this.decideChannel);
                    PwPlayManager.getInstance().syncPlayerDecideDefinition(deviceId, decideDefinition);
                } else {
                    if (isUserSet) {
                        // Code 2 shows "not supported" and every other failure code shows "set
                        // fail". In both cases the current level is reposted.
                        toastLiveData.postValue(code == 2 ? R.string.str_not_support : R.string.str_set_fail);//模式不支持
                    }
                    definitionLiveData.postValue(getDefinition());
                }
            }
        });
    }

    public void setDefinition(int definition, boolean isUserSet) {
        // Reuses the stored decideChannel, so the channel chosen last stays in effect.
        setChannelDefinition(decideChannel, definition, isUserSet);
    }

    public void setDefinitionAsync(final PwDeviceBase device, final boolean isFunChnDefinition, final int decideDefinition, @NonNull final int[] channels, @NonNull final int[] definitions, @NonNull final ICallbackP1<Integer> callback) {

        ThreadExecUtil.executeBackground("setDefinitionAsync", new Runnable() {
            @Override
            public void run() {
                // The SDK call runs off the caller's thread. The callback fires on that background
                // thread with the raw result code.
                int code = PwSdkManager.getInstance().setDefinitionResultInt(device, isFunChnDefinition, decideDefinition, channels, definitions);
                Logger3.d("DefinitionHelper [Definition]setDefinitionAsync, code: " + code);
                callback.onCallback(code);
            }
        });
    }

    public DefinitionHelper setDevice(PwDeviceBase device) {
        this.device = device;
        // Resets the ability flag and channel before the null check. A null device therefore keeps
        // the previous deviceId and lensNum, but clears the mode.
        isFunChnDefinition = false;
        decideChannel = 0;

        if (device == null) {
            Logger3.w("DefinitionHelper [Definition]setDevice - device is null");
            return this;
        }

        deviceId = device.getDeviceId();
        lensNum = device.getLensNum();
        isFunChnDefinition = BizFirmwareAbility.isFunChnDefinition(device);
        Logger3.d("DefinitionHelper [Definition]setDevice - device: " + device.basicParamtoString()
                + " isFunChnDefinition: " + isFunChnDefinition
        );
        // Publishes a default level for the new device's mode rather than querying the device.
        refreshDefinitionLiveData();
        return this;
    }

    public DefinitionHelper setPendingDefinition(int pendingDefinition) {
        this.pendingDefinition = pendingDefinition;
        return this;
    }

    /**
     * Stores the channel, then requests level 10 on it without a toast. Outside per-channel mode,
     * 10 is not 0, so with 2 to 5 lenses this picks the 1/11/21 set.
     */
    public void setDecideChannel(int deciedeChannel) {
        this.decideChannel = deciedeChannel;
        setChannelDefinition(this.decideChannel, 10, false);
    }

    /**
     * Only records the mode and tells the group repository. No definition is re-sent; later calls
     * pick the change up through isFunChnDefinitionEffective.
     */
    public void setSplitMode(boolean isSplitMode) {
        this.isSplitMode = isSplitMode;

        DataRepoGroup.getInstance().setGroupPlayMode(isSplitMode);
    }

    public void refreshDefinitionLiveData() {
        if (device == null) {
            definitionLiveData.dispatchValue(0);
        } else {
            definitionLiveData.dispatchValue(isFunChnDefinitionEffective() ? 10 : 0);
        }
    }


}
