/*
 * Declares an abstract data-binding base for an article list row. It keeps final references to an
 * icon, an image load layout, a thumbnail and three text views, plus the article and listener that
 * a subclass binds into them. It holds no included sub-bindings, so a subclass that includes
 * layouts tracks them itself.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

public abstract class AbstractArticleListItemBinding extends LifecycleViewDataBinding {
    public final ImageView icon;
    public final ImageClickLoadLayout loadLayout;
    public final SimpleDraweeView thumbnail;
    public final TextView titleText;
    public final TextView summaryText;
    public final TextView countText;
    protected ArticleFeedAdapter.ArticleListener mPresenter;
    protected Article mArticle;
    /**
     * The subclass passes views it has already cast from its mapped bindings array, and this
     * constructor checks none of them for null.
     */
    protected AbstractArticleListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , ImageClickLoadLayout loadLayout
        , SimpleDraweeView thumbnail
        , TextView titleText
        , TextView summaryText
        , TextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.loadLayout = loadLayout;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.countText = countText;
    }
}
