package com.zenmeza.common.data.model

/**
 * A title that may link somewhere. Read and written by TitleRedirectAdapter, which accepts a bare
 * string (the title) or an object with title and redirect_to.
 */
class TitleRedirect {
    var title: String? = null
    var redirectTo: String? = null
}
