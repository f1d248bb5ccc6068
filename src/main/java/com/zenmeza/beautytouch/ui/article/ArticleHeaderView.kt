package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.view.View

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ArticleHeaderView(context: Context) : View(context)
