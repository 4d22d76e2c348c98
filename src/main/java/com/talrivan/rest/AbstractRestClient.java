/*
 * Builds Retrofit clients and manages request headers. The base URL is a string resource read in
 * the constructor, with {IP_ADDRESS} filled from each definition's host; getRetrofit pairs it with
 * a new OkHttp client using that definition's timeouts and a Gson converter. All header methods
 * use RestCall's headerMap, so every instance of every implementation shares one map, and saveIps
 * writes a definition as JSON to private shared preferences.
 */
package com.talrivan.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talrivan.R;
import com.talrivan.session.SquerSessionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractRestClient implements RestCall
{

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * AbstractRestClient.
     */
    public class VersionMismatchException extends Throwable
    {
        public VersionMismatchException(String message)
        {
            super(message);
        }
    }

    protected final String TAG = this.getClass().getSimpleName();

    protected static AbstractRestClient client;

    /**
     * Seconds; 180 until getRetrofit stores the latest definition's value, which
     * RestUrlConnectionClient then reports.
     */
    private int connectTimeOut = 180;

    private int readTimeOut = 180;

    private String IP_URL;

    private Context mContext;

    protected AbstractRestClient(Context context)
    {
        this.mContext = context;
        // findEndPoint replaces the {IP_ADDRESS} placeholder in this resource string; a string
        // without it is used unchanged.
        this.IP_URL = mContext.getString(R.string.BASE_URL);
    }

    protected AbstractRestClient(Context context, int rid)
    {
        this.mContext = context;
        this.IP_URL = mContext.getString(rid);
    }

    @Override
    public String findEndPoint(RestEndPointDefinition restEndPointDefinition)
    {
        // String.replace substitutes every occurrence, and a null host throws
        // NullPointerException.
        return (this.IP_URL.replace("{IP_ADDRESS}", restEndPointDefinition.getHost()));
    }

    @Override
    public void saveIps(Context context, RestEndPointDefinition restEndPointDefinition)
    {
        // Uses the passed context rather than mContext; commit writes synchronously on the calling
        // thread.
        SharedPreferences sp = context.getSharedPreferences("infinity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(restEndPointDefinition.getPreferenceKey(), new Gson().toJson(restEndPointDefinition));
        editor.commit();
    }

    @Override
    public <E extends SquerSessionManager> Retrofit getRetrofit(RestEndPointDefinition restEndPointDefinition)
    {
        // Timeouts are seconds: a definition returning 30 gives a 30-second limit, and OkHttp
        // treats 0 as no timeout.
        this.connectTimeOut = restEndPointDefinition.connectionTimeOut();
        this.readTimeOut = restEndPointDefinition.readTimeOut();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BASIC logs only request and response lines, never headers or bodies, which carry tokens
        // and personal data.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //Configure OkHttpClient to use interceptor:
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(this.connectTimeOut, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(this.readTimeOut, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(logging);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        return new Retrofit.Builder()
                .baseUrl(this.findEndPoint(restEndPointDefinition))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reports the outer timeout fields in milliseconds, e.g. 180 seconds as 180000.
     */
    private class RestUrlConnectionClient extends OkHttpClient
    {

        @Override
        public int connectTimeoutMillis()
        {
            return connectTimeOut * 1000;
        }

        @Override
        public int readTimeoutMillis()
        {
            return readTimeOut * 1000;
        }

        @Override
        public List<Interceptor> interceptors()
        {
            return super.interceptors();
        }
    }

    @Override
    public HashMap<String, String> getHeaderMap()
    {
        // Returns the live shared map, so changes made through it bypass the null pruning until
        // the next addHeader or addHeaders call.
        return headerMap;
    }

    @Override
    public void clearHeaderMap()
    {
        headerMap.clear();
    }

    @Override
    public void deleteHeaderEntry(String key)
    {
        headerMap.remove(key);
    }

    @Override
    public void addHeader(String key, String value)
    {
        if (key != null && value != null)
        {
            headerMap.put(key, value);
        }
        removeAllNullEntries();
    }

    @Override
    public void addHeaders(Map<String, String> map)
    {
        // putAll can bring in null keys or values, which HashMap accepts; the pruning that follows
        // removes them. A null map throws NullPointerException.
        headerMap.putAll(map);
        removeAllNullEntries();
    }

    private void removeAllNullEntries()
    {
        // Removal goes through the iterator, since removing from the map while iterating its entry
        // set would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null)
            {
                iterator.remove();
            }
        }
    }

    public Context getmContext()
    {
        return mContext;
    }

    public void setmContext(Context mContext)
    {
        this.mContext = mContext;
    }
}
