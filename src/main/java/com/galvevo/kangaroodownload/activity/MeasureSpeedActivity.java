/*
 * Runs a network test in three stages: ping delay, then download speed, then upload speed, showing
 * the results in text views and on a rotating pointer image. onCreate binds the views, starts a
 * looping loading animation and, 500 ms later, starts a test as if the button had been tapped.
 * beginMeasureSpeed runs the ping on a new thread and chains the download and upload measurers of
 * NetSpeedMeasurerUtils, posting every view change through runOnUiThread. The measure button
 * switches between beginMeasureSpeed and stopMeasureSpeed, which sets isStop so callbacks still
 * arriving stop updating views. onDestroy cancels the animator and stops the measurer before
 * unbind sets the view fields to null, and the posted runnables check those fields for null.
 */
package com.galvevo.kangaroodownload.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.utils.CommonUtils;
import com.galvevo.kangaroodownload.utils.DeviceNetUtils;
import com.galvevo.kangaroodownload.utils.NetSpeedMeasurerUtils;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 网络测速
 */
public class MeasureSpeedActivity extends AppCompatActivity implements CustomAdapt {
    private static final int M = 1024 * 1024;
    /**
     * Pointer rotation in degrees for a speed of zero. The dial runs from here to +122.72727, a
     * sweep of 245.45454 degrees, and rotation 0 is the middle of the dial.
     */
    private static final float start_scale = -122.72727f;
    private static final float per_scale = 4.090909f;
    private static final int MAX_UPLOAD = 10;
    private static final int MAX_DOWNLOAD = 30;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scale_iv)
    ImageView scaleIv;
    @BindView(R.id.pointer_iv)
    ImageView pointerIv;
    @BindView(R.id.net_delay_loading_iv)
    ImageView netDelayLoadingIv;
    @BindView(R.id.net_delay_tv)
    TextView netDelayTv;
    @BindView(R.id.download_loading_iv)
    ImageView downloadLoadingIv;
    @BindView(R.id.download_tv)
    TextView downloadTv;
    @BindView(R.id.upload_loading_iv)
    ImageView uploadLoadingIv;
    @BindView(R.id.upload_tv)
    TextView uploadTv;
    @BindView(R.id.measure_btn)
    Button measureBtn;
    @BindView(R.id.measure_speed_tv)
    TextView measureSpeedTv;
    @BindView(R.id.measure_speed_unit_tv)
    TextView measureSpeedUnitTv;
    @BindView(R.id.wifi_name_tv)
    TextView wifiNameTv;

    /**
     * True while a test runs or is about to start; switchMeasureBtn picks the button's look from
     * it and onViewClicked picks the action.
     */
    private boolean isMeasure;
    /**
     * Start angle of the next pointer animation. It changes only when an animation ends, is reset
     * to start_scale on stop and is set to 0 by the upload callbacks.
     */
    private float mInitSpeed = start_scale;
    /**
     * Set by stopMeasureSpeed and cleared by beginMeasureSpeed; the measurer callbacks and the
     * ping result read it and return early when it is set.
     */
    private boolean isStop;
    /**
     * Counts the speed callbacks handled in the current stage; it is reset to 0 when the download
     * stage ends so the upload stage counts from zero.
     */
    private int count;
    private String downloadUnit;
    ValueAnimator animator;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_speed);
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText("网络测速");

        startLoadingAnim();

        wifiNameTv.setText(CommonUtils.getCurrentWifiName());
        CommonUtils.setSpannableText(netDelayTv, "ms", "0ms");
        CommonUtils.setSpannableText(downloadTv, "MB/s", "0MB/s");
        CommonUtils.setSpannableText(uploadTv, "MB/s", "0MB/s");
        pointerIv.setRotation(start_scale);

        // 延时500ms自动执行测速
        wifiNameTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns if the screen was left and its bindings cleared before the delay.
                if (measureBtn == null) {
                    return;
                }

                isMeasure = true;
                switchMeasureBtn();
                beginMeasureSpeed();
            }
        }, 500);
    }

    private void startLoadingAnim() {
        // Used only for its animated fraction, without a target object. In each 1000 ms cycle the
        // three loading images change frame at fractions 0.33 and 0.66; a fraction of exactly 0.33
        // falls through to the last branch.
        animator = ObjectAnimator.ofFloat(0, 0.5f, 1);
        animator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            if (value >= 0 && value < 0.33f) {
                netDelayLoadingIv.setImageResource(R.drawable.icon_loading1);
                uploadLoadingIv.setImageResource(R.drawable.icon_loading1);
                downloadLoadingIv.setImageResource(R.drawable.icon_loading1);
            } else if (value > 0.33f && value < 0.66f) {
                netDelayLoadingIv.setImageResource(R.drawable.icon_loading2);
                uploadLoadingIv.setImageResource(R.drawable.icon_loading2);
                downloadLoadingIv.setImageResource(R.drawable.icon_loading2);
            } else {
                netDelayLoadingIv.setImageResource(R.drawable.icon_loading3);
                uploadLoadingIv.setImageResource(R.drawable.icon_loading3);
                downloadLoadingIv.setImageResource(R.drawable.icon_loading3);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These run before unbind because the animator's listener and the measurer callbacks use
        // view fields that unbind sets to null.
        if (animator != null) {
            animator.cancel();
        }

        NetSpeedMeasurerUtils.getInstance().stopMeasurer();
        unbinder.unbind();
    }

    @OnClick({R.id.measure_btn})
    public void onViewClicked() {
        // isMeasure is flipped only after the chosen action has run, so switchMeasureBtn then
        // shows the new state; a running test shows the cancel style.
        if (isMeasure) {
            // 停止测速
            stopMeasureSpeed();
        } else {
            // 执行测速
            beginMeasureSpeed();
        }

        isMeasure = !isMeasure;
        switchMeasureBtn();
    }

    @OnClick({R.id.toolbar_back})
    public void onBackClicked() {
        finish();
    }

    private void beginMeasureSpeed() {
        // Cleared before the thread starts; otherwise the ping result of the new run would be
        // dropped as if the run had been stopped.
        isStop = false;

        netDelayTv.setVisibility(View.INVISIBLE);
        netDelayLoadingIv.setVisibility(View.VISIBLE);
        // 检测网络延时
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Called on the worker thread, not the main thread; the returned text is shown
                // unchanged in netDelayTv.
                final String pingDelay = DeviceNetUtils.getPingDelay(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without touching views if the bindings have been cleared, or
                        // measuring was stopped while the delay was measured.
                        if (netDelayLoadingIv == null || isStop) {
                            return;
                        }

                        // 显示结果
                        netDelayLoadingIv.setVisibility(View.INVISIBLE);
                        netDelayTv.setVisibility(View.VISIBLE);
                        CommonUtils.setSpannableText(netDelayTv, "ms", pingDelay);


                        // 测下载速度
                        downloadLoadingIv.setVisibility(View.VISIBLE);
                        downloadTv.setVisibility(View.INVISIBLE);
                        // Download starts only after the ping result is on screen, and upload
                        // starts from the download's final callback, so the three stages run one
                        // after another.
                        NetSpeedMeasurerUtils.getInstance().startDownloadMeasurer(5.0, 0.5, new NetSpeedMeasurerUtils.NetSpeedMeasurerCallback() {
                            @Override
                            public void speedMeasurerCallback(Boolean isEnd, long cur, long avg) {
                                Log.d("--Download-- ", isEnd.toString() + "---" + NetSpeedMeasurerUtils.formatBytesSpeedToString(cur, true) + "---" + NetSpeedMeasurerUtils.formatBytesSpeedToString(avg, true));
                                // Checked before posting, so once stopMeasureSpeed has run this
                                // callback queues no more UI updates.
                                if (isStop) {
                                    return;
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (measureSpeedTv == null) {
                                            return;
                                        }

                                        // 计算在最大值的百分比，算出对应的旋转角度
                                        count++;
                                        // Expects formatBytesSpeedToString to return "<number>
                                        // <unit>". Without a space, temp[1] throws
                                        // ArrayIndexOutOfBoundsException.
                                        String[] temp = NetSpeedMeasurerUtils.formatBytesSpeedToString(cur, true).split(" ");
                                        measureSpeedTv.setText(temp[0]);
                                        measureSpeedUnitTv.setText(temp[1]);
                                        // 7.80279e-06 × 30 × M (31,457,280) ≈ 245.45, the full
                                        // sweep. So cur = 15 × M gives about 0 degrees, and cur of
                                        // 30 × M or more is clamped to 122.72727; there is no
                                        // lower clamp.
                                        float curSpeed = Math.min(122.72727f, cur * 7.80279e-06f + start_scale);
                                        // Only every second callback starts a rotation; the speed
                                        // text above is updated on every callback.
                                        if (count != 0 && count % 2 == 0) {
                                            startAnim(curSpeed);
                                        }

                                        // Switches the dial and pointer to their active images;
                                        // stopMeasureSpeed restores only the dial image.
                                        scaleIv.setImageResource(R.drawable.img_scale2);
                                        pointerIv.setImageResource(R.drawable.img_pointer2);
                                        // 显示结果
                                        if (isEnd) {
                                            count = 0;
                                            downloadLoadingIv.setVisibility(View.INVISIBLE);
                                            downloadTv.setVisibility(View.VISIBLE);
                                            temp = NetSpeedMeasurerUtils.formatBytesSpeedToString(avg, true).split(" ");
                                            // The average is shown as number and unit joined
                                            // without the space, and the unit is passed on its own
                                            // as the second argument.
                                            CommonUtils.setSpannableText(downloadTv, temp[1], temp[0] + temp[1]);

                                            downloadUnit = temp[1];
                                            // 测上传速度
                                            uploadLoadingIv.setVisibility(View.VISIBLE);
                                            uploadTv.setVisibility(View.INVISIBLE);
                                            NetSpeedMeasurerUtils.getInstance().startUploadMeasurer(5.0, 0.5, new NetSpeedMeasurerUtils.NetSpeedMeasurerCallback() {
                                                @Override
                                                public void speedMeasurerCallback(Boolean isEnd, long cur, long avg) {
                                                    if (isStop) {
                                                        return;
                                                    }

                                                    // Each upload callback sets the start angle to 0, so
                                                    // upload rotations begin at rotation 0 rather than
                                                    // at the last download angle, unless an ending
                                                    // animation writes its angle first.
                                                    mInitSpeed = 0;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (measureSpeedTv == null) {
                                                                return;
                                                            }

                                                            count++;
                                                            // 2.3408369e-05 × 10 × M (10,485,760) ≈ 245.45, so
                                                            // upload reaches the clamp at a third of the
                                                            // download range; for example cur = 5 × M gives
                                                            // about 0 degrees.
                                                            float curSpeed = Math.min(122.72727f, cur * 2.3408369e-05f + start_scale);
                                                            if (count != 0 && count % 2 == 0) {
                                                                startAnim(curSpeed);
                                                            }
                                                            String[] temp = NetSpeedMeasurerUtils.formatBytesSpeedToString(cur, true).split(" ");
                                                            measureSpeedTv.setText(temp[0]);
                                                            measureSpeedUnitTv.setText(temp[1]);

                                                            // The final upload callback ends the run: it stops
                                                            // the measurer and sets isMeasure to false, so the
                                                            // button returns to its start look without a tap.
                                                            if (isEnd) {
                                                                uploadLoadingIv.setVisibility(View.INVISIBLE);
                                                                temp = NetSpeedMeasurerUtils.formatBytesSpeedToString(avg, true).split(" ");
                                                                CommonUtils.setSpannableText(uploadTv, temp[1], temp[0] + temp[1]);

                                                                uploadTv.setVisibility(View.VISIBLE);
                                                                NetSpeedMeasurerUtils.getInstance().stopMeasurer();

                                                                isMeasure = false;
                                                                switchMeasureBtn();
                                                            }
                                                        }
                                                    });

                                                    Log.d("--Upload-- ", isEnd.toString() + "---" + NetSpeedMeasurerUtils.formatBytesSpeedToString(cur, true) + "---" + NetSpeedMeasurerUtils.formatBytesSpeedToString(avg, true));
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private void startAnim(float curSpeed) {
        // Rotates from mInitSpeed, the end angle of the last animation that finished, not from the
        // pointer's current rotation.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(pointerIv, "rotation", mInitSpeed, curSpeed);
        rotation.setDuration(1000);
        rotation.start();
        // The listener is added after start(); it still receives the end because a 1000 ms
        // animation cannot finish before the current main-thread work returns.
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Saving the end angle lets the next rotation start where this one stopped; a
                // cancelled animation leaves mInitSpeed unchanged.
                mInitSpeed = curSpeed;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void stopMeasureSpeed() {
        // Set first so callbacks that arrive while the views are being reset return without
        // updating them.
        isStop = true;

        NetSpeedMeasurerUtils.getInstance().stopMeasurer();
        // 重置UI为初始状态
        CommonUtils.setSpannableText(netDelayTv, "ms", "0ms");
        CommonUtils.setSpannableText(downloadTv, "MB/s", "0MB/s");
        CommonUtils.setSpannableText(uploadTv, "MB/s", "0MB/s");
        // Restores the placeholders onCreate shows. mInitSpeed is reset along with the rotation so
        // the next run's first animation starts at the zero angle.
        pointerIv.setRotation(start_scale);
        mInitSpeed = start_scale;

        netDelayTv.setVisibility(View.VISIBLE);
        downloadTv.setVisibility(View.VISIBLE);
        uploadTv.setVisibility(View.VISIBLE);

        // Only the loading images are hidden; the loading animator keeps running until onDestroy.
        netDelayLoadingIv.setVisibility(View.GONE);
        uploadLoadingIv.setVisibility(View.GONE);
        downloadLoadingIv.setVisibility(View.GONE);

        scaleIv.setImageResource(R.drawable.img_scale1);
        measureSpeedTv.setText("0.0");
        measureSpeedUnitTv.setText("Kb/s");
    }

    private void switchMeasureBtn() {
        // When isMeasure is true the button shows btn_stop, the cancel text and light_blue text;
        // when false it shows btn_begin, the begin text and white text. It is called after every
        // change to isMeasure.
        measureBtn.setBackgroundResource(isMeasure ? R.drawable.btn_stop : R.drawable.btn_begin);
        measureBtn.setText(isMeasure ? R.string.cancel_measure_speed : R.string.begin_measure_speed);
        measureBtn.setTextColor(isMeasure ? getResources().getColor(R.color.light_blue) : getResources().getColor(R.color.white));
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;// 以高度667dp为基准适配
    }
}
