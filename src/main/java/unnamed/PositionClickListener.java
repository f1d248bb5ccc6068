/*
 * Wraps a fixed position in a click listener, and each click calls the callback with that position
 * and the clicked view.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback listener;
    final int position;

    public PositionClickListener(PositionClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }

}
