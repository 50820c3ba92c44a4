package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cache.CachePolicy;

import transform.PreviewTransformation;

/**
 * Stand-in for the image loader (stubs/: the loader library is not served here), with only the
 * members the app calls. It decodes the file, applies the transformation and sets the result on
 * the view, at once and without caching; a missing file leaves the view empty.
 */
public final class b_2 {
    private String path;
    private PreviewTransformation transformation;

    public static b_2 c(Context context) {
        return new b_2();
    }

    /** The request for a context. */
    public b_2 f(Context context) {
        return this;
    }

    /** The file to load. */
    public b_2 j(String path) {
        this.path = path;
        return this;
    }

    /** Skip the memory cache; there is none. */
    public b_2 q(boolean skipMemoryCache) {
        return this;
    }

    /** Disk-cache policy; there is no disk cache. */
    public b_2 d(CachePolicy policy) {
        return this;
    }

    public b_2 t(PreviewTransformation transformation, boolean apply) {
        this.transformation = apply ? transformation : null;
        return this;
    }

    /** Loads into the view. */
    public void z(ImageView view) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && transformation != null) {
            bitmap = transformation.transform(bitmap);
        }
        view.setImageBitmap(bitmap);
    }
}
