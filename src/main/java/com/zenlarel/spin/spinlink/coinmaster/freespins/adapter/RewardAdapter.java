/*
 * Shows a list of reward records in a RecyclerView, one row per entry with its title and creation
 * time. Tapping a row opens DetailActivity with the row's title, time and token when the device is
 * online. Rows whose token is marked used in stored preferences are dimmed. The list is kept by
 * reference, so getItemCount and binding read whatever it holds when RecyclerView asks.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlarel.spin.spinlink.coinmaster.freespins.DetailActivity;
import com.zenlarel.spin.spinlink.coinmaster.freespins.R;
import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;
import com.zenlarel.spin.spinlink.coinmaster.freespins.data.RewardData;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Not copied: changes made by the caller show on screen only after the adapter is notified, as
     * usual for RecyclerView.
     */
    private List<RewardData> mReward;


    public RewardAdapter(Context mContext, List<RewardData> mReward) {
        this.mContext = mContext;
        this.mReward = mReward;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToParent false gives the row the parent's layout params, while
        // leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Position indexes mReward directly; the reward is final so the click listener below can
        // capture this row's data.
        final RewardData reward = mReward.get(position);
        holder.numberSpin.setText(reward.getTitle());
        holder.date.setText(reward.getCreatedTime());

        // Connectivity is checked when the row is tapped; when offline, a toast is shown instead
        // of opening the reward.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnectedToNetwork(mContext)) {
                    Intent intent = new Intent(mContext, DetailActivity.class);

                    Bundle bundle = new Bundle();
                    // DetailActivity receives the reward under these three extra keys; renaming
                    // one here means matching it on the receiving side.
                    bundle.putString("number_reward", reward.getTitle());
                    bundle.putString("number_time", reward.getCreatedTime());
                    bundle.putString("number_token", reward.getToken());

                    intent.putExtras(bundle);
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from a non-activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "Please connect to network", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Alpha is set in both branches because holders are recycled: without the reset to 1, a
        // row reused from a dimmed reward would stay dimmed for an unused one.
        if (Utils.getRewardUsed(mContext, reward.getToken())) {
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return mReward.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById for every
     * row shown.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView numberSpin;
        private TextView date;
        private ImageButton arrow;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            numberSpin = itemView.findViewById(R.id.text_spins_item);
            date = itemView.findViewById(R.id.text_date_item);
            arrow = itemView.findViewById(R.id.text_open);
        }
    }


}
