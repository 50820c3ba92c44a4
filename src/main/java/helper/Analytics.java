package helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import owl.coloring.book.R;
import owl.coloring.book.orm.PaintingStatusStore;

/**
 * Events go to the log: no analytics service is wired in. Also holds the small shared actions of
 * the art screens: the storage permission, clearing progress and the save-error message.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String name) {
        Log.i(TAG, name);
    }

    public static void logEventValue(Context context, String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    /** True when writing to storage is granted; else asks for it with requestCode. */
    public static boolean checkPermission(Activity activity, int requestCode) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer comes later in the activity's onRequestPermissionsResult with this
        // requestCode. MainActivity treats 0 as download and any other code as share.
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /** Deletes the item's saved painting status. */
    public static void clearProgress(Activity activity, String itemId) {
        // The activity is unused. Only the stored status goes; the thumbnail, page and preview
        // files stay.
        PaintingStatusStore.delete(itemId);
    }

    public static void handleSaveError(Activity activity) {
        Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }
}
