/*
 * Abstract data-binding base with the same shape as the article action binding. It holds an
 * Article and an ArticleListener for a subclass to bind and declares setters so callers can assign
 * both without knowing the concrete class.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;

public abstract class ArticleHandlerBaseBinding extends LifecycleViewDataBinding {
    
    protected Article article;
    protected ArticleListener articleHandler;
    
    protected ArticleHandlerBaseBinding(final DataBindingComponent bindingComponent, final View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setArticle(final Article article);
    public abstract void setArticleHandler(final ArticleListener articleHandler);
}
