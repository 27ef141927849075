/*
 * Empty marker interface; AndroidPresenterBase implements it to tag presenters.
 */
package com.pw.app.ipcpro.commonui.base;

public interface IPresenter {
}
