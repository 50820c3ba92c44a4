/*
 * Takes a count to add to a running progress, as PaintGame's bar does.
 */
package listener;

public interface ProgressListener {
    void advance(int count);
}
