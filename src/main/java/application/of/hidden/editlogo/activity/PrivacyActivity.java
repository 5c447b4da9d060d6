/*
 * Shows a policy or agreement page in a WebView, chosen by the type intent extra. Types 0 and 3
 * ask the server for a page URL and fall back to a bundled asset page when the request fails or
 * returns a non-200 code. The other types load a bundled asset straight away. When a page finishes
 * loading, injectPageData fills it through JavaScript setters; for type 0 this happens only on the
 * fallback page. The hardware Back key and the top bar button both step back through web history
 * before leaving the screen.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.ChannelIdConfig;
import application.of.hidden.editlogo.loginAndVip.model.PolicyInfoModel;
import application.of.hidden.editlogo.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

import org.jetbrains.anko.internals.AnkoInternals;
import unnamed.NoticeSettings;

public final class PrivacyActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    
    /**
     * Page kind read from the type extra, default 0. Types 0 and 3 are fetched from the server,
     * and 2 and 4 to 7 are bundled assets. Type 1 or any other value shows the user agreement.
     */
    public int type;
    
    /**
     * Set when the server request errors or returns a non-200 code, and never reset afterwards.
     * onWebPageFinished reads it only for type 0.
     */
    public boolean loadFailed;
    
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    
    /**
     * Click handler for the top bar back button. It delegates to onBackClick, so web history is
     * stepped back first.
     */
    public static final void onTopBarBack(PrivacyActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackClick();
    }
    // The privacy policy page only gets the page data once the local fallback page is shown.
    public static final void onWebPageFinished(PrivacyActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Every other type gets the page data after each finished load, including type 3 whether
        // its page is remote or the bundled list.
        if (activity.type == 0) {
            if (activity.loadFailed) {
                activity.injectPageData();
            }
        } else {
            activity.injectPageData();
        }
    }
    public static final boolean onWebKey(PrivacyActivity activity, View v, int keyCode, KeyEvent event) {
        boolean handled;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        handled = false;
        // Each press of Back steps back once. Returning
        // false when there is no history lets the activity handle back.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return handled;
        }
        if (((ProgressWebView) activity.findCachedView(R.id.webView)).canGoBack()) {
            ((ProgressWebView) activity.findCachedView(R.id.webView)).goBack();
            handled = true;
        }
        return handled;
    }
    /**
     * The listeners are attached before any load starts, so the first page-finished event reaches
     * onWebPageFinished. type is set before the switch because requestPolicy and the later
     * callbacks branch on it.
     */
    @Override
    public void init() {
        PrivacyActivity activity;
        activity = this;
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(it -> onTopBarBack(activity, it));
        this.type = getIntent().getIntExtra("type", 0);
        ((ProgressWebView) findCachedView(R.id.webView)).getSettings().setDefaultTextEncodingName("UTF-8");
        ((ProgressWebView) findCachedView(R.id.webView)).setOnPageFinishedListener(() -> onWebPageFinished(activity));
        ((ProgressWebView) findCachedView(R.id.webView)).setOnKeyListener((v, keyCode, event) -> onWebKey(activity, v, keyCode, event));
        switch (this.type) {
            case 0:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("隐私政策");
                requestPolicy();
                break;
            // Java runs default for any value no case matches, wherever it sits in the switch. So
            // type 1 and unknown values such as 8 show the user agreement. Its break stops it
            // falling through into case 2.
            default:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("用户协议");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/user_agreement.html");
                break;
            case 2:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("购买须知");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/vip.html");
                break;
            case 3:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("第三方信息共享清单");
                requestPolicy();
                break;
            case 4:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("用户资料信息");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/policy_user_info.html");
                break;
            case 5:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("用户身份信息");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/policy_user_id_card_info.html");
                break;
            case 6:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("用户服务内容信息");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/policy_user_service_info.html");
                break;
            case 7:
                ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("设备信息");
                ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/policy_user_device_info.html");
                break;
        }
    }
    /**
     * Shows a loading dialog, then posts a form whose path depends on type: type 3 requests the
     * SDK list and every other caller requests the policy. Only types 0 and 3 reach this method.
     */
    public final void requestPolicy() {
        PrivacyActivity activity;
        showLoading("加载中...");
        activity = this;
        // The form carries the fixed umengid value and the channel id taken from ChannelIdConfig.
        RxHttp it = RxHttp.postForm(this.type != 3 ? "api/getPolicyInfo" : "api/getPrivateSdkInfo").add("umengid", "application.of.hidden.editlogo").add("channelId", ChannelIdConfig.getValue());
        Intrinsics.checkNotNullExpressionValue(it, "postForm(url)\n          …annelIdConfig.getValue())");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle. A result goes to onPolicyLoaded and an error to onPolicyError.
        it.asParser(new PolicyInfoParser()).to(RxLife.toMain(activity)).subscribe(model -> onPolicyLoaded(activity, model), error -> onPolicyError(activity, error));
    }
    /**
     * Hides the loading dialog before either branch runs. For example, a pageUrl of p.html loads
     * the server_url string followed by m/p.html.
     */
    public static final void onPolicyLoaded(PrivacyActivity activity, PolicyInfoModel it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.hideLoading();
        System.out.println(Intrinsics.stringPlus("onNext: ", it));
        // On code 200 the returned pageUrl is appended to the server's m/ path. Any other code
        // shows the bundled page.
        if (it.getCode() == 200) {
            ((ProgressWebView) activity.findCachedView(R.id.webView)).loadUrl(Intrinsics.stringPlus(activity.getString(R.string.server_url) + "m/", it.getObj().getPageUrl()));
        } else {
            // loadFailed is set before the fallback loads, so for type 0 the fallback's
            // page-finished event triggers injectPageData, while the remote page does not.
            activity.loadFailed = true;
            activity.loadFallbackPage();
        }
    }
    /**
     * Ends the same way as a non-200 response: the loading dialog is hidden, loadFailed is set and
     * the bundled fallback is shown.
     */
    public static final void onPolicyError(PrivacyActivity activity, Throwable it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.hideLoading();
        activity.loadFailed = true;
        it.printStackTrace();
        System.out.println(Intrinsics.stringPlus("onError: ", Unit.INSTANCE));
        activity.loadFallbackPage();
    }
    /**
     * Type 3 falls back to the bundled SDK list. Type 0, the only other caller, falls back to the
     * bundled privacy policy.
     */
    public final void loadFallbackPage() {
        if (this.type == 3) {
            ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/policy_sdk_list.html");
        } else {
            ((ProgressWebView) findCachedView(R.id.webView)).loadUrl("file:///android_asset/privacy_policy.html");
        }
    }
    /**
     * Calls JavaScript functions that the loaded page must define, each with one single-quoted
     * string argument; every result is discarded. The values come from Build fields, string
     * resources and fixed text.
     */
    public final void injectPageData() {
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setOSVersion('" + Build.VERSION.RELEASE + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setAppVersion('2.7.4')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setPhoneModel('" + Build.MODEL + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setPhoneBrand('" + Build.BRAND + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setSDKVersion('" + Build.VERSION.SDK_INT + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", value -> { });
        ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setVipContent('个性图标设置、隐藏应用功能、无广告打扰')", value -> { });
        // The personalised-ad notice is set only when NoticeSettings.opNoticeState() returns true.
        // A null return fails the non-null check and throws.
        Boolean it = NoticeSettings.opNoticeState();
        Intrinsics.checkNotNullExpressionValue(it, "opNoticeState()");
        if (it.booleanValue()) {
            ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')", value -> { });
        }
        // The contact line is set only when the channel string resource equals one fixed channel
        // name.
        if (Intrinsics.areEqual("xiaomi", getString(R.string.channel))) {
            ((ProgressWebView) findCachedView(R.id.webView)).evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')", value -> { });
        }
    }
    /**
     * Goes back in web history when there is any, and otherwise uses the base class back handling.
     */
    @Override
    public void onBackClick() {
        if (((ProgressWebView) findCachedView(R.id.webView)).canGoBack()) {
            ((ProgressWebView) findCachedView(R.id.webView)).goBack();
        } else {
            super.onBackClick();
        }
    }
    public static final class Launcher {
        public Launcher() {
        }
        
        
        /**
         * A null context is ignored. Otherwise type travels as the type extra that init reads; for
         * example, passing 2 opens the bundled purchase notice page.
         */
        public final void launch(Context context, int type) {
            if (context == null) {
                return;
            }
            AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", Integer.valueOf(type))});
        }
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final void launch(Context context, int type) {
        launcher.launch(context, type);
    }
    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View findViewById = map.get(i);
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // every call and returns null.
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(i, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }
    /**
     * Always throws Kotlin's NotImplementedError. This activity's layout is named by getLayoutId.
     */
    @Override
    public View getContentView() {
        NotImplementedError notImplementedError = new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
        throw notImplementedError;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
