/*
 * Shows the usage report screen; its continue button opens MainActivity with every extra this
 * screen was launched with, which SplashActivity's navigateTo has already copied from its own
 * launch intent.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class UsageReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_report);

        findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsageReportActivity.this, MainActivity.class);
                // The launch extras, "key_ip_server" among them, go on to the main screen.
                intent.putExtras(getIntent());
                // MainActivity replaces its built-in server address only when "key_ip_server" is
                // present, so without the copied extras it would fall back to that default.
                startActivity(intent);
            }
        });
    }
}
