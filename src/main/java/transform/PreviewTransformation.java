/*
 * A Glide bitmap transformation that scales the source so its longer side equals size, keeping the
 * aspect ratio. The disk cache key mixes in the class name and size, so results of different sizes
 * are cached apart.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales a thumbnail to fit a square of size px.
 */
public final class PreviewTransformation extends BitmapTransformation {
    private final int size;

    public PreviewTransformation(int size) {
        this.size = size;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Example: size 300 and a 600x400 source give scale 0.5 and a 300x200 result.
        float scale = (float) size / Math.max(source.getWidth(), source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(PreviewTransformation.class.getName().getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(size).array());
    }
}
