/*
 * Holds one flag per splash callback so that the wrapper forwards each event to the app once per
 * load. A fresh instance starts with every flag false.
 */
package cn.zalretro.adsuyi.ad;

public class ListenerStatus {

    /**
     * Flags only change through the setters and nothing here resets them, so reuse means a new
     * instance, as resetState does.
     */
    private boolean adReceive;
    private boolean adExpose;
    private boolean adClick;
    private boolean adSkip;
    private boolean adClose;
    private boolean adFailed;

    public boolean isAdClick() {
        return adClick;
    }

    public boolean isAdClose() {
        return adClose;
    }

    public boolean isAdExpose() {
        return adExpose;
    }

    public boolean isAdFailed() {
        return adFailed;
    }

    public boolean isAdReceive() {
        return adReceive;
    }

    public boolean isAdSkip() {
        return adSkip;
    }

    public void setAdClick(boolean adClick) {
        this.adClick = adClick;
    }

    public void setAdClose(boolean adClose) {
        this.adClose = adClose;
    }

    public void setAdExpose(boolean adExpose) {
        this.adExpose = adExpose;
    }

    public void setAdFailed(boolean adFailed) {
        this.adFailed = adFailed;
    }

    public void setAdReceive(boolean adReceive) {
        this.adReceive = adReceive;
    }

    public void setAdSkip(boolean adSkip) {
        this.adSkip = adSkip;
    }
}
