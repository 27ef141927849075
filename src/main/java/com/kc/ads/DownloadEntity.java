/*
 * Holds one download task's source URL, save location, byte progress, size and status, and moves
 * it into a ContentValues row or into a Parcel and back. status and soFar are atomic holders while
 * the other fields are plain; the file paths are derived on each call from path, pathAsDirectory
 * and filename.
 */
package com.kc.ads;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载任务
 */
@Keep
public final class DownloadEntity implements Parcelable {
    public String url;
    /**
     * 保存文件路径
     **/
    public String path;
    /**
     * 保存文件名称
     **/
    public String filename;

    public String etag;

    public int id;
    public int connectionCount;

    public boolean pathAsDirectory;
    public boolean largeFile;

    public final AtomicInteger status;
    public final AtomicLong soFar;
    /**
     * 下载文件字节数大小
     **/
    public long total;
    public String errMsg;

    public DownloadEntity() {
        soFar = new AtomicLong();
        status = new AtomicInteger();
    }

    /**
     * status is stored as an int but exposed and parcelled as a byte, so only values from -128 to
     * 127 survive unchanged.
     */
    public final byte getStatus() {
        return (byte) status.get();
    }

    public final String getTargetFilePath() {
        return Constants.buildTargetFilePath(path, pathAsDirectory, filename);
    }

    /**
     * 下载中临时文件路径
     *
     * @return 临时文件路径
     */
    public final String getTempFilePath() {
        // A null target path gives a null temp path; otherwise the temp file is the target path
        // with .temp appended, e.g. a.apk becomes a.apk.temp.
        if (getTargetFilePath() == null) return null;
        return String.format(Locale.ENGLISH, "%s.temp", getTargetFilePath());
    }

    /**
     * 将当前数据转换为 ContentValue
     *
     * @return 新的 ContentValues
     */
    public final ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("status", getStatus());
        values.put("sofar", soFar.get());
        values.put("total", total);
        values.put("errMsg", errMsg);
        values.put("etag", etag);
        values.put("connectionCount", connectionCount);
        values.put("pathAsDirectory", pathAsDirectory);
        // filename is written only when path is a directory and filename is non-null; largeFile is
        // not put in the row at all.
        if (pathAsDirectory && filename != null) {
            values.put("filename", filename);
        }
        return values;
    }

    @Override
    public final String toString() {
        // soFar goes through %s, giving the AtomicLong's own string, and the tail is
        // Object.toString of this instance.
        return String.format(Locale.ENGLISH, "id[%d], url[%s], path[%s], status[%d], sofar[%s], total[%d]," +
                        " etag[%s], %s",
                id, url, path, status.get(),
                soFar, total,
                etag, super.toString());
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in DownloadEntity(Parcel) field for field, or every
        // later field is misread.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeByte(this.pathAsDirectory ? (byte) 1 : 0);
        dest.writeString(this.filename);
        dest.writeByte((byte) status.get());
        dest.writeLong(this.soFar.get());
        dest.writeLong(this.total);
        dest.writeString(this.errMsg);
        dest.writeString(this.etag);
        dest.writeInt(this.connectionCount);
        dest.writeByte(this.largeFile ? (byte) 1 : 0);
    }

    public DownloadEntity(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
        this.pathAsDirectory = in.readByte() != 0;
        this.filename = in.readString();
        // readByte sign-extends, so a status of 200 written as a byte reads back as -56.
        this.status = new AtomicInteger(in.readByte());
        this.soFar = new AtomicLong(in.readLong());
        this.total = in.readLong();
        this.errMsg = in.readString();
        this.etag = in.readString();
        this.connectionCount = in.readInt();
        this.largeFile = in.readByte() != 0;
    }

    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        @Override
        public DownloadEntity createFromParcel(Parcel source) {
            return new DownloadEntity(source);
        }

        @Override
        public DownloadEntity[] newArray(int size) {
            return new DownloadEntity[size];
        }
    };

    /**
     * largeFile is derived only here: a total of 3,000,000,000 exceeds Integer.MAX_VALUE
     * (2,147,483,647) and sets it, while assigning the total field directly leaves it unchanged.
     */
    public void setTotal(long total) {
        this.largeFile = total > Integer.MAX_VALUE;
        this.total = total;
    }
}
