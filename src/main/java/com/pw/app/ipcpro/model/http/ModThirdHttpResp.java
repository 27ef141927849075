/*
 * Minimal response with a numeric code and a description. isSuccess returns true only for code 0,
 * as the field comment says.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModThirdHttpResp implements Serializable
{
	public int code; // 0: 成功
	public String description;

	//region 数据检查
	public boolean isSuccess() {
		return code == 0;
	}
	//endregion

	@NonNull
	@Override
	public String toString() {
		return "ModThirdHttpResp{" +
				"code=" + code +
				", description='" + description + '\'' +
				'}';
	}
}
