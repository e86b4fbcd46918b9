/*
 * Shows one reward's details, which arrive as extras on the starting intent. When the user
 * confirms in a dialog, it opens an external app through a deep link built from the reward token
 * and records the reward as used. The activity also hosts AppLovin MAX ads: once the SDK finishes
 * initializing, it creates an MREC banner and an interstitial, and both report to this activity as
 * their listener. Back navigation, from the back gesture or the action bar's up arrow, first tries
 * to show the interstitial at most once a minute per saved screen key; when the ad closes, back is
 * dispatched again to leave. Failed loads retry with growing delays through a shared counter and
 * handler, which onDestroy clears.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the single listener for both ad units, so each callback has to tell them apart by ad
 * unit id.
 */
public class DetailActivity extends AppCompatActivity implements MaxAdViewAdListener {

    /**
     * The deep link is the reward token placed between this prefix and END_URI.
     */
    private static String BASE_URI = "coinmaster://promotions?af_deeplink=true&campaign=";
    private static String END_URI = "&media_source=FB_PAGE";
    private TextView tvTime, tvTitle, tvButton , tvToken;
    private String title, time, token;
    ////////////// ADS-APPLOVIN////////////////////
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive failed loads across both ad units and sets the retry back-off; any
     * successful load resets it.
     */
    private int retryAttempt;
    /**
     * Created on the main thread, so retry runnables run there, and onDestroy drops any still
     * pending.
     */
    private Handler retryHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        // Assumes the theme supplies an action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail");

        ////////////////////Ads/////////////////////////
        initApplovinAds();

        // The caller must supply the three string extras read below: the reward fills both the
        // button label and the hidden title view, and the token builds the deep link.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("number_reward");
        time = bundle.getString("number_time");
        token = bundle.getString("number_token");


        tvTitle = findViewById(R.id.number_rewards);
        tvTime = findViewById(R.id.number_time);
        tvButton = findViewById(R.id.txt_button_open);
        tvToken = findViewById(R.id.number_token);

        tvButton.setText(title);
        tvToken.setText(token);
        tvTitle.setText(title);
        tvTime.setText(time);

        tvTime.setVisibility(View.GONE); // ẩn thời gian
        tvTitle.setVisibility(View.GONE); // ẩn tvTitle ( number reward)

        CardView btnClaim = findViewById(R.id.btn_claim);
        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogOpenCM();
            }
        });

        //------Ads----------------
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();

        // Enabled from the start so every back press passes through the interstitial check first.
        OnBackPressedCallback callback = new
                OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        if(shouldShowInterstitialAds())
                        {
                            interstitialAd.showAd(DetailActivity.this);
                        }
                        else
                        {
                            // Disabling itself before dispatching again lets the dispatcher fall
                            // through to default handling, which finishes the activity, instead of
                            // looping back into this callback.
                            if (isEnabled()) {
                                setEnabled(false);
                                dispatcher.onBackPressed();
                            }
                        }
                    }
                };
        dispatcher.addCallback(this, callback);
    }
    /**
     * Builds a confirm dialog from a custom layout; only the positive button leaves the app.
     */
    private void DialogOpenCM() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_open_link,null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        CardView btn_positive = view.findViewById(R.id.button_positive);
        CardView btn_negative = view.findViewById(R.id.button_negative);


        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String uri = BASE_URI + token + END_URI;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // The external link opens in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Both flags are set before the activity starts. If no app handles the link,
                    // startActivity throws, the catch turns both flags back to false, and the
                    // dialog stays open with a toast.
                    Utils.setRewardUsed(DetailActivity.this,token,true);
                    Utils.setCollectedRewardToShowRate(DetailActivity.this,Utils.KEY_CHECK_TO_SHOW_RATE,true);
                    startActivity(intent);
                    dialog.dismiss();
                } catch (Exception e) {
                    Utils.setRewardUsed(DetailActivity.this,token,false);
                    Utils.setCollectedRewardToShowRate(DetailActivity.this,Utils.KEY_CHECK_TO_SHOW_RATE,false);
                    Toast.makeText(DetailActivity.this, "You have not installed CM !", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Clears the dialog window's default background so only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns true only when the interstitial exists, is ready, and more than 60 seconds have
     * passed since the last show stored under the current screen's key. A true answer also stores
     * now as that time, so the caller must show the ad. Example: last show at 100000 ms and now
     * 170000 ms gives a gap of 70000 > 60000, so it returns true and stores 170000; a press at
     * 200000 gives 30000 and returns false.
     */
    private boolean shouldShowInterstitialAds()
    {
        String strKeySave="";
        // The saved id picks which stored timestamp applies, so the spin and coin screens each
        // keep their own one-minute window.
        int checkScreen = Utils.get_id(DetailActivity.this,Utils.KEY_SAVE_ID);

        switch(checkScreen)
        {
            case R.id.spin_view:
            {
                strKeySave = Utils.KEY_CHECK_SHOW_INTERSTITIAL_SPIN;
                break;
            }
            case R.id.coin_view:
            {
                strKeySave = Utils.KEY_CHECK_SHOW_INTERSTITIAL_COIN;
                break;
            }
            default:
            {
                break;
            }
        }

        long current_click = System.currentTimeMillis();
        long pre_click = Utils.getCheckShowInterstitial(DetailActivity.this,strKeySave);

        // interstitialAd stays null until the SDK callback creates it, so the null check covers
        // back presses made before then.
        if( interstitialAd != null && current_click - pre_click > 60*1000 && interstitialAd.isReady() ){
            Utils.setCheckShowInterstitial(DetailActivity.this,strKeySave,current_click);
            return true;
        }
        else
        {
            return false;
        }
    }

    //------Overide "back" button on ActionBar---
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Mirrors the back callback, so the up arrow and the back gesture share the same ad
            // rate limit.
            case android.R.id.home:
            {
                if(shouldShowInterstitialAds())
                {
                    interstitialAd.showAd(DetailActivity.this);
                }
                else
                {
                    OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
                    dispatcher.onBackPressed();
                }
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ////////////// ADS-APPLOVIN ////////////////////
    private void initApplovinAds()
    {
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

        // Ads are built only in this completion callback, so both ad fields stay null until
        // initialization finishes.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                createInterstitialAd();
                createMrecAd();
            }
        } );
    }

    void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd( "7a9a0c6f60f0429f", DetailActivity.this );
        // Registering this activity as listener sends the interstitial's load, hide and failure
        // events into the shared callbacks below.
        interstitialAd.setListener(DetailActivity.this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    void createMrecAd()
    {
        adView = new MaxAdView("3b1bf785c0973c3d", MaxAdFormat.MREC, DetailActivity.this );
        adView.setListener(this);

        // MREC ad is 300x250 dp
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        // Full width, 250 dp high, pinned to the bottom of its container.
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));

        // Add MREC ad to the view
        ViewGroup rootView = findViewById(R.id.layout_mrec_ads);
        // The layout must contain a view group with this id to host the banner.
        rootView.addView(adView);

        // Load the ad
        adView.loadAd();
    }

    /**
     * This listener serves both the MREC and the interstitial, so any successful load resets the
     * shared retry count; only the MREC's own load shows it.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Reset retry attempt
        retryAttempt = 0;
        ///////////MREC-ADS////////////
        if (adView.getAdUnitId().equals(ad.getAdUnitId())) {
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }

    /**
     * Display and click events need no handling; the hide event drives navigation.
     */
    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();

        // Dispatching back after the ad closes runs the back callback again. The check has just
        // stored the show time, so it now returns false, and the callback disables itself and lets
        // the activity finish.
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.onBackPressed();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        /////////MREC-ADS//////////
        // Only the MREC's failure hides it, and the retry reloads the ad that failed.
        final boolean mrecFailed = adView.getAdUnitId().equals(adUnitId);
        if (mrecFailed) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        }
        // Retry with exponentially higher delays, up to 64 seconds
        retryAttempt++;
        // The delay is 2 raised to the attempt count, capped at 6, in seconds: attempt 1 waits 2
        // s, attempt 3 waits 8 s, and attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        retryHandler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                // The flag was captured when this failure arrived, so the runnable reloads this
                // unit even if the other unit fails meanwhile.
                if (mrecFailed) {
                    adView.loadAd();
                } else {
                    interstitialAd.loadAd();
                }
            }
        }, delayMillis );
    }

    /**
     * Only the interstitial is shown full screen here, so a display failure reloads it for the
     * next back press.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display, load the next ad
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy()
    {
        // The ads and a pending retry hold this activity; they end with it.
        retryHandler.removeCallbacksAndMessages(null);
        if (adView != null) adView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Required by MaxAdViewAdListener; nothing here reacts to expand or collapse.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {}

    @Override
    public void onAdCollapsed(MaxAd ad) {}
}
