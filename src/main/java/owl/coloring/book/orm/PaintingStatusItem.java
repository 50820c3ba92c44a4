/*
 * Carries one painting's saved state between PaintingStatusStore and its callers: the item id that
 * keys the row, plus three strings that the store writes to and reads from the filled_ids,
 * completed_ids and sort_colors columns unchanged.
 */
package owl.coloring.book.orm;

/**
 * The saved state of one painting: its filled region ids, completed colours and palette order.
 */
public final class PaintingStatusItem {
    private final String itemId;
    private final String filledIds;
    private final String completedIds;
    private final String sortColors;

    public PaintingStatusItem(String itemId, String filledIds, String completedIds, String sortColors) {
        this.itemId = itemId;
        this.filledIds = filledIds;
        this.completedIds = completedIds;
        this.sortColors = sortColors;
    }

    public String getItemId() {
        return itemId;
    }

    public String getFilledIds() {
        return filledIds;
    }

    public String getCompletedIds() {
        return completedIds;
    }

    public String getSortColors() {
        return sortColors;
    }
}
