/*
 * Holds one reward row as Gson fills it from the JSON list, matching each field by its
 * SerializedName key; there are only getters, and a key absent from the JSON leaves its field
 * null.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reward link of the "spins" or "coins" list.
 */
public class RewardData {
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Kept as plain text and shown as given, e.g. "2026-12-17 09:00" in the list tests.
     */
    @SerializedName("created_time")
    @Expose
    private String createdTime;

    @SerializedName("token")
    @Expose
    private String token;

    public String getTitle() {
        return title;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getToken() {
        return token;
    }
}
