/*
 * Starts the painting screen for the dialog's item with request code 1111 once the "enter"
 * interstitial returns 1, logging the ad event first. Any other result opens nothing. It reads
 * activity and itemId from a dialog its callers have already dismissed.
 */
package app.fenlatro;

import android.app.Activity;
import android.content.Intent;

import helper.AdManager;
import helper.Analytics;

import owl.coloring.book.PaintGame;

public final class InterstitialEnterCallback implements AdManager.InterstitialListener {
    public final ArtDetailDialog dialog;

    public InterstitialEnterCallback(ArtDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInterstitialResult(int result) {
        if (result == 1) {
            Analytics.logEvent(this.dialog.activity, "ad_interstitial_enter");
            Activity activity = this.dialog.activity;
            Intent intent = new Intent(activity, PaintGame.class);
            intent.putExtra("itemId", this.dialog.itemId);
            activity.startActivityForResult(intent, 1111);
        }
    }
}
