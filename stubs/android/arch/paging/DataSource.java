// Stand-in for android.arch.paging:runtime (not served by any registry): the DataSource base of the
// paging library, with the members the app uses.
package android.arch.paging;

/**
 * Base of the data sources a {@link PagedList} loads from. Subclasses load pages on the fetch executor
 * and hand them back through their callbacks.
 */
public abstract class DataSource<Key, Value> {

    DataSource() {
    }

    /** Starts the first load for {@code list}; the result reaches {@link PagedList#onInitialResult}. */
    abstract void dispatchLoadInitial(int requestedLoadSize, boolean placeholdersEnabled, PagedList<Value> list);

    /** Loads the page after the list's last page, keyed by {@code key}. */
    abstract void dispatchLoadAfter(Object key, int requestedLoadSize, PagedList<Value> list);

    /** Loads the page before the list's first page, keyed by {@code key}. */
    abstract void dispatchLoadBefore(Object key, int requestedLoadSize, PagedList<Value> list);
}
