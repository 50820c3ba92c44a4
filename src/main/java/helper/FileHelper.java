package helper;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import owl.coloring.book.orm.PaintingStatusItem;
import owl.coloring.book.orm.PaintingStatusStore;

import storage.PathUtils;

/**
 * Saved pictures live in the public Pictures folder, which is why saving asks for the storage
 * permission.
 */
public final class FileHelper {
    public static String getImagePath(String id) {
        return new File(folder(), id + ".png").getPath();
    }

    public static String getPreviewPath(String id) {
        return new File(folder(), id + "_preview.png").getPath();
    }

    /** Renders the item as painted so far (its saved filled ids) to a PNG at path. */
    public static void writeImage(Activity activity, String path, String id, boolean watermark) {
        try {
            File svgFile = new File(PathUtils.getSvgPath(activity, id));
            // Prefers the page file kept by the painting screen and falls back to the bundled
            // asset.
            InputStream stream = svgFile.exists() ? new FileInputStream(svgFile)
                    : SvgDocument.openStream(activity, "pvw", id, PathUtils.getVersion(activity, id));
            SvgDocument.writePng(activity, stream, filledIds(id), path, watermark);
        } catch (Exception e) {
            Log.e("FileHelper", "cannot write image of " + id, e);
        }
    }

    static String filledIds(String id) {
        PaintingStatusItem status = PaintingStatusStore.load(id);
        // No saved status means nothing is filled, which is an empty list.
        return status == null ? "" : status.getFilledIds();
    }

    private static File folder() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ColoringBook");
        // The mkdirs result is ignored. Asking for any image path creates the folder as a side
        // effect.
        dir.mkdirs();
        return dir;
    }
}
