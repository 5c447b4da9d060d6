package application.of.hidden.editlogo.loginAndVip.model;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;

/**
 * The distribution channel sent with the policy requests (string resource channel_id).
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel_id);
    }
}
