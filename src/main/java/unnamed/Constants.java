package unnamed;

/** App-wide values; the launch flow may replace umengId with the one from the ad configuration. */
public final class Constants {
    public static String umengId = "5f0000000000000000000000";
    public static boolean showCustomerService = false;
    public static String customerQq = "";
}
