package com.zenmeza.beautytouch.ui.article

import android.support.v4.app.Fragment

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ArticleRelatedFragment : Fragment()
