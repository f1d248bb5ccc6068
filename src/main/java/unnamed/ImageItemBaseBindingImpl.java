/*
 * Concrete binding that shows a PostTag's name and an avatar image, falling back to a second image
 * URL when the primary one is null. setItem sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears them under the lock and, on either bit, picks the URL and
 * writes both views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ImageItemBaseBindingImpl extends ImageItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon view has no binding expression, so it is found by its id and placed in slot 3.
        // Slots 0 to 2 are the root, avatar and name, which carry binding tags.
        sViewsWithIds.put(R.id.image_layout, 3);
    }
    
    private final ConstraintLayout rootLayout;
    
    private long mDirtyFlags = -1;
    
    public ImageItemBaseBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageItemBaseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[2]
        );
        // Only the tagged views have their tags cleared; the icon is left as found.
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.item == variableId) {
            setItem((PostTag) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setItem(final PostTag item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PostTag item = this.item;
        String viewExtensions$String = null;
        String viewExtensions$String1 = null;
        String itemOwnerName = null;
        String itemOwnerAvatar = null;
        boolean avatarViewBoolean = false;
        final long dirtyFlagsAnd0x3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd0x3 != 0) {
            if (item != null) {
                itemOwnerName = item.getName();
                itemOwnerAvatar = item.getImageUrl();
            }
            // itemOwnerAvatar holds getImageUrl(), and the 0x8 and 0x4 bits record which branch of
            // the fallback choice is taken.
            avatarViewBoolean = itemOwnerAvatar == null;
            if (dirtyFlagsAnd0x3 != 0) {
                if (avatarViewBoolean) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the fallback image is only read when there is no primary image
            if ((dirtyFlags & 0x8L) != 0 && item != null) {
                viewExtensions$String1 = item.getFallbackImageUrl();
            }
            // Example: imageUrl "a" gives "a", and imageUrl null with fallback "b" gives "b". A
            // null item makes both null, so the avatar is asked to load null.
            viewExtensions$String = avatarViewBoolean ? viewExtensions$String1 : itemOwnerAvatar;
        }
        if (dirtyFlagsAnd0x3 != 0) {
            // The avatar load and the name text both run on any change to the item, even if only
            // one of them differs.
            ViewExtensions.loadFrescoImage(this.avatarView, viewExtensions$String, 64);
            TextViewBindingAdapter.setText(this.nameView, itemOwnerName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        return false;
    }

}
