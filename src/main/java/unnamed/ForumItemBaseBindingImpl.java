/*
 * Concrete binding that writes one PostTag into a forum item row. setItem stores the item, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears
 * the bits under the lock. If either bit is set, it reads every field of the item and pushes all
 * five views at once, so there is no per-view change tracking.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.forumhot.ForumHotBindings;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class ForumItemBaseBindingImpl extends ForumItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final ConstraintLayout rootLayout;
    
    private long mDirtyFlags = -1;
    
    public ForumItemBaseBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Six slots after mapping: 0 root, 1 avatar, 2 count, 3 title, 4 name, 5 time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ForumItemBaseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        // Clearing each tag removes the binding marker that mapBindings used to locate the view.
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.countView.setTag(null);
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
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PostTag item = this.item;
        // The local names do not match what they hold: nameViewAndroidName holds the time,
        // timeViewTimeDetail the content and countViewBindingAdapter$String the image URL.
        String nameViewBindingAdapter$String = null;
        String countViewBindingAdapter$String = null;
        String nameViewAndroidName = null;
        String timeViewTimeDetail = null;
        int itemInt = 0;
        final long dirtyFlagsAnd0x3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd0x3 != 0) {
            // With a null item all strings stay null and the type stays 0, yet the views are still
            // written, so setting the item to null pushes null text and type 0 to the views.
            if (item != null) {
                nameViewBindingAdapter$String = item.getName();
                itemInt = item.getType();
                nameViewAndroidName = item.getTime();
                timeViewTimeDetail = item.getContent();
                countViewBindingAdapter$String = item.getImageUrl();
            }
        }
        if (dirtyFlagsAnd0x3 != 0) {
            // avatarView gets the image URL, nameView the name, titleView the content and
            // countView the type text.
            ViewExtensions.loadFrescoImage(this.avatarView, countViewBindingAdapter$String, 64);
            ForumHotBindings.setTypeText(this.countView, itemInt);
            TextViewBindingAdapter.setText(this.titleView, timeViewTimeDetail);
            // The time string goes through ForumHotBindings.setTimeText rather than plain setText,
            // so any formatting of it happens there.
            ForumHotBindings.setTimeText(this.timeView, nameViewAndroidName);
            TextViewBindingAdapter.setText(this.nameView, nameViewBindingAdapter$String);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        return false;
    }

}
