package com.app.buzznigeria.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Swaps the article layout for a full-screen custom view (e.g. video) and restores it on hide.
 */
class myWebChromeClient extends WebChromeClient {
    SelectHomeActivity obj;

    public myWebChromeClient(SelectHomeActivity obj) {
        this.obj = obj;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

        // Orientation request is ignored; both overloads take the same path.
        onShowCustomView(view, callback);

    }

    @Override
    public void onShowCustomView(View view,
                                 CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (obj.mCustomView != null) {
        	// Only one custom view at a time; a second request is dismissed at once.
        	callback.onCustomViewHidden();
        } else {
            obj.webView.setVisibility(View.GONE);
            obj.mainLayout.setVisibility(View.GONE);
            obj.scrollView.setVisibility(View.GONE);
            obj.customViewContainer.setVisibility(View.VISIBLE);
            obj.customViewContainer.bringToFront();
            // Kept so onHideCustomView() can tell the WebView the view was closed.
            obj.customViewCallback = callback;

            obj.showVideo(view);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Nothing to restore if no custom view is showing.
        if (obj.mCustomView == null) {
            return;
        } else {
            obj.webView.setVisibility(View.VISIBLE);
            obj.scrollView.setVisibility(View.VISIBLE);
            obj.llayout.setVisibility(View.VISIBLE);
            obj.customViewContainer.setVisibility(View.GONE);
            // Restore locks the screen to portrait whatever orientation was in use before.
            obj.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            obj.mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            obj.customViewContainer.removeView(obj.mCustomView);
            obj.customViewCallback.onCustomViewHidden();
            // Cleared last so the next onShowCustomView() call is accepted.
            obj.mCustomView = null;
        }
    }
}
