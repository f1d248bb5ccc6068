/*
 * Concrete binding for a footer row that shows a PostTag's image, type and name, and whose
 * container state depends on loading and visible flags. Each setter stores its value in a field
 * from ArticleFooterBase, sets its own bit and requests a rebind. executeBindings takes and clears
 * the bits under the lock and updates the content views and the container state independently, so
 * toggling loading does not reload the image.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.forumhot.ForumHotBindings;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ImageClickLoadBinding extends ArticleFooterBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final ConstraintLayout rootLayout;
    
    /**
     * Change bits: 0x1 loading, 0x2 visible, 0x4 article, 0x8 full invalidation.
     */
    private long mDirtyFlags = -1;
    
    public ImageClickLoadBinding(final DataBindingComponent bindingComponent, final View root) {
        // Four slots after mapping: 0 root layout, 1 image layout, 2 count view, 3 title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageClickLoadBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageClickLoadLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.imageLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // The casts assume the runtime passes the declared types. A value of another type throws
        // ClassCastException instead of returning false.
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (BR.article == variableId) {
            setArticle((PostTag) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setLoading(final Boolean loading) {
        this.isLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    public void setVisible(final Boolean visible) {
        this.isVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }
    @Override
    public void setArticle(final PostTag article) {
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean isLoading = this.isLoading;
        final Boolean isVisible = this.isVisible;
        final PostTag article = this.article;
        String viewExtensions$String = null;
        String articleIcon = null;
        int postTagInt = 0;
        // 0xb covers loading, visible and full invalidation, and 0xc covers article and full
        // invalidation. Example: setLoading alone leaves 0x1, so only setFooterState runs.
        final long dirtyFlagsAnd0xb = dirtyFlags & 0xbL;
        final long dirtyFlagsAnd0xc = dirtyFlags & 0xcL;
        if (dirtyFlagsAnd0xc != 0) {
            if (article != null) {
                // articleIcon holds the name, which ends up in countView, while titleView gets the
                // type text.
                articleIcon = article.getName();
                postTagInt = article.getType();
                viewExtensions$String = article.getImageUrl();
            }
        }
        if (dirtyFlagsAnd0xc != 0) {
            // A null article loads a null URL and writes type 0 and null text, so these views are
            // still reset.
            ViewExtensions.loadImage(this.imageLayout, viewExtensions$String, 140);
            ForumHotBindings.setTypeText(this.titleView, postTagInt);
            TextViewBindingAdapter.setText(this.countView, articleIcon);
        }
        if (dirtyFlagsAnd0xb != 0) {
            // Both flags are passed as boxed Booleans and may be null when never set; how null is
            // treated is up to setFooterState.
            ForumHotBindings.setFooterState(this.rootLayout, isLoading, isVisible);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        return false;
    }

}
