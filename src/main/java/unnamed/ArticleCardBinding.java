/*
 * Binds one article and its listener into a card that shows a title, a subtitle, an aspect-scaled
 * image and two included sub-layouts. Setters record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, reads the article once
 * and writes only the views whose inputs changed. The included label and time-count bindings
 * receive the same article and listener and are executed at the end of the same pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

import java.util.List;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleCardBinding extends AbstractArticleTimeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRootLayout;
    /**
     * These are the card's own references to the included sub-bindings, taken from the mapped
     * array. invalidateAll, hasPendingBindings and setLifecycleOwner forward to them.
     */
    private final ArticleActionBaseBinding includedLabel;
    private final ArticleHandlerBaseBinding includedTimeCount;
    private final ImageClickLoadLayout mImageLoad;
    // 0x1: article, 0x2: presenter, 0x4: all
    private long mDirtyFlags = -1;
    public ArticleCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree into a seven-slot array. sIncludes and
        // sViewsWithIds decide which slot each included layout and each id-bearing view lands in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ArticleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SimpleDraweeView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.includedLabel = (ArticleActionBaseBinding) bindings[4];
        setContainedBinding(includedLabel);
        this.mRootLayout = (LinearLayout) bindings[0];
        // mapBindings has already found these views through their tags, so the tags are cleared.
        this.mRootLayout.setTag(null);
        this.includedTimeCount = (ArticleHandlerBaseBinding) bindings[5];
        setContainedBinding(includedTimeCount);
        this.mImageLoad = (ImageClickLoadLayout) bindings[3];
        this.mImageLoad.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial all-bits value with 0x4, which matches both the 0x5
        // and 0x6 masks, so the first executeBindings writes every view and both includes.
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 0, the root, contains the two included layouts, which mapBindings places at slots 4
        // and 5. The single id-mapped view goes to slot 6.
        sIncludes.setIncludes(
                0, new String[] {"layout_article_read_label", "layout_article_time_count"},
                new int[] {4, 5},
                new int[] {2131427537, 2131427538});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296650, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Included bindings are invalidated too, since their dirty state is kept apart from this
        // binding's flags.
        includedLabel.invalidateAll();
        includedTimeCount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLabel.hasPendingBindings()) {
            return true;
        }
        if (includedTimeCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown variable ids return false, so the caller can tell that this layout does not
        // declare that variable.
        boolean variableSet = true;
        if (BR.article == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((ArticleFeedAdapter.ArticleListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArticle(Article Article) {
        this.mArticle = Article;
        // The bit is set under the same lock executeBindings uses, so a change made during a pass
        // is either in its snapshot or kept for the next one. Views are written later, not here.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    public void setPresenter(ArticleFeedAdapter.ArticleListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLabel.setLifecycleOwner(lifecycleOwner);
        includedTimeCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. Setters running afterwards set fresh
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article article = mArticle;
        ArticleFeedAdapter.ArticleListener presenter = mPresenter;
        String imageUrl = null;
        boolean imageUrlIsNull = false;
        String articleTitle = null;
        String articleSubtitle = null;
        int articleIsVisibleViewVisibility = 0;

        // 0x5 means the article changed (0x1) or a full rebind was asked for (0x4). A null article
        // leaves the texts null and the title GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean articleIsVisible = false;
            List<String> articleImageList = null;
            if (article != null) {
                articleTitle = article.getTitle();
                articleIsVisible = article.isVisible();
                articleImageList = article.getImageList();
                articleSubtitle = article.getSubtitle();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (articleIsVisible) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            articleIsVisibleViewVisibility = articleIsVisible ? View.VISIBLE : View.GONE;
            if (articleImageList != null) {
                // Only the first image is used; getFromList gives null for an empty list.
                imageUrl = getFromList(articleImageList, 0);
            }
            imageUrlIsNull = imageUrl == null;
            if ((dirtyFlags & 0x5L) != 0) {
                // Bit 0x10 records that the first image is missing, which is what gates the
                // fallback lookup below.
                if (imageUrlIsNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        String fallbackImageUrl = null;
        // For an article with an empty image list and a fallback list [a], imageUrl is null, 0x10
        // is set and a becomes the loaded image. With no fallback either, null is passed to the
        // loader.
        if ((dirtyFlags & 0x10L) != 0) {
            List<String> articleFallbackImageList = null;
            if (article != null) {
                articleFallbackImageList = article.getFallbackImageList();
            }
            if (articleFallbackImageList != null) {
                fallbackImageUrl = getFromList(articleFallbackImageList, 0);
            }
        }
        // without a first image the first fallback image is shown
        if ((dirtyFlags & 0x5L) != 0) {
            if (imageUrlIsNull) {
                imageUrl = fallbackImageUrl;
            }
        }
        else {
            imageUrl = null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
                this.includedLabel.setArticle(article);
                this.includedTimeCount.setArticle(article);
                ViewExtensions.loadImageWithRatio(this.mImageLoad, imageUrl, 0.8f);
                TextViewBindingAdapter.setText(this.title, articleTitle);
                this.title.setVisibility(articleIsVisibleViewVisibility);
                TextViewBindingAdapter.setText(this.subtitle, articleSubtitle);
        }
        // 0x6 means the presenter changed (0x2) or a full rebind was asked for. An article-only
        // change leaves the includes' handlers alone.
        if ((dirtyFlags & 0x6L) != 0) {
                this.includedLabel.setArticleHandler(presenter);
                this.includedTimeCount.setArticleHandler(presenter);
        }
        // Running the includes last, after their variables were set above, applies their changes
        // in this same pass instead of a later one.
        executeBindingsOn(includedLabel);
        executeBindingsOn(includedTimeCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }
}
