/*
 * Shows a scrollable list of reward entries that `RewardViewModel` fetches from the server address
 * passed in the "key_ip_server" intent extra, with a banner ad. `onCreate` reads that extra,
 * starts the AppLovin SDK (the banner is built only in its init callback), and builds the views,
 * and `subcribeUI` registers the observer before making the first request. Every result arrives
 * through that one observer. A null list leads to a maintenance dialog or an error panel, and a
 * real list replaces the rows after a pause. Retries from the error panel, swipe refreshes and the
 * delayed list updates all go through the shared `mHandler`, which `onDestroy` empties.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zenlarel.spin.spinlink.coinmaster.freespins.adapter.RewardAdapter;
import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.viewmodel.RewardViewModel;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends AppCompatActivity implements View.OnClickListener, MaxAdViewAdListener {
    private RecyclerView mRecycleView;
    private RewardAdapter mAdapter;
    private Context mContext;
    /**
     * Handed to the adapter at construction and later changed only in place, by clear then
     * `addAll`, never reassigned.
     */
    private List<RewardData> mRewardList = new ArrayList<>();

    private RewardViewModel mViewModel;
    private ProgressBar progressBar;

    // Defines a Handler object that's attached to the UI thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Only `NETWORK_HANDLER_CODE`, sent by `tryConnectNetwork`, triggers work: it repeats
            // the data request for the same server address, and the outcome comes back through the
            // list observer.
            switch (msg.what) {
                case NETWORK_HANDLER_CODE:
                    mViewModel.getDataCoin(keyIPServer);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Check Network connnection
     */
    private static final int NETWORK_HANDLER_CODE = 1;

    protected View mNetworkContainer;
    protected ProgressBar mNetworkProgressBar;
    protected View mNetworkLinear;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private MaxAdView adView;
    private LinearLayout linearLayoutAdsCoin;

    // ===Methods===
    protected void tryConnectNetwork() {
        // Swaps the error panel's message for its spinner while the retry is pending; the observer
        // later hides the whole panel on success, or shows the message again with the spinner
        // hidden.
        mNetworkProgressBar.setVisibility(View.VISIBLE);
        mNetworkLinear.setVisibility(View.INVISIBLE);

        Message message = new Message();
        message.what = NETWORK_HANDLER_CODE;
        // The request is sent 1000 ms later, not at once, so the spinner is visible for at least
        // that long.
        mHandler.sendMessageDelayed(message, 1000);

    }

    private String keyIPServer;


    // ===End Methods===

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        mContext = getApplicationContext();

        Intent intent = getIntent();
        // May be null if the launching intent lacks the extra; the value is passed unchanged to
        // every `getDataCoin` call.
        keyIPServer = intent.getStringExtra("key_ip_server");

        // SDK start comes first, but the banner is created only once the SDK reports it is
        // initialized, in `createBannerAd`.
        initApplovinAds();
        initView();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Coins Link");
    }

    public void initView() {

        mRecycleView = findViewById(R.id.recycle_coins);
        progressBar = findViewById(R.id.progress_bar);

        linearLayoutAdsCoin = findViewById(R.id.banner_container_coins_activity);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        initNetworkErrorLayout();


        mAdapter = new RewardAdapter(mContext, mRewardList);

        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        subcribeUI();

        // Every pull-to-refresh ends its spinner after `Utils.STATS_SCREEN_REFRESH_DURATION_TIME`
        // ms, whatever the request's outcome.
        setSwipeRefreshListener(Utils.STATS_SCREEN_REFRESH_DURATION_TIME);
        // The refresh spinner appears at 0 px and travels to 200 px from the top, without the
        // scaling animation.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 200);

    }

    public void subcribeUI() {

        // ViewModel is scoped to this activity, so its LiveData and pending request outlive
        // configuration changes.
        mViewModel = ViewModelProviders.of(CoinActivity.this).get(RewardViewModel.class);

        mViewModel.getListCoinLiveData().observe(CoinActivity.this, new Observer<List<RewardData>>() {
            @Override
            public void onChanged(@Nullable List<RewardData> rewards) {

                // A null list is the failure signal: with a network connection the server is taken
                // to be unavailable and the screen is closed via the dialog; without one, the
                // retry panel is shown.
                if (rewards == null) {
                    //check connect
                    if (Utils.isConnectedToNetwork(mContext)) {

                        //show dialog close app
                        noticeMaintainServerDialog();
                    } else {

                        updateNetworkView(true);
                    }
                } else {

                    //loading data
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mRewardList.clear();
                            mRewardList.addAll(rewards);
                            mAdapter.notifyDataSetChanged();

                            progressBar.setVisibility(View.GONE);

                            updateNetworkView(false);
                        }
                    }, 2000);

                }

            }
        });

        // First request is made only after the observer is registered, so its result cannot be
        // missed.
        mViewModel.getDataCoin(keyIPServer);
    }

    private void noticeMaintainServerDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(CoinActivity.this);
        View mView = LayoutInflater.from(CoinActivity.this).inflate(R.layout.dialog_maintain_server, null);
        mBuilder.setView(mView);
        // Back and outside taps cannot dismiss the dialog; its button is the only exit, and it
        // finishes the whole activity.
        mBuilder.setCancelable(false);

        CardView buttonNext = mView.findViewById(R.id.button_next);

        final AlertDialog dialog = mBuilder.create();
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        dialog.show();
        // Clears the window's own background so only the inflated layout's shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws rows from the current list each time the screen returns to the foreground.
        mAdapter.notifyDataSetChanged();
    }

    protected void setSwipeRefreshListener(final int delayTime) {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mContext == null) {
                    return;
                }
                // Offline, a toast replaces the request; the spinner is still stopped by the
                // delayed runnable below.
                if (!Utils.isConnectedToNetwork(mContext)) {
                    Toast toast = Toast.makeText(mContext, getText(R.string.no_network_text), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    mViewModel.getDataCoin(keyIPServer);
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, delayTime);
            }
        });
    }

    protected void initNetworkErrorLayout() {
        mNetworkContainer = findViewById(R.id.network_error_container);
        mNetworkProgressBar = mNetworkContainer.findViewById(R.id.network_error_progress_bar);
        mNetworkLinear = mNetworkContainer.findViewById(R.id.network_error_linear);
    }

    protected void updateNetworkView(boolean isNetworkError) {
        if (isNetworkError) {
            mNetworkContainer.setVisibility(View.VISIBLE);
            // The container is made clickable so a tap anywhere on it reaches `onClick` and starts
            // a retry.
            mNetworkContainer.setClickable(true);
            mNetworkContainer.setOnClickListener(this);
            mNetworkProgressBar.setVisibility(View.INVISIBLE);
            mNetworkLinear.setVisibility(View.VISIBLE);
        } else {
            mNetworkContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The error container is the only view registered with this listener, in
        // `updateNetworkView(true)`.
        switch (view.getId()) {
            case R.id.network_error_container:
                tryConnectNetwork();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home arrow enabled in `onCreate` behaves like the back button and closes this
        // screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending retries and list updates, and the banner, end with the screen.
        mHandler.removeCallbacksAndMessages(null);
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    //ApplovinAds max

    private void initApplovinAds() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads

                createBannerAd();

            }

        });
    }

    private void createBannerAd()
    {
        // The banner is attached to the window's content root, not to `linearLayoutAdsCoin`, and
        // is sized to full width and the `banner_height` dimension.
        adView = new MaxAdView( "YOUR_AD_UNIT_ID", this );
        adView.setListener( this );

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Get the banner height from resources.
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView( adView );
        adView.loadAd();

    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        // On success both the container and the banner become visible, and auto refresh keeps
        // loading new ads.
        linearLayoutAdsCoin.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // On failure both are hidden and auto refresh is stopped, so no further loads are
        // attempted until another `loadAd`.
        linearLayoutAdsCoin.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    /**
     * The remaining listener callbacks need no action on this screen.
     */
    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
