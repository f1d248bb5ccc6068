/*
 * Binds an article to a row of three image slots and a title, and forwards the article and a
 * listener to two nested bindings, a read label and a time count. Setters store the value, mark a
 * bit in mDirtyFlags and request a rebind. executeBindings takes the bits, picks each slot's
 * image, writes only the views whose inputs changed and then runs the nested bindings. Bits 0x1
 * and 0x2 mark changes in the time count and the read label, 0x4 the article, 0x8 the presenter
 * and 0x10 a full refresh; higher bits record choices made within a pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

import java.util.List;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleReadBarBinding extends AbstractArticleFooterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The included layouts fill bindings indexes 5 and 6, and the view with id text_title is
    // placed at index 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] { "layout_article_read_label",
            "layout_article_time_count" }, new int[] { 5, 6 }, new int[] {
            2131427537, 2131427538 });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_title, 7);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mBoundView0;

  public ArticleReadBarBinding(DataBindingComponent bindingComponent, View root0) {
    // Eight entries are read: 0 is the root, 1 and 7 are text views, 2 to 4 are the image slots,
    // and 5 and 6 are the nested bindings.
    this(bindingComponent, root0, mapBindings(bindingComponent, root0, 8,
            sIncludes, sViewsWithIds));
  }

  private ArticleReadBarBinding(DataBindingComponent bindingComponent, View root0,
                                Object[] bindings) {
    // Passes a local field count of 2, matching the two ids that onFieldChange handles.
    super(bindingComponent, root0, 2, (ImageClickLoadLayout) bindings[2], (ImageClickLoadLayout) bindings[3], (ImageClickLoadLayout) bindings[4], (ArticleActionBaseBinding) bindings[5], (ArticleHandlerBaseBinding) bindings[6], (TextView) bindings[1], (TextView) bindings[7]);
    this.layoutFirst.setTag(null);
    this.layoutSecond.setTag(null);
    this.layoutThird.setTag(null);
    this.mBoundView0 = (ConstraintLayout) bindings[0];
    this.mBoundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root0);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full refresh resets the flags to 0x10 alone, which every bind mask below includes. The
      // nested bindings are invalidated as well, so they redraw in the same pass.
      mDirtyFlags = 0x10L;
    }
    includedLabel.invalidateAll();
    includedTimeCount.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either nested binding also counts, since executeBindings flushes both of
    // them.
    if (includedLabel.hasPendingBindings()) {
      return true;
    }
    if (includedTimeCount.hasPendingBindings()) {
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
    includedLabel.setLifecycleOwner(lifecycleOwner);
    includedTimeCount.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the time count binding and 1 is the read label; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeTimeCount((ArticleHandlerBaseBinding) object, fieldId);
      case 1 :
        return onChangeReadLabel((ArticleActionBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTimeCount(ArticleHandlerBaseBinding TimeCount, int fieldId) {
    // Only field id 0 of the nested binding marks this binding dirty, and true reports the change
    // as handled.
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
      // Snapshot and clear under the lock, so bits set by setters during this pass carry over to
      // the next one.
      mDirtyFlags = 0;
    }
    Article article = this.mArticle;
    ArticleListener presenter = this.mPresenter;
    String articleTitle;
    int titleVisibility;
    String imagesFirst;
    String imagesSecond;
    String imagesThird;
    boolean imagesFirstMissing;
    boolean imagesSecondMissing;
    boolean imagesThirdMissing;
    // Mask 0x14 means the article changed or a full refresh is due; a null article gives a null
    // title, no images and an unread state.
    if ((dirtyFlags & 0x14L) != 0) {
      boolean articleRead;
      List<String> imagesGetter;
      if (article != null) {
        articleTitle = article.getTitle();
        articleRead = article.isRead();
        imagesGetter = article.getImages();
      } else {
        imagesGetter = null;
        articleTitle = null;
        articleRead = false;
      }

      if ((dirtyFlags & 0x14L) != 0) {

        if(articleRead) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
      }

      // The title shows only for a read article; an unread or null article hides it with
      // View.GONE.
      titleVisibility = articleRead ? View.VISIBLE : View.GONE;

      if (imagesGetter != null) {
        // The first, second and third variables take list indexes 0, 1 and 2.
        imagesFirst = getFromList(imagesGetter, 0);
        imagesSecond = getFromList(imagesGetter, 1);
        imagesThird = getFromList(imagesGetter, 2);
      } else {
        imagesFirst = null;
        imagesThird = null;
        imagesSecond = null;
      }
      imagesFirstMissing = imagesFirst == null;
      imagesSecondMissing = imagesSecond == null;
      imagesThirdMissing = imagesThird == null;
      // Bits 0x400, 0x100 and 0x40 mark the first, second and third slots as lacking their own
      // image, and 0x200, 0x80 and 0x20 mark the opposite.
      if ((dirtyFlags & 0x14L) != 0) {
        if (imagesFirstMissing) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
      if ((dirtyFlags & 0x14L) != 0) {
        if (imagesSecondMissing) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      if ((dirtyFlags & 0x14L) != 0) {
        if (imagesThirdMissing) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    } else {
      // These defaults never reach a view, because every view write below is guarded by the same
      // 0x14 mask.
      articleTitle = null;
      imagesFirst = null;
      imagesThird = null;
      imagesSecond = null;
      imagesFirstMissing = false;
      imagesSecondMissing = false;
      imagesThirdMissing = false;
      titleVisibility = 0;
    }
    long presenterDirtyFlags = dirtyFlags & 0x18L;
    String coverImagesFirst;
    String coverImagesSecond;
    String coverImagesThird;
    // cover images are only read for the slots whose own image is missing
    if ((dirtyFlags & 0x540L) != 0) {
      List<String> images;
      if (article != null) {
        images = article.getCoverImages();
      } else {
        images = null;
      }
      // Each slot reads the cover list at its own index, so a missing second image falls back to
      // cover index 1, not to the first cover.
      coverImagesFirst = ((dirtyFlags & 0x400L) != 0) && (images != null) ? getFromList(images, 0) : null;
      coverImagesSecond = ((dirtyFlags & 0x100L) != 0) && (images != null) ? getFromList(images, 1) : null;
      coverImagesThird = ((dirtyFlags & 0x40L) != 0) && (images != null) ? getFromList(images, 2) : null;
    } else {
      coverImagesThird = null;
      coverImagesFirst = null;
      coverImagesSecond = null;
    }
    String shownFirst;
    String shownSecond;
    String shownThird;
    if ((dirtyFlags & 0x14L) != 0) {
      // Take an article whose own list gives "a" at index 0 and null at indexes 1 and 2: the slots
      // show "a", then cover entries 1 and 2.
      shownThird = imagesThirdMissing ? coverImagesThird : imagesThird;
      shownSecond = imagesSecondMissing ? coverImagesSecond : imagesSecond;
      shownFirst = imagesFirstMissing ? coverImagesFirst : imagesFirst;
    } else {
      shownSecond = null;
      shownFirst = null;
      shownThird = null;
    }
    if ((dirtyFlags & 0x14L) != 0) {

      // All three slots load with the same 0.3 ratio, and a null URL is passed on as it is.
      ViewExtensions.loadImageWithRatio(this.layoutFirst, shownFirst, 0.3F);
      ViewExtensions.loadImageWithRatio(this.layoutSecond, shownSecond, 0.3F);
      ViewExtensions.loadImageWithRatio(this.layoutThird, shownThird, 0.3F);
      this.includedLabel.setArticle(article);
      this.includedTimeCount.setArticle(article);
      TextViewBindingAdapter.setText(this.titleText, articleTitle);
      this.titleText.setVisibility(titleVisibility);
    }
    if (presenterDirtyFlags != 0) {

      // The listener reaches both nested bindings only when 0x8 or 0x10 is set, whether or not the
      // article changed.
      this.includedLabel.setArticleHandler(presenter);
      this.includedTimeCount.setArticleHandler(presenter);
    }
    // Nested bindings run on every pass, even when this binding had no bits set, so their own
    // pending changes are applied now.
    executeBindingsOn(includedLabel);
    executeBindingsOn(includedTimeCount);
  }

}
