package com.galvevo.kangaroodownload.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvevo.kangaroodownload.R;

/**
 * Wires the three menu views to onViewClicked and keeps each view so unbind can detach its
 * listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f0700fa;

  private View view7f0700b7;

  private View view7f0700b1;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.website_tv, "method 'onViewClicked'");
    view7f0700fa = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap opens one
    // activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_tv, "method 'onViewClicked'");
    view7f0700b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv, "method 'onViewClicked'");
    view7f0700b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. target is cleared first, which marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0700fa.setOnClickListener(null);
    view7f0700fa = null;
    view7f0700b7.setOnClickListener(null);
    view7f0700b7 = null;
    view7f0700b1.setOnClickListener(null);
    view7f0700b1 = null;
  }
}
