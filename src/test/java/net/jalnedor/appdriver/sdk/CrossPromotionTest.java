/*
 * Starts the SDK with app id 42 and key "site-key", then opens AppDriverCrossPromotionActivity
 * with a Bundle of extras. Each test reads the URL the page's WebView last loaded and checks its
 * path suffix, query values and digest. Plain promotions load "i", a PROMOTION_ID loads "r", a
 * click promotion opens "c", an interstitial "si" and a cross wall "xi". AppDriverPromotionLayout
 * is checked for the same page and for staying empty when built before the SDK starts. The last
 * test feeds URLs to PromotionWebViewClient directly. SdkConfig.appContext is cleared after each
 * test so every test starts without the SDK.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import net.jalnedor.appdriver.sdk.compress.PromotionWebViewClient;
import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(SdkTestRunner.class)
public class CrossPromotionTest {
    private Application app;

    @Before
    public void startTheSdk() {
        standIn();
        app = RuntimeEnvironment.getApplication();
        // The 42 shows up in each page path and the app query, and "site-key" ends the digest
        // input.
        AppDriverTracker.requestAppDriver(app, 42, "site-key");
    }

    @After
    public void forgetSdk() {
        // This is static state. Left set, the next test's activity would find the SDK already
        // started.
        SdkConfig.appContext = null;
    }

    private static AppDriverCrossPromotionActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDriverCrossPromotionActivity.class)
                .putExtras(extras);
        // setup() runs the activity through to resumed, so by return it has loaded its page or
        // finished.
        return Robolectric.buildActivity(AppDriverCrossPromotionActivity.class, intent).setup().get();
    }

    /**
     * Takes name/value pairs in turn: Integer and Boolean keep their types, and anything else is
     * cast to String. An odd count throws ArrayIndexOutOfBoundsException, and any other value type
     * throws ClassCastException. A pair named "IDENTIFIER" overwrites the default "user-1".
     */
    private static Bundle extras(Object... pairs) {
        Bundle b = new Bundle();
        b.putString("IDENTIFIER", "user-1");
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer)
                b.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            else if (pairs[i + 1] instanceof Boolean)
                b.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            else
                b.putString((String) pairs[i], (String) pairs[i + 1]);
        }
        return b;
    }

    /** The page that the activity's web view loaded, as a URI. */
    private static Uri page(Activity a) {
        // view() finds the WebView in the decor tree. A null URL means nothing was loaded, and the
        // assert below reports that.
        String url = shadowOf(view(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertNotNull("no page loaded", url);
        return Uri.parse(url);
    }

    /**
     * Rebuilds the digest the page should carry. It takes every query value except digest, ordered
     * by parameter name through the TreeMap, each followed by a comma, then "site-key", and hashes
     * the result with sha256Hex. With only app=42 and identifier=user-1 the input would be
     * "42,user-1,site-key".
     */
    private static void assertSigned(Uri page) {
        java.util.TreeMap<String, String> values = new java.util.TreeMap<>();
        for (String name : page.getQueryParameterNames())
            if (!name.equals("digest"))
                values.put(name, page.getQueryParameter(name));
        StringBuilder data = new StringBuilder();
        for (String v : values.values())
            data.append(v).append(",");
        assertEquals(AppDriverUtils.sha256Hex(data.append("site-key").toString()), page.getQueryParameter("digest"));
    }

    @Test
    public void aPlainPromotionLoadsPageI() {
        Uri page = page(open(extras()));
        assertEquals("adserver.example", page.getHost());
        // A plain promotion loads path "/3.1.42i", which carries app id 42.
        assertEquals("/3.1.42i", page.getPath());
        assertEquals("user-1", page.getQueryParameter("identifier"));
        assertEquals("42", page.getQueryParameter("app"));
        // SdkConfig.userId is filled in by requestAppDriver.
        assertEquals(SdkConfig.userId, page.getQueryParameter("user"));
        assertSigned(page);
    }

    @Test
    public void aPromotionIdLoadsPageR() {
        Uri page = page(open(extras("PROMOTION_ID", 5)));
        assertEquals("/3.1.42r", page.getPath());
        // The Integer extra 5 is sent as the campaign_id text "5".
        assertEquals("5", page.getQueryParameter("campaign_id"));
    }

    @Test
    public void aClickPromotionOpensTheClickUrlAndEnds() {
        AppDriverCrossPromotionActivity a = open(extras("PROMOTION_ID", 5, "CLICK_PROMOTION", true));
        // A click promotion loads no page: it starts a VIEW of the "/3.0.42c" URL and finishes.
        Intent click = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals("/3.0.42c", click.getData().getPath());
        assertEquals("5", click.getData().getQueryParameter("campaign_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anInterstitialLoadsPageSiInItsOrientation() {
        // CROSS_MEDIA_ID goes out as cross_media_id in place of media_id. ORIENTATION sets both
        // the query value and the activity's requested orientation.
        AppDriverCrossPromotionActivity a = open(extras("CROSS_MEDIA_ID", 9, "IS_INTERSTITIAL", true, "ORIENTATION", "landscape"));
        Uri page = page(a);
        assertEquals("/3.0.42si", page.getPath());
        assertEquals("9", page.getQueryParameter("cross_media_id"));
        assertNull(page.getQueryParameter("media_id"));
        assertEquals("landscape", page.getQueryParameter("orientation"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void aCrossWallLoadsPageXiInTheActivitysOwnOrientation() {
        // Without an ORIENTATION extra, the orientation query value comes from the activity's
        // current one, portrait here.
        AppDriverCrossPromotionActivity a = open(extras("CROSS_MEDIA_ID", 9, "IS_CROSSWALL", true, "IS_INTERSTITIAL", true));
        Uri page = page(a);
        assertEquals("/3.0.42xi", page.getPath());
        assertEquals("portrait", page.getQueryParameter("orientation"));
    }

    @Test
    public void itemValuesGoOnlyWithAnItemIdentifierAndAPrice() {
        Uri page = page(open(extras("ITEM_IDENTIFIER", "sword", "ITEM_PRICE", 120, "ITEM_NAME", "Sword", "ITEM_IMAGE", "http://img")));
        assertEquals("sword", page.getQueryParameter("item_identifier"));
        assertEquals("120", page.getQueryParameter("item_price"));
        assertEquals("Sword", page.getQueryParameter("item_name"));
        // An identifier alone or a price alone sends neither value.
        assertNull(page(open(extras("ITEM_IDENTIFIER", "sword"))).getQueryParameter("item_identifier"));
        assertNull(page(open(extras("ITEM_PRICE", 120))).getQueryParameter("item_price"));
    }

    @Test
    public void withTheServiceDownTheActivityEndsAtOnce() {
        // AdServiceStandIn.stop is static. The finally block calls standIn() again so that later
        // tests have it back even if the assert fails.
        AdServiceStandIn.stop();
        try {
            assertTrue(open(extras()).isFinishing());
        } finally {
            standIn();
        }
    }

    @Test
    public void theLayoutInAPublishersViewLoadsTheSamePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriverPromotionLayout layout = new AppDriverPromotionLayout(host);
        host.setContentView(layout);
        // Media id 7 is sent as media_id, on the same "i" page as the activity.
        layout.showPromotionView(7, "user-1");
        Uri page = Uri.parse(shadowOf(view(layout, WebView.class)).getLastLoadedUrl());
        assertEquals("/3.1.42i", page.getPath());
        assertEquals("7", page.getQueryParameter("media_id"));
    }

    @Test
    public void theLayoutBuiltBeforeTheSdkStartsShowsNothingAfter() {
        // The layout is built while the SDK is absent. Starting the SDK afterwards does not let
        // showPromotionView add anything.
        SdkConfig.appContext = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriverPromotionLayout layout = new AppDriverPromotionLayout(host);
        host.setContentView(layout);
        AppDriverTracker.requestAppDriver(app, 42, "site-key");
        layout.showPromotionView(7, "user-1");
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void thePagesLinksOpenCloseAndRecord() {
        AppDriverCrossPromotionActivity a = open(extras());
        WebView web = view(a.getWindow().getDecorView(), WebView.class);
        PromotionWebViewClient client = (PromotionWebViewClient) shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "appdriver://shop.example/item?id=1"));
        assertEquals("http://shop.example/item?id=1", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "appdrivers://shop.example/pay"));
        assertEquals("https://shop.example/pay", shadowOf(app).getNextStartedActivity().getDataString());
        // An ordinary http URL returns false and is left for the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://adserver.example/3.1.42i"));

        // Actions are split on ';'. Each known one creates a file named "appdriver_" plus the
        // action, an unknown one creates none, and none of them closes the activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "command://action_success;stop_sdk;other"));
        assertTrue(AppDriverUtils.fileExists("appdriver_action_success"));
        assertTrue(AppDriverUtils.fileExists("appdriver_stop_sdk"));
        assertFalse(AppDriverUtils.fileExists("appdriver_other"));
        assertFalse(a.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(web, "command://exit"));
        assertTrue(a.isFinishing());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriverPromotionLayout layout = new AppDriverPromotionLayout(host);
        // A client built on a layout handles exit by emptying that layout rather than finishing
        // its host Activity.
        new PromotionWebViewClient(layout).shouldOverrideUrlLoading(web, "command://exit");
        assertEquals(0, layout.getChildCount());
        assertFalse(host.isFinishing());
    }
}
