package unnamed

/**
 * State of a list's loading row (StatusViewHolder): tap to load more, failed (tap to retry),
 * loading, all loaded, or no row.
 */
enum class LoadState {
    Idle,
    Error,
    Loading,
    Complete,
    Hide
}
