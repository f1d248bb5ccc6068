package unnamed

/**
 * CreateForumFragment's name for a picked picture with its filter: the same thing FilterFactory
 * takes as FilterEntity.
 */
typealias FilterItem = FilterEntity
