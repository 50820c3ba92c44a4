package config;

import android.os.Build;

public final class AppConfig {
    public static int sdkInt = Build.VERSION.SDK_INT;
    /** Set by App from the configuration at start. */
    public static boolean largeScreen = false;
    /** The painting being shown, set by the painting screen. */
    public static String categoryId = "";
    /**
     * Set each time the painting screen opens. categoryId keeps its old value when no category
     * lists the item.
     */
    public static String itemId = "";
    /** Size in px of the art dialog's thumbnail. */
    public static int previewSize = 600;

    /** Whether the replay preview runs. */
    public static boolean isSupported() {
        return sdkInt >= 21;
    }
}
