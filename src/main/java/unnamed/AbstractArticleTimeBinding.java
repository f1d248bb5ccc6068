/*
 * Declares an abstract data-binding base that holds an image view, a title text and a subtitle
 * text, plus the article and listener that a subclass binds into them. The constructor only passes
 * the root to the parent and stores the three view references.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;

public abstract class AbstractArticleTimeBinding extends LifecycleViewDataBinding {
    public final SimpleDraweeView image;
    public final TextView subtitle;
    public final TextView title;
    protected Article mArticle;
    protected ArticleFeedAdapter.ArticleListener mPresenter;
    protected AbstractArticleTimeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SimpleDraweeView image
        , TextView title
        , TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
}
