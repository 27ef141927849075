package app.calviza.web.jsbridge.entity;

import java.io.Serializable;

/**
 * Answer of jsGetAutoColorSupport: whether the AI colorize ability is supported.
 */
public class PwJsAutoColorizeSupport implements Serializable {

    private boolean support;

    public PwJsAutoColorizeSupport(boolean support) {
        this.support = support;
    }
}
