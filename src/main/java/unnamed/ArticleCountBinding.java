/*
 * Binds a model's text into a count label and a boolean into an icon's visibility. Setters store
 * the value, mark a bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. Bit 0x1 is the model, 0x2 the
 * boolean and 0x4 a full refresh.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ArticleCountBinding extends ArticleCountBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to the full-refresh
   * bit.
   */
  private long mDirtyFlags = -1L;

  private final ImageView mIconView;

  private final TextView mCountView;

  public ArticleCountBinding(DataBindingComponent bindingComponent, View root0) {
    // The layout is read into an array of three views: the root at index 0, the icon at 1 and the
    // count text at 2.
    this(bindingComponent, root0, mapBindings(bindingComponent, root0, 3,
            sIncludes, sViewsWithIds));
  }

  private ArticleCountBinding(DataBindingComponent bindingComponent, View root0,
                              Object[] bindings) {
    super(bindingComponent, root0, 0, (ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.mIconView = (ImageView) bindings[1];
    this.mIconView.setTag(null);
    this.mCountView = (TextView) bindings[2];
    this.mCountView.setTag(null);
    setRootTag(root0);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs, because the full-refresh bit alone already matches both the
      // 0x5 and 0x6 masks in executeBindings.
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
    if (BR.model == variableId) {
      setModel((CellForumTag) variable);
    } else if (BR.visible == variableId) {
      setVisible((boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(CellForumTag viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  public void setVisible(boolean DirtyFlagsHolder) {
    this.mDirtyFlagsHolder = DirtyFlagsHolder;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.visible);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;

    synchronized (this) {
      // Snapshot and clear under the lock, so a setter running during this pass marks bits for the
      // next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CellForumTag viewModel = this.viewModel;
    boolean DirtyFlagsHolder = mDirtyFlagsHolder;
    String viewModelGetText = null;
    // Mask 0x5 means the model changed or a full refresh is due; a null model leaves the text
    // null.
    if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
      viewModelGetText = viewModel.getText();
    }
    int TextViewVISIBLE8VISIBLE = 0;
    if ((dirtyFlags & 0x6L) != 0) {

      // For example, setVisible(false) sets 0x2, so the icon gets View.GONE; with true the value
      // stays 0, which is View.VISIBLE.
      if(DirtyFlagsHolder) {
        dirtyFlags |= 0x10L;
      }
      else {
        dirtyFlags |= 0x8L;
      }
      if (!DirtyFlagsHolder) {
        TextViewVISIBLE8VISIBLE = View.GONE;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.mIconView.setVisibility(TextViewVISIBLE8VISIBLE);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.mCountView, viewModelGetText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
