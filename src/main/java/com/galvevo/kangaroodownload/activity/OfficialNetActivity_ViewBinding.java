/*
 * Connects OfficialNetActivity's title, web view and back button to views found under a root view,
 * and sends back clicks to onViewClicked. unbind reverses this and may run only once, because it
 * clears the target it needs.
 */
package com.galvevo.kangaroodownload.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvevo.kangaroodownload.R;

public class OfficialNetActivity_ViewBinding implements Unbinder {
  private OfficialNetActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewToolbarBack;

  public OfficialNetActivity_ViewBinding(OfficialNetActivity target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OfficialNetActivity_ViewBinding(final OfficialNetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The back view is held in a field as well as bound, so that unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OfficialNetActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.webView = null;

    // Removing the listener drops the view's reference to target, which the anonymous listener
    // captured.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
