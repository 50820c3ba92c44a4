package owl.coloring.book.item;

/**
 * Posted on the event bus when a permission the art dialog asked for is granted.
 */
public final class DataResponseEvent {
    private final String action;

    /**
     * The action is stored as given, null included.
     */
    public DataResponseEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
