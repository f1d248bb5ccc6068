/*
 * Binds a view model's title and count into two text views. setViewModel stores the model, marks
 * bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings takes and clears the
 * bits; when either is set, it formats the count, hides the count view for non-positive counts and
 * writes the title.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleTitleBinding extends ArticleTitleBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout mRootView;

  public ArticleTitleBinding(DataBindingComponent bindingComponent, View root0) {
    // Three views are read: the linear layout root at 0, the count text at 1 and the title text at
    // 2.
    this(bindingComponent, root0, mapBindings(bindingComponent, root0, 3,
            sIncludes, sViewsWithIds));
  }

  private ArticleTitleBinding(DataBindingComponent bindingComponent, View root0,
                              Object[] bindings) {
    super(bindingComponent, root0, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.mRootView = (LinearLayout) bindings[0];
    this.mRootView.setTag(null);
    this.titleView.setTag(null);
    this.countView.setTag(null);
    setRootTag(root0);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full refresh needs only 0x2, which the 0x3 mask in executeBindings matches.
      mDirtyFlags = 0x2L;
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
    if (BR.viewModel == variableId) {
      setViewModel((ArticleTitleModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ArticleTitleModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;

    synchronized (this) {
      // Snapshot and clear under the lock, so a model set during this pass is bound on the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ArticleTitleModel viewModel = this.viewModel;
    String viewmodelTitle = null;
    int TextViewViewmodelTitle0VISIBLE8 = 0;
    String viewmodelCount;
    if ((dirtyFlags & 0x3L) != 0) {
      int viewmodelCountIntegerToString;
      // A null model binds a null title and a count of 0, which hides the count view.
      if (viewModel != null) {
        viewmodelTitle = viewModel.getTitle();
        viewmodelCountIntegerToString = viewModel.getCount();
      } else {
        viewmodelCountIntegerToString = 0;
      }
      Resources resources = this.titleView.getResources();
      // The count is passed as the format argument of a string resource, taken from the title
      // view's resources.
      viewmodelCount = resources.getString(2131755162, viewmodelCountIntegerToString);
      boolean viewmodelTitle0 = (viewmodelCountIntegerToString > 0);

      if ((dirtyFlags & 0x3L) != 0) {

        if(viewmodelTitle0) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }
      // For example, a count of 4 leaves the value at 0 (View.VISIBLE), while 0 switches it to
      // View.GONE; 0x8 and 0x4 record the two outcomes.
      if (!viewmodelTitle0) {
        TextViewViewmodelTitle0VISIBLE8 = View.GONE;
      }
    } else {
      viewmodelCount = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // countView gets the formatted count and its visibility, and titleView gets the title.
      TextViewBindingAdapter.setText(this.countView, viewmodelCount);
      this.countView.setVisibility(TextViewViewmodelTitle0VISIBLE8);
      TextViewBindingAdapter.setText(this.titleView, viewmodelTitle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes do not trigger a rebind here.
    return false;
  }

}
