package owl.coloring.book.item;

import java.util.HashSet;
import java.util.Set;

/**
 * Which artwork lists must reload.
 */
public final class UIRefreshContainer {
    private static final UIRefreshContainer INSTANCE = new UIRefreshContainer();

    /**
     * Public and never cleared here. A repeated index is kept only once.
     */
    public final Set<Integer> flagged = new HashSet<>();

    public static UIRefreshContainer get() {
        return INSTANCE;
    }

    /** Flags list index for reloading. */
    public void requestRefresh(int index) {
        flagged.add(index);
    }
}
