/*
 * Holds the configuration read through getters only. There are no setters, so any field the
 * response leaves out keeps its Java default: 0 for the ints and null for the strings.
 */
package application.of.hidden.editlogo.loginAndVip.model;

/**
 * The ad configuration answered by api/queryAdIdByPackage (LauncherActivity.fetchAdConfig).
 */
public class AdConfigModel {
    private int code;
    private int status;
    /**
     * One app id for the ad service, then one code id for each placement named in its field.
     */
    private String adAppId, splashCodeId, videoCodeId, dialogCodeId, bannerCodeId;
    // per channel: a version name here ("2.7.4") turns ads off for that channel
    private String tencent, oppo, vivo, baidu, huawei, xiaomi, three, honor;
    private int closeAd;
    private int vacationNormal;
    private int adGeneralMode;
    private int isShowSplashAd;
    private String umengId;

    public int getCode() { return code; }
    public int getStatus() { return status; }
    public String getAdAppId() { return adAppId; }
    public String getSplashCodeId() { return splashCodeId; }
    public String getVideoCodeId() { return videoCodeId; }
    public String getDialogCodeId() { return dialogCodeId; }
    public String getBannerCodeId() { return bannerCodeId; }
    public String getTencent() { return tencent; }
    public String getOppo() { return oppo; }
    public String getVivo() { return vivo; }
    public String getBaidu() { return baidu; }
    public String getHuawei() { return huawei; }
    public String getXiaomi() { return xiaomi; }
    public String getThree() { return three; }
    public String getHonor() { return honor; }
    /**
     * These switches come back as raw ints, and the caller decides what each value means.
     */
    public int getCloseAd() { return closeAd; }
    public int getVacationNormal() { return vacationNormal; }
    public int getAdGeneralMode() { return adGeneralMode; }
    public int getIsShowSplashAd() { return isShowSplashAd; }
    public String getUmengId() { return umengId; }
}
