/*
 * Holds four int values and two String values and moves them between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an object from
 * that Parcel through the protected constructor; the getters and setters are plain field access
 * with no checks.
 */
package com.pw.sdk.android.ext.net.camera4g;

import android.os.Parcel;
import android.os.Parcelable;

public class Data4GTraffic implements Parcelable {

  private int total;

  private int balance;

  private String uuid;

  private int state;

  private String expiration_time;

  private int follow_up;

  /**
   * Reads the fields in exactly the order writeToParcel writes them (int, int, string, int,
   * string, int). A Parcel carries no field names, so reordering either side shifts every later
   * value into the wrong field.
   */
  protected Data4GTraffic(Parcel in) {

    total = in.readInt();

    balance = in.readInt();

    uuid = in.readString();

    state = in.readInt();

    expiration_time = in.readString();

    follow_up = in.readInt();
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild instances and typed arrays
   * when unparcelling; newArray only allocates an array of null slots.
   */
  public static final Creator<Data4GTraffic> CREATOR = new Creator<Data4GTraffic>() {
    @Override
    public Data4GTraffic createFromParcel(Parcel in) {
      return new Data4GTraffic(in);
    }

    @Override
    public Data4GTraffic[] newArray(int size) {
      return new Data4GTraffic[size];
    }
  };

  public int getTotal() {
    return total;
  }

  public int getBalance() {
    return balance;
  }

  public String getUuid() {
    return uuid;
  }

  public int getState() {
    return state;
  }

  public String getExpiration_time() {
    return expiration_time;
  }

  public int getFollow_up() {
    return follow_up;
  }

  public void setBalance(int balance) {
    this.balance = balance;
  }

  public void setExpiration_time(String expiration_time) {
    this.expiration_time = expiration_time;
  }

  public void setFollow_up(int follow_up) {
    this.follow_up = follow_up;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  public String toString() {
    return "Data4GTraffic{" +
            "total=" + total +
            ", balance=" + balance +
            ", uuid='" + uuid + '\'' +
            ", state=" + state +
            ", expiration_time='" + expiration_time + '\'' +
            ", follow_up=" + follow_up +
            '}';
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcelled content holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(total);
    dest.writeInt(balance);
    // writeString accepts null and readString then returns null, so a missing uuid or
    // expiration_time survives the round trip.
    dest.writeString(uuid);
    dest.writeInt(state);
    dest.writeString(expiration_time);
    dest.writeInt(follow_up);
  }
}
