// Stand-in for android.arch.paging:runtime (not served by any registry): a data source whose pages
// carry the keys of the pages before and after them.
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        public final Key key;
        public final int requestedLoadSize;

        public LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /**
     * The library's LoadInitialCallback also has onResult(data, position, totalCount,
     * previousPageKey, nextPageKey) for placeholder counts; this stub has only the three-argument
     * form.
     */
    public abstract static class LoadInitialCallback<Key, Value> {
        /** The first page, with the keys of the pages before and after it (null: no such page). */
        public abstract void onResult(List<Value> data, Key previousPageKey, Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        /** A page, with the key of the next page in the loading direction (null: the end). */
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }

    @Override
    final void dispatchLoadInitial(int requestedLoadSize, boolean placeholdersEnabled, final PagedList<Value> list) {
        loadInitial(new LoadInitialParams<Key>(requestedLoadSize, placeholdersEnabled),
                new LoadInitialCallback<Key, Value>() {
                    @Override
                    public void onResult(List<Value> data, Key previousPageKey, Key nextPageKey) {
                        list.onInitialResult(data, previousPageKey, nextPageKey);
                    }
                });
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatchLoadAfter(Object key, int requestedLoadSize, final PagedList<Value> list) {
        loadAfter(new LoadParams<Key>((Key) key, requestedLoadSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key adjacentPageKey) {
                list.onPageResult(true, data, adjacentPageKey);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatchLoadBefore(Object key, int requestedLoadSize, final PagedList<Value> list) {
        loadBefore(new LoadParams<Key>((Key) key, requestedLoadSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key adjacentPageKey) {
                list.onPageResult(false, data, adjacentPageKey);
            }
        });
    }
}
