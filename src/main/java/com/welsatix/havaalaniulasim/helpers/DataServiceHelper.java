/*
 * Lazily builds one Retrofit client with a Gson converter and hands out the DataServiceInterface
 * proxy it creates; later calls return the cached proxy. The base URL comes from the
 * service.base.url system property when set, otherwise from the test base URL constant.
 */
package com.welsatix.havaalaniulasim.helpers;

import com.welsatix.havaalaniulasim.constants.ServiceURLs;
import com.welsatix.havaalaniulasim.interfaces.DataServiceInterface;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataServiceHelper {
    public static Retrofit restAdapter;
    public static DataServiceInterface serviceInterface;
    private static OkHttpClient mOkHttpClient;

    private static OkHttpClient getOkHttpClient() {
        synchronized (DataServiceHelper.class) {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                mOkHttpClient.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
                mOkHttpClient.setReadTimeout(30000, TimeUnit.MILLISECONDS);
            }
        }
        return mOkHttpClient;
    }

    public static DataServiceInterface getServiceInterface() {
        if (serviceInterface == null) {
            if (restAdapter == null) {
                // Retrofit requires the base URL to end in '/', so relative paths such as
                // AirportList append to it.
                restAdapter = new Retrofit.Builder()
                        .baseUrl(System.getProperty("service.base.url", ServiceURLs.TEST_BASE_URL))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }

            serviceInterface = restAdapter.create(DataServiceInterface.class);
        }

        return serviceInterface;
    }
}
