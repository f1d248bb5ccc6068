/*
 * Concrete binding for an article row: it shows the article title only for read articles and
 * forwards values to two included layouts, an article read label and a forum post item. Each of
 * the four setters stores its variable, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the bits under the lock and uses masks that pair each input's
 * bit with the full-invalidation bit 0x20 to decide what to update. It then runs both child
 * bindings, so values handed to them are applied in the same pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach both children.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleBaseBindingImpl extends ArticleBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = null;
        // Describes the root layout (index 0) as including two layouts whose bindings land at
        // indexes 2 and 3 of the four-slot array. The third array holds those layouts' resource
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{
                "layout_article_read_label"
                , "layout_forum_item_view"
        }, new int[]{
                2
                , 3
        }, new int[]{
                2131427537
                , 2131427547
        });
    }
    
    private final ArticleActionBaseBinding articleReadLabel;
    private final LinearLayout rootLayout;
    
    /**
     * Change bits: 0x1 included layout changed, 0x2 article, 0x4 forum view model, 0x8 article
     * handler, 0x10 forum handler, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1;
    
    public ArticleBaseBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Slots after mapping: 0 the root LinearLayout, 1 the title TextView, 2 the read-label
        // binding, 3 the forum post binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ArticleBaseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One local field is observed: the included forum post binding, as local field 0, handled
        // in onFieldChange.
        super(bindingComponent, root, 1
                , (ForumPostBinding) bindings[3]
                , (TextView) bindings[1]
        );
        this.articleReadLabel = (ArticleActionBaseBinding) bindings[2];
        setContainedBinding(this.articleReadLabel);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full rebind of this row also refreshes every view
        // in both included layouts.
        articleReadLabel.invalidateAll();
        includedLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child counts, since executeBindings is what flushes them.
        if (articleReadLabel.hasPendingBindings()) {
            return true;
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.article == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.forumViewModel == variableId) {
            setForumViewModel((ForumPostItemViewModel) variable);
        }
        else if (BR.articleHandler == variableId) {
            setArticleHandler((ArticleListener) variable);
        }
        else if (BR.forumHandler == variableId) {
            setForumHandler((ForumItemActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setArticle(final Article article) {
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    public void setForumViewModel(final ForumPostItemViewModel forumViewModel) {
        this.forumViewModel = forumViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.forumViewModel);
        super.requestRebind();
    }
    public void setArticleHandler(final ArticleListener articleHandler) {
        this.articleHandler = articleHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.articleHandler);
        super.requestRebind();
    }
    public void setForumHandler(final ForumItemActions forumHandler) {
        this.forumHandler = forumHandler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.forumHandler);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so they observe with the same lifecycle as this row.
        articleReadLabel.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((ForumPostBinding) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeIncludedLayout(ForumPostBinding includedLayout, int fieldId) {
        // Only fieldId 0 marks the row dirty. Returning true tells the runtime the change was
        // handled, and the 0x1 bit keeps hasPendingBindings true until the next pass.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String articleTitle = null;
        boolean articleRead = false;
        final Article article = this.article;
        final ForumPostItemViewModel forumViewModel = this.forumViewModel;
        final ArticleListener articleHandler = this.articleHandler;
        final ForumItemActions forumHandler = this.forumHandler;
        int titleViewVISIBLEGONE = 0;
        final long dirtyFlagsAnd0x22 = dirtyFlags & 0x22L;
        final long dirtyFlagsAnd0x24 = dirtyFlags & 0x24L;
        final long dirtyFlagsAnd0x28 = dirtyFlags & 0x28L;
        // Example: a read article titled "Tips" sets the title text and makes it VISIBLE (0). An
        // unread article, or null, gives GONE, and null also clears the text to null.
        if (dirtyFlagsAnd0x22 != 0) {
            if (article != null) {
                articleTitle = article.getTitle();
                articleRead = article.isRead();
            }
            if (dirtyFlagsAnd0x22 != 0) {
                if (articleRead) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            titleViewVISIBLEGONE = articleRead ? 0 : View.GONE;
        }
        // Each mask pairs an input with 0x20, so every value is pushed on the first pass even if
        // its setter was never called; in that case the child gets null.
        if ((dirtyFlags & 0x30L) != 0) {
            includedLayout.setListener(forumHandler);
        }
        if (dirtyFlagsAnd0x24 != 0) {
            includedLayout.setPresenter(forumViewModel);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The label receives the article whenever it changes, together with the title update.
            articleReadLabel.setArticle(article);
            TextViewBindingAdapter.setText(this.titleView, articleTitle);
            this.titleView.setVisibility(titleViewVISIBLEGONE);
        }
        if (dirtyFlagsAnd0x28 != 0) {
            articleReadLabel.setArticleHandler(articleHandler);
        }
        // The child bindings run last, so the setters called above are applied now rather than on
        // each child's own later rebind.
        executeBindingsOn(this.articleReadLabel);
        executeBindingsOn(this.includedLayout);
    }

}
