/*
 * Declares a single method, release, for data repositories to implement.
 */
package com.pw.app.ipcpro.model.datarepo;

public interface IDataRepo {
    void release();
}
