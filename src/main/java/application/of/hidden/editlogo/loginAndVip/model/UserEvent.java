package application.of.hidden.editlogo.loginAndVip.model;

/** Posted when the stored user has been refreshed from the server. */
public class UserEvent {
}
