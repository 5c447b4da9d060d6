package application.of.hidden.editlogo.loginAndVip.model;

/**
 * Answer of the user routes (login, register, VIP check): code 200 = ok, obj = the user.
 */
public class ApiModel {
    public int code;
    public String msg;
    public UserModel obj;
}
