/*
 * The settings screen. Back closes it, and the two text rows open UserAgreeProtocolActivity with
 * type_key set to user or privacy, which that screen reads to pick its title and text.
 */
package com.galvevo.kangaroodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.galvevo.kangaroodownload.R;

/**
 * 设置
 */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.user_agreement_tv).setOnClickListener(v -> openProtocol("user"));
        findViewById(R.id.privacy_policy_tv).setOnClickListener(v -> openProtocol("privacy"));
    }

    private void openProtocol(String type) {
        Intent intent = new Intent(this, UserAgreeProtocolActivity.class);
        // The key must match what UserAgreeProtocolActivity reads. That screen checks only for
        // privacy, so user, like any other value, shows the user agreement.
        intent.putExtra("type_key", type);
        ActivityUtils.startActivity(intent);
    }
}
