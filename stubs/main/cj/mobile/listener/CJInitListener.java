// Stand-in for the CJMobile ("Lingye") ad SDK's init callback (vendor AAR not served).
package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String errorMsg);
}
