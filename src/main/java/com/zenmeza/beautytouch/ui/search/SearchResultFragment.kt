package com.zenmeza.beautytouch.ui.search

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.RecommendApi
import javax.inject.Inject

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class SearchResultFragment : Fragment() {
    @Inject
    lateinit var recommendApi: RecommendApi
}
