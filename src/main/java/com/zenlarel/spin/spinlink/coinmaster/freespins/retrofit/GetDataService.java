/*
 * Retrofit endpoints, relative to the base URL, returning RewardResponse for the spin and coin
 * lists.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.retrofit;

import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetDataService {
    @GET("spins")
    Call<RewardResponse> getSpin();

    @GET("coins")
    Call<RewardResponse> getCoin();
}
