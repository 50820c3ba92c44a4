package widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The spinner shown while the art dialog saves.
 */
public final class SaveProgressDialog extends ProgressDialog {
    /**
     * A plain ProgressDialog under its own type.
     */
    public SaveProgressDialog(Activity activity) {
        super(activity);
    }
}
