/*
 * Loads spin and coin reward lists from the server through Retrofit or from JSON cached in
 * preferences, and publishes each into its own LiveData. getDataSpin and getDataCoin choose the
 * source with Utils.isShouldUpdateDataFromServer and a per-list timestamp key. A good response is
 * published, cached with Gson and time-stamped. Failures and empty bodies fall back to the cache
 * when one is stored. The spin and coin paths mirror each other.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.repo;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardResponse;
import com.zenlarel.spin.spinlink.coinmaster.freespins.retrofit.GetDataService;
import com.zenlarel.spin.spinlink.coinmaster.freespins.retrofit.RetrofitInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardRepo {
    private String TAG = "my_repo";
    private Context mContext;
    private MutableLiveData<List<RewardData>> spinList = new MutableLiveData<>();
    private MutableLiveData<List<RewardData>> coinList = new MutableLiveData<>();

    public RewardRepo(Context mContext) {
        this.mContext = mContext;
    }

    public LiveData<List<RewardData>> getSpinLiveData() {
        return spinList;
    }

    public LiveData<List<RewardData>> getCoinLiveData() {
        return coinList;
    }

    /**
     * Always hits the network, whatever the timestamp says; the result arrives later in the
     * callback, not as a return value.
     */
    public void getDataSpinFromServer(String baseUrl) {
        GetDataService service = RetrofitInstance.getRetrofitInstance(baseUrl).create(GetDataService.class);
        Call<RewardResponse> call = service.getSpin();
        call.enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
                // Retrofit's body() is null for non-2xx replies, so this branch also covers server
                // errors.
                RewardResponse stats = response.body();
                if (stats == null) {
                    // With nothing cached, spinList keeps whatever value it already held; unlike
                    // onFailure, no null is published.
                    if (!checkEmptySpinFromLocal()) {
                        getDataSpinFromLocal();
                    }
                } else {
                    spinList.setValue(stats.getData());
                    // The whole response, not just the list, is stored, so the cached text has the
                    // same shape the server sends.
                    String strJson = new Gson().toJson(stats);
                    Utils.setStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_SPIN, strJson);
                    // The timestamp is written only after a successful body, so failed attempts
                    // don't postpone the next server refresh.
                    Utils.setLastTimeUpdate(mContext, Utils.PREF_KEY_LAST_TIME_UPDATE_SPIN, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable throwable) {
                Log.d(TAG, "onFailure: " + throwable.getLocalizedMessage() + "---" + throwable.getMessage());
                if (!checkEmptySpinFromLocal()) {
                    getDataSpinFromLocal();
                } else {
                    // Observers receive null here, so they must handle a missing list as well as
                    // an empty one.
                    spinList.setValue(null);
                }
            }
        });
    }

    /**
     * Reads the cached text and hands it to Utils.convertJsonToStatsData; what that yields for an
     * empty cache depends on Utils.
     */
    public void getDataSpinFromLocal() {
        String strJson = Utils.getStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_SPIN);
        spinList.setValue(Utils.convertJsonToStatsData(strJson));
    }

    private boolean checkEmptySpinFromLocal() {
        String strJson = Utils.getStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_SPIN);
        if (strJson.equals(""))
            return true;
        else
            return false;
    }

    /**
     * Entry point used by the view model: fetch from the server when the spin timestamp says an
     * update is due, otherwise serve the cache.
     */
    public void getDataSpin(String baseUrl) {
        boolean shouldUpdate = Utils.isShouldUpdateDataFromServer(mContext, Utils.PREF_KEY_LAST_TIME_UPDATE_SPIN);
        if (shouldUpdate) {
            getDataSpinFromServer(baseUrl);
        } else {
            getDataSpinFromLocal();
        }
    }

    /**
     * Coin counterpart of getDataSpinFromServer, using the coins endpoint and coin keys; unlike
     * the spin path, failures are not logged.
     */
    public void getDataCoinFromServer(String baseUrl) {
        GetDataService service = RetrofitInstance.getRetrofitInstance(baseUrl).create(GetDataService.class);
        Call<RewardResponse> call = service.getCoin();
        call.enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
                RewardResponse stats = response.body();
                if (stats == null) {
                    if (!checkEmptyCoinFromLocal()) {
                        getDataCoinFromLocal();
                    }
                } else {
                    coinList.setValue(stats.getData());
                    String strJson = new Gson().toJson(stats);
                    Utils.setStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_COIN, strJson);
                    Utils.setLastTimeUpdate(mContext, Utils.PREF_KEY_LAST_TIME_UPDATE_COIN, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable throwable) {
                if (!checkEmptyCoinFromLocal()) {
                    getDataCoinFromLocal();
                } else {
                    coinList.setValue(null);
                }
            }
        });
    }

    public void getDataCoinFromLocal() {
        String strJson = Utils.getStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_COIN);
        coinList.setValue(Utils.convertJsonToStatsData(strJson));
    }

    private boolean checkEmptyCoinFromLocal() {
        String strJson = Utils.getStatsJsonText(mContext, Utils.PREF_KEY_JSON_STATS_COIN);
        if (strJson.equals(""))
            return true;
        else
            return false;
    }

    /**
     * Same decision as getDataSpin but keyed on the coin timestamp, so the two lists refresh
     * independently.
     */
    public void getDataCoin(String baseUrl) {
        boolean shouldUpdate = Utils.isShouldUpdateDataFromServer(mContext, Utils.PREF_KEY_LAST_TIME_UPDATE_COIN);
        if (shouldUpdate) {
            getDataCoinFromServer(baseUrl);
        } else {
            getDataCoinFromLocal();
        }
    }

}
