/*
 * Shows a form for a download link, with a tips line whose clickable span opens the user agreement
 * screen. onCreate calls initView once to find the views and attach their listeners. The create
 * button rejects an empty address and otherwise calls showLoadingDialog. That method shows a
 * progress dialog and posts a delayed runnable that dismisses it after 3 or 4 seconds and shows a
 * failure toast.
 */
package com.galvevo.kangaroodownload.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galvevo.kangaroodownload.R;

import java.util.Random;

/**
 * 新建任务
 */
public class CreateTaskActivity extends AppCompatActivity {
    private Button cancelBtn;
    private TextView protocolTipsTv;
    private EditText taskAddressEt;
    private TextView createTaskTv;
    /**
     * Created lazily on the first create tap and reused on later taps; only its message is set
     * again each time.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        initView();
    }

    private void initView() {
        cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTaskActivity.this.finish();
            }
        });

        protocolTipsTv = findViewById(R.id.protocol_tips_tv);
        // Characters at indexes 3 to 6 of the protocol_tips string (end 7 is exclusive) get both
        // the click handler and the light_black colour; setSpan throws if the string has fewer
        // than 7 characters.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.protocol_tips));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CreateTaskActivity.this, UserAgreeProtocolActivity.class);
                intent.putExtra("type_key", "user");
                ActivityUtils.startActivity(intent);
            }
        }, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        protocolTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTipsTv.setText(spannableString);

        taskAddressEt = findViewById(R.id.task_address_et);

        createTaskTv = findViewById(R.id.create_task_tv);
        createTaskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; input made only of spaces passes because the
                // text is not trimmed.
                if (taskAddressEt.getText().toString().isEmpty()) {
                    ToastUtils.showLong("下载链接不能为空...");
                    return;
                }

                // 创建任务
                showLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }

        mDialog.setMessage("创建任务中...");
        mDialog.show();

        // 随机延时3~4s，吐司提示“创建任务失败,请稍后再试...”
        int randomTime = new Random().nextInt(2) + 3;
        // nextInt(2) returns 0 or 1, so the delay is exactly 3000 or 4000 ms. Handler() uses the
        // calling thread's looper, here the main thread, so the runnable may touch the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may already have dismissed the dialog, so it is dismissed only while
                // showing; the toast appears either way.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtils.showLong("创建任务失败,请稍后再试...");
            }
        }, randomTime * 1000);
    }
}
