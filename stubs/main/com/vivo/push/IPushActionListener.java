// Stand-in for vivo push's state callback (vendor AAR not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
