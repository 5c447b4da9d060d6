package application.of.hidden.editlogo.loginAndVip.model;

/**
 * The answer of api/getPolicyInfo and api/getPrivateSdkInfo: the page to show under the server's m/ path.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() { return code; }
    public Obj getObj() { return obj; }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() { return pageUrl; }
    }
}
