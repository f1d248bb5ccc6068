/*
 * Binds an article to a row with one image, a title, a time text and a comment-count text, and
 * forwards the article and a listener to the nested read label and time count bindings. Setters
 * mark bits in mDirtyFlags and request a rebind. executeBindings takes the bits, works out the
 * image and the visibility of the title and count, writes the changed views and then runs the
 * nested bindings. Bits 0x1 and 0x2 are nested changes, 0x4 the article, 0x8 the presenter and
 * 0x10 a full refresh.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

import java.util.List;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleTimeBarBinding extends ArticleReadBarBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The includes fill indexes 5 and 6, and the view with id image_view goes to index 7, which
    // becomes the imageView field.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] { "layout_article_read_label",
            "layout_article_time_count" }, new int[] { 5, 6 }, new int[] {
            2131427537, 2131427538 });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 7);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mBoundView0;

  public ArticleTimeBarBinding(DataBindingComponent bindingComponent, View root0) {
    this(bindingComponent, root0, mapBindings(bindingComponent, root0, 8,
            sIncludes, sViewsWithIds));
  }

  private ArticleTimeBarBinding(DataBindingComponent bindingComponent, View root0,
                                Object[] bindings) {
    // Index 3 is the image layout, 1 the title, 2 the time and 4 the count text; 0 is the root
    // constraint layout.
    super(bindingComponent, root0, 2, (ImageClickLoadLayout) bindings[3], (ImageView) bindings[7], (ArticleActionBaseBinding) bindings[5], (ArticleHandlerBaseBinding) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
    this.imageLayout.setTag(null);
    this.mBoundView0 = (ConstraintLayout) bindings[0];
    this.mBoundView0.setTag(null);
    this.titleView.setTag(null);
    this.timeView.setTag(null);
    this.countView.setTag(null);
    setRootTag(root0);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full refresh keeps only 0x10, which both the 0x14 and 0x18 masks match, and it resets
      // both nested bindings.
      mDirtyFlags = 0x10L;
    }
    readLabel.invalidateAll();
    timeCount.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Either nested binding with pending work makes this binding pending too.
    if (readLabel.hasPendingBindings()) {
      return true;
    }
    if (timeCount.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.article == variableId) {
      setArticle((Article) variable);
    } else if (BR.presenter == variableId) {
      setPresenter((ArticleListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setArticle(Article article) {
    this.mArticle = article;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.article);
    super.requestRebind();
  }

  public void setPresenter(ArticleListener presenter) {
    this.mPresenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    readLabel.setLifecycleOwner(lifecycleOwner);
    timeCount.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is the time count binding and 1 is the read label, matching the local field count of 2
    // given to the base.
    switch (localFieldId) {
      case 0 :
        return onChangeTimeCount((ArticleHandlerBaseBinding) object, fieldId);
      case 1 :
        return onChangeReadLabel((ArticleActionBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTimeCount(ArticleHandlerBaseBinding TimeCount, int fieldId) {
    // Only field 0 of a nested binding sets a bit here; the result tells the caller whether the
    // change was taken.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeReadLabel(ArticleActionBaseBinding ReadLabel, int fieldId) {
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

    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock, so setter calls during this pass are kept for the next
      // one.
      mDirtyFlags = 0;
    }
    Article article = this.mArticle;
    ArticleListener presenter = this.mPresenter;
    int titleVisibility;
    boolean imageMissing;
    String image;
    int countVisibility;
    String title;
    String CountText;
    String TextViewReadgetTime;
    if ((dirtyFlags & 0x14L) != 0) {
      boolean articleRead;
      int commentCount;
      List<String> thumbnails;
      // A null article leaves every text null, the count at zero, no thumbnails and the article
      // unread.
      if (article != null) {
        title = article.getTitle();
        articleRead = article.isRead();
        commentCount = article.getCommentCount();
        thumbnails = article.getThumbnails();
        CountText = article.getCountText();
        TextViewReadgetTime = article.getTime();
      } else {
        thumbnails = null;
        articleRead = false;
        commentCount = 0;
        title = null;
        CountText = null;
        TextViewReadgetTime = null;
      }

      if ((dirtyFlags & 0x14L) != 0) {

        if(articleRead) {
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }
      }
      countVisibility = View.GONE;
      // The title is visible only for a read article; 0x100 and 0x80 record read and unread.
      titleVisibility = articleRead ? View.VISIBLE : View.GONE;
      imageMissing = true;
      // For example, a comment count of 3 shows the count view, while 0 or a negative count leaves
      // it at View.GONE; 0x400 and 0x200 record the choice.
      boolean hasComments = commentCount > 0;
      if ((dirtyFlags & 0x14L) != 0) {
        if (hasComments) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
      if (thumbnails != null) {
        image = getFromList(thumbnails, 0);
      } else {
        image = null;
      }
      if (hasComments) {
        countVisibility = View.VISIBLE;
      }
      // The image counts as missing unless the first thumbnail is non-null; in that case 0x40
      // triggers the cover lookup below.
      if (image != null) {
        imageMissing = false;
      }
      if ((dirtyFlags & 0x14L) != 0) {
        if (imageMissing) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    } else {
      // These defaults reach no view, since each view write below uses the same 0x14 mask.
      title = null;
      titleVisibility = 0;
      image = null;
      countVisibility = 0;
      imageMissing = false;
      CountText = null;
      TextViewReadgetTime = null;
    }
    long presenterDirtyFlags = dirtyFlags & 0x18L;
    // the cover thumbnail is only read when the article has no own thumbnail
    String coverImage;
    if ((dirtyFlags & 0x40L) != 0) {
      List<String> coverThumbnails;
      if (article != null) {
        coverThumbnails = article.getCoverThumbnails();
      } else {
        coverThumbnails = null;
      }
      if (coverThumbnails != null) {
        coverImage = getFromList(coverThumbnails, 0);
      } else {
        coverImage = null;
      }
    } else {
      coverImage = null;
    }
    if ((dirtyFlags & 0x14L) != 0) {
      if (imageMissing) {
        // Falls back to the first cover thumbnail, which is null when the cover list itself is
        // null.
        image = coverImage;
      }
    } else {
      image = null;
    }
    if ((dirtyFlags & 0x14L) != 0) {

      // The image loads at a 0.8 ratio, and the count view's visibility goes through
      // ViewExtensions rather than the view's own setVisibility.
      ViewExtensions.loadImageWithRatio(this.imageLayout, image, 0.8F);
      this.readLabel.setArticle(article);
      this.timeCount.setArticle(article);
      TextViewBindingAdapter.setText(this.titleView, title);
      this.titleView.setVisibility(titleVisibility);
      TextViewBindingAdapter.setText(this.timeView, TextViewReadgetTime);
      TextViewBindingAdapter.setText(this.countView, CountText);
      ViewExtensions.setVisibility(this.countView, countVisibility);
    }
    if (presenterDirtyFlags != 0) {

      // The listener is pushed to both nested bindings only under the presenter or full-refresh
      // bits.
      this.readLabel.setArticleHandler(presenter);
      this.timeCount.setArticleHandler(presenter);
    }
    // Nested bindings execute on every pass, so their own pending changes apply alongside this
    // one.
    executeBindingsOn(readLabel);
    executeBindingsOn(timeCount);
  }

}
