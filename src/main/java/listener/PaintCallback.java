/*
 * Painting events: every region of a colour is filled, or the palette changed.
 */
package listener;

public interface PaintCallback {
    void onColorCompleted(String key);

    void onPaletteChanged();
}
