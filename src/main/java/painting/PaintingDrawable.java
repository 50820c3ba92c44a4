/*
 * Draws a color-by-number page: the constructor renders the SvgDocument into an RGB_565 bitmap
 * wrapped by bitmapDrawable, then records number labels into up to PICTURE_LAYERS Picture layers
 * built from pageData.itemsByLayer. fillAt paints the tapped region of the selected color onto
 * that backing canvas, removes the item from both its color list and its label layer, and rebuilds
 * the layer. refresh overlays a checkerboard on the selected color's remaining regions. draw
 * copies the bitmap through viewMatrix, re-applies paintedIds while dirty is set, then overlays
 * the label layers. startAnimation and AnimationHandler replay colors one per Handler message;
 * release nulls most fields the other methods dereference.
 */
package painting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import common.Keys;
import compat.ColorUtils;
import config.AppConfig;
import listener.FinishListener;
import listener.PaintCallback;
import listener.ProgressListener;
import owl.coloring.book.R;
import painting.SvgDocument.ColorEntry;
import painting.SvgDocument.PathItem;
import helper.Analytics;
import helper.Preferences;

public final class PaintingDrawable extends Drawable {

    /**
     * Handler message codes: MSG_ANIM_FRAME paints one queued color, and MSG_ANIM_RESTART reruns
     * startAnimation.
     */
    private static final int MSG_ANIM_FRAME = 4001;
    private static final int MSG_ANIM_RESTART = 4002;
    /**
     * Size of pictures and pictureDrawables; index i matches the itemsByLayer key
     * String.valueOf(i), so "0" through "39".
     */
    private static final int PICTURE_LAYERS = 40;

    public final int backgroundColor;
    public final int defaultColor;
    public final boolean thumbnail;
    /**
     * -1 until refresh stores the parsed key; refresh uses it to repaint the previously
     * highlighted color's regions in their fill color.
     */
    public int currentColor;
    public boolean dirty;
    /**
     * Scale from the 2500-unit page space to the bitmap, used by the backing canvas and by every
     * label recording; for example 2500 * 1.6 = 4000, the full-page bitmap side on M and later.
     */
    public Matrix canvasMatrix;
    /**
     * Label layers 0 to drawCount-2 are drawn, so the initial 2 shows only layer 0 until scaleView
     * recomputes it.
     */
    public int drawCount;
    public Canvas canvas;
    public BitmapDrawable bitmapDrawable;
    public Context context;
    /**
     * Comma-terminated list of painted item ids that fillAt appends to, such as "a,b,".
     */
    public String paintedIds;
    /**
     * Zoom and pan of the whole drawable, set on the target canvas in draw and post-scaled by
     * scaleView.
     */
    public final Matrix viewMatrix;
    public int width;
    public int height;
    public final float scale;
    public Paint strokePaint;
    public Paint edgePaint;
    public SvgDocument pageData;
    public Picture picture;
    /**
     * Per-layer label recordings, null wherever the layer has no remaining items.
     */
    public Picture[] pictures;
    public PictureDrawable[] pictureDrawables;
    public String selectedKey;
    /**
     * Semicolon-terminated keys of colors finished in fillAt, in completion order; startAnimation
     * replays them.
     */
    public String completedKeys;
    public boolean firstPaint;
    public float[] matrixValues;
    /**
     * 48x48 checkerboard repeated in both directions; only built for non-thumbnail pages, so it
     * stays null for thumbnails.
     */
    public BitmapShader tileShader;
    public PaintCallback paintCallback;
    public ProgressListener progressListener;
    public float[] scratchValues;
    public RectF tempRect;
    public final ArrayList<String> keysQueue;
    public int lastIndex;
    public boolean repeating;
    public FinishListener finishListener;
    /**
     * Target length of one replay in milliseconds, divided across the color keys to get
     * frameDelay.
     */
    public final int totalDuration;
    public int frameDelay;
    public int frameIndex;
    public AnimationHandler animHandler;
    public final Matrix tempMatrix;
    public int pendingCount;

    public PaintingDrawable(Context context, SvgDocument pageData, RenderOptions extra, boolean thumbnail, String paintedIds, String selectedKey) {
        // matrix is the same object as canvasMatrix, so the setScale calls further down change
        // canvasMatrix itself.
        Matrix matrix = this.canvasMatrix = new Matrix();
        this.viewMatrix = new Matrix();
        this.width = 2500;
        this.height = 2500;
        this.matrixValues = new float[9];
        this.scale = 1.6f;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.defaultColor = Color.parseColor("#000000");
        this.currentColor = -1;
        this.dirty = true;
        this.paintCallback = null;
        this.finishListener = null;
        this.progressListener = null;
        this.drawCount = 2;
        this.tempRect = new RectF();
        this.scratchValues = new float[9];
        this.selectedKey = "";
        this.completedKeys = "";
        this.paintedIds = "";
        this.pendingCount = 0;
        this.pictures = new Picture[PICTURE_LAYERS];
        this.pictureDrawables = new PictureDrawable[PICTURE_LAYERS];
        this.firstPaint = true;
        this.tempMatrix = new Matrix();
        this.lastIndex = -1;
        this.keysQueue = new ArrayList<>();
        this.repeating = false;
        this.frameDelay = 2;
        this.totalDuration = 5000;
        this.frameIndex = 0;
        this.animHandler = new AnimationHandler();
        this.context = context;
        this.thumbnail = thumbnail;
        this.paintedIds = paintedIds;
        this.selectedKey = selectedKey;
        // Full pages use 4000; thumbnails drop to 1000 and devices below M to 2500.
        this.height = this.width = 4000;
        if (thumbnail) {
            this.height = this.width = 1000;
        } else if (AppConfig.sdkInt < Build.VERSION_CODES.M) {
            this.width = 2500;
            this.height = 2500;
        }
        this.pageData = pageData;
        int color = this.backgroundColor = ColorUtils.resolveColor(context, R.color.statusBar);
        // The picture is rendered at the final size, so its width and height later bound the
        // bitmap drawable and every label layer.
        this.picture = pageData.render(this.width, this.height, extra);
        PictureDrawable pictureDrawable = new PictureDrawable(this.picture);
        int side = this.width;
        // Both sides use width, so the page is laid out as a square.
        pictureDrawable.setBounds(0, 0, side, side);
        // RGB_565 has no alpha channel, so the opaque background color is filled in before the
        // page is drawn.
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
        Canvas canvas = this.canvas = new Canvas(bitmap);
        // Forced on for everything drawn into this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(color);
        side = this.width;
        // Drawn before any matrix is set on the canvas, so the page picture fills the bitmap at
        // identity scale.
        canvas.drawPicture(this.picture, new Rect(0, 0, side, side));
        BitmapDrawable bitmapDrawable = this.bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, this.picture.getWidth(), this.picture.getHeight());
        // Captured while canvasMatrix is still identity.
        matrix.getValues(this.matrixValues);
        this.edgePaint.setAntiAlias(true);
        this.strokePaint.setAntiAlias(true);
        if (!thumbnail) {
            if (AppConfig.sdkInt < Build.VERSION_CODES.M) {
                // Below M the bitmap is 2500 wide, the same as the page space, so no scaling is
                // needed.
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.6f, 1.6f);
            }
            this.canvas.setMatrix(matrix);
            // Drop the already painted items from the label layers.
            for (int i = 0; i < PICTURE_LAYERS; ++i) {
                HashMap layers = this.pageData.itemsByLayer;
                List list = layers == null ? null : (List) layers.get(String.valueOf(i));
                if (list == null || list.size() <= 0) continue;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    PathItem pathItem = (PathItem) iterator.next();
                    // listedIn matches whole ids in paintedIds; removing these items keeps regions
                    // that were painted earlier unlabeled.
                    if (pathItem == null || !pathItem.listedIn(this.paintedIds)) continue;
                    iterator.remove();
                }
            }
            // Runs after the pruning above so that each layer records only unpainted items.
            for (int i = 0; i < PICTURE_LAYERS; ++i) {
                this.buildPicture(i);
            }
            // Checkerboard pattern used to highlight the regions of the selected color.
            ColorPair colorPair = ColorRepository.getInstance().getPair(this.context);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Bitmap tileBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.RGB_565);
            Canvas tileCanvas = new Canvas(tileBitmap);
            tileCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.setColor(Color.parseColor(colorPair.first));
            // The first color fills the top-left and bottom-right 24px squares and the second
            // fills the other two, giving one checker cell.
            tileCanvas.drawRect(0.0f, 0.0f, 24.0f, 24.0f, paint);
            tileCanvas.drawRect(24.0f, 24.0f, 48.0f, 48.0f, paint);
            paint.setColor(Color.parseColor(colorPair.second));
            tileCanvas.drawRect(24.0f, 0.0f, 48.0f, 24.0f, paint);
            tileCanvas.drawRect(0.0f, 24.0f, 24.0f, 48.0f, paint);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            this.tileShader = new BitmapShader(tileBitmap, tileMode, tileMode);
        } else {
            // Thumbnails map the 2500-unit page onto 1000 pixels, a scale of 1000 / 2500 = 0.4.
            matrix.setScale(this.width / 2500.0f, this.height / 2500.0f);
            this.canvas.setMatrix(matrix);
        }
    }

    /**
     * Frees the drawable's resources. Pending animation messages are removed first, so no queued
     * frame runs against the fields nulled below; after this call most other methods would
     * dereference null fields.
     */
    public final void release() {
        this.context = null;
        Handler handler = this.animHandler;
        if (handler != null) {
            handler.removeMessages(MSG_ANIM_FRAME);
            this.animHandler.removeMessages(MSG_ANIM_RESTART);
            this.animHandler = null;
        }
        if (this.canvasMatrix != null) {
            this.canvasMatrix = null;
        }
        this.matrixValues = null;
        this.picture = null;
        Canvas canvas = this.canvas;
        if (canvas != null) {
            // Clears the bitmap to transparent before it is recycled below.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.canvas = null;
        }
        BitmapDrawable bitmapDrawable = this.bitmapDrawable;
        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !this.bitmapDrawable.getBitmap().isRecycled()) {
            this.bitmapDrawable.getBitmap().recycle();
        }
        this.bitmapDrawable = null;
        this.strokePaint = null;
        this.edgePaint = null;
        this.tileShader = null;
        this.tempRect = null;
        this.scratchValues = null;
        SvgDocument svgDocument = this.pageData;
        if (svgDocument != null) {
            svgDocument.recycle();
            this.pageData = null;
        }
        this.pictures = null;
        this.pictureDrawables = null;
        this.progressListener = null;
        this.paintCallback = null;
    }

    /**
     * Repaints every item still held in the color lists in its own fillColor, through
     * canvasMatrix, onto the backing canvas.
     */
    public final void drawAllPaths() {
        int i;
        if (this.pageData.getPaths() == null) {
            return;
        }
        this.canvas.setMatrix(this.canvasMatrix);
        for (Map.Entry next : this.pageData.getPaths().entrySet()) {
            // The key is the text before the first "=" in the entry's string form, and the list is
            // then fetched again by that key.
            String key = next.toString().split("=")[0];
            List<PathItem> list = this.pageData.getPaths().get(key);
            if (list == null || list.size() <= 0) continue;
            i = 0;
            while (i < list.size()) {
                this.strokePaint.setColor(Color.parseColor(list.get(i).fillColor));
                this.canvas.drawPath(list.get(i).path, this.strokePaint);
                ++i;
            }
        }
    }

    /**
     * Paints at most one region per call. p is in page units, and wm supplies the current zoom
     * used for the hit tolerance. A hit is painted in selectedKey, dropped from its label layer
     * and its color list, and counted by the progress listener; when that empties the color's
     * list, the key is appended to completedKeys and the callback fires.
     */
    public final synchronized void fillAt(PointF p, Matrix wm) {
        String key = this.selectedKey;
        // With no selected key, the first palette color is used.
        if (key == null || key.equalsIgnoreCase("")) {
            this.selectedKey = ColorPalette.getInstance().colors.get(0).key;
        }
        List<PathItem> list = this.pageData.getPaths().get(this.selectedKey);
        if (list == null || list.size() <= 0) {
            return;
        }
        // Set by the first call whose color still has regions, whether or not the tap hits one.
        if (this.firstPaint) {
            this.markPainting();
            Analytics.logEventValue(this.context, "pic_painting_first", AppConfig.categoryId + "," + AppConfig.itemId);
            this.firstPaint = false;
        }
        Region r = new Region();
        RectF outerR = new RectF();
        if (this.paintedIds == null) {
            this.paintedIds = "";
        }
        int i = 0;
        while (i < list.size()) {
            if (list.get(i) != null) {
                list.get(i).path.computeBounds(outerR, true);
                Path path = list.get(i).path;
                wm.getValues(this.scratchValues);
                // The hit square half-width shrinks as the zoom grows: at x-scale 2.0 it is 8 / 2
                // = 4 units, giving an 8x8 square around p.
                float cutWidth = 8.0f / this.scratchValues[0];
                RectF touchRect = new RectF(p.x - cutWidth, p.y - cutWidth, p.x + cutWidth, p.y + cutWidth);
                // The region is non-empty only when the path overlaps the touch square, whose
                // edges are truncated to ints.
                r.setPath(path, new Region((int) touchRect.left, (int) touchRect.top, (int) touchRect.right, (int) touchRect.bottom));
                if (!r.isEmpty()) {
                    // Only adds the id when it is not already listed, so no id is recorded twice.
                    if (!list.get(i).listedIn(this.paintedIds)) {
                        this.paintedIds += list.get(i).id + ",";
                    }
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.parseColor(this.selectedKey));
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    this.canvas.drawPath(list.get(i).path, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    // The 2.5px stroke drawn over the fill covers the anti-aliased edge of the
                    // shape.
                    paint.setStrokeWidth(2.5f);
                    this.canvas.drawPath(list.get(i).path, paint);
                    // Keys.keyOf(order) gives the item's layer key; the same key parsed as an int
                    // selects the picture that is re-recorded once the item is gone.
                    String keyOf = Keys.keyOf(list.get(i).order);
                    PathItem item = list.get(i);
                    ((List) this.pageData.itemsByLayer.get(keyOf)).remove(item);
                    this.buildPicture(Integer.parseInt(Keys.keyOf(list.get(i).order)));
                    // Index i is still the hit item here because the loop breaks right after.
                    this.pageData.getPaths().get(this.selectedKey).remove(i);
                    if (this.progressListener != null) {
                        this.progressListener.advance(1);
                    }
                    break;
                }
            }
            ++i;
        }
        List<PathItem> remaining = this.pageData.getPaths().get(this.selectedKey);
        // The early return rejects an empty list, so this fires only on the tap that removes the
        // color's last item.
        if (remaining.size() <= 0 && this.paintCallback != null) {
            this.completedKeys = this.completedKeys + this.selectedKey + ";";
            this.paintCallback.onColorCompleted(this.selectedKey);
        }
        this.invalidateSelf();
    }

    /**
     * Highlights the key color's remaining regions with tileShader and repaints the regions of
     * currentColor in their fill colors to remove its old checkerboard. For example, switching
     * from red to blue checkers the blue regions and refills the red ones, then currentColor
     * becomes blue. Colors with no remaining items are skipped.
     */
    public final void refresh(boolean includeOthers, String key, boolean invalidate) {
        if (key != null && !key.equalsIgnoreCase("")) {
            // selectedKey only changes for a non-empty key.
            this.selectedKey = key;
        }
        ArrayList<ColorEntry> colors = ColorPalette.getInstance().colors;
        if (colors.size() <= 0) {
            return;
        }
        Map<String, List<PathItem>> paths = this.pageData.getPaths();
        if (paths.size() <= 0) {
            return;
        }
        if (key == null || key.equalsIgnoreCase("")) {
            // The fallback is the first palette key, not selectedKey, so a null key highlights the
            // first palette color.
            key = colors.get(0).key;
        }
        int n = 0;
        while (n < colors.size()) {
            ColorEntry colorEntry = colors.get(n);
            List<PathItem> list = paths.get(colorEntry.key);
            if (list != null && list.size() > 0) {
                if (key.equalsIgnoreCase(colors.get(n).key)) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setShader(this.tileShader);
                    paint.setStrokeWidth(2.0f);
                    paint.setStyle(Paint.Style.FILL);
                    for (int i = 0; i < list.size(); ++i) {
                        this.canvas.drawPath(list.get(i).path, paint);
                    }
                    paint.setShader(null);
                } else if (this.currentColor == Color.parseColor(colorEntry.key)) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    for (int i = 0; i < list.size(); ++i) {
                        PathItem pathItem = list.get(i);
                        paint.setColor(Color.parseColor(pathItem.fillColor));
                        paint.setStyle(Paint.Style.FILL);
                        this.canvas.drawPath(pathItem.path, paint);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2.0f);
                        this.canvas.drawPath(pathItem.path, paint);
                    }
                } else if (includeOthers) {
                    for (int i = 0; i < list.size(); ++i) {
                        PathItem pathItem = list.get(i);
                    }
                }
            }
            ++n;
        }
        if (key != null && !key.equalsIgnoreCase("")) {
            // Remembered so the next refresh can remove this color's checkerboard.
            this.currentColor = Color.parseColor(key);
        }
        if (invalidate) {
            this.invalidateSelf();
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Replaces the target canvas matrix, so viewMatrix alone positions the bitmap and the
        // labels.
        canvas.setMatrix(this.viewMatrix);
        if (this.bitmapDrawable != null) {
            // Bounds smaller than 10px are only logged; the bitmap is still drawn.
            if (this.getBounds().height() < 10 || this.getBounds().width() < 10) {
                Analytics.logEventValue(this.context, "svg_draw_err",
                        "canvas err:" + this.getBounds().height() + "," + this.getBounds().width() + ", itemId:" + AppConfig.itemId);
            }
            this.bitmapDrawable.draw(canvas);
        } else {
            Analytics.logEventValue(this.context, "svg_draw_err", "mBitmapDrawable is null, itemId:" + AppConfig.itemId);
        }
        // Non-thumbnail setup on the first draw: the highlight is applied and every item listed in
        // paintedIds is repainted in its own color. The bitmap was already drawn above, so these
        // changes appear on a later draw.
        if ((this.dirty) && (!this.thumbnail)) {
            this.refresh(true, null, false);
            String painted = this.paintedIds;
            if (painted != null && this.selectedKey != null && !painted.equalsIgnoreCase("") && !this.selectedKey.equalsIgnoreCase("")) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                this.strokePaint.setColor(this.defaultColor);
                for (Object entry : this.pageData.getPaths().entrySet()) {
                    String key = entry.toString().split("=")[0];
                    List<PathItem> list = this.pageData.getPaths().get(key);
                    Objects.requireNonNull(list);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        PathItem pathItem = (PathItem) iterator.next();
                        // Whole-id match against paintedIds, the same rule the constructor uses
                        // for labels.
                        if (pathItem == null || !pathItem.listedIn(this.paintedIds)) continue;
                        // Items of the selected color get the checker first, but the fill below
                        // then covers it.
                        if (pathItem.color.equalsIgnoreCase(this.selectedKey)) {
                            this.strokePaint.setShader(this.tileShader);
                            this.strokePaint.setColor(this.defaultColor);
                            this.canvas.drawPath(pathItem.path, this.strokePaint);
                            this.strokePaint.setShader(null);
                        }
                        // Restored items use item.color, the palette key, rather than fillColor.
                        paint.setColor(Color.parseColor(pathItem.color));
                        paint.setStyle(Paint.Style.FILL);
                        this.canvas.drawPath(pathItem.path, paint);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2.0f);
                        this.canvas.drawPath(pathItem.path, paint);
                        // Removing the restored item keeps it out of later hit tests, highlights
                        // and labels.
                        iterator.remove();
                    }
                }
                // Mark the colors whose regions are all painted.
                int n = 0;
                while (n < ColorPalette.getInstance().colors.size()) {
                    ColorEntry entry = ColorPalette.getInstance().colors.get(n);
                    // A color whose list is now empty gets its palette entry marked pending
                    // through the case-insensitive search below.
                    if (entry != null && this.pageData.getPaths().get(entry.key) != null && this.pageData.getPaths().get(entry.key).size() <= 0 && this.paintCallback != null) {
                        int index = 0;
                        while (index < ColorPalette.getInstance().colors.size()) {
                            if (ColorPalette.getInstance().colors.get(index).key.equalsIgnoreCase(entry.key)) {
                                ColorPalette.getInstance().colors.get(index).pending = true;
                                break;
                            }
                            ++index;
                        }
                    }
                    ++n;
                }
                this.paintCallback.onPaletteChanged();
            }
            this.dirty = false;
        }
        if (this.pictureDrawables != null) {
            int n = 0;
            // Only layers 0 to drawCount-2 are shown. For example, at view scale 1.0 drawCount is
            // 10, so layers 0 to 8 are shown. Deeper layers appear as the user zooms in, up to the
            // last of the PICTURE_LAYERS.
            while (n < this.drawCount - 1 && n < PICTURE_LAYERS) {
                PictureDrawable drawable = this.pictureDrawables[n];
                if (drawable != null) {
                    // Each layer was recorded with canvasMatrix, so labels land in the same place
                    // as the bitmap under viewMatrix.
                    canvas.drawPicture(drawable.getPicture());
                }
                ++n;
            }
        }
    }

    /**
     * Zooms around the focus point. For a full page the label depth follows the accumulated
     * x-scale: at 2.35, drawCount is ceil(23.5) = 24, so layers 0 to 22 are shown.
     */
    public final void scaleView(float scaleX, float scaleY, float focusX, float focusY) {
        Matrix cm = this.viewMatrix;
        cm.postScale(scaleX, scaleY, focusX, focusY);
        if (!this.thumbnail) {
            // The number of visible label layers grows with the zoom level.
            cm.getValues(this.scratchValues);
            this.drawCount = (int) Math.ceil(this.scratchValues[0] * 10.0f);
        }
        this.invalidateSelf();
    }

    /**
     * Re-records the labels of one layer into the same Picture object, or nulls the layer's slots
     * when it is empty. It shares strokePaint with the other methods and leaves it set to the
     * default color and centered text.
     */
    public final void buildPicture(int layer) {
        HashMap layers = this.pageData.itemsByLayer;
        List list = layers == null ? null : (List) layers.get(String.valueOf(layer));
        if (list == null || list.size() <= 0) {
            this.pictures[layer] = null;
            this.pictureDrawables[layer] = null;
            return;
        }
        if (this.pictures[layer] == null) {
            this.pictures[layer] = new Picture();
        }
        // Recorded at the page picture's size with canvasMatrix, so label positions use the same
        // 2500-unit space as the paths.
        Canvas pictCanvas = this.pictures[layer].beginRecording(this.picture.getWidth(), this.picture.getHeight());
        pictCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        pictCanvas.setMatrix(this.canvasMatrix);
        this.strokePaint.setColor(this.defaultColor);
        this.strokePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < list.size(); ++i) {
            float fontSize;
            PathItem pathItem = (PathItem) list.get(i);
            if (pathItem == null) continue;
            // Larger orders get larger labels; for example order 45 falls in the band above 40 and
            // up to 50, giving 18. Every real order meets one of these tests, so only NaN reaches
            // the final else.
            if (pathItem.order >= 194.0f) {
                fontSize = 34.0f;
            } else if (pathItem.order < 194.0f && pathItem.order > 150.0f) {
                fontSize = 30.0f;
            } else if (pathItem.order <= 150.0f && pathItem.order > 90.0f) {
                fontSize = 30.0f;
            } else if (pathItem.order <= 90.0f && pathItem.order > 80.0f) {
                fontSize = 26.0f;
            } else if (pathItem.order <= 80.0f && pathItem.order > 70.0f) {
                fontSize = 26.0f;
            } else if (pathItem.order <= 70.0f && pathItem.order > 60.0f) {
                fontSize = 22.0f;
            } else if (pathItem.order <= 60.0f && pathItem.order > 50.0f) {
                fontSize = 22.0f;
            } else if (pathItem.order <= 50.0f && pathItem.order > 40.0f) {
                fontSize = 18.0f;
            } else if (pathItem.order <= 40.0f && pathItem.order > 30.0f) {
                fontSize = 14.0f;
            } else if (pathItem.order <= 30.0f && pathItem.order > 20.0f) {
                fontSize = 10.0f;
            } else if (pathItem.order <= 20.0f && pathItem.order > 10.0f) {
                fontSize = 6.0f;
            } else if (pathItem.order <= 10.0f && pathItem.order > 5.0f) {
                fontSize = 4.0f;
            } else if (pathItem.order <= 5.0f) {
                fontSize = 2.0f;
            } else {
                fontSize = 1.0f;
            }
            if (AppConfig.largeScreen) {
                fontSize *= 2.0f;
            }
            // The size is converted from sp to pixels and rounded: 18 at scaledDensity 3.0 gives
            // (int)(54 + 0.5) = 54.
            this.strokePaint.setTextSize((float) ((int) (fontSize * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f)));
            // The label is the 1-based position of the item's color in the palette order.
            int colorIndex;
            String color = pathItem.color;
            if (color != null) {
                Iterator iterator = ColorPalette.getInstance().keyOrder.iterator();
                colorIndex = 0;
                ColorEntry entry;
                // With keyOrder [A, B, C], color B stops at B with a count of 2. A color that is
                // not found counts every entry, giving 3, and an empty keyOrder gives 0.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    entry = (ColorEntry) iterator.next();
                    ++colorIndex;
                } while (!color.equalsIgnoreCase(entry.key));
            } else {
                colorIndex = 0;
            }
            String text = String.valueOf(colorIndex);
            // Subtracting half of descent plus ascent (ascent is negative) centers the digits
            // vertically on position.y.
            pictCanvas.drawText(text, pathItem.position.x, pathItem.position.y - (this.strokePaint.descent() + this.strokePaint.ascent()) / 2.0f, this.strokePaint);
        }
        this.pictures[layer].endRecording();
        if (this.pictureDrawables[layer] == null) {
            // Created once per layer; later rebuilds re-record the same Picture that this drawable
            // wraps.
            this.pictureDrawables[layer] = new PictureDrawable(this.pictures[layer]);
        }
        this.pictureDrawables[layer].setBounds(0, 0, this.picture.getWidth(), this.picture.getHeight());
    }

    /**
     * Stores the painting flag only if it is not already true; a stored value that is not a
     * Boolean counts as false.
     */
    public final void markPainting() {
        boolean painted;
        Object object = Preferences.get(this.context, "sp:user:painting", false);
        if (object instanceof Boolean) {
            painted = (Boolean) object;
        } else {
            painted = false;
        }
        if (!painted) {
            Preferences.put(this.context, "sp:user:painting", true);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        Picture picture = this.picture;
        if (picture == null) {
            // The picture is only null after release, when this fixed size is reported.
            return 2500;
        }
        return picture.getHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        Picture picture = this.picture;
        if (picture == null) {
            return 2500;
        }
        return picture.getWidth();
    }

    @Override
    public final int getOpacity() {
        // setAlpha and setColorFilter below do nothing, so no alpha or filter is ever applied.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Starts the replay. The queue is completedKeys in completion order, or every palette key when
     * none are complete. drawAllPaths first repaints the remaining regions, and the first frame
     * message then follows after frameDelay. When repeat is set, the handler calls this again
     * after each pass.
     */
    public final void startAnimation(boolean repeat) {
        try {
            if (this.pageData == null) {
                return;
            }
            this.repeating = repeat;
            this.frameIndex = 0;
            this.keysQueue.clear();
            String string = this.completedKeys;
            if (string != null && !string.equalsIgnoreCase("")) {
                String[] stringArray = this.completedKeys.split(";");
                for (int i = 0; i < stringArray.length; ++i) {
                    if (stringArray[i].equalsIgnoreCase("")) continue;
                    this.keysQueue.add(stringArray[i]);
                }
            } else {
                for (int i = 0; i < ColorPalette.getInstance().colors.size(); ++i) {
                    this.keysQueue.add(ColorPalette.getInstance().colors.get(i).key);
                }
            }
            this.drawAllPaths();
            // With 40 color keys the delay is 5000 / 40 = 125 ms; with 10 keys it is 500, clamped
            // to 150. An empty path map makes the division throw, which the catch logs, so no
            // frame is scheduled.
            int finishDelay = this.totalDuration / this.pageData.getPaths().size();
            this.frameDelay = finishDelay;
            if (finishDelay < 2) {
                this.frameDelay = 2;
            }
            if (this.frameDelay > 150) {
                this.frameDelay = 150;
            }
            this.animHandler.sendEmptyMessageDelayed(MSG_ANIM_FRAME, this.frameDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter filter) {
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the drawable. Each frame paints one queued key's listed paths in that key's
     * color.
     */
    public final class AnimationHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == MSG_ANIM_FRAME) {
                // animHandler is nulled by release, which stops any frame still in flight.
                if (animHandler != null) {
                    int index = frameIndex;
                    if (index >= 0 && index < keysQueue.size()) {
                        String key = keysQueue.get(frameIndex);
                        canvas.setMatrix(canvasMatrix);
                        try {
                            List<PathItem> paths = pageData.getPaths().get(key);
                            // A key with no list is skipped and the next frame is scheduled
                            // without invalidating.
                            if (paths == null) {
                                ++frameIndex;
                                animHandler.sendEmptyMessageDelayed(MSG_ANIM_FRAME, frameDelay);
                                return;
                            }
                            for (int i = 0; i < paths.size(); ++i) {
                                strokePaint.setColor(Color.parseColor(key));
                                canvas.drawPath(paths.get(i).path, strokePaint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ++frameIndex;
                            animHandler.sendEmptyMessageDelayed(MSG_ANIM_FRAME, frameDelay);
                            return;
                        }
                        ++frameIndex;
                        invalidateSelf();
                        animHandler.sendEmptyMessageDelayed(MSG_ANIM_FRAME, frameDelay);
                        return;
                    }
                    // After the last key, the finish listener runs; a repeat waits 500 ms and then
                    // restarts from a rebuilt queue.
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    if (repeating) {
                        animHandler.sendEmptyMessageDelayed(MSG_ANIM_RESTART, 500L);
                    }
                }
            } else if (what == MSG_ANIM_RESTART) {
                startAnimation(repeating);
            }
        }
    }
}
