package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import owl.coloring.book.R;

import painting.RenderOptions;
import painting.SvgParseException;

/**
 * Reads the bundled pages and writes rendered pages as PNG files.
 */
public final class SvgDocument {
    private static final int IMAGE_SIZE = 1000;

    /** The bytes of asset "type/svgId_verId.svg", or null when there is none. */
    public static ByteArrayInputStream openStream(Context context, String type, String svgId, String verId) {
        // For example, type "pvw", id "a1" and version "2" open "pvw/a1_2.svg". The bytes are
        // buffered so a caller can reset and parse them again.
        try (InputStream in = context.getAssets().open(type + "/" + svgId + "_" + verId + ".svg")) {
            return new ByteArrayInputStream(in.readAllBytes());
        } catch (IOException e) {
            // A missing asset and a read error both give null.
            return null;
        }
    }

    /** Renders the page file at svgPath, with the item's saved fills, to its preview PNG. */
    public static void writePreview(Context context, String svgPath, String id) throws IOException, SvgParseException {
        writePng(context, new FileInputStream(svgPath), FileHelper.filledIds(id), FileHelper.getPreviewPath(id), false);
    }

    /** Renders a page with the given regions filled to a PNG, with the app's name on it when asked. */
    public static void writePng(Context context, InputStream stream, String filledIds, String path, boolean watermark)
            throws IOException, SvgParseException {
        painting.SvgDocument document;
        // The input is closed once parsed, even when parsing throws.
        try (InputStream in = stream) {
            document = new painting.SvgDocument(in);
        }
        Picture picture = document.render(IMAGE_SIZE, IMAGE_SIZE, new RenderOptions(filledIds));
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPicture(picture);
        if (watermark) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
            paint.setTextSize(40.0f);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned with its baseline at 980, 980, which is 20 px in from the bottom-right
            // corner.
            canvas.drawText(context.getString(R.string.app_name), IMAGE_SIZE - 20, IMAGE_SIZE - 20, paint);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reached only after a successful write. An exception above leaves the bitmap unrecycled.
        bitmap.recycle();
    }
}
