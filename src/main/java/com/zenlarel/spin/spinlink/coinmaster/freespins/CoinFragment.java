/*
 * Provides the reward list inside a host activity: it shows rows from `RewardViewModel`, a retry
 * panel when offline, and a maintenance dialog when a connected request yields nothing. `onAttach`
 * fixes the server address and the context before `onCreateView` builds the views and makes the
 * first request. The ViewModel belongs to the host activity, while the observer follows the
 * fragment's view lifecycle. Retries go through `mHandler` after a 1000 ms delay, while list
 * updates and the end of the refresh spinner use separate handlers created on the spot.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlarel.spin.spinlink.coinmaster.freespins.adapter.RewardAdapter;
import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;
import com.zenlarel.spin.spinlink.coinmaster.freespins.viewmodel.RewardViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Same list screen as CoinActivity, with no banner; its server address is the host's
 * "key_ip_server" extra, or a fixed one when the host has none.
 */
public class CoinFragment extends Fragment implements View.OnClickListener {

    private String keyIPServer = "http://203.0.113.1/api/";

    private RecyclerView mRecycleView;
    private RewardAdapter mAdapter;
    private Context mContext;
    private List<RewardData> mRewardList = new ArrayList<>();

    private RewardViewModel mViewModel;
    private ProgressBar progressBar;


    // Defines a Handler object that's attached to the UI thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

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

    private int delayView;
    private String keyDelayActivity;

    // ===Methods===
    protected void tryConnectNetwork() {
        mNetworkProgressBar.setVisibility(View.VISIBLE);
        mNetworkLinear.setVisibility(View.INVISIBLE);

        Message message = new Message();
        message.what = NETWORK_HANDLER_CODE;
        mHandler.sendMessageDelayed(message, 1000);

    }

    // ===End Methods===

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Holds the host activity rather than the application context, so the adapter, toasts and
        // network checks use the activity.
        mContext = requireActivity();
        // Reads the host's intent, so the same extra used by `CoinActivity` sets the address here
        // too.
        String hostIPServer = requireActivity().getIntent().getStringExtra("key_ip_server");
        if (hostIPServer != null) keyIPServer = hostIPServer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to `container` here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_coin, container, false);

        initView(view);
        return view;
    }

    public void initView(View view) {

        mRecycleView = view.findViewById(R.id.recycle_coins);
        progressBar = view.findViewById(R.id.progress_bar);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        initNetworkErrorLayout(view);


        mAdapter = new RewardAdapter(mContext, mRewardList);

        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        subcribeUI();

        setSwipeRefreshListener(Utils.STATS_SCREEN_REFRESH_DURATION_TIME);

    }

    public void subcribeUI() {

        // Scoped to the host activity, so the instance and its LiveData are shared with anything
        // else in that activity asking for `RewardViewModel`, and they survive this fragment's
        // view being rebuilt.
        mViewModel = ViewModelProviders.of(requireActivity()).get(RewardViewModel.class);

        // The fragment view is the lifecycle owner, so this observer goes with the views it
        // updates, and a recreated view registers its own.
        mViewModel.getListCoinLiveData().observe(getViewLifecycleOwner(), new Observer<List<RewardData>>() {
            @Override
            public void onChanged(@Nullable List<RewardData> rewards) {

                // Null means the request failed: with a connection the maintenance dialog closes
                // the host, and without one the retry panel appears.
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
                    new Handler().postDelayed(new Runnable() {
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

        // Sent after the observer is in place; on a rebuilt view the observer also receives the
        // last value already held by the LiveData.
        mViewModel.getDataCoin(keyIPServer);
    }

    private void noticeMaintainServerDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(requireActivity());
        View mView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_maintain_server, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);

        CardView buttonNext = mView.findViewById(R.id.button_next);

        final AlertDialog dialog = mBuilder.create();
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the host activity, not just this fragment, because the dialog offers no
                // other way out.
                getActivity().finish();
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the rows from the current list each time the fragment resumes.
        mAdapter.notifyDataSetChanged();
    }

    protected void setSwipeRefreshListener(final int delayTime) {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mContext == null) {
                    return;
                }
                // Offline, only a toast is shown; either way the spinner is stopped after
                // `delayTime` ms.
                if (!Utils.isConnectedToNetwork(mContext)) {
                    Toast toast = Toast.makeText(mContext, getText(R.string.no_network_text), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    mViewModel.getDataCoin(keyIPServer);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, delayTime);
            }
        });
    }

    protected void initNetworkErrorLayout(View view) {
        mNetworkContainer = view.findViewById(R.id.network_error_container);
        mNetworkProgressBar = mNetworkContainer.findViewById(R.id.network_error_progress_bar);
        mNetworkLinear = mNetworkContainer.findViewById(R.id.network_error_linear);
    }

    protected void updateNetworkView(boolean isNetworkError) {
        if (isNetworkError) {
            mNetworkContainer.setVisibility(View.VISIBLE);
            mNetworkContainer.setClickable(true);
            // The whole panel becomes the retry button; `onClick` reacts only to this container's
            // id.
            mNetworkContainer.setOnClickListener(this);
            mNetworkProgressBar.setVisibility(View.INVISIBLE);
            mNetworkLinear.setVisibility(View.VISIBLE);
        } else {
            mNetworkContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_error_container:
                tryConnectNetwork();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Both paths return the base result, so the home item is not consumed here and is left
            // to the host.
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
