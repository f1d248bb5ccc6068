/*
 * Holds a forum actions object for a header layout without binding any value into views. The
 * constructor maps the root and one view found by id, setForum only stores the object, and
 * executeBindings just takes and clears the dirty bits.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.period.BR;

public class ForumHeaderBinding extends ForumHeaderBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The view with id layout_footer goes to bindings index 1 and becomes the public rootLayout;
    // index 0 is the constraint layout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_footer, 1);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootView;

  public ForumHeaderBinding(DataBindingComponent bindingComponent, View root0) {
    this(bindingComponent, root0, mapBindings(bindingComponent, root0, 2,
            sIncludes, sViewsWithIds));
  }

  private ForumHeaderBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings
  ) {
    super(bindingComponent, root0, 0, (RelativeLayout) bindings[1]);
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    setRootTag(root0);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full refresh sets bit 0x2; since executeBindings reads no bits, this only marks the
      // binding pending until the next pass clears it.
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
    if (BR.forum == variableId) {
      setForum((ForumItemActions) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setForum(ForumItemActions Forum) {
    // Sets no dirty bit and requests no rebind; the value is only kept in the field.
    this.forum = Forum;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;

    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
