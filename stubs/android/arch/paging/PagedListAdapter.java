// Stand-in for android.arch.paging:runtime (not served by any registry): a RecyclerView adapter that
// shows a PagedList, diffs a new list against the old one and follows the pages loaded later.
package android.arch.paging;

import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private final ListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
    private PagedList<T> currentList;

    private final PagedList.Callback pagedListCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            updateCallback.onChanged(position, count, null);
        }

        @Override
        public void onInserted(int position, int count) {
            updateCallback.onInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            updateCallback.onRemoved(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** Shows {@code pagedList}; the change from the list shown before is dispatched as item updates. */
    public void submitList(final PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        final PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeWeakCallback(pagedListCallback);
        }
        currentList = pagedList;
        if (previous == null) {
            if (pagedList != null) {
                updateCallback.onInserted(0, pagedList.size());
            }
        } else if (pagedList == null) {
            updateCallback.onRemoved(0, previous.size());
        } else {
            // The diff runs on the calling thread and is applied at once; the library's adapter
            // computes it on a background executor and applies it later on the main thread.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return pagedList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areItemsTheSame(previous.get(oldItemPosition), pagedList.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areContentsTheSame(previous.get(oldItemPosition), pagedList.get(newItemPosition));
                }
            }).dispatchUpdatesTo(updateCallback);
        }
        if (pagedList != null) {
            pagedList.addWeakCallback(null, pagedListCallback);
        }
    }

    /** The item at {@code position}; reading it lets the list load the next page when it is near the end. */
    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
