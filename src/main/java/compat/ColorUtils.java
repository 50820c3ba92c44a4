/*
 * Resolves a colour resource to its colour value through the context.
 */
package compat;

import android.content.Context;

public final class ColorUtils {
    public static int resolveColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
