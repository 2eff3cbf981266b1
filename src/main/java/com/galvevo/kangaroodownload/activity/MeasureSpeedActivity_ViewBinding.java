/*
 * Binds MeasureSpeedActivity's annotated view fields and click handlers. The constructor finds
 * each id under the source view, casts it and stores it in the activity's package-private fields.
 * It also attaches debounced click listeners to the back view and the measure button, which call
 * onBackClicked and onViewClicked. unbind nulls those fields, removes both listeners and drops the
 * target, so a second call throws; the activity's background callbacks treat a null view field as
 * a sign that the screen is gone.
 */
package com.galvevo.kangaroodownload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvevo.kangaroodownload.R;

public class MeasureSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings have already been cleared.
   */
  private MeasureSpeedActivity target;

  /**
   * viewToolbarBack holds the back view and viewMeasureBtn the measure button, so unbind can remove
   * their click listeners.
   */
  private View viewToolbarBack;

  private View viewMeasureBtn;

  public MeasureSpeedActivity_ViewBinding(MeasureSpeedActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MeasureSpeedActivity_ViewBinding(final MeasureSpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the layout lacks the id, so
    // a missing view shows up at bind time instead of as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onBackClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled on the
    // main thread, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast together and throws with the given
    // description if the view is missing or of another class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scaleIv = Utils.findRequiredViewAsType(source, R.id.scale_iv, "field 'scaleIv'", ImageView.class);
    target.pointerIv = Utils.findRequiredViewAsType(source, R.id.pointer_iv, "field 'pointerIv'", ImageView.class);
    target.netDelayLoadingIv = Utils.findRequiredViewAsType(source, R.id.net_delay_loading_iv, "field 'netDelayLoadingIv'", ImageView.class);
    target.netDelayTv = Utils.findRequiredViewAsType(source, R.id.net_delay_tv, "field 'netDelayTv'", TextView.class);
    target.downloadLoadingIv = Utils.findRequiredViewAsType(source, R.id.download_loading_iv, "field 'downloadLoadingIv'", ImageView.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.download_tv, "field 'downloadTv'", TextView.class);
    target.uploadLoadingIv = Utils.findRequiredViewAsType(source, R.id.upload_loading_iv, "field 'uploadLoadingIv'", ImageView.class);
    target.uploadTv = Utils.findRequiredViewAsType(source, R.id.upload_tv, "field 'uploadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.measure_btn, "field 'measureBtn' and method 'onViewClicked'");
    target.measureBtn = Utils.castView(view, R.id.measure_btn, "field 'measureBtn'", Button.class);
    viewMeasureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.measureSpeedTv = Utils.findRequiredViewAsType(source, R.id.measure_speed_tv, "field 'measureSpeedTv'", TextView.class);
    target.measureSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.measure_speed_unit_tv, "field 'measureSpeedUnitTv'", TextView.class);
    target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MeasureSpeedActivity target = this.target;
    // target is read and then cleared before the fields are nulled, so any second unbind call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.scaleIv = null;
    target.pointerIv = null;
    target.netDelayLoadingIv = null;
    target.netDelayTv = null;
    target.downloadLoadingIv = null;
    target.downloadTv = null;
    target.uploadLoadingIv = null;
    target.uploadTv = null;
    target.measureBtn = null;
    target.measureSpeedTv = null;
    target.measureSpeedUnitTv = null;
    target.wifiNameTv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewMeasureBtn.setOnClickListener(null);
    viewMeasureBtn = null;
  }
}
