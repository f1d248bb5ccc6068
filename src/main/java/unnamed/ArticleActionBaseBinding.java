/*
 * Abstract data-binding base for the article action view. It holds the Article and ArticleListener
 * variables that subclasses bind, and declares setters for both so callers such as a parent
 * binding can assign them without knowing the concrete class.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;

public abstract class ArticleActionBaseBinding extends LifecycleViewDataBinding {
    
    protected Article article;
    protected ArticleListener articleHandler;
    
    protected ArticleActionBaseBinding(final DataBindingComponent bindingComponent, final View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setArticle(final Article article);
    public abstract void setArticleHandler(final ArticleListener articleHandler);
}
