package widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The spinner shown while the art dialog saves.
 */
public final class ColorRepository extends ProgressDialog {
    public ColorRepository(Activity activity) {
        super(activity);
    }
}
