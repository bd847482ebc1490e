/*
 * Swaps a SelectHomeActivity's page views for a full-screen container when web content asks to
 * show a custom view, such as full-screen video, and puts them back when that view is dismissed.
 * It reads and writes the activity's mCustomView, customViewCallback and container fields
 * directly. Only one custom view is allowed at a time.
 */
package com.app.buzznigeria.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

class myWebChromeClient extends WebChromeClient {
    SelectHomeActivity activity;

    public myWebChromeClient(SelectHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

        // The requested orientation is dropped, and the two-argument version handles the request.
        onShowCustomView(view, callback);

    }

    @Override
    public void onShowCustomView(View view,
                                 CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (activity.mCustomView != null) {
        	// Only one custom view at a time: a second request is ended at once.
        	callback.onCustomViewHidden();
        } else {
            activity.webView.setVisibility(View.GONE);
            activity.mainLayout.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.GONE);
            activity.customViewContainer.setVisibility(View.VISIBLE);
            activity.customViewContainer.bringToFront();
            // Kept so that onHideCustomView can tell the WebView that the view was dismissed.
            activity.customViewCallback = callback;

            activity.showVideo(view);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Supplies no view to show while full-screen video buffers.
        return null;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (activity.mCustomView == null) {
            return;
        } else {
            activity.webView.setVisibility(View.VISIBLE);
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.llayout.setVisibility(View.VISIBLE);
            activity.customViewContainer.setVisibility(View.GONE);
            // Leaving full screen forces portrait orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            activity.mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            activity.customViewContainer.removeView(activity.mCustomView);
            activity.customViewCallback.onCustomViewHidden();
            // Clearing this lets the next custom-view request through.
            activity.mCustomView = null;
        }
    }
}
