/*
 * Runs one painting session. It loads the page asset for itemId, copies it to the local page file,
 * and restores the saved fills, completed colours and palette order. Once the view has parsed the
 * page, it builds one numbered button per palette colour. The drawable reports progress and
 * completed colours back here. save stores the status and a thumbnail on every pause and again
 * when the last colour is done, after which the screen returns RESULT_OK.
 */
package owl.coloring.book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import config.AppConfig;

import helper.SvgDocument;

import listener.PaintCallback;

import owl.coloring.book.Views.OPImageViewS;
import owl.coloring.book.item.CategoryData;
import owl.coloring.book.orm.PaintingStatusItem;
import owl.coloring.book.orm.PaintingStatusStore;

import painting.ColorPalette;
import painting.PaintingDrawable;
import painting.SvgDocument.ColorEntry;
import painting.SvgDocument.PathItem;

import storage.PathUtils;

/**
 * The painting screen: one artwork with its saved progress, a palette button per colour, a tap
 * fills and a pinch zooms. Finishing the last colour saves and returns RESULT_OK with the itemId.
 */
public class PaintGame extends Activity implements PaintCallback {
    /**
     * Side of the thumbnail in px; the page bitmap is scaled to a square of this size.
     */
    private static final int THUMB_SIZE = 300;

    private String itemId;
    private OPImageViewS paintView;
    private LinearLayout palette;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_game);
        itemId = getIntent().getStringExtra("itemId");
        // Published for other code; categoryId becomes the name of the last category that lists
        // this item, and stays unchanged when none does.
        AppConfig.itemId = itemId;
        for (CategoryData.Category category : CategoryData.getInstance().getCategories()) {
            if (category.getDatas().stream().anyMatch(data -> data.getItemId().equals(itemId))) {
                AppConfig.categoryId = category.getName();
            }
        }
        paintView = findViewById(R.id.paint_view);
        palette = findViewById(R.id.palette);
        progress = findViewById(R.id.progress);

        // Null means there is no asset for this item and version, so the screen closes at once.
        ByteArrayInputStream stream = SvgDocument.openStream(this, "pvw", itemId, PathUtils.getVersion(this, itemId));
        if (stream == null) {
            finish();
            return;
        }
        // The bytes are kept as the local page file, which image writing prefers over the asset. A
        // failure is only logged and painting goes on.
        try (OutputStream out = new FileOutputStream(PathUtils.getSvgPath(this, itemId))) {
            out.write(stream.readAllBytes());
        } catch (IOException e) {
            Log.e("PaintGame", "cannot keep page file", e);
        }
        // readAllBytes left the stream at its end; reset moves it back to the start so setSvgData
        // parses the whole page.
        stream.reset();
        PaintingStatusItem status = PaintingStatusStore.load(itemId);
        String filledIds = status == null ? "" : status.getFilledIds();
        // The lambda runs after parsing, when the drawable and palette exist. A null status means
        // a fresh start with no fills.
        paintView.setSvgData(stream, false, filledIds, status == null ? "" : status.getCompletedIds(), () -> {
            if (status != null) {
                // The saved order is applied before the buttons are built, so the buttons follow
                // it.
                paintView.setAllSortColors(status.getSortColors());
            }
            PaintingDrawable drawable = paintView.drawable;
            drawable.paintCallback = this;
            drawable.progressListener = progress::incrementProgressBy;
            // The bar's maximum is the sum of the path items listed under every colour in
            // pageData.
            int regions = 0;
            for (List<PathItem> items : drawable.pageData.getPaths().values()) {
                regions += items.size();
            }
            progress.setMax(regions);
            // Progress starts at the count of saved ids: "3,7,12" gives 3. An empty string is
            // tested first, because splitting it would give one element.
            progress.setProgress(filledIds.isEmpty() ? 0 : filledIds.split(",").length);
            for (ColorEntry entry : ColorPalette.getInstance().colors) {
                Button button = new Button(this);
                // The label is the colour's 1-based place in keyOrder, so numbers stay fixed after
                // re-sorting. An entry missing from keyOrder gets indexOf -1 and shows 0.
                button.setText(String.valueOf(ColorPalette.getInstance().keyOrder.indexOf(entry) + 1));
                int color = Color.parseColor(entry.key);
                button.setBackgroundColor(color);
                // A luminance above 0.5 means a light colour, so the text is black for contrast.
                button.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
                // The tag is the colour key that markDone looks up.
                button.setTag(entry.key);
                button.setOnClickListener(v -> drawable.refresh(true, entry.key, true));
                palette.addView(button, new LinearLayout.LayoutParams(120, 120));
            }
        });
    }

    /** Marks a colour whose regions are all painted. */
    private void markDone(String key) {
        // The lookup matches the tag with equals and gives null when no button has that key.
        Button button = palette.findViewWithTag(key);
        if (button != null) {
            button.setText("\u2713");
        }
    }

    @Override
    public void onColorCompleted(String key) {
        markDone(key);
        // The painting counts as finished only when every colour's path list is empty; any list
        // with items returns early.
        for (List<PathItem> items : paintView.drawable.pageData.getPaths().values()) {
            if (!items.isEmpty()) {
                return;
            }
        }
        // Saving before finish keeps the final state, even though onPause saves again.
        save();
        setResult(RESULT_OK, new Intent().putExtra("itemId", itemId));
        finish();
    }

    @Override
    public void onPaletteChanged() {
        for (ColorEntry entry : ColorPalette.getInstance().colors) {
            if (entry.pending) {
                markDone(entry.key);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps progress if the process is killed afterwards.
        save();
    }

    /** Keeps the painting status and writes the thumbnail. */
    private void save() {
        PaintingDrawable drawable = paintView == null ? null : paintView.drawable;
        // There is nothing to save before the page is parsed. This also covers the early finish
        // from onCreate when the asset was missing.
        if (drawable == null || drawable.bitmapDrawable == null) {
            return;
        }
        // Palette order is stored as each key followed by ';', for example "#FF0000;#00FF00;",
        // which setAllSortColors reads back.
        StringBuilder sortColors = new StringBuilder();
        for (ColorEntry entry : ColorPalette.getInstance().colors) {
            sortColors.append(entry.key).append(';');
        }
        PaintingStatusStore.save(new PaintingStatusItem(itemId, drawable.paintedIds, drawable.completedKeys, sortColors.toString()));
        // The page is always squared to 300x300 here, even when it is not square.
        Bitmap thumb = Bitmap.createScaledBitmap(drawable.bitmapDrawable.getBitmap(), THUMB_SIZE, THUMB_SIZE, true);
        try (OutputStream out = new FileOutputStream(PathUtils.getThumbPath(this, itemId))) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("PaintGame", "cannot write thumbnail", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The replay is stopped before release, so no queued frame touches a released drawable.
        // Setting the field to null makes save and touch handling skip it.
        if (paintView != null && paintView.drawable != null) {
            paintView.stopPlay();
            paintView.drawable.release();
            paintView.drawable = null;
        }
    }
}
