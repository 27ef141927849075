/*
 * Holds raw motor speeds for one device, a ball value and left and right gun values, and turns
 * each one into a three-level UI value. getUiSpeedByType uses a type code to pick which of the
 * three conversions to run.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwDeviceMotorSpeed
{
    private int deviceId;
    private int userId;
    private int devType;
    private int ballSpeed;
    private int gunLeftSpeed;
    private int gunRightSpeed;

    public PwDeviceMotorSpeed()
    {
        super();
    }

    public int getBallSpeed()
    {
        return ballSpeed;
    }

    public int getDevType()
    {
        return devType;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public int getGunLeftSpeed()
    {
        return gunLeftSpeed;
    }

    public int getGunRightSpeed()
    {
        return gunRightSpeed;
    }

    /**
     * Higher raw speeds map to lower UI levels: 5 and above give 1, 3 or 4 give 2, and anything
     * below 3, including the default 0 and negatives, gives 3. For example, a ballSpeed of 4
     * returns 2.
     */
    public int getUiBallSpeed()
    {
        if (ballSpeed >= 5)
        {
            return 1;
        }
        if (ballSpeed >= 3)
        {
            return 2;
        }
        return 3;
    }

    /**
     * Uses the same thresholds as getUiBallSpeed on gunLeftSpeed, so a value of 3 gives 2.
     */
    public int getUiGunLeftSpeed()
    {
        if (gunLeftSpeed >= 5)
        {
            return 1;
        }
        if (gunLeftSpeed >= 3)
        {
            return 2;
        }
        return 3;
    }

    public int getUiGunRightSpeed()
    {
        if (gunRightSpeed >= 5)
        {
            return 1;
        }
        if (gunRightSpeed >= 3)
        {
            return 2;
        }
        return 3;
    }

    /**
     * Type 2 selects the right gun value and type 1 the left. Every other code, including 0, falls
     * back to the ball speed, so getUiSpeedByType(7) with a ballSpeed of 6 returns 1.
     */
    public int getUiSpeedByType(int type)
    {
        if (type == 2)
        {
            return getUiGunRightSpeed();
        }
        else if (type == 1)
        {
            return getUiGunLeftSpeed();
        }
        else
        {
            return getUiBallSpeed();
        }
    }

    public int getUserId()
    {
        return userId;
    }

    public void setBallSpeed(int ballSpeed)
    {
        this.ballSpeed = ballSpeed;
    }

    public void setDevType(int devType)
    {
        this.devType = devType;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setGunLeftSpeed(int gunLeftSpeed)
    {
        this.gunLeftSpeed = gunLeftSpeed;
    }

    public void setGunRightSpeed(int gunRightSpeed)
    {
        this.gunRightSpeed = gunRightSpeed;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    @Override
    @NonNull
    public String toString()
    {
        return "PwDeviceMotorSpeed{" +
               "deviceId=" + deviceId +
               ", userId=" + userId +
               ", devType=" + devType +
               ", ballSpeed=" + ballSpeed +
               ", gunLeftSpeed=" + gunLeftSpeed +
               ", gunRightSpeed=" + gunRightSpeed +
               '}';
    }
}
