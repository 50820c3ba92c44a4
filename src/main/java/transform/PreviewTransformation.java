package transform;

import android.graphics.Bitmap;

/**
 * Scales a thumbnail to fit a square of size px.
 */
public final class PreviewTransformation {
    private final int size;

    public PreviewTransformation(int size) {
        this.size = size;
    }

    public Bitmap transform(Bitmap source) {
        float scale = (float) size / Math.max(source.getWidth(), source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
    }
}
