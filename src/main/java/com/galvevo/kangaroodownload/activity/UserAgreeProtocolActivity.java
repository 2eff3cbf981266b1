/*
 * Shows one legal text with its matching title, chosen from the launching intent's extra, and
 * closes when back is pressed.
 */
package com.galvevo.kangaroodownload.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevo.kangaroodownload.R;

/**
 * 用户协议 / 隐私政策, picked by the "type_key" extra ("user" or "privacy").
 */
public class UserAgreeProtocolActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agree_protocol);
        // Any value other than privacy, including a missing extra, falls through to the user
        // agreement's title and text.
        boolean privacy = "privacy".equals(getIntent().getStringExtra("type_key"));
        ((TextView) findViewById(R.id.toolbar_title)).setText(privacy ? "隐私政策" : "用户协议");
        ((TextView) findViewById(R.id.protocol_content_tv)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
    }
}
