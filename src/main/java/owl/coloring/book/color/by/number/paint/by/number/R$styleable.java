package owl.coloring.book.color.by.number.paint.by.number;

/**
 * Arrays of attribute IDs. Code that reads attributes indexes these arrays by position, so
 * reordering, inserting or removing an entry changes what every later index refers to. The arrays
 * are mutable despite final, so a write to an element is seen by every reader.
 */
public final class R$styleable {
    /**
     * Nine entries in ascending order; valid indexes are 0 to 8.
     */
    public static final int[] styleableAttrIdsPrimary = {
            2130968578, 2130968894, 2130968895, 2130968896, 2130968986, 2130969158, 2130969541, 2130969644, 2130969773
    };
    /**
     * Two entries; valid indexes are 0 and 1.
     */
    public static final int[] styleableAttrIdsSecondary = {
            2130968956, 2130969622
    };
    /**
     * Six entries in ascending order; valid indexes are 0 to 5.
     */
    public static final int[] styleableAttrIdsTertiary = {
            2130969504, 2130969545, 2130969558, 2130969608, 2130969610, 2130969779
    };
}
