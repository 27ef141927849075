/*
 * Describes one advertisement with its state, time window, image and redirect target, plus a
 * client-side closed flag. isEnabled decides whether the ad shows for a given user. A closed ad
 * never shows. Otherwise the ad must be enabled or the user must be on the test list, and the
 * current time in seconds must lie within startTime to endTime inclusive. equals and hashCode use
 * only aid, gid, image and update.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

public class ModelAd {

    /**
     * 广告id
     */
    private String aid;
    /**
     * 广告的描述
     */
    private String adDes;
    /**
     * 分组id
     */
    private String gid;
    /**
     * 广告状态，"enable" 时启用
     */
    private String state;
    /**
     * 广告初始时间
     */
    private int startTime;
    /**
     * 广告结束时间
     */
    private int endTime;
    /**
     * 图片名字
     */
    private String image;
    /**
     * 跳转链接
     */
    private String redirect;
    /**
     * 图片的路径
     */
    private String imagePath;
    /**
     * 更新标识符
     */
    private int update;

    /**
     * 内部测试用户
     */
    private ArrayList<String> testUserList = new ArrayList<>();

    /**
     * 内部使用数据：用户是否关闭该广告
     */
    private boolean mClosed;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelAd that = (ModelAd) o;
        // Identity rests on aid, gid, image and update only, so ads that differ just in state,
        // times, redirect or the closed flag compare equal.
        return update == that.update && Objects.equals(aid, that.aid) && Objects.equals(gid, that.gid) && Objects.equals(image, that.image);
    }

    public String getAdDes() {
        return adDes;
    }

    public String getAid() {
        return aid;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getRedirect() {
        return redirect;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public ArrayList<String> getTestUserList() {
        return testUserList;
    }

    public int getUpdate() {
        return update;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(aid, gid, image, update);
    }

    public boolean isClosed() {
        return mClosed;
    }

    /**
     * 广告是否有效
     *
     * @param userId 用户id
     * @return 是否有效
     */
    public boolean isEnabled(String userId) {
        // An ad the user closed stays hidden whatever its state or time window.
        if (mClosed) {
            return false;
        }
        // Listed test users see the ad even when state is not "enable": with state "disable" and
        // userId "u1" in testUserList this is true. An empty or null userId never matches the
        // list.
        boolean isEnable = "enable".equals(state) || (!TextUtils.isEmpty(userId) && testUserList.contains(userId));
        //当前时间戳
        long timed = System.currentTimeMillis() / 1000;
        // The window is inclusive at both ends: with startTime 1000 and endTime 2000, a time of
        // 2000 still shows and 2001 does not.
        return isEnable && timed >= startTime && timed <= endTime;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setClosed(boolean closed) {
        mClosed = closed;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTestUserList(ArrayList<String> testUserList) {
        // Null becomes an empty list, so isEnabled can call contains without a null check. A
        // non-null list is stored as the same object, so the caller's later changes show up here.
        if (testUserList == null) {
            testUserList = new ArrayList<>();
        }
        this.testUserList = testUserList;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    @NonNull
    @Override
    public String toString() {
        // imagePath prints as true or false, showing only whether a path is set. The leading
        // newline puts each ad on its own line when a list of ads is logged.
        return "\n ModelAd{" +
                "aid='" + aid + '\'' +
                ", adDes='" + adDes + '\'' +
                ", gid='" + gid + '\'' +
                ", state='" + state + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", image='" + image + '\'' +
                ", redirect='" + redirect + '\'' +
                ", imagePath='" + (imagePath != null) + '\'' +
                ", update=" + update +
                ", mClosed=" + mClosed +
                ", testUserList=" + (testUserList != null ? testUserList.toString() : "null") +
                '}';
    }
}
