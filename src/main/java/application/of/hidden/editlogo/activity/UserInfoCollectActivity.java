/*
 * Shows a page of four rows, each opening PrivacyActivity with its own numeric code, under a top
 * bar with a title and a back button. init sets up the bar and then calls bindClickListeners.
 * Every click handler uses the same 200 ms ClickThrottle check before acting. Views are fetched
 * through findCachedView, which keeps findViewById results in viewCache. Companion.launch is the
 * entry point, and it sends users who are not logged in to LoginIndexActivity instead.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;
import unnamed.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.UserManager;

public final class UserInfoCollectActivity extends BaseActivity {
    /**
     * The static Companion is built with the marker constructor and a null argument, which only
     * delegates to the no-arg one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to views already found; each instance gets its own LinkedHashMap, which this
     * class only adds to, through findCachedView.
     */
    public Map<Integer, View> viewCache;

    public UserInfoCollectActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Wires the four rows, which pass the codes 4, 5, 6 and 7 to PrivacyActivity.launcher. Each
     * row id must exist in the layout, because the result of findCachedView is dereferenced with
     * no null check.
     */
    public final void bindClickListeners() {
        View userInfo = findCachedView(R.id.tvUserInfo);

        userInfo.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // A click counts only if more than 200 ms have passed since the last accepted
                // click on this view, or if the view is Checkable. Example: a click accepted at
                // 1000, then a tap at 1150 gives 150 and is dropped, and a tap at 1250 gives 250
                // and passes. The stored time stays at 1000 until a click is accepted.
                if (currentTimeMillis - ClickThrottle.getLastClickTime(userInfo) > 200 || (userInfo instanceof Checkable)) {
                    ClickThrottle.setLastClickTime(userInfo, currentTimeMillis);
                    PrivacyActivity.launcher.launch(UserInfoCollectActivity.this, 4);
                }
            }
        });

        View viewUserIdCard = findCachedView(R.id.tvUserIdCardInfo);

        viewUserIdCard.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(viewUserIdCard) > 200 || (viewUserIdCard instanceof Checkable)) {
                    ClickThrottle.setLastClickTime(viewUserIdCard, currentTimeMillis);
                    PrivacyActivity.launcher.launch(UserInfoCollectActivity.this, 5);
                }
            }
        });

        final View service = findCachedView(R.id.tvUserServiceInfo);
        service.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(service) > 200 || (service instanceof Checkable)) {
                    ClickThrottle.setLastClickTime(service, currentTimeMillis);
                    PrivacyActivity.launcher.launch(UserInfoCollectActivity.this, 6);
                }
            }
        });

        final View device = findCachedView(R.id.tvUserDevice);
        device.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(device) > 200 || (device instanceof Checkable)) {
                    ClickThrottle.setLastClickTime(device, currentTimeMillis);
                    PrivacyActivity.launcher.launch(UserInfoCollectActivity.this, 7);
                }
            }
        });
    }

    @Override
    public void init() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("个人信息收集清单");
        // addLeftBackImageButton returns the new button, so the throttled listener attaches
        // straight to it and finishes the activity on an accepted tap.
        final View backButton = ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(backButton) > 200 || (backButton instanceof Checkable)) {
                    ClickThrottle.setLastClickTime(backButton, currentTimeMillis);
                    UserInfoCollectActivity.this.finish();
                }
            }
        });
        // The row listeners are attached only through this call, after the top bar is set up.
        bindClickListeners();
    }

    @Override
    public View createContentView() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_collect;
    }

    /**
     * Returns the cached view for the id, or calls findViewById on a miss. Only non-null results
     * are stored, so an id absent from the layout returns null and is searched again on every
     * call.
     */
    public View findCachedView(int i2) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            if (findViewById == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i2), findViewById);
                return findViewById;
            }
        }
        return view;
    }


    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * When UserManager reports a login, Anko starts this activity with no extras; otherwise
         * LoginIndexActivity is opened with false and this page is not started.
         */
        public final void launch(Context context) {
            if (UserManager.getInstance().isLogin()) {
                AnkoInternals.internalStartActivity(context, UserInfoCollectActivity.class, new Pair[0]);
            } else {
                LoginIndexActivity.Companion.launch(context, false);
            }
        }
    }
}
