/*
 * Robolectric tests that drive the art dialog through MainActivity's list: tapping a row,
 * continuing, restarting, deleting, saving, sharing and removing the watermark. Helpers build on
 * each other: tap opens the dialog for a row, finished replays a completed painting result into
 * MainActivity so the dialog comes back in share mode, and keepPage and grant prepare the page
 * file and storage permission that saving needs. Asynchronous work is awaited by idling the main
 * looper, sometimes in bounded sleep loops.
 */
package owl.coloring.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fenlatro.ArtDetailDialog;

import helper.AdManager;
import helper.FileHelper;
import helper.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import owl.coloring.book.item.UIRefreshContainer;
import owl.coloring.book.orm.PaintingStatusItem;
import owl.coloring.book.orm.PaintingStatusStore;

import storage.PathUtils;

/** The art dialog as the start screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class ArtDetailDialogTest {
    MainActivity main;
    /**
     * The saved image path for "owl", which the save and share tests check and read.
     */
    final File image = new File(FileHelper.getImagePath("owl"));

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeDialogs() {
        // Dismisses any dialog still showing so none carries over into the next test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    static void idle() {
        // Runs every task queued on the paused main looper so posted UI work finishes before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an artwork of the list. */
    ArtDetailDialog tap(String id) {
        LinearLayout list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by text equal to the id; if none matches nothing is clicked and the
            // latest earlier dialog, or null, is returned.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(id)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        idle();
        return (ArtDetailDialog) ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
    }

    /** Continues the owl and comes back from the painting screen with it finished: share mode. */
    ArtDetailDialog finished() {
        click(tap("owl"), R.id.btn_continue);
        // The painting request is read and cleared so later getNextStartedActivityForResult calls
        // see only newer starts, then answered with RESULT_OK and the item id as the painting
        // screen would.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("itemId", "owl"));
        idle();
        return (ArtDetailDialog) ShadowDialog.getLatestDialog();
    }

    /** The local page file that the painting screen keeps. */
    void keepPage(byte[] page) throws IOException {
        Files.write(new File(PathUtils.getSvgPath(main, "owl")).toPath(), page);
    }

    byte[] owlPage() {
        // Loads the owl page bytes through helper.SvgDocument, which keepPage stores so saving has
        // a parsable page.
        return helper.SvgDocument.openStream(main, "pvw", "owl", "2").readAllBytes();
    }

    void grant(int requestCode) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission in the shadow application, then delivers the result to
        // MainActivity under the given request code, as the system would after a prompt.
        main.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    /** The app's name in grey at the bottom right, where the owl leaves the page white. */
    static boolean hasWatermark(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // Any non-white pixel in x 700 to 989 and y 940 to 994 counts as a watermark; the decoded
        // image must be at least 990 wide and 995 tall or getPixel throws.
        for (int x = 700; x < 990; x++) {
            for (int y = 940; y < 995; y++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    static void assertStartedPainting(ShadowActivity.IntentForResult started) {
        // The painting screen must be started for result with request code 1111 and the item id,
        // which finished relies on to answer it.
        assertEquals(PaintGame.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("owl", started.intent.getStringExtra("itemId"));
        assertEquals(1111, started.requestCode);
    }

    @Test
    public void tapShowsThumbnailAndFinishedPaintingReplays() throws IOException, InterruptedException {
        // A blank 100x100 thumbnail is written first so the dialog has an image to load.
        try (FileOutputStream out = new FileOutputStream(PathUtils.getThumbPath(main, "owl"))) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArtDetailDialog dialog = tap("owl");
        assertTrue(dialog.isShowing());
        assertEquals("owl", dialog.itemId);
        // The thumbnail loads off the main thread.
        for (int wait = 0; wait < 500 && dialog.paintView.getDrawable() == null; wait++) {
            Thread.sleep(10);
            idle();
        }
        // The 100 px thumbnail must be shown 600 px wide.
        assertEquals(600, ((BitmapDrawable) dialog.paintView.getDrawable()).getIntrinsicWidth());
        assertEquals("Continue", ((TextView) dialog.findViewById(R.id.btn_continue)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_share).getVisibility());
        dialog.dismiss();

        assertFalse(PathUtils.isWatermarkFree(main));
        dialog = finished();
        assertTrue(dialog.shareMode);
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.btn_continue)).getText().toString());
        assertEquals(View.VISIBLE, dialog.watermarkView.getVisibility());
        assertTrue(dialog.paintView.drawable.repeating);
        // About 200 ms pass while the replay runs; the drawable must still be the one shown and
        // have message 4001 queued, so the animation keeps repeating.
        for (int wait = 0; wait < 20; wait++) {
            Thread.sleep(10);
            idle();
        }
        assertSame(dialog.paintView.drawable, dialog.paintView.getDrawable());
        assertTrue(dialog.paintView.drawable.animHandler.hasMessages(4001));
    }

    @Test
    public void continueOpensPaintingDirectlyOrAfterInterstitial() {
        ArtDetailDialog dialog = tap("owl");
        click(dialog, R.id.btn_continue);
        assertFalse(dialog.isShowing());
        assertStartedPainting(shadowOf(main).getNextStartedActivityForResult());

        // With an interstitial ready for "enter", continue consumes it and still starts painting.
        AdManager.makeReady("enter");
        click(tap("owl"), R.id.btn_continue);
        assertFalse(AdManager.isInterstitialReady(main, "enter"));
        assertStartedPainting(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void restartClearsProgressThenOpensPainting() {
        // Saved progress with one filled region; restart must remove the stored status before
        // painting opens.
        PaintingStatusStore.save(new PaintingStatusItem("owl", "owl01,", "", ""));
        click(tap("owl"), R.id.btn_restart);
        assertNull(PaintingStatusStore.load("owl"));
        assertStartedPainting(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void deleteClearsProgressFlagsListsAndRemovesFiles() throws Exception {
        PaintingStatusStore.save(new PaintingStatusItem("owl", "owl01,", "", ""));
        File[] files = {new File(PathUtils.getThumbPath(main, "owl")), new File(PathUtils.getSvgPath(main, "owl")),
                new File(FileHelper.getPreviewPath("owl"))};
        for (File file : files) {
            assertTrue(file.createNewFile());
        }
        // Row 1 of the list is held so its removal from the layout can be checked after delete.
        View listed = ((LinearLayout) main.findViewById(R.id.list)).getChildAt(1);
        click(tap("owl"), R.id.btn_delete);
        assertNull(PaintingStatusStore.load("owl"));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(UIRefreshContainer.get().flagged.containsAll(Arrays.asList(1, 2, 3, 4, 5)));
        assertNull(listed.getParent());
        // Files are removed off the main thread, so their existence is polled up to 50 times at
        // 100 ms, about five seconds.
        for (int wait = 0; wait < 50 && Arrays.stream(files).anyMatch(File::exists); wait++) {
            Thread.sleep(100);
        }
        assertFalse(Arrays.stream(files).anyMatch(File::exists));
    }

    @Test
    public void saveAsksPermissionAndGrantedResultReachesDialogAsEvent() throws IOException {
        keepPage(owlPage());
        ArtDetailDialog dialog = finished();
        click(dialog, R.id.btn_continue);
        // Save in share mode first asks for storage with request code 0 and writes nothing until
        // the result arrives.
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(image.exists());

        // Answering code 0 reaches the dialog, which then saves the watermarked image, writes the
        // preview, toasts and closes.
        grant(0);
        assertTrue(hasWatermark(image));
        assertTrue(new File(FileHelper.getPreviewPath("owl")).exists());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSavesThenSendsContentUri() throws IOException {
        keepPage(owlPage());
        // The permission is granted before the dialog opens, so the share tap goes on to save and
        // send.
        grant(1);
        click(finished(), R.id.btn_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // Reading the Uri through the content resolver must return exactly the bytes of the saved
        // image file.
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void removingWatermarkNeedsReadyAdThenSaveRewritesWithout() throws IOException {
        keepPage(owlPage());
        grant(0);
        ArtDetailDialog dialog = finished();
        // Without a ready ad the tap only toasts, and a later save still writes the watermark.
        click(dialog, R.id.remove_watermark);
        assertEquals("Video is not ready yet", ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.btn_continue);
        assertTrue(hasWatermark(image));

        dialog = finished();
        // Once the "no_water" ad is ready, removal hides the watermark view and stores false under
        // owl_watermark; asserting with default true proves the value was written.
        AdManager.makeReady("no_water");
        click(dialog, R.id.remove_watermark);
        assertEquals(View.GONE, dialog.watermarkView.getVisibility());
        assertFalse(Preferences.getBoolean(main, "owl_watermark", true));
        click(dialog, R.id.btn_continue);
        assertFalse(hasWatermark(image));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unparsablePageReportsErrorWithoutSavedToast() throws IOException {
        // A truncated page that cannot parse: saving must end with the spinner gone, no toast, no
        // preview file and the dialog still open.
        keepPage("<svg><path".getBytes());
        grant(0);
        ArtDetailDialog dialog = finished();
        click(dialog, R.id.btn_continue);
        assertFalse(dialog.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileHelper.getPreviewPath("owl")).exists());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void storedWatermarkFreeFlagHidesRemoval() {
        // The stored flag alone hides the removal option in share mode.
        Preferences.putBoolean(main, "watermark_free", true);
        assertTrue(PathUtils.isWatermarkFree(main));
        assertEquals(View.GONE, finished().watermarkView.getVisibility());
    }
}
