/*
 * A single-method callback run once some work is done, such as page parsing.
 */
package listener;

public interface FinishListener {
    void onFinish();
}
