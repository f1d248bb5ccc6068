package com.zenmeza.beautytouch.ui.search

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.RecommendApi
import javax.inject.Inject
import unnamed.DiskCache

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class SearchFragment : Fragment() {
    @Inject
    lateinit var cacheManager: DiskCache
    @Inject
    lateinit var recommendApi: RecommendApi
}
