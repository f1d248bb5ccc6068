package com.zenmeza.common.data.model

/**
 * A piece of content the server sends. Its subtype is the server's name for the kind of content,
 * read and written as that bare name (unnamed.ModelSubtypeAdapter, registered in AppProvider).
 */
interface ContentModel {

    /** The server's name of a content subtype. */
    data class Subtype(val value: String)
}
