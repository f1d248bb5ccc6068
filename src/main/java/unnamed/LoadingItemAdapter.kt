/*
 * Shows a single loading row by inflating a fixed layout into a LoadingViewHolder and setting its
 * image from loadingImageResId, which subclasses may override.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenmeza.period.R

abstract class LoadingItemAdapter<T> : SingleItemAdapter<T, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131427631, parent, false)
        return LoadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // Holders of any other type, such as those a subclass creates, are not touched.
        if (holder is LoadingViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.ivLoading).setImageResource(loadingImageResId)
        }
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    open val loadingImageResId: Int
        get() = 2131231041

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
