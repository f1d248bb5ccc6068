package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView

/**
 * Makes and fills the image views of an image list or pager (ArticleImageFactory): the view shown
 * for a page, the image view in it, and how an image address is put into it.
 */
abstract class ImageFactory {

    open fun createView(context: Context?): View = createImageView(context)

    abstract fun createImageView(context: Context?): ImageView

    abstract fun bindImage(context: Context?, imageUrl: Any?, imageView: ImageView?)
}
