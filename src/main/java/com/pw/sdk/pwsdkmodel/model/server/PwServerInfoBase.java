/*
 * Base for cached server data records: holds a data source code and a local update time in
 * milliseconds, and from that time computes how many whole days the data has been kept. Subclasses
 * add their payload and copy these two fields in their update methods.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwServerInfoBase implements Serializable {

    /**
     * 86,400,000 ms; the product fits in int range before it is widened to long.
     */
    static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;

    public int sourceType;//服务器数据 来源
    public long localUpdateTime;//app本地更新数据时间

    public PwServerInfoBase(){
        sourceType = PwDataSourceType.FromNone;
    }

    /**
     * 本地缓存数据已经保持了多少天了
     * @return 出错时返回 -1
     */
    public int getLocalDataKeepDays(){
        int expireDay = -1;
        LogUtil.info("PwRegionServerCodeInfo: [accountOperate]getLocalDataKeepDays - sourceType: " + sourceType + " localUpdateTime: " + localUpdateTime);
        // Zero is the default, so -1 is returned for a record whose update time was never set.
        if(localUpdateTime == 0){
            LogUtil.warn("PwRegionServerCodeInfo: [accountOperate]getLocalDataKeepDays - localUpdateTime is 0");
            return expireDay;
        }
        long curLocalTime = System.currentTimeMillis();
        long difTime = curLocalTime - this.localUpdateTime;
        // A negative difference, with the update time later than the device clock, leaves the
        // result at -1.
        if(difTime>=0){
            // Integer division truncates: 200,000,000 ms gives 2 days.
            expireDay = (int)(difTime/ONE_DAY_MS);
        }
        LogUtil.info("PwRegionServerCodeInfo: [accountOperate]getLocalDataKeepDays - expireDay: " + expireDay + " difTime:" + difTime);

        return expireDay;
    }


    @Override
    public @NonNull String toString() {
        final StringBuilder sb = new StringBuilder("PwServerInfoBase{");
        sb.append("sourceType=").append(sourceType);
        sb.append(", localUpdateTime=").append(localUpdateTime);
        sb.append('}');
        return sb.toString();
    }


}
