/*
 * Holds nine injected dependencies and has no logic of its own. ArticlePresenterMembersInjector
 * assigns every one of them. Reading any property before that injection throws
 * UninitializedPropertyAccessException.
 */
package com.zenmeza.beautytouch.ui.article

import com.google.gson.Gson
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.period.data.helper.PswLockHelper
import com.zenmeza.period.ui.period.PrayerStore
import javax.inject.Inject
import unnamed.DiskCache
import unnamed.LiveDataHolder
import unnamed.UserHelper
import unnamed.WebLinkHandler

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ArticlePresenter {
    /**
     * A non-private lateinit property exposes its backing field, which lets the Java injector
     * assign instance.api directly.
     */
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var cacheManager: DiskCache
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var prayerStore: PrayerStore
    @Inject
    lateinit var pswLockHelper: PswLockHelper
    @Inject
    lateinit var webLinkHandler: WebLinkHandler
    @Inject
    lateinit var userHelper: UserHelper
    @Inject
    lateinit var liveDataContainer: LiveDataHolder
}
