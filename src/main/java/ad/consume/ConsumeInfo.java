/*
 * Holds one record of an ad being consumed, serialized with Gson under the keys aid, cid and
 * consume_time. Equality and hashing use only the ad id and content id, so two records for the
 * same ad and content match even when their times differ. A hash-based collection therefore keeps
 * one entry per ad and content pair.
 */
package ad.consume;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ConsumeInfo {
    @SerializedName(value = "aid")
    private String adId;
    @SerializedName(value = "cid")
    private String contentId;
    @SerializedName(value = "consume_time")
    private Long consumeTime;

    public ConsumeInfo() {
    }

    public ConsumeInfo(String adId, String contentId, Long consumeTime) {
        this.adId = adId;
        this.contentId = contentId;
        this.consumeTime = consumeTime;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    @Nullable
    public Long getConsumeTime() {
        return consumeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        ConsumeInfo another = (ConsumeInfo) o;
        return Objects.equals(adId, another.adId)
                && Objects.equals(contentId, another.contentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, contentId);
    }

    @NonNull
    @Override
    public String toString() {
        return "H5AdConsumeInfo{" +
                "aid='" + adId + '\'' +
                ", cid='" + contentId + '\'' +
                ", consumedTime=" + consumeTime +
                '}';
    }
}
