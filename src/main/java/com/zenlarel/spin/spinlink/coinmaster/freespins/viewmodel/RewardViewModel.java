/*
 * Android view model that owns one RewardRepo built from the application context and forwards
 * calls to it.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.repo.RewardRepo;

import java.util.List;

public class RewardViewModel extends AndroidViewModel {
    private RewardRepo mRepo;

    /**
     * Using the Application rather than an Activity context lets the repo outlive configuration
     * changes along with this view model.
     */
    public RewardViewModel(Application application) {
        super(application);
        mRepo = new RewardRepo(application);
    }

    public LiveData<List<RewardData>> getListSpinLiveData() {
        return mRepo.getSpinLiveData();
    }

    public LiveData<List<RewardData>> getListCoinLiveData() {
        return mRepo.getCoinLiveData();
    }

    /**
     * Results come back through the LiveData getters, not from this call.
     */
    public void getDataSpin(String baseUrl) {
        mRepo.getDataSpin(baseUrl);
    }

    public void getDataCoin(String baseUrl) {
        mRepo.getDataCoin(baseUrl);
    }
}
