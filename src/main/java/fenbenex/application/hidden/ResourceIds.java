package fenbenex.application.hidden;

import application.of.hidden.editlogo.R;

/** The view ids that the screens look up by name. */
public final class ResourceIds {
    public static final int topBar = R.id.topBar;
    public static final int topbar = R.id.topbar;
    public static final int tabContainer = R.id.tabContainer;
    public static final int maskRecyclerView = R.id.maskRecyclerView;
    public static final int viewPager = R.id.viewPager;
    public static final int tabLayout = R.id.tabLayout;
    public static final int topBarId = R.id.topBarId;
    public static final int localIconListId = R.id.localIconListId;
    public static final int iconListId = R.id.iconListId;
    public static final int typeListId = R.id.typeListId;
    public static final int materialListId = R.id.materialListId;
    public static final int bannerContainerId = R.id.bannerContainerId;
    public static final int themeTopBarId = R.id.themeTopBarId;
    public static final int themeListId = R.id.themeListId;
    public static final int tv_select_app = R.id.tv_select_app;
    public static final int tv_empty = R.id.tv_empty;
    public static final int et_icon_name = R.id.et_icon_name;
    public static final int iv_icon = R.id.iv_icon;
    public static final int btn_custom_icon = R.id.btn_custom_icon;
    public static final int ll_ad = R.id.ll_ad;
    public static final int banner_container = R.id.banner_container;
}
