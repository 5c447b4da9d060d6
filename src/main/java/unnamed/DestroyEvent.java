package unnamed;

/** Posted when the hidden settings close, so the home list refreshes. */
public class DestroyEvent {
}
