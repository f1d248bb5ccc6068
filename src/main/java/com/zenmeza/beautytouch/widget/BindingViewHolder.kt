/*
 * Gives RecyclerView view holders a data binding of type T, bound to the item view once at
 * construction.
 */
package com.zenmeza.beautytouch.widget

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View

open class BindingViewHolder<T: ViewDataBinding>(view: View): RecyclerView.ViewHolder(view) {
    val binding: T = DataBindingUtil.bind<T>(view)
}
