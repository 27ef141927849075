/*
 * Declares a final class that has no members.
 */
package com.pw.app.ipcpro.presenter.main.alarm;

public final class AlarmConstants {
}
