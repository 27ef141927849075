/*
 * Binds message items of two view types, 0 for plain text and 1 with an image, to view holders,
 * labelling each with a relative time in fixed Chinese text. Each bind converts the UTC message
 * time to local fields and compares it with the current moment in setTime. Image rows fetch their
 * picture over HTTP on a background thread with getBitmap. The picture is posted back to the UI
 * thread and shown only if the image view is still tagged with the same item. Clicks hand the
 * redirect URL to TrackingUtils.gotoMessagePage.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhNormalMessage;
import com.pw.app.ipcpro.viewholder.VhRichMessage;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AdapterMultiMessage extends BaseMultiItemQuickAdapter<MessageMultiItemEntity, BaseViewHolder> {
    /**
     * Overwritten on every bind and read right after, so they hold only the last bound row's
     * times.
     */
    private Calendar calendar, curcalendar;
    private FragmentActivity mFragmentActivity;
    private static final String TAG = "AdapterMultiMessage";
    private Bitmap bitmap;
    /**
     * Same list instance given to the base adapter; getItemCount reports its size directly.
     */
    private List<MessageMultiItemEntity> listdata;

    public AdapterMultiMessage(FragmentActivity fragmentActivity, List<MessageMultiItemEntity> data) {
        super(data);
        this.mFragmentActivity = fragmentActivity;
        this.listdata = data;
    }

    /**
     * Performs a blocking HTTP GET, so it must run off the main thread, where Android rejects
     * network calls. Only the connect step has a 5 second timeout. Returns the decoded bitmap for
     * status 200 and null for any other status, and also null when the body does not decode as an
     * image; the stream is closed and the connection released on both paths.
     */
    private Bitmap getBitmap(String path) throws IOException {
        URL u = new URL(path.trim());
        HttpURLConnection con = (HttpURLConnection) u.openConnection();
        con.setConnectTimeout(5000);
        con.setRequestMethod("GET");
        int i = con.getResponseCode();//如果请求OK，得到的将是200
        try {
            if (i == 200) {
                InputStream in = con.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                return null;
            }
        } finally {
            con.disconnect();
        }
    }

    public static String getCurTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return sdf.format(curDate);
    }

    /**
     * Counts only the items in listdata, with no extra rows added for anything else.
     */
    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * True when the URL contains none of the known route substrings, in which case the "more"
     * views are hidden; a null URL throws NullPointerException.
     */
    public boolean isHideMore(String redirect_url) {
        return !(redirect_url.contains("Index/DCP_index") || redirect_url.contains("Index/Sto_index")
                || redirect_url.contains("Index/ctn_index")
                || redirect_url.contains("/Message/index")
                || redirect_url.contains("://"));
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 1365 is the adapter's empty-view type
        Log.i(TAG, "onCreateDefViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        // Types 0 and 1 get plain and image holders; any other type yields null.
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

    public Calendar sTimetoCalendar(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Compares from year down to minute. Same hour gives the minute difference, so 10:05 against
     * 10:05 reads "0分钟以前". One hour apart with a later message minute: 13:50 against 14:10 gives
     * 60 + 10 - 50 = 20 minutes. Otherwise it gives whole hours, one less until the minute is
     * reached: 10:30 against 13:10 gives 2 hours.
     */
    public String setTime(Calendar mTime, Calendar curTime) {
        if (CalendarUtils.isSameYear(mTime, curTime)) {
            if (mTime.get(Calendar.MONTH) == curTime.get(Calendar.MONTH)) {
                if (curTime.get(Calendar.DATE) == mTime.get(Calendar.DATE)) {
                    if (curTime.get(Calendar.HOUR_OF_DAY) == mTime.get(Calendar.HOUR_OF_DAY)) {
                        return curTime.get(Calendar.MINUTE) - mTime.get(Calendar.MINUTE) + "分钟以前";
                    } else {
                        if (((curTime.get(Calendar.HOUR_OF_DAY) - mTime.get(Calendar.HOUR_OF_DAY)) == 1) && (curTime.get(Calendar.MINUTE) < mTime.get(Calendar.MINUTE))) {
                            return (60 + curTime.get(Calendar.MINUTE) - mTime.get(Calendar.MINUTE)) + "分钟以前";
                        }
                        if (curTime.get(Calendar.MINUTE) < mTime.get(Calendar.MINUTE)) {
                            return (curTime.get(Calendar.HOUR_OF_DAY) - mTime.get(Calendar.HOUR_OF_DAY) - 1) + "小时以前";
                        }
                        return (curTime.get(Calendar.HOUR_OF_DAY) - mTime.get(Calendar.HOUR_OF_DAY)) + "小时以前";
                    }
                } else {
                    // Exactly one day apart in the same month reads as 昨天 with the time; other
                    // days show month and day.
                    if (curTime.get(Calendar.DAY_OF_MONTH) - mTime.get(Calendar.DAY_OF_MONTH) == 1) {
                        return "昨天" + " " + CalendarUtils.toTimeString(mTime);
                    }
                    // Calendar.MONTH counts from 0, hence the + 1: 5 March at 14:07 shows as 3月5日
                    // followed by the time string.
                    return (mTime.get(Calendar.MONTH) + 1) + "月" + mTime.get(Calendar.DATE) + "日" + " " + CalendarUtils.toTimeString(mTime);
                }
            } else {
                return (mTime.get(Calendar.MONTH) + 1) + "月" + mTime.get(Calendar.DATE) + "日" + " " + CalendarUtils.toTimeString(mTime);
            }
        } else {
            return CalendarUtils.toDateString(mTime) + " " + CalendarUtils.toTimeString(mTime);
        }
    }

    /**
     * Reads utcTime as UTC and returns local fields. For example, 08:00:00 UTC reads as 16:00 at
     * UTC+8. Throws ParseException when utcTime does not match the pattern.
     */
    public Calendar utcToLocal(String utcTime) throws ParseException {
        Calendar lod = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = format.parse(utcTime);
        format.setTimeZone(TimeZone.getDefault());
        Date locDate = format.parse(format.format(date.getTime()));

        lod.setTime(locDate);
        return lod;
    }

    /**
     * Dispatches by item type; the casts rely on the holder made for that type and on items being
     * ModelMessage. A ParseException leaves the row with title and content set, but with the time,
     * more views and click listener of the recycled holder.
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
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Logs each bind's position and view type, then binds as usual.
        Logger3.log("AdapterMultiMessage:onBindViewHolder: position=" + position + ",type=" + holder.getItemViewType());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: " + (viewType == 1365) + ",size=" + getItemCount());
        return super.onCreateViewHolder(parent, viewType);
    }

    public void convert(VhNormalMessage helper, ModelMessage item) throws ParseException {
        helper.vTitle.setText(item.getMessageTitle());
        helper.vContent.setText(item.getMessageContent());

        String utcTime = item.getMessageTime();// 时间是utc时区时间，需要切换为本地时间
        String currentTime = getCurTime();
        calendar = utcToLocal(utcTime);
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

        helper.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Navigation is delegated entirely to TrackingUtils.gotoMessagePage with the bound
                // item's URL.
                TrackingUtils.gotoMessagePage(mFragmentActivity, item.getRedirect_url_real());
            }
        });
    }

    public void convert(VhRichMessage helper, ModelMessage item) throws IOException, ParseException {
        helper.vTitle.setText(item.getMessageTitle());
        helper.vContent.setText(item.getMessageContent());

        String utcTime = item.getMessageTime();// 时间是utc时区时间，需要切换为本地时间
        String currentTime = getCurTime();
        calendar = utcToLocal(utcTime);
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

        // Tags the image view with this item so a late download can tell whether the view has
        // since been rebound to another item.
        helper.vRich.setTag(item);
        // An empty path skips the download and leaves whatever bitmap the view already shows.
        if (!(path.equals(""))) {
            ThreadExecUtil.executeBackground("bitmap", new Runnable() {
                @Override
                public void run() {
                    // A failed download is printed and leaves the result null, so nothing is
                    // posted to the UI.
                    Bitmap loaded = null;
                    try {
                        loaded = getBitmap(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Bitmap result = loaded;
                    if (result != null) {
                        // Views may only be changed on the UI thread, so the bitmap is posted
                        // there.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reference comparison: the bitmap is applied only if the view
                                // still carries the same item object it had when the download
                                // started.
                                if (helper.vRich.getTag() == item) {
                                    helper.vRich.setImageBitmap(result);
                                }
                            }
                        });
                    }
                }
            });

        }

        helper.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                TrackingUtils.gotoMessagePage(mFragmentActivity, item.getRedirect_url_real());
            }
        });

    }
}
