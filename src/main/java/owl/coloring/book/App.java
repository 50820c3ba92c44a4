/*
 * Prepares shared state at startup. It loads the category list, opens the painting status store
 * and records whether the screen is large.
 */
package owl.coloring.book;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import config.AppConfig;

import owl.coloring.book.item.CategoryData;
import owl.coloring.book.orm.PaintingStatusStore;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A failed category read is only logged, so startup still opens the store and sets the
        // screen flag.
        try {
            CategoryData.getInstance().load(this);
        } catch (Exception e) {
            Log.e("App", "cannot read categories.json", e);
        }
        PaintingStatusStore.open(this);
        // The mask keeps only the size bits, so both LARGE and XLARGE count as large.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        AppConfig.largeScreen = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
