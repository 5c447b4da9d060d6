package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

/** The user record the server sends (login, register, api/userIsVip) and UserManager keeps. */
public class UserModel implements Serializable {
    public long id;
    public String username;
    public String nickName;
    public String password;
    /** 1 while a VIP, else 0. */
    public int isVip;
    /** Last day of the VIP term, yyyy-MM-dd; absent when not a VIP. */
    public String vipDeadline;
    public String orderCode;
    public int remainingCount;
}
