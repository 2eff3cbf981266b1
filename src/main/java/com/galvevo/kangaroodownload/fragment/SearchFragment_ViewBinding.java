/*
 * ButterKnife binding for SearchFragment. It assigns the fragment's webView field from the layout,
 * then wires the back, forward, refresh and home buttons to onViewClicked through debouncing
 * listeners. unbind reverses both steps, clearing the field and the four listeners, and can run
 * only once per binding.
 */
package com.galvevo.kangaroodownload.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvevo.kangaroodownload.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View viewBackBtn;

  private View viewForwardBtn;

  private View viewRefreshBtn;

  private View viewHomeBtn;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The field is written directly, so webView cannot be private in SearchFragment; passing
    // WebView.class makes the lookup check the view's type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_btn, "method 'onViewClicked'");
    viewForwardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onViewClicked'");
    viewRefreshBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn, "method 'onViewClicked'");
    viewHomeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the fragment's webView can still
    // be cleared below once the already-cleared check has passed.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewForwardBtn.setOnClickListener(null);
    viewForwardBtn = null;
    viewRefreshBtn.setOnClickListener(null);
    viewRefreshBtn = null;
    viewHomeBtn.setOnClickListener(null);
    viewHomeBtn = null;
  }
}
