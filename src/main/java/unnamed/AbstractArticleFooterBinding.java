/*
 * Declares an abstract data-binding base for a layout with three image load slots, a title text, a
 * summary text and two included sub-bindings. The constructor stores the view references it is
 * given and registers both included bindings with setContainedBinding, so they are attached to
 * this binding as their container. The article and listener fields are left for subclasses, which
 * set them and use them when writing views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

public abstract class AbstractArticleFooterBinding extends LifecycleViewDataBinding {
    public final ArticleActionBaseBinding includedLabel;
    public final ArticleHandlerBaseBinding includedTimeCount;
    public final ImageClickLoadLayout layoutFirst;
    public final ImageClickLoadLayout layoutSecond;
    public final ImageClickLoadLayout layoutThird;
    public final TextView summaryText;
    public final TextView titleText;
    protected Article mArticle;
    protected ArticleFeedAdapter.ArticleListener mPresenter;
    protected AbstractArticleFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageClickLoadLayout layoutFirst
        , ImageClickLoadLayout layoutSecond
        , ImageClickLoadLayout layoutThird
        , ArticleActionBaseBinding includedLabel
        , ArticleHandlerBaseBinding includedTimeCount
        , TextView titleText
        , TextView summaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.includedLabel = includedLabel;
        // Runs right after the assignment so that setContainedBinding receives the stored
        // reference rather than a null field.
        setContainedBinding(this.includedLabel);
        this.includedTimeCount = includedTimeCount;
        setContainedBinding(this.includedTimeCount);
        this.titleText = titleText;
        this.summaryText = summaryText;
    }
}
