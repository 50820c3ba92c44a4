package painting;

import android.content.Context;

/**
 * The two greys of the checkerboard that highlights the regions of the selected colour.
 */
public final class ColorRepository {
    private static final ColorRepository INSTANCE = new ColorRepository();

    public static ColorRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not read. The same two greys come back on every call.
     */
    public ColorPair getPair(Context context) {
        return new ColorPair("#E0E0E0", "#BDBDBD");
    }
}
