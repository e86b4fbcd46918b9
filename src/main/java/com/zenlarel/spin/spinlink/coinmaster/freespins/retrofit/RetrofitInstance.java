/*
 * Builds a new Retrofit on each call, rooted at the given base URL and decoding JSON bodies with
 * Gson; nothing is cached between calls.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that GetDataService's paths are resolved against.
 */
public class RetrofitInstance {

    public static Retrofit getRetrofitInstance(String baseUrl) {
        // Retrofit throws on a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
