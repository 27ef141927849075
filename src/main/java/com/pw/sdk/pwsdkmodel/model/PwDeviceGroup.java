/*
 * Models a named group of device ids that can be parcelled between Android components and copied
 * with clone. The id list is marked non-null. clone and the Parcel constructor each give the new
 * object its own ArrayList, while getDeviceIds and setDeviceIds share the caller's list.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PwDeviceGroup
        implements Parcelable, Cloneable
{
    private int          id;
    private String       name;
    @NonNull
    private List<Integer> deviceIds = new ArrayList<>();

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    @NonNull
    public String toString()
    {
        return "PwDeviceGroup{" + "id=" + id + ", name='" + name + '\'' + ", deviceIds=" + deviceIds + '}';
    }

    public static final Creator<PwDeviceGroup> CREATOR = new Creator<PwDeviceGroup>()
    {
        @Override
        public PwDeviceGroup createFromParcel(Parcel source) { return new PwDeviceGroup(source); }

        @Override
        public PwDeviceGroup[] newArray(int size) { return new PwDeviceGroup[size]; }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes id, then name, then the list, in the order the Parcel constructor reads them; a null
     * name survives because writeString and readString both carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeList(deviceIds);
    }

    @Override
    @NonNull
    public PwDeviceGroup clone()
    {
        PwDeviceGroup group = new PwDeviceGroup();
        group.id = this.id;
        group.name = this.name;
        // Copying into a new list stops edits to the clone's ids from reaching the original; the
        // Integer elements themselves are immutable.
        group.deviceIds = new ArrayList<>(this.deviceIds);
        return group;
    }

    public PwDeviceGroup() {}

    public PwDeviceGroup(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        // readList appends to the list it is given, so a fresh empty list is needed before it is
        // filled.
        this.deviceIds = new ArrayList<>();
        in.readList(this.deviceIds, Integer.class.getClassLoader());
    }

    @NonNull
    public List<Integer> getDeviceIds()
    {
        return deviceIds;
    }

    public void setDeviceIds(@NonNull List<Integer> deviceIds)
    {
        this.deviceIds = deviceIds;
    }
}
