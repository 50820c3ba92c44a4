package common;

public final class Keys {
    /**
     * The label layer of a region from its order (half the shorter side of its bounds): "0" for
     * regions of order 195 and above, one layer deeper for every 5 units less, down to "39".
     */
    public static String keyOf(float order) {
        // For example, order 190 gives 5 / 5 + 1 = 2, order 194.9 gives 1, and order 0 gives 40,
        // capped to 39.
        int layer = order >= 195.0f ? 0 : (int) ((195.0f - order) / 5.0f) + 1;
        return String.valueOf(Math.min(layer, 39));
    }
}
