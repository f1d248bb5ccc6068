// Stand-in for android.arch.paging:runtime (not served by any registry): a list that loads its pages
// from a DataSource as items near its ends are read (no placeholders, append and prepend only).
package android.arch.paging;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    private final DataSource<?, T> dataSource;
    private final Config config;
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final ArrayList<T> items = new ArrayList<>();
    private final ArrayList<WeakReference<Callback>> callbacks = new ArrayList<>();

    private Object previousKey;
    private Object nextKey;
    private boolean initialized;
    private boolean loadingBefore;
    private boolean loadingAfter;
    private int lastLoadIndex;

    PagedList(DataSource<?, T> dataSource, Config config, Executor fetchExecutor, Executor notifyExecutor) {
        this.dataSource = dataSource;
        this.config = config;
        this.fetchExecutor = fetchExecutor;
        this.notifyExecutor = notifyExecutor;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Tells the list that the item at {@code index} is read: when it is within the prefetch distance of
     * an end that has a key, the neighbouring page is fetched.
     */
    public void loadAround(int index) {
        lastLoadIndex = index;
        if (!initialized) {
            return;
        }
        if (nextKey != null && !loadingAfter && index >= items.size() - config.prefetchDistance) {
            loadingAfter = true;
            final Object key = nextKey;
            fetchExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dataSource.dispatchLoadAfter(key, config.pageSize, PagedList.this);
                }
            });
        }
        if (previousKey != null && !loadingBefore && index < config.prefetchDistance) {
            loadingBefore = true;
            final Object key = previousKey;
            fetchExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dataSource.dispatchLoadBefore(key, config.pageSize, PagedList.this);
                }
            });
        }
    }

    /**
     * previousSnapshot is ignored here, unlike the library, which first sends the callback the
     * changes made since that snapshot.
     */
    public void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback c = callbacks.get(i).get();
            if (c == null || c == callback) {
                callbacks.remove(i);
            }
        }
    }

    void onInitialResult(final List<T> data, final Object previousPageKey, final Object nextPageKey) {
        if (!initialized && Thread.holdsLock(this)) {
            // answered while build() runs: the list starts with this page
            applyInitial(data, previousPageKey, nextPageKey);
            return;
        }
        notifyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                applyInitial(data, previousPageKey, nextPageKey);
                if (!data.isEmpty()) {
                    dispatchInserted(0, data.size());
                }
                loadAround(lastLoadIndex);
            }
        });
    }

    private void applyInitial(List<T> data, Object previousPageKey, Object nextPageKey) {
        if (initialized) {
            return;
        }
        initialized = true;
        items.addAll(data);
        previousKey = previousPageKey;
        nextKey = nextPageKey;
    }

    void onPageResult(final boolean append, final List<T> data, final Object adjacentPageKey) {
        notifyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int start;
                if (append) {
                    start = items.size();
                    items.addAll(data);
                    nextKey = adjacentPageKey;
                    loadingAfter = false;
                } else {
                    start = 0;
                    items.addAll(0, data);
                    previousKey = adjacentPageKey;
                    loadingBefore = false;
                    lastLoadIndex += data.size();
                }
                if (!data.isEmpty()) {
                    dispatchInserted(start, data.size());
                    // an empty page waits for the next read before the same key is asked again
                    loadAround(lastLoadIndex);
                }
            }
        });
    }

    private void dispatchInserted(int position, int count) {
        for (WeakReference<Callback> ref : new ArrayList<>(callbacks)) {
            Callback c = ref.get();
            if (c != null) {
                c.onInserted(position, count);
            }
        }
    }

    /** Told of the changes to a list after it was handed out. */
    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                // Unlike the library's builder, this one does not reject disabled placeholders
                // combined with a prefetch distance of 0.
                int prefetch = prefetchDistance < 0 ? pageSize : prefetchDistance;
                int initial = initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint;
                return new Config(pageSize, prefetch, enablePlaceholders, initial);
            }
        }
    }

    public static final class Builder<Key, Value> {
        private final DataSource<Key, Value> dataSource;
        private final Config config;
        private Executor fetchExecutor;
        private Executor notifyExecutor;

        public Builder(DataSource<Key, Value> dataSource, Config config) {
            if (dataSource == null || config == null) {
                throw new IllegalArgumentException("DataSource and Config may not be null");
            }
            this.dataSource = dataSource;
            this.config = config;
        }

        /** Where the data source's loads run. */
        public Builder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
            this.fetchExecutor = fetchExecutor;
            return this;
        }

        /** Where loaded pages are added to the list and its callbacks are told (the main thread). */
        public Builder<Key, Value> setNotifyExecutor(Executor notifyExecutor) {
            this.notifyExecutor = notifyExecutor;
            return this;
        }

        /** Makes the list and loads its first page on the calling thread. */
        public PagedList<Value> build() {
            if (fetchExecutor == null || notifyExecutor == null) {
                throw new IllegalArgumentException("Both executors are required");
            }
            PagedList<Value> list = new PagedList<>(dataSource, config, fetchExecutor, notifyExecutor);
            synchronized (list) {
                dataSource.dispatchLoadInitial(config.initialLoadSizeHint, config.enablePlaceholders, list);
            }
            return list;
        }
    }
}
