/*
 * Exposes each item's saved PNG to other apps through a content Uri whose last path segment is the
 * item id. uriOf builds that Uri under the package name plus ".images", and openFile maps it back
 * to the file at FileHelper.getImagePath, opening it read-only whatever mode is asked. getType
 * always answers image/png, while query and insert return null and delete and update return 0.
 */
package share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import helper.FileHelper;

/**
 * Serves saved images by content Uri, so that other apps can read a shared picture.
 */
public final class ImageProvider extends ContentProvider {
    /** The Uri of an item's saved image. */
    static Uri uriOf(Context context, String itemId) {
        return Uri.parse("content://" + context.getPackageName() + ".images/" + Uri.encode(itemId));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String itemId = new File(uri.getPath()).getName();
        return ParcelFileDescriptor.open(new File(FileHelper.getImagePath(itemId)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
