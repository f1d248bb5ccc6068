/*
 * Binds an article and its listener into a read-item layout with a title, a subtitle line count,
 * an image load area, a video cover marker and two included sub-layouts. It reserves two local
 * fields, so a change in either include sets its own dirty bit through onFieldChange.
 * executeBindings snapshots the bits, derives visibilities and a line count from the article's
 * flags, writes the affected views and finally runs both includes in the same pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleReadBinding extends BaseLoadItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    // 0x1: footer include, 0x2: header include, 0x4: article, 0x8: presenter, 0x10: all
    private long mDirtyFlags = -1;
    public ArticleReadBinding(DataBindingComponent bindingComponent, View root) {
        // The nine slots are: root 0, the two texts 1 and 2, load layout 3, cover 4, the includes
        // 5 and 6, and the id-mapped view and barrier 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ArticleReadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local field slots, which onFieldChange handles as ids 0 and 1.
        super(bindingComponent, root, 2
                , (Barrier) bindings[8]
                , (View) bindings[7]
                , (ImageClickLoadLayout) bindings[3]
                , (ImageView) bindings[4]
                , (ArticleActionBaseBinding) bindings[5]
                , (ArticleHandlerBaseBinding) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.loadLayout.setTag(null);
        this.ivCover.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root holds both included layouts, placed in slots 5 and 6 in the order they are
        // listed.
        sIncludes.setIncludes(
                0, new String[] {"layout_article_read_label", "layout_article_time_count"},
                new int[] {5, 6},
                new int[] {2131427537, 2131427538});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296340, 7);
        sViewsWithIds.put(2131296339, 8);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit here. It matches both the 0x14 (article) and 0x18
                // (presenter) masks, so the next pass writes every view and handler.
                mDirtyFlags = 0x10L;
        }
        includeHeader.invalidateAll();
        includeFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        if (includeFooter.hasPendingBindings()) {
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
        // The article is stored in the inherited mItem field, which executeBindings reads, and bit
        // 0x4 marks it as changed.
        this.mItem = Article;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    public void setPresenter(ArticleFeedAdapter.ArticleListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x8 marks the presenter; only the 0x18 block below reacts to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
        includeFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 routes to onLabelChanged and field 1 to onTimeChanged; any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((ArticleHandlerBaseBinding) object, fieldId);
            case 1 :
                return onTimeChanged((ArticleActionBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLabelChanged(ArticleHandlerBaseBinding IncludeFooter, int fieldId) {
        // Only fieldId 0, a change of the whole observed object, marks this binding dirty; a
        // change of a single property returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change mattered, and bit 0x1 keeps
            // hasPendingBindings true until the next executeBindings clears it.
            return true;
        }
        return false;
    }
    private boolean onTimeChanged(ArticleActionBaseBinding IncludeHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article article = mItem;
        ArticleFeedAdapter.ArticleListener presenter = mPresenter;
        String articleImageUrl = null;
        String articleTitle = null;
        int articleIsExpandedViewVisibility = 0;
        int articleKindVideoViewVisibility = 0;
        int articleIsVisibleViewVisibility = 0;
        int articleIsExpandedMinLines = 0;

        // 0x14 means the article changed (0x4) or a full rebind was asked for (0x10). With a null
        // article every flag stays false and kind stays null.
        if ((dirtyFlags & 0x14L) != 0) {
            boolean articleIsVisible = false;
            boolean articleIsExpanded = false;
            boolean articleIsExpanded1 = false;
            Object articleKind = null;
            if (article != null) {
                articleImageUrl = article.getImageUrl();
                articleTitle = article.getTitle();
                articleIsVisible = article.isVisible();
                articleIsExpanded = article.isExpanded();
                articleIsExpanded1 = article.isExpanded();
                articleKind = article.getKind();
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (articleIsVisible) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (articleIsExpanded) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (articleIsExpanded1) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            articleIsVisibleViewVisibility = articleIsVisible ? View.VISIBLE : View.GONE;
            // Expanded articles reserve two subtitle lines, others one.
            articleIsExpandedMinLines = articleIsExpanded ? 2 : 1;
            articleIsExpandedViewVisibility = articleIsExpanded1 ? View.VISIBLE : View.GONE;
            // Kind is compared by reference against the Video constant, so a null kind counts as
            // not video.
            boolean articleKindIsVideo = articleKind == Article.ArticleKind.Video;
            if ((dirtyFlags & 0x14L) != 0) {
                if (articleKindIsVideo) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // For an expanded video article, the load layout and cover are VISIBLE and the
            // subtitle has at least 2 lines. For a collapsed non-video article, both are GONE and
            // the subtitle has 1 line.
            articleKindVideoViewVisibility = articleKindIsVideo ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x14L) != 0) {
                // Visibility and the image load share this block, so the image is requested even
                // when the expanded flag hides the layout.
                ViewExtensions.setVisibility(this.loadLayout, articleIsExpandedViewVisibility);
                // This image comes straight from getImageUrl with no fallback list, and the ratio
                // passed is 0.3f.
                ViewExtensions.loadImageWithRatio(this.loadLayout, articleImageUrl, 0.3f);
                ViewExtensions.setVisibility(this.ivCover, articleKindVideoViewVisibility);
                this.includeHeader.setArticle(article);
                this.includeFooter.setArticle(article);
                TextViewBindingAdapter.setText(this.tvTitle, articleTitle);
                this.tvTitle.setVisibility(articleIsVisibleViewVisibility);
                this.tvSubtitle.setMinLines(articleIsExpandedMinLines);
        }
        // 0x18 means the presenter changed (0x8) or a full rebind was asked for; both includes get
        // the same listener.
        if ((dirtyFlags & 0x18L) != 0) {
                this.includeHeader.setArticleHandler(presenter);
                this.includeFooter.setArticleHandler(presenter);
        }
        // The includes run last, so the article and handler set above take effect in this pass.
        executeBindingsOn(includeHeader);
        executeBindingsOn(includeFooter);
    }
}
