package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.UserHelper
import unnamed.UserInfoBinding
import unnamed.UserInfoHeaderBinding
import unnamed.bindToLifecycle

/**
 * The user's info header (UserInfoBinding): avatar, name and record count of the signed-in user.
 * It shows the stored user at once, then the one the server returns, which is stored too.
 */
class UserInfoFragment : BaseFragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var userHelper: UserHelper

    private var binding: UserInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.user_info_header, container, false)
        // The header's binding class is made here; no binding mapper entry names its layout.
        binding = UserInfoHeaderBinding(DataBindingUtil.getDefaultComponent(), view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
        val viewModel = ViewModelProviders.of(this)[UserInfoViewModel::class.java]
        viewModel.userLive.value = userHelper.userInfo
        binding?.lifecycleOwner = this
        binding?.viewModel = viewModel
        HttpRequests.request(api.getUser().bindToLifecycle(this), context, onSuccess = { result ->
            result.data.data?.let { user ->
                userHelper.saveUserInfo(user)
                viewModel.userLive.value = user
            }
        })
    }

    /** The user the header shows. */
    class UserInfoViewModel : ViewModel() {
        val userLive = MutableLiveData<UserInfo>()
    }
}
