package com.zenmeza.beautytouch.ui.user

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.Api
import javax.inject.Inject

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ContactFragment : Fragment() {
    @Inject
    lateinit var api: Api
}
