/*
 * Holds the view references for an article list item layout, along with storage for an adapter
 * listener and an Article. The layout includes nested header and footer bindings. The constructor
 * only wires up references; this class has no setters and no rebind logic.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.common.data.model.Article;

public abstract class BaseLoadItemBinding extends LifecycleViewDataBinding {
    public final android.support.constraint.Barrier barrier;
    public final View divider;
    public final com.zenmeza.period.ui.widget.ImageClickLoadLayout loadLayout;
    public final android.widget.ImageView ivCover;
    protected com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener mPresenter;
    protected Article mItem;
    public final ArticleActionBaseBinding includeHeader;
    public final ArticleHandlerBaseBinding includeFooter;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSubtitle;

    protected BaseLoadItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.constraint.Barrier barrier
            , View divider
            , com.zenmeza.period.ui.widget.ImageClickLoadLayout loadLayout
            , android.widget.ImageView ivCover
            , ArticleActionBaseBinding includeHeader
            , ArticleHandlerBaseBinding includeFooter
            , android.widget.TextView tvTitle
            , android.widget.TextView tvSubtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.divider = divider;
        this.loadLayout = loadLayout;
        this.ivCover = ivCover;
        this.includeHeader = includeHeader;
        // Registering the included header and footer bindings as contained ones ties them to this
        // binding, so data binding treats them as children of this layout rather than as separate
        // roots. The call must follow the field assignment because it is passed the stored
        // reference.
        setContainedBinding(this.includeHeader);
        this.includeFooter = includeFooter;
        setContainedBinding(this.includeFooter);
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

}
