// Stand-in for the jenly1314 CameraScan library's camera control (com.king.camera.scan, not served
// here): the torch switch of the scanning camera.
package com.king.camera.scan;

public interface ICameraControl {

    void enableTorch(boolean torch);

    boolean isTorchEnabled();
}
