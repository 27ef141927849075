/*
 * Public wrapper around one list of PicIndexData entries, null until assigned.
 */
package com.pw.sdk.pwsdkmodel.jni;

import java.util.ArrayList;

public class PictureIndexListResponse {
    public ArrayList<PicIndexData> result;
}
