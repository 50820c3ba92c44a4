package painting;

import java.util.ArrayList;

import painting.SvgDocument.ColorEntry;

/**
 * The colours of the page being shown: colors in palette order, keyOrder in document order,
 * which numbers the labels.
 */
public final class ColorPalette {
    private static final ColorPalette INSTANCE = new ColorPalette();

    public final ArrayList<ColorEntry> colors = new ArrayList<>();
    public final ArrayList<ColorEntry> keyOrder = new ArrayList<>();

    public static ColorPalette getInstance() {
        return INSTANCE;
    }

    /** Takes the colours of a page, in document order. */
    public void load(SvgDocument document) {
        // Both lists are cleared first, so a load replaces the previous page.
        colors.clear();
        keyOrder.clear();
        for (String key : document.getPaths().keySet()) {
            // One object is put in both lists, so reordering colors keeps the pending flags shared
            // with keyOrder.
            ColorEntry entry = new ColorEntry(key);
            colors.add(entry);
            keyOrder.add(entry);
        }
    }
}
