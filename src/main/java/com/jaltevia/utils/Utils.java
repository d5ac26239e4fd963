/*
 * Keeps one lazily created shared instance that builds the Retrofit API client, and adds helpers
 * that check connectivity through NetworkUtil and show messages as long toasts. Each call to
 * initializeWebServiceCall builds a new Gson, OkHttp client and Retrofit object.
 */
package com.jaltevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {
    private static Utils singleton;
    public Dialog dialog;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static Utils getInstance() {
        if (singleton == null) {
            singleton = new Utils();
        }

        return singleton;
    }

    /**
     * Lenient Gson accepts loosely formed JSON, the interceptor logs full request and response
     * bodies, and connect, read and write may each take up to three minutes before the call fails.
     */
    public ApiInterfaces initializeWebServiceCall(Context context) {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client;

        client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(ApiInterfaces.class);

    }

    /**
     * Returns false and shows a toast only when NetworkUtil reports TYPE_NOT_CONNECTED; every
     * other status counts as connected.
     */
    public static boolean checkInternetConnection(Context context) {
        boolean check = true;
        if (NetworkUtil.getConnectivityStatus(context) == NetworkUtil.TYPE_NOT_CONNECTED) {
            Toast.makeText(context,"No Internet Try again", Toast.LENGTH_LONG).show();//Toast indicating the reason
            check = false;
        }

        return check;
    }

    public void showAlert(String msg, Activity vContext, View.OnClickListener listener) {

        Toast.makeText(vContext, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Both overloads show msg as a long toast over the given activity.
     */
    public void showAlert(String msg, Activity vContext) {

        Toast.makeText(vContext, msg, Toast.LENGTH_LONG).show();
    }
}
