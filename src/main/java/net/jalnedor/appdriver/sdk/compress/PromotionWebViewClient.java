/*
 * Intercepts page links in a fixed order of checks and returns true for those it handles, so the
 * web view loads only the rest.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.jalnedor.appdriver.sdk.AppDriverPromotionLayout;
import net.jalnedor.appdriver.sdk.AppDriverUtils;
import net.jalnedor.appdriver.sdk.SdkConstants;

/**
 * The links of a promotion page. "appdriver://" and "appdrivers://" open the rest of the link
 * over http or https in the browser; "command://exit" closes the layout; another "command://"
 * link carries values the page sends back (action_success, limit_of_return_app, stop_sdk,
 * separated by ";"), each kept in the app's file "appdriver_" + value. Other links load in the
 * page.
 */
public class PromotionWebViewClient extends WebViewClient {
    private static final String COMMAND = "command://";
    private final AppDriverPromotionLayout layout;

    public PromotionWebViewClient(AppDriverPromotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The exact exit link is tested before the general command prefix, so it closes the layout
        // instead of being read as values.
        if (url.startsWith(SdkConstants.appDriverScheme)) {
            open("http://" + url.substring(SdkConstants.appDriverScheme.length()));
        } else if (url.startsWith(SdkConstants.appDriversScheme)) {
            open("https://" + url.substring(SdkConstants.appDriversScheme.length()));
        } else if (url.equals(SdkConstants.exitCommand)) {
            AppDriverPromotionLayout.closeLayout(layout);
        } else if (url.startsWith(COMMAND)) {
            for (String value : url.substring(COMMAND.length()).split(SdkConstants.separator))
                if (value.equals(SdkConstants.actionSuccessValue)
                        || value.equals(SdkConstants.limitOfReturnAppValue)
                        || value.equals(SdkConstants.stopSdkValue))
                    AppDriverUtils.writeFile(SdkConstants.appDriverPrefix + value, AppDriverUtils.nowAsString());
        } else {
            // Returning false lets the web view load the link itself.
            return false;
        }
        return true;
    }

    private void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because starting an activity from a context that isn't an activity requires a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppDriverPromotionLayout.getContext(layout).startActivity(intent);
    }
}
