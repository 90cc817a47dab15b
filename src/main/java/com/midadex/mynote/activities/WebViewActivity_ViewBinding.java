/*
 * Looks up the required WebView with id webView and assigns it to WebViewActivity's mWebView;
 * unbind releases nothing.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
    activity.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
