package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.view.View
import com.zenmeza.common.data.model.UserInfo
import unnamed.RedPoint

/**
 * The state of the settings screen (SettingBinding): two red points (firstLive drives cell nine,
 * secondLive cell five), the switch of the avatar cell (thirdLive, two-way) and the user
 * (fourthLive; cell two shows for members only). A tap on cell N goes to [cellClickListener] with
 * N and the cell, for the page to act on.
 */
class SettingViewModel : ViewModel() {
    val firstLive = MutableLiveData<RedPoint>()
    val secondLive = MutableLiveData<RedPoint>()
    val thirdLive = MutableLiveData<Boolean>()
    val fourthLive = MutableLiveData<UserInfo>()

    var cellClickListener: ((Int, View) -> Unit)? = null

    fun onSettingCellOneClick(view: View) = cellClickListener?.invoke(1, view)
    fun onSettingCellTwoClick(view: View) = cellClickListener?.invoke(2, view)
    fun onSettingCellThreeClick(view: View) = cellClickListener?.invoke(3, view)
    fun onSettingCellFourClick(view: View) = cellClickListener?.invoke(4, view)
    fun onSettingCellFiveClick(view: View) = cellClickListener?.invoke(5, view)
    fun onSettingCellSixClick(view: View) = cellClickListener?.invoke(6, view)
    fun onSettingCellSevenClick(view: View) = cellClickListener?.invoke(7, view)
    fun onSettingCellEightClick(view: View) = cellClickListener?.invoke(8, view)
    fun onSettingCellNineClick(view: View) = cellClickListener?.invoke(9, view)
    fun onSettingCellTenClick(view: View) = cellClickListener?.invoke(10, view)
}
