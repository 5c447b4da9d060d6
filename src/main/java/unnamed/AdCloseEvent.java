package unnamed;

/** Posted when a shown ad has closed (or none could be shown). */
public class AdCloseEvent {
}
