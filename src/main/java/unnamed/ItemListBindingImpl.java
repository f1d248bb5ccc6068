/*
 * Binds pageIndex and pageCount to a list layout. Each setter sets its own bit in dirtyFlags and
 * requests a rebind. executeBindings snapshots the flags and sets the next button's text from a
 * string resource formatted with both values. The empty container is hidden on page 1 and shown
 * otherwise, and it is updated only when pageIndex changed or everything was invalidated.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.databinding.adapters.TextViewBindingAdapter;
import com.zenmeza.period.BR;

public class ItemListBindingImpl extends ItemListBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // One id-only view, the RecyclerView, is mapped to slot 3.
    sViewsWithIds.put(2131296989, 3);
  }

  private final LinearLayout rootLayout;

  /**
   * Bit 0x1 marks pageIndex, bit 0x2 marks pageCount and bit 0x4 marks a full invalidation.
   */
  private long dirtyFlags = -1;

  public ItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (FrameLayout) bindings[1]
        , (RecyclerView) bindings[3]
    );
    // The bindings array holds the root in slot 0, the empty container in slot 1 and the next
    // button in slot 2.
    this.nextButton.setTag(null);
    this.emptyContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    @SuppressWarnings("UnusedAssignment") boolean variableSet = true;
    if (BR.pageIndex == variableId) {
      // The cast unboxes the value, so a null or non-Integer variable for these ids throws.
      setPageIndex((int) variable);
    } else if (BR.pageCount == variableId) {
      setPageCount((int) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.pageIndex);
    super.requestRebind();
  }

  @Override
  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.pageCount);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int pageIndex = this.pageIndex;
    int pageCount = this.pageCount;
    int emptyContainerVisibility;
    java.lang.String nextButtonText;

    // Mask 0x7 means any change recomputes the button text, since it uses both values.
    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            // Page 1 hides the empty container and any other page shows it. With the default
            // pageIndex of 0, the container is VISIBLE.
            boolean firstPage = pageIndex == 1;
            if ((dirtyFlags & 0x5L) != 0) {
                if (firstPage) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            emptyContainerVisibility = firstPage ? View.GONE : View.VISIBLE;
        } else {
            // This 0 is never applied, because the visibility update below checks the same 0x5
            // mask.
            emptyContainerVisibility = 0;
        }

        // The format arguments are pageCount first and then pageIndex. For a count of 5 on page 2,
        // the call is getString(id, 5, 2).
        nextButtonText = this.nextButton.getResources()
        .getString(2131755257, pageCount, pageIndex);
    } else {
        nextButtonText = null;
        emptyContainerVisibility = 0;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.nextButton, nextButtonText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.emptyContainer.setVisibility(emptyContainerVisibility);
    }
  }
}
