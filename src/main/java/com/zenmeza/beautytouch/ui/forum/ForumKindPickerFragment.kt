/*
 * Lets the user pick one forum kind and hands its id back as a fragment result. Kinds come from
 * the disk cache when it holds a non-empty list; otherwise they come from the api, whose non-null
 * data is cached and then shown. Each kind becomes a ForumKindView in one container, and clicking
 * one marks it alone as selected and records its id in selectedKindId. Send needs a selection and
 * a passed login check before returning RESULT_OK with the id under "cell_post_kind_id", while
 * close and back return RESULT_CANCELED with an empty Bundle.
 */
package com.zenmeza.beautytouch.ui.forum

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.executeAsync
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.DiskCache
import unnamed.ForumKind
import unnamed.clicks
import unnamed.showToast
import unnamed.showToastMessage

class ForumKindPickerFragment : BaseFragment() {
    @Inject lateinit var cacheManager: DiskCache
    @Inject lateinit var api: Api

    /**
     * Stays null until a kind view is clicked, and while null it blocks sending.
     */
    var selectedKindId: String? = null
    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131427464, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.ivClose) as ImageView).clicks {
            setResult(Activity.RESULT_CANCELED, Bundle())
            dismiss()
        }
        (findCachedView(R.id.tvSend) as TextView).clicks {
            // Without a selection the toast is shown and the picker stays open.
            if (selectedKindId == null) {
                context?.showToast(2131755665)
                return@clicks
            }
            // The result is set and the picker dismissed only inside the checkLogin callback.
            LoginHelper.checkLogin(this) {
                val result = Bundle().apply {
                    putString("cell_post_kind_id", selectedKindId)
                }
                setResult(Activity.RESULT_OK, result)
                dismiss()
            }
        }
        loadKinds()
    }

    override fun onBackPressed(): Boolean {
        setResult(Activity.RESULT_CANCELED, Bundle())
        return super.onBackPressed()
    }

    private fun loadKinds() {
        // An empty cached list counts as a miss, so the api is asked. On a hit, the return inside
        // run leaves loadKinds and fetchKinds is skipped.
        cacheManager.getList("cell_post_kind", ForumKind::class.java)
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    showKinds(this)
                    return
                }
        fetchKinds()
    }

    private fun showKinds(list: List<ForumKind>) {
        // Without an attached context no views are built.
        val context = context ?: return
        list.forEach { kind ->
            val view = ForumKindView(context)
            view.kind = kind
            (findCachedView(R.id.containerForumKind) as LinearLayout).addView(view)
            view.clicks {
                (findCachedView(R.id.containerForumKind) as LinearLayout).run {
                    (0 until childCount).map { getChildAt(it) }.forEach {
                        if (it is ForumKindView) {
                            it.setSelect(it == view)
                        }
                    }
                }
                selectedKindId = kind.id
            }
        }
    }

    private fun fetchKinds() {
        api.getCellPostKinds(1, 30).executeAsync(context, {
            val data = it.body.data
            // Null data is neither cached nor shown. Failures show the error's message, and the
            // list stays empty.
            if (data != null) {
                // cache the fetched kinds
                cacheManager.putList("cell_post_kind", data)
                // Caching before showing means the next loadKinds finds a non-empty list and skips
                // the request.
                showKinds(data)
            }
        }, { error -> context?.showToastMessage(error.message) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun findCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            // A cached null counts as a miss and is looked up again; with no view yet, null is
            // returned and nothing is cached.
            val view = (view ?: return null).findViewById<View?>(id)
            viewCache.put(id, view)
            view
        }
    }

    override fun clearViewCache() = viewCache.clear()

    companion object
}
