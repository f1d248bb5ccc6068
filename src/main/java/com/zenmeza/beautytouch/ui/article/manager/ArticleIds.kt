/*
 * A kept model holding lists of strings keyed by strings.
 */
package com.zenmeza.beautytouch.ui.article.manager

import android.support.annotation.Keep

@Keep
data class ArticleIds(
    val map: Map<String, List<String>> = mutableMapOf<String, List<String>>()
)
