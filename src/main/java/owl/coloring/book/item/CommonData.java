package owl.coloring.book.item;

/**
 * One artwork: its id and the version of its page file.
 */
public final class CommonData {
    /**
     * Immutable, and equals is not overridden, so equality is by identity.
     */
    private final String itemId;
    private final String version;

    public CommonData(String itemId, String version) {
        this.itemId = itemId;
        this.version = version;
    }

    public String getItemId() {
        return itemId;
    }

    public String getVersion() {
        return version;
    }
}
