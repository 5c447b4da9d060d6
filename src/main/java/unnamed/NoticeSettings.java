package unnamed;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;

/** Whether the personalised-ads notice applies: only the vivo channel offers the switch for it. */
public final class NoticeSettings {
    public static Boolean opNoticeState() {
        return "vivo".equals(App.getInstance().getString(R.string.channel));
    }
}
