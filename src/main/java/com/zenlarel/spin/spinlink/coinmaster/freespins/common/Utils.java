/*
 * Static helpers for a small key-value store, for deciding when cached server data is stale, for
 * JSON parsing, for a feedback email and for a connectivity check. Every getter and setter opens a
 * SharedPreferences file named after the key it is given and stores one value under that same key,
 * so each key lives in its own file. Reward tokens are used as keys too, giving each reward a
 * separate used flag. Stored times are read back by isShouldUpdateDataFromServer to throttle
 * refreshes.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardResponse;

import java.util.List;

public class Utils {

    /**
     * The JSON keys hold cached server responses, and the last-update keys hold the matching
     * refresh times, one pair each for the coin and the spin screens.
     */
    public static final String PREF_KEY_JSON_STATS_COIN = "storeStatsJsonTextCoin";
    public static final String PREF_KEY_JSON_STATS_SPIN = "storeStatsJsonTextSpin";
    public static final String PREF_KEY_LAST_TIME_UPDATE_COIN = "lastTimeUpdateCoin";
    public static final String PREF_KEY_LAST_TIME_UPDATE_SPIN = "lastTimeUpdateSpin";

    public static final String KEY_CHECK_TO_SHOW_RATE = "checkToShowRate";
    public static final String KEY_RATED_APP = "ratedApp";
    public static final String KEY_TIME_TO_SHOW_RATE = "timeToShowRate";

    public static final String KEY_CHECK_SHOW_INTERSTITIAL_COIN = "checkShowInterstitialCoinScreen";
    public static final String KEY_CHECK_SHOW_INTERSTITIAL_SPIN = "checkShowInterstitialSpinScreen";
    public static final String KEY_SAVE_ID = "save_id";
    public static final int STATS_SCREEN_REFRESH_DURATION_TIME = 1000;

    /**
     * Ad unit identifiers handed to the ad SDK; AppOpenAdsManager uses UNIT_ADS_APPOPEN both to
     * create and to show the app-open ad.
     */
    public static final String UNIT_ADS_APPOPEN = "YOUR_APPOPEN_AD_UNIT_ID";
    public static final String UNIT_ADS_BANNER_MAIN = "YOUR_BANNER_MAIN_AD_UNIT_ID";
    public static final String UNIT_ADS_BANNER_ACTIVITY = "YOUR_BANNER_ACTIVITY_AD_UNIT_ID";
    public static final String UNIT_ADS_FULLSCREEN = "YOUR_FULLSCREEN_AD_UNIT_ID";
    public static final String UNIT_ADS_NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
    public static final String UNIT_ADS_MREC = "YOUR_MREC_AD_UNIT_ID";


    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a read
     * right after this sees the new JSON.
     */
    public static void setStatsJsonText(Context context, String KEY, String JSON) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY, JSON);
        editor.apply();
    }

    /**
     * Returns the default when nothing has been stored under this key yet.
     */
    public static String getStatsJsonText(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void save_id(Context context, String KEY, int KEY_ID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY, KEY_ID);
        editor.apply();
    }

    /**
     * A key that was never saved reads as 0.
     */
    public static int get_id(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    public static void setCheckShowInterstitial(Context context, String KEY, long TIME) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY, TIME);
        editor.apply();
    }

    /**
     * Reads 0 until setCheckShowInterstitial has stored a time for this key.
     */
    public static long getCheckShowInterstitial(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getLong(KEY, 0);
    }

    /**
     * Called with a reward token as KEY, so each token gets its own file; RewardAdapter reads this
     * flag to dim rows.
     */
    public static void setRewardUsed(Context context, String KEY, boolean USED) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY, USED);
        editor.apply();
    }

    /**
     * Unknown tokens read as false, so new rewards show at full opacity.
     */
    public static boolean getRewardUsed(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setCollectedRewardToShowRate(Context context, String KEY, boolean COLLECTED) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY, COLLECTED);
        editor.apply();
    }

    public static boolean getCollectedRewardToShowRate(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setRatedApp(Context context, String KEY, boolean RATED) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY, RATED);
        editor.apply();
    }

    public static boolean getRatedApp(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setTimeToShowRateApp(Context context, String KEY, long TIME) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY, TIME);
        editor.apply();
    }

    /**
     * Pairs with setTimeToShowRateApp, and reads 0 when no time has been saved.
     */
    public static long getTimeShowRateApp(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getLong(KEY, 0);
    }


    /**
     * Parses the wrapper object and returns only its data list; Gson yields null for empty input,
     * so callers need a non-empty JSON string.
     */
    public static List<RewardData> convertJsonToStatsData(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, RewardResponse.class).getData();
    }

    public static boolean isShouldUpdateDataFromServer(Context context, String KEY) {
        boolean shouldUpdate = false;
        // Both times are cut to whole seconds before comparing, so the stored value is treated as
        // milliseconds like currentTimeMillis.
        long currentTime = System.currentTimeMillis() / 1000;
        long lastUpByTime = getLastTimeUpdate(context, KEY) / 1000;
        // Stale means more than 60 seconds. For example, a last update at 1,000,000 ms is 1000 s;
        // at 1,061,000 ms it is 1061 s, the difference is 61 and the method returns true, while
        // exactly 60 returns false. A key never saved reads 0, so the first check is always true.
        if (currentTime - lastUpByTime > 60) {
            shouldUpdate = true;
        }
        return shouldUpdate;
    }

    /**
     * Store milliseconds here, since isShouldUpdateDataFromServer divides by 1000.
     */
    public static void setLastTimeUpdate(Context context, String KEY, long timeUpdate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY, timeUpdate);
        editor.apply();
    }

    public static long getLastTimeUpdate(Context context, String KEY) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getLong(KEY, 0);
    }

    public static void feedback(Context context) {
        // SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:feedback@mail.example";
        emailIntent.setData(Uri.parse(uriText));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Review about our app");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter text here ...");
        // If no app can take the intent, the exception is caught and only logged, so the caller
        // does not crash.
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Review about our app"));
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null context counts as offline rather than throwing.
     */
    public static boolean isConnectedToNetwork(Context context) {
        if (context == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network also counts as offline; otherwise the active network's connected state
        // decides.
        if (info == null)
            return false;
        else
            return info.isConnected();
    }
}
