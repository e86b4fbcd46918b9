/*
 * Shows a list of reward entries fetched through RewardViewModel with a server key taken from the
 * launching intent, and adds pull-to-refresh, a tap-to-retry network error overlay and an AppLovin
 * MAX banner. onCreate reads the key and starts SDK setup, then initView binds views and
 * subscribes to the LiveData before the first fetch. Each non-null result is copied into the list
 * the adapter holds, two seconds later, through mHandler. A null result means failure: a blocking
 * dialog that closes the screen when the device is online, or the retry overlay when it is
 * offline. On resume it may ask for a rating.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.RatingBar;
import android.widget.Toast;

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
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpinActivity extends AppCompatActivity implements View.OnClickListener, MaxAdViewAdListener {
	/**
	 * Message code that mHandler treats as "fetch again"; tryConnectNetwork sends it, and mHandler
	 * ignores messages with any other code.
	 */
	private static final int NETWORK_HANDLER_CODE = 1;
	private String keyIPServer;
	private RewardAdapter mAdapter;
	private RecyclerView mRecycleView;
	/**
	 * RewardAdapter receives this same instance, so it is changed in place with clear and addAll
	 * and never reassigned; a new list object would leave the adapter drawing the old one.
	 */
	private List<RewardData> mRewardList = new ArrayList<>();
	private Context mContext;
	private RewardViewModel mViewModel;
	private ProgressBar progressBar;
	private MaxAdView adView;

	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected View mNetworkContainer;
	protected View mNetworkLinear;
	protected ProgressBar mNetworkProgressBar;
	private LinearLayout linearLayoutAdsSpin;

	/**
	 * Call API again
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The retry uses the same keyIPServer as the first fetch, which is null if the intent
			// carried no such extra.
			if (msg.what == NETWORK_HANDLER_CODE) {
				mViewModel.getDataSpin(keyIPServer);
			}
		}
	};

	/**
	 * Swaps the overlay's message for its spinner and sends the fetch message 1000 ms later; the
	 * overlay is hidden or shown again only when the observer in subcribeUI receives the result.
	 */
	protected void tryConnectNetwork() {
		mNetworkProgressBar.setVisibility(View.VISIBLE);
		mNetworkLinear.setVisibility(View.INVISIBLE);

		Message msg = new Message();
		msg.what = NETWORK_HANDLER_CODE;
		mHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spin);
		mContext = getApplicationContext();
		// Read before initView, because subcribeUI issues the first fetch with this key.
		keyIPServer = getIntent().getStringExtra("key_ip_server");
		initApplovinAds();
		initView();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Spins Link");
	}

	public void initView() {
		mRecycleView = findViewById(R.id.recycle_coins);
		progressBar = findViewById(R.id.progress_bar);
		linearLayoutAdsSpin = findViewById(R.id.banner_container_spins_activity);
		mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
		// Must run before subcribeUI, since the observer calls updateNetworkView, which uses the
		// fields this sets.
		initNetworkErrorLayout();
		mAdapter = new RewardAdapter(mContext, mRewardList);
		mRecycleView.setAdapter(mAdapter);
		mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
		subcribeUI();
		setSwipeRefreshListener(Utils.STATS_SCREEN_REFRESH_DURATION_TIME);
		mSwipeRefreshLayout.setProgressViewOffset(false, 0, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows from the current list without fetching again.
		mAdapter.notifyDataSetChanged();
		showRateAfterOneDay();
	}

	public void subcribeUI() {
		mViewModel = ViewModelProviders.of(this).get(RewardViewModel.class);
		mViewModel.getListSpinLiveData().observe(this, new Observer<List<RewardData>>() {
			@Override
			public void onChanged(List<RewardData> rewards) {
				// Null is the failure signal: online means the server side failed, so the screen
				// is closed through a dialog; offline shows the retry overlay instead.
				if (rewards == null) {
					if (Utils.isConnectedToNetwork(mContext)) {
						noticeMaintainServerDialog();
					} else {
						updateNetworkView(true);
					}
				} else {
					// Posted on mHandler, so onDestroy cancels it if the screen closes within the
					// 2000 ms wait. It replaces the list contents, hides the loading spinner and
					// hides the error overlay.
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
		mViewModel.getDataSpin(keyIPServer);
	}

	/**
	 * Asks for a rating only when a reward was collected, the app is not marked rated, and more
	 * than 6 * 60 * 60 * 1000 = 21,600,000 ms have passed since the stored time. Example: stored
	 * time T, so a resume at T + 21,600,001 shows the dialog and stores the current time, and the
	 * next prompt needs another six hours.
	 */
	private void showRateAfterOneDay() {
		boolean collectedReward = Utils.getCollectedRewardToShowRate(this, Utils.KEY_CHECK_TO_SHOW_RATE);
		boolean ratedApp = Utils.getRatedApp(this, Utils.KEY_RATED_APP);
		long timeCurrent = System.currentTimeMillis();
		long timeToShowRate = Utils.getTimeShowRateApp(this, Utils.KEY_TIME_TO_SHOW_RATE);
		// Show rate app 6 hours
		if (collectedReward && !ratedApp && timeCurrent - timeToShowRate > 6 * 60 * 60 * 1000) {
			createAppRatingDialog();
			Utils.setTimeToShowRateApp(this, Utils.KEY_TIME_TO_SHOW_RATE, timeCurrent);
		}
	}

	private void createAppRatingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us, null);
		builder.setView(view);
		RatingBar ratingBar = view.findViewById(R.id.rating_bar);

		CardView rateUsView = view.findViewById(R.id.rate_us);
		CardView laterView = view.findViewById(R.id.later);
		AlertDialog alertDialog = builder.create();

		rateUsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				float rating = ratingBar.getRating();
				// Above 3 stars marks the app rated, opens its Play Store page and closes the
				// dialog. From just above 0 up to 3 stars runs Utils.feedback and leaves the
				// dialog open. 0 stars does nothing.
				if (rating > 3) {
					Utils.setRatedApp(SpinActivity.this, Utils.KEY_RATED_APP, true);
					startActivitySafely(SpinActivity.this, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zenlarel.spin.spinlink.coinmaster.freespins")));
					alertDialog.dismiss();
				} else if (rating > 0 && rating <= 3) {
					Utils.feedback(SpinActivity.this);
				}
			}
		});
		laterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		// A transparent window background leaves only the inflated layout's own shape visible.
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Logs the call and starts the activity unless the intent is null
	 */
	private static void startActivitySafely(SpinActivity activity, Intent intent) {
		// Writes a fixed trace line, then skips the launch when the intent is null.
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/zenlarel/spin/spinlink/coinmaster/freespins/SpinActivity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	private void noticeMaintainServerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_maintain_server, null);
		builder.setView(view);
		// Not cancelable: the only way out is the next button, which finishes this activity.
		builder.setCancelable(false);

		CardView nextButton = view.findViewById(R.id.button_next);
		AlertDialog dialog = builder.create();
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	protected void initNetworkErrorLayout() {
		mNetworkContainer = findViewById(R.id.network_error_container);
		mNetworkProgressBar = mNetworkContainer.findViewById(R.id.network_error_progress_bar);
		mNetworkLinear = mNetworkContainer.findViewById(R.id.network_error_linear);
	}

	protected void setSwipeRefreshListener(final int delayTime) {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mContext == null) return;

				// When offline it only shows a toast and does not fetch. In both cases the spinner
				// stops after delayTime ms, whether or not the fetch has finished; new data still
				// arrives through the observer.
				if (!Utils.isConnectedToNetwork(mContext)) {
					Toast.makeText(mContext, getText(R.string.no_network_text), Toast.LENGTH_LONG).show();
				} else {
					mViewModel.getDataSpin(keyIPServer);
				}

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeRefreshLayout.setRefreshing(false);
						mAdapter.notifyDataSetChanged();
					}
				}, delayTime);
			}
		});
	}

	/**
	 * Show/hide View when data null
	 *
	 * @param hasDataNull true to show the network error view
	 */
	protected void updateNetworkView(boolean hasDataNull) {
		// When shown, the whole container becomes clickable and sends taps to this activity's
		// onClick, which starts a retry.
		if (hasDataNull) {
			mNetworkContainer.setVisibility(View.VISIBLE);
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
		if (view.getId() == R.id.network_error_container) {
			tryConnectNetwork();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Makes the action bar's up arrow behave like the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			return super.onOptionsItemSelected(item);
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
		// adView stays null if the SDK never called back before the screen closed.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	private void initApplovinAds() {
		// Make sure to set the mediation provider value to "max" to ensure proper functionality
		AppLovinSdk.getInstance(this).setMediationProvider("max");
		// Initialization is asynchronous; the banner is created only in this callback.
		AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
				// AppLovin SDK is initialized, start loading ads
				createBannerAd();
			}
		});
	}

	private void createBannerAd() {
		// The banner is added to the activity's content root with FrameLayout params, full width
		// and the banner_height dimension as its height. It is not placed inside
		// linearLayoutAdsSpin, whose visibility is only switched on and off by the load callbacks.
		adView = new MaxAdView("YOUR_AD_UNIT_ID", this);
		adView.setListener(this);

		// Stretch to the width of the screen for banners to be fully functional
		int width = ViewGroup.LayoutParams.MATCH_PARENT;

		int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

		adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
		final ViewGroup rootView = findViewById(android.R.id.content);
		rootView.addView(adView);

		// Load the first ad
		adView.loadAd();
	}

	@Override
	public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
		// On a successful load, shows the container and the banner and lets the SDK refresh ads on
		// its own.
		linearLayoutAdsSpin.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		adView.startAutoRefresh();
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		// On failure, hides both and stops auto-refresh, so no further ads load on this screen.
		linearLayoutAdsSpin.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		adView.stopAutoRefresh();
	}

	/**
	 * The remaining callbacks are required by MaxAdViewAdListener and do nothing here.
	 */
	@Override
	public void onAdDisplayed(MaxAd ad) {

	}

	@Override
	public void onAdHidden(MaxAd ad) {

	}

	@Override
	public void onAdClicked(com.applovin.mediation.MaxAd ad) {

	}

	@Override
	public void onAdExpanded(MaxAd ad) {

	}

	@Override
	public void onAdCollapsed(MaxAd ad) {

	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {

	}
}
