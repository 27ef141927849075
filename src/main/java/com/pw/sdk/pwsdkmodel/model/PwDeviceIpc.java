/*
 * Camera device model that sets its category to 1 at construction and lets callers turn
 * definition-switch support on or off; that support defaults to true.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * 表示摄像头设备的model，继承自摄像头设备抽象层 {@link PwDevice}
 */
public class PwDeviceIpc
        extends PwDevice
{
    private boolean mSupportDefinitionSwitch = true;
    public PwDeviceIpc()
    {
        super();
        setCategory (1);
    }

    @Override
    public boolean isSupportDefinitionSwitch()
    {
        return mSupportDefinitionSwitch;
    }

    public void setSupportDefinitionSwitch(boolean mSupportDefinitionSwitch)
    {
        this.mSupportDefinitionSwitch = mSupportDefinitionSwitch;
    }
}
