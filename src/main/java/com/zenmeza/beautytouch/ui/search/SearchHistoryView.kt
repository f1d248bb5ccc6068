package com.zenmeza.beautytouch.ui.search

import android.content.Context
import android.view.View
import javax.inject.Inject
import unnamed.DiskCache

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class SearchHistoryView(context: Context) : View(context) {
    @Inject
    lateinit var cacheManager: DiskCache
}
