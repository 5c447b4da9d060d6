/*
 * Hosts the main screen: a three-page pager (home, files, mine fragments) driven by an icon-only
 * tab bar, plus a static launcher that chooses between this screen and CalculateActivity. init
 * runs the startup calls, then setupTabs before setupPager, so the hand-built tabs exist before
 * the pager is bound to the tab segment. An EventBus subscriber moves the pager to its second page
 * on four tags and posts a follow-up tag for each. Every view lookup goes through findCachedView,
 * which stores findViewById results in viewCache.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.adapter.FragmentAdapter;
import application.of.hidden.editlogo.base.BaseFragment;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.fragment.FileFragment;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.ui.MineFragment;
import application.of.hidden.editlogo.util.CheckVersionUtils;
import application.of.hidden.editlogo.util.FuncSwitchUtils;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.jetbrains.anko.internals.AnkoInternals;
import unnamed.UserManager;
import unnamed.SpHelper;

public final class MainActivity extends AdActivity {
    /**
     * Shared Launcher used by the static launch method; it is built through the marker
     * constructor, which only delegates to the no-argument one.
     */
    public static final Launcher launcher = new Launcher(null);
    
    /**
     * Map from view id to view, filled lazily by findCachedView; nothing in this class removes
     * entries, so a cached view is kept for the activity's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    /**
     * Builds one tab from a builder shared by all three tabs. Each call overwrites the drawables
     * and text, while the styling set in setupTabs carries over to every tab built from it.
     */
    public final QMUITab createTabItem(QMUITabBuilder builder, int normalDrawable, int selectedDrawable, String title) {
        QMUITab tabItem = builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawable)).setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawable)).setText(title).build(this);
        Intrinsics.checkNotNullExpressionValue(tabItem, "builder.setNormalDrawabl…etText(title).build(this)");
        return tabItem;
    }
    
    /**
     * Page order (0 home, 1 files, 2 mine) matches the tab order added in setupTabs, and toGet
     * relies on index 1 being FileFragment. The offscreen limit equals the page count, 3, so every
     * fragment stays alive when switching. Passing false to setupWithViewPager keeps the
     * hand-built tabs rather than taking titles from the adapter.
     */
    public final void setupPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new FileFragment());
        list.add(new MineFragment());
        ((QMUIViewPager) findCachedView(R.id.pager)).setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        ((QMUIViewPager) findCachedView(R.id.pager)).setOffscreenPageLimit(list.size());
        ((QMUITabSegment) findCachedView(R.id.tabs)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.pager), false);
    }
    
    /**
     * Swiping is turned off, so pages change only by tapping a tab or through setCurrentItem.
     */
    public final void setupTabs() {
        int iconSize;
        ((QMUIViewPager) findCachedView(R.id.pager)).setSwipeable(false);
        // 10 dp converted to pixels, used for both the width and the height of the normal icon;
        // for example, at a density of 3.0 this gives 30 px.
        iconSize = QMUIDisplayHelper.dp2px(this, 10);
        QMUITabBuilder builder = ((QMUITabSegment) findCachedView(R.id.tabs)).tabBuilder();
        // Tab colour is light grey when unselected and blue when selected. Icons keep their own
        // drawables instead of being tinted, and the selected icon is drawn at scale 1.0, the same
        // size as the normal one.
        builder.setSelectedIconScale(1.0f).setNormalIconSizeInfo(iconSize, iconSize).setColor(Color.parseColor("#dbdbdb"), Color.parseColor("#2C5CCB")).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUIBasicTabSegment segment = (QMUITabSegment) findCachedView(R.id.tabs);
        Intrinsics.checkNotNullExpressionValue(builder, "builder");
        // Titles are empty, so each tab shows only its icon. The notifyDataChanged call after the
        // three addTab calls makes the segment render them.
        segment.addTab(createTabItem(builder, R.mipmap.tab_home_normal, R.mipmap.tab_home_selected, ""));
        ((QMUITabSegment) findCachedView(R.id.tabs)).addTab(createTabItem(builder, R.mipmap.tab_file_normal, R.mipmap.tab_file_selected, ""));
        ((QMUITabSegment) findCachedView(R.id.tabs)).addTab(createTabItem(builder, R.mipmap.tab_mine_normal, R.mipmap.tab_mine_selected, ""));
        ((QMUITabSegment) findCachedView(R.id.tabs)).notifyDataChanged();
    }
    
    
    /**
     * Refreshes the user info and fetches the feature switch configuration. Then runs a version
     * check whose result callback does nothing. Finally applies the fade transition and builds the
     * tabs before the pager.
     */
    @Override
    public void init() {
        UserManager.getInstance().refreshUserInfo();
        FuncSwitchUtils.fetchSwitchConfig();
        CheckVersionUtils.INSTANCE.checkAppVersion(code -> Unit.INSTANCE);
        overridePendingTransition(R.anim.main_fade_in, R.anim.main_fade_out);
        setupTabs();
        setupPager();
    }
    /**
     * For VIP users, any views already in bannerView are removed on every resume, so a banner
     * shown before the user became VIP is gone when they come back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isVip()) {
            if (((FrameLayout) findCachedView(R.id.bannerView)).getChildCount() > 0) {
                ((FrameLayout) findCachedView(R.id.bannerView)).removeAllViews();
            }
        }
    }
    
    
    /**
     * Runs on the main thread. Tags 10007, 10008, 10009 and 10010 each switch the pager to index 1
     * and then post 10011, 10012, 10013 and 10014 respectively. Any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void toGet(EventBusBean event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getTag() == 10008) {
            ((QMUIViewPager) findCachedView(R.id.pager)).setCurrentItem(1);
            EventBus.getDefault().post(new EventBusBean(10012));
        }
        if (event.getTag() == 10009) {
            ((QMUIViewPager) findCachedView(R.id.pager)).setCurrentItem(1);
            EventBus.getDefault().post(new EventBusBean(10013));
        }
        if (event.getTag() == 10007) {
            ((QMUIViewPager) findCachedView(R.id.pager)).setCurrentItem(1);
            EventBus.getDefault().post(new EventBusBean(10011));
        }
        if (event.getTag() == 10010) {
            ((QMUIViewPager) findCachedView(R.id.pager)).setCurrentItem(1);
            EventBus.getDefault().post(new EventBusBean(10014));
        }
    }
    public static final class Launcher {
        public Launcher() {
        }
        
        
        /**
         * Starts CalculateActivity whenever SpHelper holds a value under openpass, and
         * MainActivity when nothing is stored there. No intent extras are passed in either case.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (((String) SpHelper.get("openpass")) != null) {
                AnkoInternals.internalStartActivity(context, CalculateActivity.class, new Pair[0]);
            } else {
                AnkoInternals.internalStartActivity(context, MainActivity.class, new Pair[0]);
            }
        }
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final void launch(Context context) {
        launcher.launch(context);
    }
    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View findViewById = map.get(i);
        // Only non-null results are cached, so an id absent from the layout is searched again on
        // every call and returns null each time.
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
        return R.layout.activity_main;
    }
}
