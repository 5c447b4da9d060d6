package unnamed;

/** The ad configuration: ids from the server (LauncherActivity) and the switches the ad pages read. */
public final class AdConfig {
    /** Whether the launch flow fetches the configuration from the server. */
    public static boolean adConfigEnabled = true;
    /** Set when the server or the channel closes ads. */
    public static boolean skipAd;
    public static boolean showSplashAd = true;
    public static boolean enabled = true;
    public static int pageType;
    public static int adMode;
    private static String adAppId = "";
    private static String splashCodeId = "";
    private static String videoCodeId = "";
    private static String dialogCodeId = "";
    private static String bannerCodeId = "";
    /** The other version's launch flow (fenbenex LauncherActivity): ads closed, the vacation mode, the config key. */
    public static boolean adClosed;
    public static int vacation;
    private static String configKey = "";
    private static String appName, huaweiConfig, vivoConfig, xiaomiConfig, oppoConfig, threeConfig;

    public static String getConfigKey() {
        return configKey;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuaweiConfig(String value) {
        huaweiConfig = value;
    }

    public static void setVivoConfig(String value) {
        vivoConfig = value;
    }

    public static void setXiaomiConfig(String value) {
        xiaomiConfig = value;
    }

    public static void setOppoConfig(String value) {
        oppoConfig = value;
    }

    public static void setThreeConfig(String value) {
        threeConfig = value;
    }

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String id) {
        adAppId = id;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String id) {
        splashCodeId = id;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setVideoCodeId(String id) {
        videoCodeId = id;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static void setDialogCodeId(String id) {
        dialogCodeId = id;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String id) {
        bannerCodeId = id;
    }
}
