package com.zenmeza.beautytouch.ui.forum

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import unnamed.FilterItem

/**
 * The post's pictures with their filters, shared through the activity between CreateForumFragment
 * and the filter editor: the editor sets the edited list, the composer shows it.
 */
class FilterViewModel : ViewModel() {
    val filters = MutableLiveData<ArrayList<FilterItem>>()
}
