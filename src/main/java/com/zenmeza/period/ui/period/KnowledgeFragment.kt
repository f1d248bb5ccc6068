/*
 * Shows a bottom sheet whose content comes from a fixed layout and whose title is set once the
 * view has been created.
 */
package com.zenmeza.period.ui.period

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.period.R
import unnamed.BaseBottomSheet

class KnowledgeFragment : BaseBottomSheet() {

    /**
     * attachToRoot is false, so the returned view is not added to container here; the caller
     * attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_knowledge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.title_knowledge)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
