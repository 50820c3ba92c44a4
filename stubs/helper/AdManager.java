package helper;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad network (stubs/: ad services are not rebuilt here). No placement is ready
 * unless a test's own call to makeReady made it so; showing an ad uses the placement up and
 * reports it watched.
 */
public final class AdManager {
    private static final Set<String> READY = new HashSet<>();

    public interface WatermarkListener {
        void onWatermarkResult(int type, int code, String arguments);
    }

    public interface InterstitialListener {
        void onInterstitialResult(int result);
    }

    /** For tests only. */
    public static void makeReady(String placement) {
        READY.add(placement);
    }

    public static boolean isInterstitialReady(Context context, String placement) {
        return READY.contains(placement);
    }

    public static boolean isRewardedReady(String placement) {
        return READY.contains(placement);
    }

    public static void showInterstitial(Activity activity, String placement, InterstitialListener listener) {
        READY.remove(placement);
        listener.onInterstitialResult(1);
    }

    public static void showRewarded(Activity activity, String placement, WatermarkListener listener) {
        READY.remove(placement);
        listener.onWatermarkResult(1, 1, placement);
    }
}
