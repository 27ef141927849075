package com.pw.app.ipcpro.widget.option;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *     desc   : 功能模块分组选项的背景样式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BarBackgroundStyle {
}
