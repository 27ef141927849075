/*
 * Looks up the current user's seller code. It prefers the locally cached value and falls back to a
 * synchronous request to the web gateway. fetchUserSeller caches any non-negative code it
 * receives. Negative codes count as invalid, and getUserSellerCode returns -1 when neither source
 * gives a valid one.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger3;
import app.convert.CollectUtil;
import net.renladex.RetrofitManager;

import app.calviza.web.wisdomtree.entity.ModeUserSeller;
import app.calviza.web.wisdomtree.entity.ModeUserSellerList;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;

import android.net.Uri;

import java.io.IOException;

import retrofit2.Response;

/**
 * web gateway api request common call
 */
public class HttpServerHelper {

    /**
     * Sentinel returned by getUserSellerCode when neither the cache nor the server yields a
     * non-negative code.
     */
    public static final long USERSELLER_NEG_INVALUD = -1L;
    /**
     * Order is cache first, then server: a cached value of 0 or more is returned without any
     * network call. On a cache miss, fetchUserSeller blocks the calling thread, and its server
     * code is returned only if it is non-negative.
     */
    public static long getUserSellerCode() {
        /**  cache sellerCode */
        long cacheSellerCode = PwMkvHelper.getUserSellerCode();
        Logger3.d("HttpServerHelper [userSeller]getUserSellerCodeFromServerWithFirstCache - cache sellerCode : " + cacheSellerCode);
        if (cacheSellerCode >= 0) {
            return cacheSellerCode;
        }

        ModeUserSeller userSeller = fetchUserSeller();
        if (userSeller != null) {
            long sellerCode = userSeller.deptId;
            Logger3.d("HttpServerHelper [userSeller]getUserSellerCodeFromServerWithFirstCache - server  sellerCode: " + sellerCode);
            if (sellerCode >= 0) {
                return sellerCode;
            }
        }

        return USERSELLER_NEG_INVALUD;
    }

    /**
     * Requests the user's seller info from the web gateway and caches a valid seller code.
     */
    public static ModeUserSeller fetchUserSeller() {

        // The query asks for page 1 with limit 1, so only the first match is used. The account
        // name is URI-encoded because it is free text; the numeric userId needs no encoding.
        int userId = AppClient.getInstance().getUserId();
        String userAccount = AppClient.getInstance().getUserServerName();
        String serverCode = AppClient.getInstance().getLoginServerCode();

        String host = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String url;
        url = host + "/gateway/ability-mall/bussiness/tappuserandseller/page?limit=1&page=1&userId="
                + userId
                + "&userAccount="
                + Uri.encode(userAccount)
        ;
        Logger3.d("HttpServerHelper [userSeller]getUserSeller - url: " + url);
        try {
            retrofit2.Call<PwNetDataBase<ModeUserSellerList>> call =
                    RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, host).getUserSellerInfoList(url);
            // execute() is synchronous and runs the request on the caller's thread.
            Response<PwNetDataBase<ModeUserSellerList>> response = call.execute();

            if (response.isSuccessful()) {
                PwNetDataBase<ModeUserSellerList> netDataBase = response.body();
                Logger3.d("HttpServerHelper [userSeller]getUserSellerAsync - netDataBase: " + netDataBase);
                // A null body, unavailable data or an empty list all fall through to return null.
                if (netDataBase !=null && netDataBase.isDataAvailable()
                        && !CollectUtil.isListEmpty(netDataBase.data.list)) {

                    ModeUserSeller userSeller = netDataBase.data.getFirstUserSellerInfo();

                    Logger3.d("HttpServerHelper [userSeller]getUserSellerAsync - userSeller: " + userSeller);
                    if (userSeller != null) {
                        long sellerCode = userSeller.deptId;
                        // Only non-negative codes are cached. A negative deptId is still returned,
                        // and getUserSellerCode rejects it.
                        if (sellerCode >= 0){
                            //valid
                            PwMkvHelper.setUserPartnerCodeWithValidityTime(sellerCode);
                        }
                    }
                    // May return null here when the list has no first entry.
                    return userSeller;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger3.d("HttpServerHelper [userSeller]getUserSellerAsync - IOException: " + e);
        }
        return null;
    }
}
