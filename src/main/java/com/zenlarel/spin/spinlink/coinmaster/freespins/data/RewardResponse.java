/*
 * Gson model for a server reply whose "data" field holds the list of RewardData entries.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardResponse {
    @SerializedName("data")
    @Expose
    private List<RewardData> data = null;

    public List<RewardData> getData() {
        return data;
    }
}
