/*
 * Binds an Article and an ArticleListener to a single FrameLayout: the frame is shown only when
 * the article is a leaf, and a click on it calls the listener's onLoadMore. Each setter records
 * its change as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the same lock and updates only the affected view properties.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.BR;

public class ArticleActionBinding extends ArticleActionBaseBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final FrameLayout frameLayout;
    private final View.OnClickListener clickListener;
    
    /**
     * Change bits: 0x1 article, 0x2 handler, 0x4 full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1;
    
    public ArticleActionBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    
    private ArticleActionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // The click listener is built once and attached in executeBindings only on a pass that
        // carries the 0x4 bit, which the constructor's invalidateAll guarantees for the first
        // pass.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.article == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.articleHandler == variableId) {
            setArticleHandler((ArticleListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setArticle(final Article article) {
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    @Override
    public void setArticleHandler(final ArticleListener articleHandler) {
        this.articleHandler = articleHandler;
        synchronized (this) {
            // No view depends on the handler, so this bit only forces a rebind. onItemClick reads
            // the field at click time, so a new handler takes effect without one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.articleHandler);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Article article = this.article;
        final ArticleListener articleHandler = this.articleHandler;
        boolean articleLeaf = false;
        int articleHandlerVISIBILITY = 0;
        // Visibility is recomputed when the article changed or on full invalidation. A null
        // article counts as not a leaf, so the frame is GONE, while isLeaf() true gives VISIBLE
        // (0).
        final long dirtyFlagsAnd0x5 = dirtyFlags & 0x5L;
        if (dirtyFlagsAnd0x5 != 0) {
            if (article != null) {
                articleLeaf = article.isLeaf();
            }
            if (dirtyFlagsAnd0x5 != 0) {
                if (articleLeaf) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            articleHandlerVISIBILITY = articleLeaf ? 0 : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.frameLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.frameLayout.setVisibility(articleHandlerVISIBILITY);
        }
    }
    
    @Override
    public final void onItemClick(int callbackArg_0, final View view) {
        final ArticleListener articleHandler = this.articleHandler;
        final boolean articleHandlerBoolean = articleHandler != null;
        if (articleHandlerBoolean) {
            articleHandler.onLoadMore();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        return false;
    }

}
