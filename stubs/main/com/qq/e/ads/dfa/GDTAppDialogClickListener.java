// Stand-in for the Tencent GDT ad SDK's dialog callback (vendor AAR not served).
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int flag);
}
