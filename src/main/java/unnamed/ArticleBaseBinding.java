/*
 * Abstract binding for an article row that embeds a forum post layout and a title TextView. It
 * holds the forum view model, the article and their two handlers as bound variables for a subclass
 * to set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel;
import com.zenmeza.common.data.model.Article;

public abstract class ArticleBaseBinding extends LifecycleViewDataBinding {
    
    public final ForumPostBinding includedLayout;
    public final TextView titleView;
    protected ForumPostItemViewModel forumViewModel;
    protected Article article;
    protected ArticleListener articleHandler;
    protected ForumItemActions forumHandler;
    
    protected ArticleBaseBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
                                 , final ForumPostBinding includedLayout
                                 , final TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includedLayout = includedLayout;
        // Registers the included layout's binding as a child of this one, so the data-binding
        // runtime treats it as contained in this row.
        setContainedBinding(this.includedLayout);
        this.titleView = titleView;
    }
    
    public ForumPostItemViewModel getForumViewModel() {
        return forumViewModel;
    }
}
