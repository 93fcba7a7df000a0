/*
 * Static helpers that send requests through the HttpManager singleton. Each sender maps the short
 * url to a full address with DConfig, builds headers with addHeader, fills the parameters, and
 * wraps the caller's OkHttpResultListener in OnHttpResponseListenerImpl. The short url is also
 * passed on as the fourth argument. Every sender except newParameGet fills parameters with
 * addParams, and newParameGet uses addNewParams.
 */
package com.weldara.fitness.http;

import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.net.OnHttpResponseListenerImpl;
import com.weldara.fitness.util.MapUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.manager.HttpManager;

public class HttpRequest {

    /**
     * Returns the given header map, or a new empty HashMap when it is null, and adds no entries.
     */
    public static Map<String, String> addHeader(Map<String, String> header) {
        if (header == null) {
            header = new HashMap<>();
        }
        return header;
    }

    /**
     * Fills params in place and returns it, creating a map when it is null. imei, model,
     * mobileType and token are always overwritten, while store_id and mobilePhone are added only
     * when absent or empty.
     */
    public static Map<String,String> addParams(Map<String, String> params){
        if (params == null){
            params = new HashMap<>();
        }

        // add imei
        params.put("imei", Build.SERIAL);

        //add mobileType
        params.put("model", Build.MODEL);
        // For example, a release of 9 gives mobileType "ANDROID||9".
        params.put("mobileType", "ANDROID||" + Build.VERSION.RELEASE);

        //add store_id
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        // store_id is read from NewHomeFragment.getStoreId() only for a logged-in user, and only
        // when neither store_id nor houseId was supplied, so a value the caller passed wins.
        if (TextUtils.isEmpty(params.get("store_id")) && TextUtils.isEmpty(params.get("houseId")) && loginModel != null && loginModel.getUser() != null){
            params.put("store_id", String.valueOf(NewHomeFragment.getStoreId()));
        }

        //add token
        params.put("token", SharedPfAESUtil.Instance().getString("token", "YOUQUJIANSHEN", ""));

        if (TextUtils.isEmpty(params.get("mobilePhone"))){

            params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        }

        MapUtil.showMapContent(params);

        return params;
    }

    /**
     * Unlike addParams, this only fills a map it creates itself: a non-null params is returned
     * untouched, with no device, token or store fields added.
     */
    public static Map<String,String> addNewParams(Map<String, String> params){
        if (params == null){
            params = new HashMap<>();

            // add imei
            params.put("imei", Build.SERIAL);

            //add mobileType
            params.put("model", Build.MODEL);
            params.put("mobileType", "ANDROID||" + Build.VERSION.RELEASE);

            //add store_id
            LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
            // houseId is always empty on this freshly created map, so store_id is added for any
            // logged-in user.
            if (loginModel != null && loginModel.getUser() != null && TextUtils.isEmpty(params.get("houseId"))){
                params.put("store_id", String.valueOf(NewHomeFragment.getStoreId()));
            }

            //add token
            params.put("token", SharedPfAESUtil.Instance().getString("token", "YOUQUJIANSHEN", ""));

            if (TextUtils.isEmpty(params.get("mobilePhone"))){

                params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
            }

            MapUtil.showMapContent(params);
        }

        return params;
    }

    /**
     * A null params is allowed because addParams builds the map, and a non-null map from the
     * caller is changed in place.
     */
    public static void post(String url, Map<String, String> params,
                            OkHttpResultListener okHttpResultListener) {

        String newUrl = DConfig.getUrl(url);
        HttpManager.getInstance().post(newUrl,
                addHeader(null),
                addParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

    /**
     * Same as post, but sent through HttpManager.postJson with the same headers and filled params.
     */
    public static void postJson(String url, Map<String,String> params,
                                OkHttpResultListener okHttpResultListener){
        String newUrl = DConfig.getUrl(url);
        HttpManager.getInstance().postJson(newUrl,
                addHeader(null),
                addParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

    /**
     * GET with params filled by addParams, and the full url is logged at error level before
     * sending.
     */
    public static void get(String url, Map<String, String> params,
                           OkHttpResultListener okHttpResultListener) {

        String newUrl = DConfig.getUrl(url);
        Logger.e("HttpRequest get()111 url=" + newUrl);
        HttpManager.getInstance().get(newUrl,
                addHeader(null),
                addParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

    /**
     * Differs from get only in building the address with DConfig.getNewUrl instead of getUrl.
     */
    public static void newGet(String url, Map<String, String> params,
                           OkHttpResultListener okHttpResultListener) {

        String newUrl = DConfig.getNewUrl(url);
        Logger.e("HttpRequest get()222 url=" + newUrl);
        HttpManager.getInstance().get(newUrl,
                addHeader(null),
                addParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

    /**
     * GET to the getUrl address with params from addNewParams, so a non-null map from the caller
     * is sent exactly as given.
     */
    public static void newParameGet(String url, Map<String, String> params,
                              OkHttpResultListener okHttpResultListener) {

        String newUrl = DConfig.getUrl(url);
        Logger.e("HttpRequest get()333 url=" + newUrl);
        HttpManager.getInstance().get(newUrl,
                addHeader(null),
                addNewParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

    /**
     * The only sender that forwards a header map from the caller, and a null one becomes empty.
     */
    public static void postWithHeader(String url, Map<String, String> header,
                                      Map<String, String> params,
                                      OkHttpResultListener okHttpResultListener) {
        String newUrl = DConfig.getUrl(url);
        HttpManager.getInstance().post(newUrl,
                addHeader(header),
                addParams(params),
                url,
                new OnHttpResponseListenerImpl(okHttpResultListener));
    }

}
