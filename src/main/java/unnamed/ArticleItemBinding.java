/*
 * Binds an article feed item's five views: title text, like button, share button and cover image
 * inside a linear layout root. setArticle and setArticleHandler store values and set dirty bits.
 * executeBindings takes those bits and refreshes only the view groups they touch. A click on the
 * cover image comes back through onItemClick, which hands the view and current article to the
 * handler. All reads and writes of the dirty-bit field happen under a lock on this object.
 */
package unnamed;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleItemBinding extends ArticleHandlerBaseBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Both tables are null and are passed to mapBindings in the public constructor as the include
     * and id tables.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the article changed, 0x2 the handler changed, and 0x4 a full rebind. It starts
     * with every bit set, and the constructor then replaces it with 0x4 via invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView coverImage;
    private final com.zenmeza.beautytouch.ui.widget.IconTextButton likeButton;
    private final com.zenmeza.beautytouch.ui.widget.IconTextButton shareButton;
    private final android.widget.TextView titleText;

    @Override
    public void setArticle(com.zenmeza.common.data.model.Article Article) {
        this.article = Article;
        // The flag is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a binding pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void setArticleHandler(com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener handler) {
        this.articleHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.articleHandler);
        super.requestRebind();
    }

    private final android.view.View.OnClickListener clickListener;

    public ArticleItemBinding(android.databinding.DataBindingComponent bindingComponent,
                              android.view.View view) {
        // The count 5 matches the bindings array indices 0 to 4 that the private constructor casts
        // in order. Changing the layout's view order or count means changing both.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ArticleItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View view,
                               Object[] bindings) {
        super(bindingComponent, view, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.likeButton = (com.zenmeza.beautytouch.ui.widget.IconTextButton) bindings[2];
        this.likeButton.setTag(null);
        this.shareButton = (com.zenmeza.beautytouch.ui.widget.IconTextButton) bindings[3];
        this.shareButton.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[4];
        this.coverImage.setTag(null);
        setRootTag(view);
        // One listener is made per binding, with this object as callback and 1 as its id. It is
        // attached to the cover image only during a full rebind.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 overlaps both masks, 0x5 and 0x6, so every view
            // section plus the listener step runs on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting to be applied by executeBindings.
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
            setArticle((com.zenmeza.common.data.model.Article) variable);
        } else if (BR.articleHandler == variableId) {
            setArticleHandler((com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener) variable);
        } else {
            // Unknown ids change nothing and return false, so callers can tell the variable is not
            // part of this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable field is watched here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear in one locked step, so flags set later start a fresh batch.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int articleShareCount = 0;
        int viewExtensionsVisibilityLikeButton = 0;
        java.lang.String articleTitle = null;
        boolean isActionAvailable = false;
        com.zenmeza.common.data.model.Article article = this.article;
        com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener handler = this.articleHandler;
        int articleLikeCount = 0;
        boolean articleIsLiked = false;
        int viewExtensionsVisibilityCoverImage = 0;

        // Example: only setArticle was called, giving flags 0x1. That matches 0x5 but neither 0x6
        // nor 0x4, so the title, like button and counts are refreshed while the cover image and
        // its listener are left alone.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null article the title stays null, both counts stay 0 and isLiked stays
            // false, so the like button ends up GONE.
            if (article != null) {
                // read article.title
                articleTitle = article.getTitle();
                // read article.shareCount
                articleShareCount = article.getShareCount();
                // read article.likeCount
                articleLikeCount = article.getLikeCount();
                // read article.isLiked()
                articleIsLiked = article.isLiked();
            }


            if ((dirtyFlags & 0x5L) != 0) {
                if (articleIsLiked) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            viewExtensionsVisibilityLikeButton = articleIsLiked ? android.view.View.VISIBLE : android.view.View.GONE;

        }
        if ((dirtyFlags & 0x6L) != 0) {



            // A null handler leaves isActionAvailable false.
            if (handler != null) {
                // read articleHandler.isActionAvailable()
                isActionAvailable = handler.isActionAvailable();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isActionAvailable) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // The cover image is shown only when the handler reports an available action.
            // Otherwise it gets the value 4 rather than GONE.
            viewExtensionsVisibilityCoverImage = isActionAvailable ? android.view.View.VISIBLE : 4;
        }
        // batch finished
        if ((0x5L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            this.likeButton.setVisibility(viewExtensionsVisibilityLikeButton);
            this.likeButton.setCount(articleLikeCount);
            this.shareButton.setCount(articleShareCount);
        }
        // Only a full rebind reaches this step, because the listener object never changes after
        // construction.
        if ((0x4L & dirtyFlags) != 0) {

            this.coverImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewExtensions.setVisibility(this.coverImage, viewExtensionsVisibilityCoverImage);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        com.zenmeza.common.data.model.Article article = this.article;
        com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener handler = this.articleHandler;
        // is handler != null
        boolean handlerJavaLangObjectNull = false;

        // The position argument is ignored. The click is forwarded only when a handler is set, and
        // the article passed may still be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onItemClick(view, article);
        }
    }
}
