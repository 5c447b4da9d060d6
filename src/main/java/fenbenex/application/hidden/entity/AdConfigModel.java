/*
 * Read-only holder of a config query's answer: a code, two integer flags and a map of string
 * settings.
 */
package fenbenex.application.hidden.entity;

import java.util.Map;

/** The answer of api/queryConfigByKey (LauncherActivity). */
public class AdConfigModel {
    private int code;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() { return code; }
    public int getCloseAd() { return closeAd; }
    public int getVacation() { return vacation; }
    public Map<String, String> getObj() { return obj; }
}
