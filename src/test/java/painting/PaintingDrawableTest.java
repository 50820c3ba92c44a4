/*
 * Robolectric tests that build a colouring page through OPImageViewS.setSvgData and check the
 * PaintingDrawable it produces. Each test reads the drawable's bitmap pixels after it fills
 * regions, highlights a colour, zooms or replays the painting, and one test checks that malformed
 * SVG input raises SvgParseException. Callbacks from the view and the drawable append strings to
 * the shared events list, so tests can assert the order of notifications. The helpers convert
 * artwork coordinates into bitmap pixels for reading and into touch points for filling.
 */
package painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import listener.PaintCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owl.coloring.book.Views.OPImageViewS;

import static org.robolectric.Shadows.shadowOf;

/** The owl page: body owl01 and wings owl07, owl08 brown; eyes owl02, owl03 yellow; ears green. */
@RunWith(RobolectricTestRunner.class)
public class PaintingDrawableTest {
    /**
     * These hex strings feed Color.parseColor and also serve as the keys of getPaths,
     * completedKeys and selectedKey.
     */
    static final String BROWN = "#8B5A2B";
    static final String YELLOW = "#F2C14E";
    static final String GREEN = "#7A9E3B";
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    final List<String> events = new ArrayList<>();

    /** Builds the owl page the way the painting screen does. */
    PaintingDrawable owl(String filledIds) {
        return page(helper.SvgDocument.openStream(RuntimeEnvironment.getApplication(), "pvw", "owl", "2"), filledIds);
    }

    PaintingDrawable page(ByteArrayInputStream stream, String filledIds) {
        OPImageViewS view = new OPImageViewS(RuntimeEnvironment.getApplication(), null);
        // The completion lambda records "shown"; the first test expects it to be the only event
        // after building.
        view.setSvgData(stream, false, filledIds, "", () -> events.add("shown"));
        PaintingDrawable drawable = view.drawable;
        // Both listeners are attached after setSvgData returns, so they only record events from
        // later calls.
        drawable.paintCallback = new PaintCallback() {
            @Override
            public void onColorCompleted(String key) {
                events.add("completed " + key);
            }

            @Override
            public void onPaletteChanged() {
                events.add("palette");
            }
        };
        drawable.progressListener = count -> events.add("advance " + count);
        return drawable;
    }

    /** The bitmap's colour at a point of the 500-unit artwork. */
    public static int pixel(PaintingDrawable drawable, float x, float y) {
        // The 500-unit artwork is drawn onto a 4000-pixel bitmap (width checked below), so for
        // example the point (173,135) reads pixel (1384,1080).
        return drawable.bitmapDrawable.getBitmap().getPixel((int) (x * 8), (int) (y * 8));
    }

    /** RGB_565 keeps 5 or 6 bits a channel. */
    public static void assertColor(String expected, int actual) {
        int color = Color.parseColor(expected);
        String message = expected + " vs " + Integer.toHexString(actual);
        // A tolerance of 8 per channel covers RGB_565 rounding: a 5-bit channel can be off by up
        // to 7.
        assertTrue(message, Math.abs(Color.red(color) - Color.red(actual)) <= 8);
        assertTrue(message, Math.abs(Color.green(color) - Color.green(actual)) <= 8);
        assertTrue(message, Math.abs(Color.blue(color) - Color.blue(actual)) <= 8);
    }

    static void fill(PaintingDrawable drawable, float x, float y) {
        // Artwork coordinates are multiplied by 5 and paired with an identity Matrix, so (250,318)
        // reaches fillAt as (1250,1590).
        drawable.fillAt(new PointF(x * 5, y * 5), new Matrix());
    }

    @Test
    public void buildsPageWithLabelsAndFilledRegions() {
        PaintingDrawable drawable = owl("owl02,");
        assertEquals(4000, drawable.bitmapDrawable.getBitmap().getWidth());
        assertEquals("[shown]", events.toString());
        assertNotNull(drawable.pictureDrawables[0]);
        // The pre-filled owl02 must not appear among the layers that still need painting.
        for (List<SvgDocument.PathItem> layer : drawable.pageData.itemsByLayer.values()) {
            for (SvgDocument.PathItem item : layer) {
                assertFalse(item.id.equals("owl02"));
            }
        }
        assertColor("#FFFFFF", pixel(drawable, 327, 135));
        drawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The pre-filled eye only shows its colour after a draw call.
        assertColor(YELLOW, pixel(drawable, 173, 135));
        // Only owl03 is left unpainted in yellow.
        assertEquals(1, drawable.pageData.getPaths().get(YELLOW).size());

        // Ids match whole: painting p10 leaves p1 open.
        String svg = "<svg viewBox='0 0 500 500'><path id='p10' fill='#00ff00' d='M 200 200 L 300 200 L 300 300 Z'/>"
                + "<path id='p1' fill='#ff0000' d='M 0 0 L 100 0 L 100 100 Z'/></svg>";
        drawable = page(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), "p10,");
        assertTrue(drawable.pageData.itemsByLayer.values().stream().anyMatch(l -> l.stream().anyMatch(i -> i.id.equals("p1"))));
        drawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // (75,25) lies inside the p1 triangle, so p1 must still be blank.
        assertColor("#FFFFFF", pixel(drawable, 75, 25));
        assertColor("#00FF00", pixel(drawable, 275, 225));
        assertEquals(1, drawable.pageData.getPaths().get("#FF0000").size());
    }

    @Test
    public void fillPaintsRegionOfSelectedColourOnce() {
        PaintingDrawable drawable = owl("");
        // Filling the background and then the yellow eye must both leave paintedIds empty.
        fill(drawable, 2, 2);
        fill(drawable, 173, 135);
        assertEquals("", drawable.paintedIds);
        fill(drawable, 250, 318);
        assertColor(BROWN, pixel(drawable, 250, 318));
        assertEquals("owl01,", drawable.paintedIds);
        // Painting the body leaves the two brown wings in the list.
        assertEquals(2, drawable.pageData.getPaths().get(BROWN).size());
        // Filling an already painted region must not add its id again or send another advance
        // event.
        fill(drawable, 250, 318);
        assertEquals("owl01,", drawable.paintedIds);
        fill(drawable, 92.5f, 310);
        fill(drawable, 407.5f, 310);
        // Filling the last brown region completes the colour and appends it, followed by ";".
        assertEquals(BROWN + ";", drawable.completedKeys);
        // There are three advance events, one per brown region; the misses and the repeated fill
        // add none.
        assertEquals("[shown, advance 1, advance 1, advance 1, completed " + BROWN + "]", events.toString());
    }

    /** One of the checkerboard's two greys. */
    public static boolean isChecker(int color) {
        // The grey must be light, between 0xB0 and 0xF0, with red equal to blue.
        return Color.red(color) > 0xB0 && Color.red(color) < 0xF0 && Color.red(color) == Color.blue(color);
    }

    @Test
    public void highlightCoversSelectedColourAndRestoresPrevious() {
        PaintingDrawable drawable = owl("");
        drawable.refresh(true, YELLOW, true);
        assertTrue(isChecker(pixel(drawable, 173, 135)));
        assertColor("#FFFFFF", pixel(drawable, 180, 60));
        // Selecting a new colour clears the checkerboard from the yellow eye and moves it to the
        // ears.
        drawable.refresh(true, GREEN, true);
        assertColor("#FFFFFF", pixel(drawable, 173, 135));
        assertTrue(isChecker(pixel(drawable, 180, 60)));
        assertEquals(GREEN, drawable.selectedKey);
    }

    @Test
    public void zoomShowsDeeperLabelLayers() {
        PaintingDrawable drawable = owl("");
        drawable.scaleView(1.25f, 1.25f, 0, 0);
        assertEquals(13, drawable.drawCount);
        drawable.scaleView(4, 4, 0, 0);
        // Only checks that drawing at 4x zoom completes without throwing.
        drawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void replayPaintsColoursOneAFrameThenFinishes() {
        PaintingDrawable drawable = owl("owl01,");
        drawable.finishListener = () -> events.add("finished");
        drawable.startAnimation(false);
        // Even though owl01 was pre-filled, the replay starts from a blank body.
        assertColor("#FFFFFF", pixel(drawable, 250, 318));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertColor(BROWN, pixel(drawable, 250, 318));
        assertColor(GREEN, pixel(drawable, 180, 60));
        assertEquals("finished", events.get(events.size() - 1));

        drawable.startAnimation(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The count of three or more includes the first run's "finished", so the second run must
        // finish at least twice within three seconds.
        assertTrue(events.stream().filter("finished"::equals).count() >= 3);
    }

    @Test
    public void badDocumentsAreParseErrors() {
        // The cases are a non-numeric coordinate, path data that lacks a leading command, and
        // truncated XML; each svg string doubles as the failure message.
        for (String svg : new String[]{"<svg><path id='a' fill='#ff0000' d='M 0 0 L 10 x'/></svg>",
                "<svg><path id='a' fill='#ff0000' d='10 10'/></svg>", "<svg><path"}) {
            assertThrows(svg, SvgParseException.class,
                    () -> new SvgDocument(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8))));
        }
    }
}
