/*
 * A single-method callback; MainActivity supplies one that rebuilds its list.
 */
package listener;

public interface DeleteListener {
    void onDelete();
}
