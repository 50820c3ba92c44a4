/*
 * Robolectric tests of the painting screen opened for the owl: palette building, restoring and
 * saving progress, tap-to-fill, pinch zoom, and finishing, which returns the result to
 * MainActivity. Touches are built in artwork coordinates and pushed through the drawable's
 * canvasMatrix and viewMatrix so they land where the view draws them, and pixel checks use helpers
 * shared with PaintingDrawableTest. Each open idles the main looper so layout and loading finish
 * before assertions.
 */
package owl.coloring.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static painting.PaintingDrawableTest.assertColor;
import static painting.PaintingDrawableTest.isChecker;
import static painting.PaintingDrawableTest.pixel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.fenlatro.ArtDetailDialog;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import owl.coloring.book.Views.OPImageViewS;
import owl.coloring.book.orm.PaintingStatusItem;
import owl.coloring.book.orm.PaintingStatusStore;

import painting.PaintingDrawable;
import painting.SvgDocument.PathItem;

import storage.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class PaintGameTest {
    /**
     * The owl's first two palette colours, in the order the palette shows them.
     */
    static final String BROWN = "#8B5A2B";
    static final String YELLOW = "#F2C14E";

    /** Opens the owl as the art dialog does. */
    static ActivityController<PaintGame> open() {
        Intent intent = new Intent().putExtra("itemId", "owl");
        ActivityController<PaintGame> controller = Robolectric.buildActivity(PaintGame.class, intent).setup();
        // Idling after setup lets posted loading and layout run, so the view matrices are set
        // before tests touch the view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static OPImageViewS paintView(Activity activity) {
        return activity.findViewById(R.id.paint_view);
    }

    static int progress(Activity activity) {
        return ((ProgressBar) activity.findViewById(R.id.progress)).getProgress();
    }

    /** One frame of the screen. */
    static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws the whole decor view into an offscreen bitmap the size of the window, so tests
        // read the pixels a user would see.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    /** A touch at a point of the 500-unit artwork, mapped to the screen as the view shows it. */
    static float[] tap(OPImageViewS view, float x, float y) {
        // Artwork units are multiplied by 5, then mapped through the canvas and view matrices;
        // (250, 318) becomes (1250, 1590) before the two maps.
        float[] point = {x * 5, y * 5};
        view.drawable.canvasMatrix.mapPoints(point);
        view.drawable.viewMatrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a single tap; the mapped point is
        // returned so callers can sample the screen there.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        return point;
    }

    @Test
    public void opensPageWithNumberedPaletteAndSavedProgress() {
        // Stored progress of one region; the pixel at (173, 135) inside it must be yellow and the
        // bar must read 1 of 10.
        PaintingStatusStore.save(new PaintingStatusItem("owl", "owl02,", "", ""));
        PaintGame activity = open().get();
        LinearLayout palette = activity.findViewById(R.id.palette);
        assertEquals(4, palette.getChildCount());
        Button first = (Button) palette.getChildAt(0);
        assertEquals("1", first.getText().toString());
        assertEquals(Color.parseColor(BROWN), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals("2", ((Button) palette.getChildAt(1)).getText().toString());
        assertColor(YELLOW, pixel(paintView(activity).drawable, 173, 135));
        assertEquals(1, progress(activity));
        assertEquals(10, ((ProgressBar) activity.findViewById(R.id.progress)).getMax());
    }

    @Test
    public void paletteTapHighlightsItsColour() {
        PaintGame activity = open().get();
        LinearLayout palette = activity.findViewById(R.id.palette);
        palette.getChildAt(1).performClick();
        PaintingDrawable drawable = paintView(activity).drawable;
        assertEquals(YELLOW, drawable.selectedKey);
        // Selecting colour 2 shows its unfilled regions as a checker pattern, checked at the same
        // point.
        assertTrue(isChecker(pixel(drawable, 173, 135)));
    }

    @Test
    public void tapFillsRegionAndAdvancesProgress() {
        PaintGame activity = open().get();
        OPImageViewS view = paintView(activity);
        // A non-identity view matrix shows the page was fitted to the view, so taps must be
        // mapped.
        assertFalse(view.drawable.viewMatrix.isIdentity());
        float[] touched = tap(view, 250, 318);
        assertEquals("owl01,", view.drawable.paintedIds);
        assertColor(BROWN, pixel(view.drawable, 250, 318));
        assertEquals(1, progress(activity));
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        // The fill must also reach the screen: the decor view is drawn and sampled at the view's
        // window origin plus the mapped touch.
        assertColor(BROWN, draw(activity).getPixel(origin[0] + (int) touched[0], origin[1] + (int) touched[1]));
    }

    /** Two fingers moving apart: the gesture starts at a span of 256 px and ends at 880. */
    static void pinch(OPImageViewS view) {
        long time = SystemClock.uptimeMillis();
        // Each row lists the x of every pointer at that step, all at y 100, and its length is the
        // pointer count. The ratio 880 over 256 is about 3.4, which the zoom test relies on for
        // its more-than-threefold scale.
        float[][] steps = {{100}, {100, 276}, {60, 316}, {-300, 580}, {-300, 580}, {-300}};
        // Pointer index 1 is packed into POINTER_DOWN and POINTER_UP so they apply to the second
        // finger.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            int count = steps[step].length;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                properties[i].id = i;
                properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = steps[step][i];
                coords[i].y = 100;
            }
            // Events are 20 ms apart; the trailing arguments give zero meta and button state,
            // precision 1, and zero device, edge flags, source and flags.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20L, actions[step], count, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchZoomsAndShowsMoreLabelLayers() {
        OPImageViewS view = paintView(open().get());
        float[] values = new float[9];
        view.drawable.viewMatrix.getValues(values);
        // values[0] is the x scale of the view matrix before the pinch.
        float fit = values[0];
        pinch(view);
        view.drawable.viewMatrix.getValues(values);
        assertTrue(values[0] > fit * 3);
        // The label layer count follows the scale as ceil(scale * 10), so scale 0.45 would give 5,
        // and a pinch must not paint anything.
        assertEquals((int) Math.ceil(values[0] * 10), view.drawable.drawCount);
        assertTrue(view.drawable.drawCount > 2);
        assertEquals("", view.drawable.paintedIds);
    }

    @Test
    public void leavingKeepsProgressAndReopeningRestoresIt() {
        ActivityController<PaintGame> controller = open();
        OPImageViewS view = paintView(controller.get());
        // Three brown regions are filled, completing brown, before the activity is torn down,
        // which must store the status and write the thumbnail.
        tap(view, 250, 318);
        tap(view, 92.5f, 310);
        tap(view, 407.5f, 310);
        controller.pause().stop().destroy();
        PaintingStatusItem status = PaintingStatusStore.load("owl");
        assertEquals("owl01,owl07,owl08,", status.getFilledIds());
        assertEquals(BROWN + ";", status.getCompletedIds());
        assertEquals(BROWN + ";" + YELLOW + ";#7A9E3B;#E0662A;", status.getSortColors());
        assertTrue(new File(PathUtils.getThumbPath(controller.get(), "owl")).exists());
        // An unknown id has no stored status.
        assertNull(PaintingStatusStore.load("no such item"));

        PaintGame again = open().get();
        // A frame is drawn first, as the screen would be before a user reads it.
        draw(again);
        assertEquals(3, progress(again));
        assertEquals("owl01,owl07,owl08,", paintView(again).drawable.paintedIds);
        // The completed brown palette button shows a check mark instead of its number.
        assertEquals("\u2713", ((Button) ((LinearLayout) again.findViewById(R.id.palette)).getChildAt(0)).getText().toString());
    }

    @Test
    public void finishingLastColourSavesAndReturnsToShareModeDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.list)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        PaintGame game = Robolectric.buildActivity(PaintGame.class, request).setup().get();
        PaintingDrawable drawable = paintView(game).drawable;
        LinearLayout palette = game.findViewById(R.id.palette);
        for (int i = 0; i < palette.getChildCount(); i++) {
            palette.getChildAt(i).performClick();
            // Every path of the selected colour is filled at its own position with an identity
            // matrix, iterating a copy of the list; after the last colour the game must finish
            // with RESULT_OK and all 10 regions stored.
            for (PathItem item : new ArrayList<>(drawable.pageData.getPaths().get(drawable.selectedKey))) {
                drawable.fillAt(item.position, new Matrix());
            }
        }
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals(10, PaintingStatusStore.load("owl").getFilledIds().split(",").length);

        // Feeding the game's result intent back to MainActivity must reopen the dialog for the owl
        // in share mode.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(game).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ArtDetailDialog dialog = (ArtDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("owl", dialog.itemId);
        assertTrue(dialog.shareMode);
        dialog.dismiss();
    }
}
