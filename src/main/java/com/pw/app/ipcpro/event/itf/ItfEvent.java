package com.pw.app.ipcpro.event.itf;

/**
 * 界面事件接口
 */
public interface ItfEvent {
}
