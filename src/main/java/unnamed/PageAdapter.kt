package unnamed

/** The user pages' name for the paged list adapter. */
typealias PageAdapter<T> = PagedListAdapter<T>
