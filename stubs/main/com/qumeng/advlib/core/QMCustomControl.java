// Stand-in for the Qumeng ad SDK's privacy controller (vendor AAR not served).
package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;

public abstract class QMCustomControl {
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public List<PackageInfo> getAppList() { return null; }
    public String getDevImei() { return null; }
    public String getDevImsi() { return null; }
    public String getOaid() { return null; }
    public String getMacAddress() { return null; }
    public boolean isCanUseAppList() { return true; }
    public String getAndroidId() { return null; }
    public Map<String, Object> getCustomConfig() { return null; }
    public boolean isCanUseOaid() { return true; }
    public IQLocation getQLocation() { return null; }
    public boolean isCanUseBootId() { return true; }
}
