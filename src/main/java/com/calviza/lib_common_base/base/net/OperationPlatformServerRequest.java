/*
 * Fetches H5 ad unit info with one blocking call to OperationPlatformServiceApi.queryH5AdProcess,
 * built through RetrofitManager against the shared static baseUrl. The method never returns null.
 * A transport failure becomes a result with code -1, and an empty body becomes a result carrying
 * the HTTP status code. Otherwise the server's own PwNetDataBase is returned unchanged, so callers
 * check its code field instead of catching exceptions.
 */
package com.calviza.lib_common_base.base.net;

import app.log.LogUtil;

import net.renladex.RetrofitManager;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.model.http.H5AdUnitInfo;
import com.calviza.lib_common_base.base.net.h5ad.H5AdRequestBody;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OperationPlatformServerRequest {

    private static final String TAG = "OperationPlatformServerRequest";

    /**
     * Host passed to RetrofitManager on every call, so assigning it redirects all later queries.
     */
    public static String baseUrl = null;

    @NonNull
    public static PwNetDataBase<List<H5AdUnitInfo>> queryH5AdProcess(
            H5AdRequestBody params) {

        LogUtil.info("[OperationPlatformServerRequest]queryH5AdProcess() "
                + "params=[" + params + "].");
        // execute() blocks the calling thread until the server answers or the call fails.
        Call<PwNetDataBase<List<H5AdUnitInfo>>> call = RetrofitManager.getInstance().
                getService(OperationPlatformServiceApi.class, baseUrl).queryH5AdProcess(params);

        // Stays null when execute() throws IOException, which routes control to the code -1 result
        // below.
        Response<PwNetDataBase<List<H5AdUnitInfo>>> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            LogUtil.errorWithTrace("[OperationPlatformServerRequest]queryH5AdProcess() "
                    + "error, e=[" + e + "].", e);
        }

        if (response == null) {
            PwNetDataBase<List<H5AdUnitInfo>> resultData = new PwNetDataBase<>();
            resultData.code = -1;
            resultData.msg = "response is null";
            return resultData;
        }

        // Retrofit sets body() to null for non-2xx statuses, so an HTTP 404 ends here and is
        // returned as code 404 with the message "response body is null".
        PwNetDataBase<List<H5AdUnitInfo>> resultData = response.body();
        if (resultData == null) {
            LogUtil.error("[OperationPlatformServerRequest]queryH5AdProcess() "
                    + "response code=[" + response.code() + "], body is null.");
            PwNetDataBase<List<H5AdUnitInfo>> errorData = new PwNetDataBase<>();
            errorData.code = response.code();
            errorData.msg = "response body is null";
            return errorData;
        }

        LogUtil.info("[OperationPlatformServerRequest]queryH5AdProcess() "
                + "response code=[" + response.code() + "], resultData=[" + resultData + "].");
        return resultData;
    }

}
