/*
 * Notice-ad container view that adds a replaceable notice listener to the shared container base.
 * The listener is kept in a field, handed back through the overridden getter, and dropped when the
 * container is released.
 */
package cn.zalretro.adsuyi.ad.widget.notice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.core.widget.notice.NoticeContainerBase;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;

public class ADSuyiNoticeAdContainer2 extends NoticeContainerBase {

    private ADSuyiNoticeListener2 listener;

    public ADSuyiNoticeAdContainer2(@NonNull Context context) {
        this(context, null);
    }

    public ADSuyiNoticeAdContainer2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADSuyiNoticeAdContainer2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ADSuyiNoticeListener2 getNotificationListener() {
        return listener;
    }

    @Override
    public void release() {
        // The listener is cleared before the base release runs, so the container no longer holds
        // it afterwards. A later setNotificationListener can attach a new one.
        listener = null;
        super.release();
    }

    public void setNotificationListener(ADSuyiNoticeListener2 listener) {
        this.listener = listener;
    }
}
