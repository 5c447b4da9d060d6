package application.of.hidden.editlogo.entity.event;

/** An EventBus message told apart by its tag. */
public class EventBusBean {
    private final int tag;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
