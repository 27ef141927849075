/*
 * Binds message items of two view types, 0 for plain text and 1 with an image, to their view
 * holders in a multi-type list. Each bind converts the item's UTC timestamp to local calendar
 * fields, builds a second calendar for the current moment, and turns the pair into a relative
 * label with setTime. The same redirect URL decides two things: whether the "more" views show,
 * through isHideMore, and where a click leads, through gotoPage, which matches the URL by
 * substring against a fixed order of routes. A click also pushes tracking event 10001 on a
 * background thread before navigating.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.log2.Logger3;

import app.device.WebUtil;

import threading.ThreadExecUtil;

import app.image.ImageLoader;

import app.datetime.CalendarUtils;

import app.check.ObjectUtil;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhNormalMessage;
import com.pw.app.ipcpro.viewholder.VhRichMessage;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AdapterMessage extends BaseMultiItemQuickAdapter<MessageMultiItemEntity, BaseViewHolder> {
    /**
     * Reassigned on every bind with the bound item's local message time and the current time, so
     * they only hold the values of the last row bound; each convert reads them right after setting
     * them.
     */
    private Calendar calendar, curcalendar;
    private FragmentActivity mFragmentActivity;
    private static final String TAG = "AdapterMultiMessage";
    /**
     * Same list instance handed to the base adapter in the constructor.
     */
    private List<MessageMultiItemEntity> listdata;

    public AdapterMessage(FragmentActivity fragmentActivity, List<MessageMultiItemEntity> data) {
        super(data);
        this.mFragmentActivity = fragmentActivity;
        this.listdata = data;
    }

    /**
     * Formats the current moment in the device's default zone with the exact pattern that
     * sTimetoCalendar parses, so the round trip rebuilds now with milliseconds dropped.
     */
    public static String getCurTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return sdf.format(curDate);
    }


    /**
     * Gives month, day, hour and minute with no year, for example 14:07 on 5 March becomes "03-05
     * 14:07"; setTime only uses it for messages in the current year.
     */
    public String dataToString(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = dateFormat.format(data);
        return dateString;
    }

    /**
     * Routes a message's redirect URL by plain substring checks taken in a fixed order, so the
     * first match wins: a URL holding both "Index/ctn_index" and "://" goes to the mall branch,
     * never to the browser. Device-bound routes open nothing when the device lookup returns no
     * device.
     */
    public void gotoPage(String redirect_url) {
        // Nothing is opened when StringUtils.isSpace reports true for the URL.
        if (StringUtils.isSpace(redirect_url)) {
            return;
        }

        // Query values are read from this map; uuid, pageSign and tid come back null when the URL
        // does not carry them.
        Map<String, String> param = WebUtil.parseParameters(redirect_url);

        int userId = AppClient.getInstance().getUserId();

        String uuid = param.get("uuid");
        String pageSignStr = param.get("pageSign");
        // pageSign stays 0 when the parameter is absent, blank or not an integer; a parse failure
        // is only logged and routing continues.
        int pageSign = 0;
        if (!StringUtils.isSpace(pageSignStr)) {
            try {
                pageSign = Integer.parseInt(pageSignStr);
            } catch (Exception ex) {
                Logger3.logFormat("processWebServerNoti 转换pageSignStr=%s 出错", pageSignStr);
            }
        }

        // The 4G mall needs a device, so a blank uuid ends routing here.
        if (redirect_url.contains("Index/DCP_index")) {
            if (StringUtils.isSpace(uuid)) {
                Logger3.log("processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }

            PwDeviceBase pwBaseDevice = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);

            if (ObjectUtil.isNotNull(pwBaseDevice)) {
                BizDevice4g.gotoBuy4GTrafficMall(mFragmentActivity, 0,
                        pageSign, pwBaseDevice.getDeviceId(), false, null, false);
            }

        } else if (redirect_url.contains("Index/Sto_index")) {
            // The cloud service opens only when the lookup for uuid returns a device.
            PwDeviceBase pwBaseDevice = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);

            if (ObjectUtil.isNotNull(pwBaseDevice)) {
                BizCloud.gotoCloudService(mFragmentActivity, pwBaseDevice.getDeviceId(), pageSign, false);
            }

        } else if (redirect_url.contains("Index/ctn_index")) {
            // With a blank uuid the mall opens without a device and with the parsed pageSign; with
            // a known device, pageSign is sent as 0 and the device MAC goes in page_uuid instead.
            if (StringUtils.isSpace(uuid)) {
                Logger3.log("processWebServerNoti 跳转新云存储商城，uuid为空");
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
            } else {
                PwDeviceBase pwBaseDevice = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);
                if (ObjectUtil.isNotNull(pwBaseDevice)) {
                    Logger3.logFormat("processWebServerNoti 跳转新云存储商城，uuid=%s不为空", uuid);
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", pwBaseDevice.getMac());
                    mFragmentActivity.startActivity(intent);
                }
            }

            // Runs after both ctn branches, including when the lookup found no device and no page
            // was opened.
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            Logger3.log("AdapterMultiMessage setSpKeySubsRequestAgain false");

        } else if (redirect_url.contains("/Message/index")) {

            // tid is taken only if the text "tid" appears anywhere in the URL, else an empty
            // string; if it appears without being a parameter, the map lookup yields null.
            String tid = redirect_url.contains("tid") ? param.get("tid") : "";
            Intent intent = new Intent(mFragmentActivity, ActivityDeviceMessage.class);
            intent.putExtra("tid", tid);
            mFragmentActivity.startActivity(intent);
        } else {

            // URLs matching no known route act only when they carry a scheme separator; anything
            // else makes the click do nothing.
            if (redirect_url.contains("://")) {

                // The external_link=1 marker is removed, together with a leading & when present,
                // and the rest is handed to another app through ACTION_VIEW; a URL ending in
                // ?a=1&external_link=1 opens ending in ?a=1. replaceAll reads its first argument
                // as a regular expression, which these plain characters match literally.
                if (redirect_url.contains("external_link=1")) {
                    if (redirect_url.contains("&external_link=1")) {
                        redirect_url = redirect_url.replaceAll("&external_link=1", "");
                    } else {
                        redirect_url = redirect_url.replaceAll("external_link=1", "");
                    }

                    Uri uri = Uri.parse(redirect_url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    mFragmentActivity.startActivity(intent);
                } else {
                    // Any other URL with a scheme opens inside the app's own message page.
                    ActivityMoreMessage.startMoreMessage(mFragmentActivity, redirect_url);// 更多消息
                }

            }
        }
    }

    /**
     * Returns true when the URL contains none of the substrings gotoPage routes on, so the "more"
     * views show exactly for URLs gotoPage tries to open; a null URL throws NullPointerException.
     */
    public boolean isHideMore(String redirect_url) {
        return !(redirect_url.contains("Index/DCP_index") || redirect_url.contains("Index/Sto_index")
                || redirect_url.contains("Index/ctn_index")
                || redirect_url.contains("/Message/index")
                || redirect_url.contains("://"));
    }

    /**
     * Types 0 and 1 get plain and image holders inflated with the base adapter's context; every
     * other type yields null.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 1365 is the adapter's empty-view type
        Log.i(TAG, "onCreateDefViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {// 普通消息类型
            View view = inflater.inflate(R.layout.layout_item_normal_message, parent, false);
            return new VhNormalMessage(view);
        } else if (viewType == 1) {// 富文本消息类型
            View view = inflater.inflate(R.layout.layout_item_rich_message, parent, false);
            return new VhRichMessage(view);
        } else {
            return null;
        }
    }

    /**
     * Parses in the default zone, so the fields read back as written; throws ParseException for
     * text not matching the pattern.
     */
    public Calendar sTimetoCalendar(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Compares year, month, day, hour and minute from the top down and returns the first label
     * that fits. Same hour: 10:10 against now 10:25 gives 15 plus the minutes-ago string. Previous
     * hour with a later minute: 13:50 against 14:10 gives 60 + 10 - 50 = 20 minutes. Otherwise it
     * gives whole hours, one less while the minute is not yet reached: 10:30 against 13:10 gives 2
     * hours, and against 13:40 gives 3.
     */
    public String setTime(Calendar messageTime, Calendar curTime) {
        String str_yesterday = mFragmentActivity.getString(R.string.str_yesterday);
        String str_minutes_ago = mFragmentActivity.getString(R.string.str_minutes_ago);
        String str_hours_ago = mFragmentActivity.getString(R.string.str_hours_ago);
        String str_just = mFragmentActivity.getString(R.string.str_just);

        if (CalendarUtils.isSameYear(messageTime, curTime)) {
            if (messageTime.get(Calendar.MONTH) == curTime.get(Calendar.MONTH)) {
                if (curTime.get(Calendar.DATE) == messageTime.get(Calendar.DATE)) {
                    if (curTime.get(Calendar.HOUR_OF_DAY) == messageTime.get(Calendar.HOUR_OF_DAY)) {
                        // A message minute equal to or later than the current one, within the same
                        // hour, reads as "just".
                        if (curTime.get(Calendar.MINUTE) <= messageTime.get(Calendar.MINUTE)) {
                            return str_just;
                        } else {
                            return curTime.get(Calendar.MINUTE) - messageTime.get(Calendar.MINUTE) + str_minutes_ago;
                        }
                    } else if (((curTime.get(Calendar.HOUR_OF_DAY) - messageTime.get(Calendar.HOUR_OF_DAY)) == 1) && (curTime.get(Calendar.MINUTE) < messageTime.get(Calendar.MINUTE))) {
                        return (60 + curTime.get(Calendar.MINUTE) - messageTime.get(Calendar.MINUTE)) + str_minutes_ago;

                    } else if (curTime.get(Calendar.HOUR_OF_DAY) < messageTime.get(Calendar.HOUR_OF_DAY)) {

                        // A message hour later than the current one, a time ahead of now, shows
                        // the plain clock time.
                        return CalendarUtils.toTimeString(messageTime);
                    } else {
                        if (curTime.get(Calendar.MINUTE) < messageTime.get(Calendar.MINUTE)) {
                            return (curTime.get(Calendar.HOUR_OF_DAY) - messageTime.get(Calendar.HOUR_OF_DAY) - 1) + str_hours_ago;
                        }
                        return (curTime.get(Calendar.HOUR_OF_DAY) - messageTime.get(Calendar.HOUR_OF_DAY)) + str_hours_ago;
                    }
                } else {
                    // A day difference of exactly one within the same month reads as yesterday
                    // plus the time; the last day of the previous month falls to the month branch
                    // and shows as a date.
                    if (curTime.get(Calendar.DAY_OF_MONTH) - messageTime.get(Calendar.DAY_OF_MONTH) == 1) {
                        return str_yesterday + " " + CalendarUtils.toTimeString(messageTime);
                    }
                    return dataToString(CalendarUtils.toDate(messageTime));
                }
            } else {
                return dataToString(CalendarUtils.toDate(messageTime));
            }
        } else {
            // Messages from another year show the full date and the time.
            return CalendarUtils.toDateString(messageTime) + " " + CalendarUtils.toTimeString(messageTime);
        }
    }

    /**
     * Reads utcTime as UTC. Formatting and reparsing in the default zone keeps the same instant, and
     * the Calendar reports its fields in local time. For example, 08:00:00 UTC reads as 16:00 at
     * UTC+8. Throws ParseException when utcTime does not match the pattern.
     */
    public Calendar utcToLoacl(String utcTime) throws ParseException {
        Calendar lod = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = format.parse(utcTime);
        format.setTimeZone(TimeZone.getDefault());
        // Formatting and reparsing in the same zone gives back the instant at whole-second
        // precision.
        Date locDate = format.parse(format.format(date.getTime()));

        lod.setTime(locDate);
        return lod;
    }

    /**
     * Dispatches by item type to the typed convert overloads; the casts rely on
     * onCreateDefViewHolder having built the matching holder for that type and on every item being
     * a ModelMessage. On a ParseException the title and content are already set, while the time
     * label, the more views and the click listener keep whatever the recycled holder had.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageMultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            try {
                convert((VhNormalMessage) baseViewHolder, (ModelMessage) item);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (itemType == 1) {
            try {
                convert((VhRichMessage) baseViewHolder, (ModelMessage) item);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Fills a plain row: text, relative time, more views and the click action.
     */
    public void convert(VhNormalMessage helper, ModelMessage item) throws ParseException {
        helper.vTitle.setText(item.getMessageTitle());
        helper.vContent.setText(item.getMessageContent());

        String utcTime = item.getMessageTime();// 时间是utc时区时间，需要切换为本地时间
        String currentTime = getCurTime();
        // Both calendars carry local fields, so setTime compares like with like.
        calendar = utcToLoacl(utcTime);
        curcalendar = sTimetoCalendar(currentTime);


        String time = setTime(calendar, curcalendar);
        helper.vTime.setText(time);


        if (!isHideMore(item.getRedirect_url_real())) {
            helper.vMore.setVisibility(View.VISIBLE);
            helper.vTextMore.setVisibility(View.VISIBLE);
        } else {
            helper.vMore.setVisibility(View.GONE);
            helper.vTextMore.setVisibility(View.GONE);
        }

        // The throttled click checks and pushes the tracking event on a background thread, and it
        // navigates at once on the click's thread without waiting for tracking to finish.
        helper.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ThreadExecUtil.executeBackground("TrackingPushNormal", new Runnable() {
                    @Override
                    public void run() {
                        // Event 10001 is pushed with the tid of the item captured when the row was
                        // bound, and only while tracking reports it active.
                        if (TrackingUtils.isActiveTracking("10001")) {
                            TrackingUtils.pushTracking(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });

                gotoPage(item.getRedirect_url_real());
            }
        });
    }

    /**
     * Fills an image row the same way as a plain row and also loads the message image.
     */
    public void convert(VhRichMessage helper, ModelMessage item) throws ParseException {
        helper.vTitle.setText(item.getMessageTitle());
        helper.vContent.setText(item.getMessageContent());

        String utcTime = item.getMessageTime();// 时间是utc时区时间，需要切换为本地时间
        String currentTime = getCurTime();
        calendar = utcToLoacl(utcTime);
        curcalendar = sTimetoCalendar(currentTime);

        String time = setTime(calendar, curcalendar);
        helper.vTime.setText(time);

        if (!isHideMore(item.getRedirect_url_real())) {
            helper.vMore.setVisibility(View.VISIBLE);
            helper.vTextMore.setVisibility(View.VISIBLE);
        } else {
            helper.vMore.setVisibility(View.GONE);
            helper.vTextMore.setVisibility(View.GONE);
        }

        String path = item.getUrl_image();// 获取图片路径
        // The image URL goes straight to ImageLoader, with the base adapter's context as the
        // loader context.
        ImageLoader.loadUrlSimple(mContext, path, helper.vRich);

        helper.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ThreadExecUtil.executeBackground("TrackingPushRich", new Runnable() {
                    @Override
                    public void run() {
                        if (TrackingUtils.isActiveTracking("10001")) {
                            TrackingUtils.pushTracking(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });

                gotoPage(item.getRedirect_url_real());
            }
        });
    }
}
