package com.app.buzznigeria.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers shared by the screens: network state, the one progress dialog, toasts, the keyboard and
 * the post content shown in the WebViews.
 */
public class Common {

    /**
     * One dialog for the whole app: showing a new one dismisses the previous, and the field keeps
     * the Activity it was shown in until it is hidden.
     */
    private static ProgressDialog progressDialog;

    public static boolean isConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isInternetOn(Context ctx) {
        return isConnected(ctx);
    }

    public static void showProgress(Context ctx) {
        // Dismiss the old dialog first so that two shows in a row never leave one on screen that
        // nothing can dismiss.
        hideProgress(ctx);
        progressDialog = ProgressDialog.show(ctx, null, "Loading...", true);
    }

    public static void hideProgress(Context ctx) {
        if (isLoading(ctx)) {
            progressDialog.dismiss();
        }
        // Cleared even when it was not showing, so a dialog closed some other way is not held.
        progressDialog = null;
    }

    public static boolean isLoading(Context ctx) {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Makes protocol-relative addresses such as src="//host/path" absolute with http:, since the
     * WebViews load the content with no base URL and Jsoup keeps only http and https sources.
     */
    public static String filterString(String content) {
        return content.replaceAll("=([\"'])//", "=$1http://");
    }
}
