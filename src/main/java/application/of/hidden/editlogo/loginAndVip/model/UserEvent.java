package application.of.hidden.editlogo.loginAndVip.model;

/**
 * Posted on the EventBus when the stored user has been refreshed from the server.
 */
public class UserEvent {
}
