package unnamed

/** The name the comment pages give the project's paged list adapter base. */
typealias RecyclerAdapter<T> = LoadMoreAdapter<T>
