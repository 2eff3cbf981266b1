/*
 * ButterKnife binding for MineFragment. The constructor finds the three menu views in the inflated
 * layout and gives each one a DebouncingOnClickListener that forwards the click to onViewClicked.
 * The views are kept in fields only so that unbind can detach their listeners later.
 */
package com.galvevo.kangaroodownload.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvevo.kangaroodownload.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewWebsiteTv;

  private View viewSpeedTv;

  private View viewSettingTv;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the string names the binding target
    // in that error.
    view = Utils.findRequiredView(source, R.id.website_tv, "method 'onViewClicked'");
    viewWebsiteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_tv, "method 'onViewClicked'");
    viewSpeedTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv, "method 'onViewClicked'");
    viewSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once: target doubles as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWebsiteTv.setOnClickListener(null);
    viewWebsiteTv = null;
    viewSpeedTv.setOnClickListener(null);
    viewSpeedTv = null;
    viewSettingTv.setOnClickListener(null);
    viewSettingTv = null;
  }
}
