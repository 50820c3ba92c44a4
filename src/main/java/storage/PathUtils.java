package storage;

import android.content.Context;

import java.io.File;

import helper.Preferences;

import owl.coloring.book.item.CategoryData;
import owl.coloring.book.item.CommonData;

/**
 * Paths under the app's private files folder, one subfolder per kind of file.
 */
public final class PathUtils {
    /** The item's local page file. */
    public static String getSvgPath(Context context, String id) {
        return file(context, "svg", id + ".svg");
    }

    /** The item's thumbnail, a PNG. */
    public static String getThumbPath(Context context, String id) {
        return file(context, "thumb", id + ".png");
    }

    /** The version that categories.json gives the item, "" for an unknown item. */
    public static String getVersion(Context context, String id) {
        // Linear scan; the first category holding the id wins.
        for (CategoryData.Category category : CategoryData.getInstance().getCategories()) {
            for (CommonData data : category.getDatas()) {
                if (data.getItemId().equals(id)) {
                    return data.getVersion();
                }
            }
        }
        return "";
    }

    /** A stored purchase flag; nothing in the app sets it. */
    public static boolean isWatermarkFree(Context context) {
        return Preferences.getBoolean(context, "watermark_free", false);
    }

    /**
     * Creates the folder on every call, so callers can write at once. The mkdirs result is not
     * checked, and an existing folder is left as it is.
     */
    private static String file(Context context, String folder, String name) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
