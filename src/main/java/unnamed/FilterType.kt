package unnamed

/**
 * The picture filters offered when a post is written (CreateForumFragment); FilterFactory makes
 * the filter of each type. Stored in FilterEntity (Gson and Parcel, as an enum name).
 */
enum class FilterType {
    NORMAL,
    AMARO,
    RISE,
    HUDSON,
    XPROII,
    SIERRA,
    LOMOFI,
    EARLYBIRD,
    SUTRO,
    TOASTER,
    BRANNAN,
    INKWELL,
    WALDEN,
    HEFE,
    VALENCIA,
    NASHVILLE,
    Filter_1977,
    LORDKELVIN
}
