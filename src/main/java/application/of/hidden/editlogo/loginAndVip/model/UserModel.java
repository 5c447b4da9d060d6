package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

/**
 * The user record of the app's server (login, register, user refresh). isVip is 1 for a VIP,
 * vipDeadline reads "yyyy-MM-dd".
 */
public class UserModel implements Serializable {
    public long id;
    public String username;
    public String password;
    public String nickName;
    public int isVip;
    public String vipDeadline;
}
