/*
 * Bottom sheet that shows and edits the user's push notification switches. On view creation it
 * binds a view model filled from the disk cache or defaults, then fetches the server's settings
 * and caches them. Toggling any of the five switch cells uploads the model's current settings. A
 * successful reply replaces the model and the cache, while a failure shows the error and rolls the
 * model back to the cached copy. The cache entry "user_push_settings" is the state shared by the
 * startup, fetch and upload paths.
 */
package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.widget.CellView
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import com.zenmeza.period.data.model.PushSettings
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseBottomSheet
import unnamed.DiskCache
import unnamed.PushSettingsBindingBase
import unnamed.bindToLifecycle
import unnamed.setVisibleState
import unnamed.showToastMessage

class PushSettingsFragment : BaseBottomSheet() {

    @Inject
    lateinit var api: Api
    @Inject
    lateinit var cacheManager: DiskCache
    private var bd: PushSettingsBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated uses api and cacheManager.
        AppComponentHolder.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_push_settings, container, false)
        bd = DataBindingUtil.bind(view)
        // Without a lifecycle owner the binding would not observe the LiveData settings, so cache
        // or server updates would never reach the switches.
        bd?.lifecycleOwner = this
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(R.string.text_push_settings_title)
        // With no context, everything below is skipped, leaving the sheet without settings or
        // switch listeners.
        val ctx = context ?: return
        // Cached or default settings are shown first, so the switches have values while the
        // request is in flight.
        bd?.settings = loadSettingsModel()

        HttpRequests.request(api.getPushSettings().bindToLifecycle(this), ctx, onSuccess = { result ->
            if (result.data.data != null) {
                // A null payload keeps the cached values on screen.
                bd?.settings?.pushSettings?.value = result.data.data
            }
            cacheManager.putValue("user_push_settings", result.data.data)
        })

        // One shared listener, so any switch change sends the whole settings object rather than
        // just the changed flag.
        val switchMonitor = CompoundButton.OnCheckedChangeListener { _, _ ->
            uploadPushSettings()
        }
        val cells = arrayOf(
                requireView().findViewById<CellView>(R.id.cellReplyToMePush),
                requireView().findViewById<CellView>(R.id.cellFollowMePush),
                requireView().findViewById<CellView>(R.id.cellFollowedUserUpdatePush),
                requireView().findViewById<CellView>(R.id.cellTopicInvitePush),
                requireView().findViewById<CellView>(R.id.cellArticlePush))
        cells.forEach { cell ->
            cell.setOnCellSwitchChangeListener(switchMonitor)
        }
        // ArabicLocaleCheck is passed as the () -> Boolean predicate for the article cell's
        // visibility.
        requireView().findViewById<CellView>(R.id.cellArticlePush).setVisibleState(ArabicLocaleCheck)
    }

    private fun uploadPushSettings() {
        // Nothing is uploaded when the binding or its settings are gone, for example after the
        // view is destroyed.
        val settings = bd?.settings?.pushSettings?.value ?: return
        HttpRequests.request(api.uploadPushSettings(settings).bindToLifecycle(this), context, onSuccess = { result ->
            if (result.data.data != null) {
                bd?.settings?.pushSettings?.value = result.data.data
                // Only a non-null reply updates the cache, so the cache holds the last
                // server-confirmed settings that the error path rolls back to.
                cacheManager.putValue("user_push_settings", result.data.data)
            }
        }, onError = { error ->
            context?.showToastMessage(error.message)
            // 从缓存中恢复
            val cacheSettings = cacheManager.getValue("user_push_settings", PushSettings::class.java)
            if (cacheSettings != null) {
                bd?.settings?.pushSettings?.value = cacheSettings
            }
        })
    }

    /**
     * The view model is scoped to this fragment, and its settings are always overwritten from the
     * cache, falling back to a fresh PushSettings() when nothing is cached.
     */
    private fun loadSettingsModel(): UserPushSettingsModel {
        val vm = ViewModelProviders.of(this)[UserPushSettingsModel::class.java]
        val cacheSettings = cacheManager.getValue("user_push_settings", PushSettings::class.java)
        if (cacheSettings != null) {
            vm.pushSettings.value = cacheSettings
        } else {
            vm.pushSettings.value = PushSettings()
        }
        return vm
    }
}
