/*
 * Device model extending PwDevice whose constructor sets its category to 0 after the base
 * constructor has run.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwDeviceUnknown
        extends PwDevice
{

    public PwDeviceUnknown()
    {
        super();
        setCategory (0);
    }
}
