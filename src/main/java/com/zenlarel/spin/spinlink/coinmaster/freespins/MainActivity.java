package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlarel.spin.spinlink.coinmaster.freespins.common.Utils;

/**
 * Opens the spin and coin lists, and hosts CoinFragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // The same default as CoinFragment's, used when the launching intent names no server.
    private String keyIPServer = "http://203.0.113.1/api/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String hostIPServer = getIntent().getStringExtra("key_ip_server");
        if (hostIPServer != null) {
            keyIPServer = hostIPServer;
        }

        findViewById(R.id.spin_view).setOnClickListener(this);
        findViewById(R.id.coin_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.spin_view:
                intent = new Intent(MainActivity.this, SpinActivity.class);
                break;
            case R.id.coin_view:
                intent = new Intent(MainActivity.this, CoinActivity.class);
                break;
            default:
                return;
        }
        // DetailActivity reads this id to pick the screen's interstitial timer.
        Utils.save_id(MainActivity.this, Utils.KEY_SAVE_ID, view.getId());
        intent.putExtra("key_ip_server", keyIPServer);
        startActivity(intent);
    }
}
