package com.zenmeza.beautytouch.ui.article

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import javax.inject.Inject
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ArticleDetailPageFragment : Fragment() {
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var recommendApi: RecommendApi
    @Inject
    lateinit var userHelper: UserHelper
}
