/*
 * A final class with no fields or methods; it is used only as a type.
 */
package com.pw.app.ipcpro.viewmodel.main.alarm;

public final class AlarmSlot {}
