/*
 * Opens PrivacyActivity with different type extras and reads what its ProgressWebView loaded
 * through Robolectric's ShadowWebView. open() passes the type, web() returns the shadow, and
 * awaitLoad() polls until a first URL is loaded. The polling is needed because server-backed types
 * load only after an HTTP answer. The tests cover a bundled page with its JavaScript callback, the
 * server page, the fallback when the server cannot be reached, and back handling.
 */
package application.of.hidden.editlogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import rxhttp.RxHttpPlugins;
import server.AppServer;

/** Policy pages: types 0 and 3 from the server (bundled page when it fails), the others bundled; back walks the history. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    static PrivacyActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    static ShadowWebView web(PrivacyActivity activity) {
        return shadowOf((ProgressWebView) activity.findViewById(R.id.webView));
    }

    /** Runs the main looper until the server's answer (OkHttp thread) has been handled. */
    static void awaitLoad(PrivacyActivity activity) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. It stops at the first loaded URL, which for a
        // server type is either the server page or the bundled fallback.
        for (int i = 0; i < 100 && web(activity).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bundledPageLoadsAndGetsPageData() {
        PrivacyActivity activity = open(2);
        // Type 2 loads a bundled asset with no network step, so the test does not wait.
        assertEquals("file:///android_asset/vip.html", web(activity).getLastLoadedUrl());
        ProgressWebView webView = activity.findViewById(R.id.webView);
        // The page-finished callback is fired by hand on the activity's own WebViewClient. That
        // callback is what pushes data into the page through setVipContent(.
        web(activity).getWebViewClient().onPageFinished(webView, web(activity).getLastLoadedUrl());
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("setVipContent("));
    }

    @Test
    public void privacyPolicyComesFromTheServer() throws Exception {
        AppServer.startDefault();
        PrivacyActivity activity = open(0);
        awaitLoad(activity);
        // The expected URL is the server_url string with m/privacy_policy.html appended.
        assertEquals(activity.getString(R.string.server_url) + "m/privacy_policy.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void unreachableServerFallsBackToTheBundledList() throws Exception {
        String base = RxHttpPlugins.getBaseUrl();
        // The base URL is shared by every HTTP call in the process, so finally restores it even
        // when an assert fails.
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        try {
            PrivacyActivity activity = open(3);
            awaitLoad(activity);
            assertEquals("file:///android_asset/policy_sdk_list.html", web(activity).getLastLoadedUrl());
        } finally {
            RxHttpPlugins.setBaseUrl(base);
        }
    }

    @Test
    public void backWalksTheWebHistoryFirst() {
        PrivacyActivity activity = open(5);
        // With history available, the first back press steps back once and keeps the activity
        // open. Once setCanGoBack is false, the same press finishes it.
        web(activity).setCanGoBack(true);
        activity.onBackClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web(activity).setCanGoBack(false);
        activity.onBackClick();
        assertTrue(activity.isFinishing());
    }
}
