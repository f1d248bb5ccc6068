/*
 * Binds one article and its listener into a list row with a title, a summary, a count text filled
 * from the subtitle, an aspect-scaled image and one included label layout. Setters mark dirty bits
 * and schedule a rebind. executeBindings snapshots the bits, reads the article and writes only the
 * affected views, then runs the included binding in the same pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

import java.util.List;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleListItemBinding extends AbstractArticleListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRootLayout;
    private final ArticleActionBaseBinding includedLabel;
    // 0x1: article, 0x2: presenter, 0x4: all
    private long mDirtyFlags = -1;
    public ArticleListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The eight slots are: root 0, texts 1, 3 and 4, load layout 2, the included label 5, and
        // the two id-mapped views 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ArticleListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageClickLoadLayout) bindings[2]
                , (SimpleDraweeView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.loadLayout.setTag(null);
        this.includedLabel = (ArticleActionBaseBinding) bindings[5];
        setContainedBinding(includedLabel);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // This runs after every view field is assigned, because invalidateAll calls includedLabel
        // and needs it non-null.
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0, new String[] {"layout_article_read_label"},
                new int[] {5},
                new int[] {2131427537});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296651, 6);
        sViewsWithIds.put(R.id.icon, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includedLabel.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        // Bit 0x1 is ORed in, so an article change made before a pending pass runs merges with any
        // presenter change into one rebind.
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
        // Only the single include needs the owner forwarded here; the root binding's own handling
        // comes from the superclass call.
        includedLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a setter that runs mid-pass sets a bit for
            // the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article article = mArticle;
        ArticleFeedAdapter.ArticleListener presenter = mPresenter;
        String imageUrl = null;
        boolean imageUrlIsNull = false;
        String articleTitle = null;
        String articleSummary = null;
        String articleSubtitle = null;
        int articleIsVisibleViewVisibility = 0;

        // A first setArticle after construction gives flags 0x4 | 0x1 = 0x5, so this block reads
        // the title, visibility, images, summary and subtitle once.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean articleIsVisible = false;
            List<String> articleImageList = null;
            if (article != null) {
                articleTitle = article.getTitle();
                articleIsVisible = article.isVisible();
                articleImageList = article.getImageList();
                articleSummary = article.getSummary();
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
            // A null article or an isVisible of false yields GONE, which in this row hides the
            // summary, not the title.
            articleIsVisibleViewVisibility = articleIsVisible ? View.VISIBLE : View.GONE;
            if (articleImageList != null) {
                imageUrl = getFromList(articleImageList, 0);
            }
            // Bit 0x10 marks a missing first image and switches on the fallback lookup.
            imageUrlIsNull = imageUrl == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (imageUrlIsNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        String fallbackImageUrl = null;
        // If getImageList returns null but getFallbackImageList returns [f, g], only f is taken,
        // so the row shows f.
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
            // When neither the article bit nor the full-rebind bit is set, imageUrl is reset. The
            // image is not reloaded in that case, because the write below is gated by the same
            // mask.
            imageUrl = null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
                ViewExtensions.loadImageWithRatio(this.loadLayout, imageUrl, 0.8f);
                this.includedLabel.setArticle(article);
                TextViewBindingAdapter.setText(this.titleText, articleTitle);
                TextViewBindingAdapter.setText(this.summaryText, articleSummary);
                this.summaryText.setVisibility(articleIsVisibleViewVisibility);
                // countText displays the article's subtitle, not a count computed here.
                TextViewBindingAdapter.setText(this.countText, articleSubtitle);
        }
        // A presenter-only change (0x2) skips the article block above and just hands the new
        // listener to the include.
        if ((dirtyFlags & 0x6L) != 0) {
                this.includedLabel.setArticleHandler(presenter);
        }
        // The include is executed after its variables are set, so its views update in this pass.
        executeBindingsOn(includedLabel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is ever registered, so no field change can arrive.
        return false;
    }
}
