/*
 * Wraps the shared REST client for the picbook sync: it builds absolute sync URLs from a host
 * stored in shared preferences and exposes a Retrofit Api for login, doctor listing and single
 * picbook upload. One instance is kept through the base class's static client, and the
 * CONSUMER_KEY header is set when that instance is built. The Api proxy is created once, on first
 * use, from an EndPoint holding the stored host, and is reused afterwards.
 */
package com.ralvemex.rest;

import android.content.Context;

import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.talrivan.BaseModels.SquerReference;
import com.talrivan.rest.AbstractRestClient;
import com.talrivan.rest.LoginRequest;
import com.talrivan.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class RestClient extends AbstractRestClient {

    /**
     * The {IP_ADDRESS} token is replaced on every call to the URL getters below, so a changed
     * localIp preference shows up in the next URL built.
     */
    String BASE_URL = "http://{IP_ADDRESS}/acidometer/rest/v1.0/mobile/";

    private Api api;

    ////////////////////////// GETTERS URLS                                         ///////////////////////////
    public String getSyncedChemistURL() {
        return BASE_URL.replace("{IP_ADDRESS}", SharedPreferenceHelper.RetriveData(getmContext(), "localIp", Context.MODE_PRIVATE, "picbook", String.class)) + "synchedChemists";
    }

    public String getSyncSingleNewURL() {
        return BASE_URL.replace("{IP_ADDRESS}", SharedPreferenceHelper.RetriveData(getmContext(), "localIp", Context.MODE_PRIVATE, "picbook", String.class)) + "syncPicbookNew";
    }

    public String getSyncSingle(String employeeId) {
        return BASE_URL.replace("{IP_ADDRESS}", SharedPreferenceHelper.RetriveData(getmContext(), "localIp", Context.MODE_PRIVATE, "picbook", String.class)) + "savePicBookDoctor/" + employeeId;
    }


    protected RestClient(Context context) {
        super(context);
        addHeader("CONSUMER_KEY", "CONSUMER_KEY_VALUE_PLACEHOLDER");
    }

    /**
     * Once the shared client exists, the context passed in is ignored and the first instance is
     * returned.
     */
    public static RestClient getInstance(Context con) {
        if (client == null) {
            client = new RestClient(con);
        }
        return (RestClient) client;
    }


    ////////////////////////////////////////////////// API'S ///////////////////////////////////////////////////

    public Api api() {
        // The host is read once, here, from the "infinity" preference file, while the URL getters
        // read localIp from the "picbook" file; a later change to the stored host does not reach
        // this cached Api.
        if (api == null) {
            String ip = SharedPreferenceHelper.RetriveData(getmContext(), "localIp", Context.MODE_PRIVATE, "infinity", String.class);
            api = getRetrofit(new EndPoint("End-Point", ip)).create(Api.class);
        }
        return api;
    }

    public interface Api {
        //Login
        @POST("core/login")
        Call<LoginEntity> makeLoginRequest(@HeaderMap HashMap<String, String> headers, @Body LoginRequest request);

        @GET("mobile/getPicbookDoctorList/")
        Call<ArrayList<DoctorEntity>> getDoctorList(@HeaderMap HashMap<String, String> headers);

        @PUT
        Call<SquerReference> syncSingle(@HeaderMap HashMap<String, String> headers, @Url String url, @Body PicBookEntity pickbook);
    }

}
