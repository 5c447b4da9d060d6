package unnamed;

import com.umeng.commonsdk.UMConfigure;

/** App-wide values; the launch flow may replace umengId with the one from the ad configuration. */
public final class Constants {
    public static String umengId = "5f0000000000000000000000";
    public static boolean showCustomerService = false;
    public static String customerQq = "";

    /** Turns on the analytics SDK's log output. */
    public static void initDebug() {
        UMConfigure.setLogEnabled(true);
    }
}
