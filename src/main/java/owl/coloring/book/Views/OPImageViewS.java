package owl.coloring.book.Views;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import helper.FileHelper;
import helper.SvgDocument;

import listener.FinishListener;

import painting.ColorPalette;
import painting.PaintingDrawable;
import painting.RenderOptions;
import painting.SvgDocument.ColorEntry;
import painting.SvgParseException;

/**
 * Shows a PaintingDrawable: the art dialog's replay preview, or the page being painted, where a
 * tap fills and a pinch zooms.
 */
public class OPImageViewS extends ImageView {
    public PaintingDrawable drawable;
    /**
     * Starts true, so touches go to ImageView until setSvgData says otherwise.
     */
    private boolean thumbnail = true;
    private String filledIds = "";
    private boolean scaling;
    private final ScaleGestureDetector scaleDetector;

    public OPImageViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Set so the ACTION_UP that ends a pinch is not taken as a tap.
                scaling = true;
                // drawable is not null here because onTouchEvent feeds the detector only once it
                // exists.
                drawable.scaleView(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Parses the page, fills the palette, shows the page with the first palette colour selected,
     * then calls the listener.
     */
    public void setSvgData(ByteArrayInputStream stream, boolean thumbnail, String filledIds, String completedIds,
                           FinishListener listener) {
        try {
            painting.SvgDocument document = new painting.SvgDocument(stream);
            ColorPalette palette = ColorPalette.getInstance();
            // ColorPalette is one shared instance, and this page's colours go into it.
            palette.load(document);
            this.thumbnail = thumbnail;
            this.filledIds = filledIds;
            drawable = new PaintingDrawable(getContext(), document, new RenderOptions(filledIds), thumbnail, filledIds,
                    palette.colors.isEmpty() ? "" : palette.colors.get(0).key);
            drawable.completedKeys = completedIds;
            setImageDrawable(drawable);
            // Before layout the size is 0 and nothing happens; onSizeChanged fits the page later.
            fitPage(getWidth(), getHeight());
            // Called only after a successful parse. A parse error is logged, and the listener
            // never runs.
            listener.onFinish();
        } catch (SvgParseException e) {
            Log.e("OPImageViewS", "cannot show page", e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPage(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null || canvas.isHardwareAccelerated()) {
            super.onDraw(canvas);
            return;
        }
        // The drawable replaces the canvas matrix with its own. A hardware canvas counts that
        // matrix from this view; a software one from the window, so the frame is recorded first
        // and played back here, where a recorded matrix also counts from this view.
        Picture frame = new Picture();
        drawable.draw(frame.beginRecording(getWidth(), getHeight()));
        frame.endRecording();
        canvas.drawPicture(frame);
    }

    /** The drawable draws through its view matrix alone, so that matrix starts by fitting the page. */
    private void fitPage(int w, int h) {
        // Fits only while the matrix is still the identity, so a zoom or pan survives later size
        // changes.
        if (drawable != null && w > 0 && h > 0 && drawable.viewMatrix.isIdentity()) {
            // The shorter view side is matched to the page width. For example, a 1080 by 1920 view
            // and a 540 wide page give 2.0.
            float fit = (float) Math.min(w, h) / drawable.getIntrinsicWidth();
            drawable.viewMatrix.setScale(fit, fit);
        }
    }

    /**
     * Keeps this view's list, used by saveImage, in step with the drawable's painted ids.
     */
    public void setFilledIds(String filledIds) {
        this.filledIds = filledIds;
        if (drawable != null) {
            drawable.paintedIds = filledIds;
        }
    }

    /** Puts the palette in the order of a saved ";"-joined key list; keys it lacks keep their place after. */
    public void setAllSortColors(String sortColors) {
        if (sortColors == null || sortColors.isEmpty()) {
            return;
        }
        List<ColorEntry> colors = ColorPalette.getInstance().colors;
        List<ColorEntry> sorted = new ArrayList<>();
        // Keys match without regard to case. A repeated key is added once, and a key with no entry
        // is skipped.
        for (String key : sortColors.split(";")) {
            for (ColorEntry entry : colors) {
                if (entry.key.equalsIgnoreCase(key) && !sorted.contains(entry)) {
                    sorted.add(entry);
                }
            }
        }
        for (ColorEntry entry : colors) {
            if (!sorted.contains(entry)) {
                sorted.add(entry);
            }
        }
        // Changed in place, so everyone holding the shared colors list sees the new order.
        colors.clear();
        colors.addAll(sorted);
    }

    public void setAutoPlayListener(FinishListener listener) {
        if (drawable != null) {
            drawable.finishListener = listener;
        }
    }

    /** Ends the replay. */
    public void stopPlay() {
        // Without an animHandler there is nothing to stop.
        if (drawable != null && drawable.animHandler != null) {
            drawable.repeating = false;
            drawable.animHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Renders the page at svgPath as painted to the item's preview file, then posts 10011, or
     * -10011 with the message.
     */
    public void saveImage(Application app, Handler handler, String id, String svgPath, boolean watermark) {
        try {
            // Uses this view's filledIds, not the stored status that writePreview reads. It runs
            // on the caller's thread.
            SvgDocument.writePng(app, new FileInputStream(svgPath), filledIds, FileHelper.getPreviewPath(id), watermark);
            handler.sendEmptyMessage(10011);
        } catch (Exception e) {
            // The message object is null when the exception has no message.
            handler.sendMessage(Message.obtain(handler, -10011, e.getMessage()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (thumbnail || drawable == null) {
            return super.onTouchEvent(event);
        }
        // The detector must see every event, including down and up, to track a pinch.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new touch starts as a possible tap. Returning true below keeps the rest of the
            // gesture coming here.
            scaling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaling) {
            // Back from the screen to the bitmap, then from the bitmap to page units.
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            drawable.viewMatrix.invert(inverse);
            inverse.mapPoints(point);
            drawable.canvasMatrix.invert(inverse);
            inverse.mapPoints(point);
            // The tap point is in page units, and the view matrix is passed along with it.
            drawable.fillAt(new PointF(point[0], point[1]), drawable.viewMatrix);
        }
        return true;
    }
}
