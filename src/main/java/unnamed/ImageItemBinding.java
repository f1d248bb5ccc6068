/*
 * Binds a square image tile, on top of the base class's fields, whose overlays are toggled by two
 * booleans and by the view model's GIF flag. Each setter stores its value, sets a dirty bit (0x1
 * badge, 0x2 arrow, 0x4 view model; 0x8 means everything) and requests a rebind. executeBindings
 * takes and clears the bits under the lock, computes VISIBLE or GONE for each affected overlay and
 * applies only those. The avatar view is located by id and receives no binding here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zenmeza.beautytouch.R;
import com.zenmeza.beautytouch.widget.SquareRelativeLayout;
import com.zenmeza.period.BR;

public class ImageItemBinding extends BaseImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image_avatar view has no binding expression, so it is found by id and placed in slot
        // 4 of the five-slot array.
        sViewsWithIds.put(R.id.image_avatar, 4);
    }

    private final SquareRelativeLayout mboundView0;
    /**
     * Starts with all bits set, though the constructor's invalidateAll immediately narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public ImageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 1 is ivArrow, 2 is ivBadge, 3 is ivCover and 4
        // is imageAvatar, while slot 0 is the root layout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (com.zenmeza.beautytouch.ui.widget.HayaaSimpleDraweeView) bindings[4]
                , (android.widget.ImageView) bindings[1]
        );
        this.ivBadge.setTag(null);
        this.mboundView0 = (com.zenmeza.beautytouch.widget.SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivCover.setTag(null);
        this.ivArrow.setTag(null);
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        if (BR.showBadge == variableId) {
            // The cast unboxes a Boolean, so a null value for showBadge or showArrow throws a
            // NullPointerException instead of being stored.
            setShowBadge((boolean) variable);
        } else if (BR.showArrow == variableId) {
            setShowArrow((boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ImageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowBadge(boolean ShowBadge) {
        this.mShowBadge = ShowBadge;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showBadge);
        super.requestRebind();
    }

    @Override
    public void setShowArrow(boolean ShowArrow) {
        this.mShowArrow = ShowArrow;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showArrow);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ImageItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showBadge = this.mShowBadge;
        boolean showArrow = this.mShowArrow;
        ImageItem ViewModel = this.mViewModel;

        int showBadgeViewVISIBLEViewGONE = 0;
        int showArrowViewVISIBLEViewGONE = 0;
        boolean ViewModelShowGIF = false;
        int ivBadgeAndroidVisibilityGone = 0;
        // Each mask pairs one variable bit with the invalidation bit: 0x9 for showBadge, 0xa for
        // showArrow and 0xc for the view model. For example, setShowArrow(true) alone gives 0x2,
        // so only ivArrow becomes VISIBLE and ivCover and ivBadge stay as they were.
        if ((dirtyFlags & 0x9L) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                if (showBadge) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // read showBadge ? View.VISIBLE : View.GONE
            showBadgeViewVISIBLEViewGONE = ((showBadge) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {
                if (showArrow) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read showArrow ? View.VISIBLE : View.GONE
            showArrowViewVISIBLEViewGONE = ((showArrow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null view model counts as not a GIF, so ivBadge is hidden.
            if (ViewModel != null) {
                // read ViewModel.showGIF
                ViewModelShowGIF = ViewModel.isGif();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (ViewModelShowGIF) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read ViewModel.showGIF ? View.VISIBLE : View.GONE
            ivBadgeAndroidVisibilityGone = ((ViewModelShowGIF) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each visibility value is computed above under the same mask that guards its write here,
        // so a view is written only when its value was recalculated.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivBadge.setVisibility(ivBadgeAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // showArrow drives ivArrow's visibility, showBadge ivCover's, and the view model's
            // GIF flag ivBadge's.
            this.ivArrow.setVisibility(showArrowViewVISIBLEViewGONE);
        }
        // showBadge sets both ivCover's selected state and its visibility, on a showBadge
        // change (0x1) or full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewExtensions.setSelectedState(this.ivCover, showBadge);
            this.ivCover.setVisibility(showBadgeViewVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
