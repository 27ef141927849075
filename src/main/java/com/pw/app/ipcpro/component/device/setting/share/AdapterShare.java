/*
 * Lists the accounts a device is shared with. For each row, convert looks up that user's share
 * parameters in the repository live data, then shows permission icons and a remaining-time line.
 * Tapping a row opens the per-user settings screen. convert stores the matched parameters in the
 * paramInfo field, which setParamInfoView then reads, so for each row these two steps must run in
 * that order. The remaining time falls into one of four buckets: expired, minutes, hours or days.
 * The number and unit are coloured red.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.check.ObjectUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewholder.VhItemSharedAccount;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.un.componentax.act.ActivityBase;

import java.util.List;

public class AdapterShare extends BaseQuickAdapter<PwModDeviceSharedUser, VhItemSharedAccount> {

    public AdapterShare(List<PwModDeviceSharedUser> data) {
        super(data);
    }

    /**
     * Scratch state for the row being bound. convert resets and fills it, and setParamInfoView
     * reads it, so it is meaningful only during one bind.
     */
    PwModShareParamInfo paramInfo;

    @Override
    public void convert(@NonNull VhItemSharedAccount holder, PwModDeviceSharedUser item) {
        String shareServerName = item.getServerUserName();
        int shareUserId = item.getUserId();
        // Reset first so that a previous row's parameters never carry over to this row when no
        // match is found.
        paramInfo = null;
        List<PwModShareParamInfo> mShareParamInfos = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
        if (ObjectUtil.isNotNull(mShareParamInfos)) {
            // The loop does not break, so if several entries share this user id, the last one
            // wins. Null entries and a null list are both skipped.
            for (PwModShareParamInfo shareParamInfo : mShareParamInfos) {
                 if (shareParamInfo != null && shareParamInfo.getShareUserId() == shareUserId) {
                     paramInfo = shareParamInfo;
                 }
            }
        }

        if (paramInfo == null) {
            Logger3.log(TAG + " convert: null && shareServerName: " + shareServerName);
            holder.vVideoPreview.setVisibility(View.GONE);
            holder.vPlayback.setVisibility(View.GONE);
            holder.vPtzCtrl.setVisibility(View.GONE);
            holder.vPremAlarmPush.setVisibility(View.GONE);
            holder.vTalk.setVisibility(View.GONE);
            holder.vContent.setText("");
        }
        // Without a match, the permission icons are hidden and the expiry text is cleared.
        if (ObjectUtil.isNotNull(paramInfo)) {
            setParamInfoView(holder, shareServerName);
        }
        holder.vAccount.setText(item.getShowShareAccount());
        // The listener captures this bind's id and server name, so a recycled view opens the
        // settings for the user it now shows. The context is cast to ActivityBase, so the adapter
        // must be hosted by such an activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the shared user's id and server user name to the share settings page
                Intent intent = new Intent((ActivityBase) mContext, ActivityShareSetting.class);
                Log.i(TAG, "onClick: shareUserId: " + shareUserId);
                Bundle bundle = new Bundle();
                // The id is nested in a Bundle under "user_bun", while the name is a direct extra,
                // so the settings screen has to read them from those two places.
                bundle.putInt("shared_user_id", shareUserId);
                intent.putExtra("user_bun", bundle);
                intent.putExtra("shareName", shareServerName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public VhItemSharedAccount onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_shared_account, parent, false);
        return new VhItemSharedAccount(v);
    }

    /**
     * Precondition: paramInfo is non-null, having just been set by convert for this same row.
     */
    private void setParamInfoView(VhItemSharedAccount holder, String shareName) {
        long permission = paramInfo.getPermission();
        Logger3.log(TAG + " shareName : " + shareName + " convert: permission : " + permission);
        // Permission bits: 0 voice talk, 1 alarm push, 2 video preview, 3 playback, 4 PTZ control
        boolean isPreview = ShareExpireUtils.isFlagSet(permission, 2);
        Logger3.log(TAG + " shareName : " + shareName + " convert: VIDEO_PREVIEW : " + isPreview);
        holder.vVideoPreview.setVisibility(isPreview ? View.VISIBLE : View.GONE);
        boolean isPlayback = ShareExpireUtils.isFlagSet(permission, 3);
        Logger3.log(TAG + " shareName : " + shareName + " convert: PLAY_BACK : " + isPlayback);

        holder.vPlayback.setVisibility(isPlayback ? View.VISIBLE : View.GONE);
        boolean isPtzControl = ShareExpireUtils.isFlagSet(permission, 4);
        Logger3.log(TAG + " shareName : " + shareName + " convert: PTZ_CONTROL : " + isPtzControl);
        holder.vPtzCtrl.setVisibility(isPtzControl ? View.VISIBLE : View.GONE);
        boolean isAlarmPush = ShareExpireUtils.isFlagSet(permission, 1);
        Logger3.log(TAG + " shareName : " + shareName + " convert: ALARM_PUSH : " + isAlarmPush);
        holder.vPremAlarmPush.setVisibility(isAlarmPush ? View.VISIBLE : View.GONE);
        boolean isTalkback = ShareExpireUtils.isFlagSet(permission, 0);
        Logger3.log(TAG + " shareName : " + shareName + " convert: VOICE_TALK : " + isTalkback);
        holder.vTalk.setVisibility(isTalkback ? View.VISIBLE : View.GONE);

        long expireTime = paramInfo.getExpireTime();
        long currentTime = PwSdk.PwModuleSystem.getCurrentTimeSecond();
        // The 15-second allowance shifts the bucket edges. For example, 3585 true seconds left
        // becomes 3600, which fails the minute test and shows "1 hour".
        long remainTimeSecond = expireTime - currentTime + 15L;
        Logger3.log(TAG + "convert: currentTime :" + currentTime + " paramInfo.getmExpireTime() : " + expireTime);
        // Zero means a permanent share. It is tested on the raw expiry, so the allowance never
        // applies to it.
        if (expireTime == 0) {
            String permanent = ResourceUtils.readString(mContext, R.string.str_permanant_share);
            holder.vContent.setText(permanent);
        } else {
            // Any value under 60, including past expiries, shows the expired text in red for its
            // whole length. For example, 10 seconds past gives -10 + 15 = 5. The early return
            // skips the remaining branches.
            if (remainTimeSecond < 60) {
                String var = ResourceUtils.readString(mContext, R.string.str_time_expired_new_share);
                SpannableStringBuilder ssb = new SpannableStringBuilder(var);
                int red = Color.RED;
                ssb.setSpan(new ForegroundColorSpan(red), 0, var.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(ssb);
                return;
            } else if (remainTimeSecond < 60 * 60) {
                // Integer division truncates, so 119 seconds becomes 1 minute and selects the
                // singular unit, while 3599 becomes 59 minutes.
                remainTimeSecond /= 60;
                String remainTimeStr;
                String unitStr;
                // The singular string is used only when the count is exactly 1.
                if (remainTimeSecond == 1) {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_time_minute_new_share);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                } else {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_time_minutes_new_share);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                }
                String normal = ResourceUtils.readString(mContext, R.string.str_input_date_new_share);
                // The template's placeholder receives remainTimeStr, leading space included.
                // indexOf then finds the first occurrence of that substring, so only the number
                // and unit turn red.
                normal = String.format(normal, remainTimeStr);
                SpannableStringBuilder ssb = new SpannableStringBuilder(normal);
                int red = Color.RED;
                int start = normal.indexOf(remainTimeStr);
                int end = start + remainTimeStr.length();
                ssb.setSpan(new ForegroundColorSpan(red), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(ssb);
            } else if (remainTimeSecond < 24 * 60 * 60) {
                String remainTimeStr;
                String unitStr;
                remainTimeSecond /= 60 * 60;
                if (remainTimeSecond == 1) {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_time_hour_new_share);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                } else {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_time_hours_new_share);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                }
                String normal = ResourceUtils.readString(mContext, R.string.str_input_date_new_share);
                // Same template and red highlighting as the minute branch, applied to the hour
                // count.
                normal = String.format(normal, remainTimeStr);
                SpannableStringBuilder ssb = new SpannableStringBuilder(normal);
                int red = Color.RED;
                int start = normal.indexOf(remainTimeStr);
                int end = start + remainTimeStr.length();
                ssb.setSpan(new ForegroundColorSpan(red), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(ssb);
            } else {
                remainTimeSecond /= 24 * 60 * 60;
                String remainTimeStr;
                String unitStr;
                if (remainTimeSecond == 1) {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_remaining_day);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                } else {
                    unitStr = ResourceUtils.readString(mContext, R.string.str_remaining_days);
                    remainTimeStr = " " + remainTimeSecond + " " + unitStr;
                }
                String normal = ResourceUtils.readString(mContext, R.string.str_input_date_new_share);
                // Same template and highlighting as the shorter buckets, now applied to the day
                // count.
                normal = String.format(normal, remainTimeStr);
                SpannableStringBuilder ssb = new SpannableStringBuilder(normal);
                int red = Color.RED;
                int start = normal.indexOf(remainTimeStr);
                int end = start + remainTimeStr.length();
                ssb.setSpan(new ForegroundColorSpan(red), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(ssb);
            }
        }
    }
}
