/*
 * Contract for building Retrofit clients from endpoint definitions and managing shared request
 * headers.
 */
package com.talrivan.rest;

import android.content.Context;

import com.talrivan.session.SquerSessionManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public interface RestCall
{

    /**
     * Interface fields are implicitly public static final, so this one map is shared by every
     * implementation and instance; only its reference is constant.
     */
    HashMap<String,String> headerMap = new HashMap<>();

    String findEndPoint(RestEndPointDefinition restEndPointDefinition); // Base url.

    <E extends SquerSessionManager > Retrofit getRetrofit(RestEndPointDefinition restEndPointDefinition) throws Exception; // from okhttp,retroFit

    void saveIps(Context context,RestEndPointDefinition restEndPointDefinition);

    HashMap<String,String> getHeaderMap();

    void clearHeaderMap();

    void deleteHeaderEntry(String key);

    void addHeader(String key,String value);

    void addHeaders(Map<String,String> map);

}
