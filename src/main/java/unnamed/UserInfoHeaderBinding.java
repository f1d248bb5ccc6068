/*
 * Binds a user-info header to a UserInfoFragment.UserInfoViewModel: the user LiveData supplies the
 * avatar URL, the name for the first cell and a day-record count for the second cell. setViewModel
 * and the LiveData callback only set bits in mDirtyFlags (1 for the LiveData, 2 for the view
 * model, 4 for a full invalidate) and request a rebind. executeBindings takes and clears those
 * bits, and because each of its branches tests the same mask 7, any change recomputes and sets all
 * three views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.user.UserInfoFragment;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.common.data.model.UserInfo;
import android.arch.lifecycle.MutableLiveData;
import com.zenmeza.period.BR;

public class UserInfoHeaderBinding extends UserInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps one view id to slot 4, the info layout, which has an id but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces that with 4.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout contentLayout;

    static {
        sViewsWithIds.put(2131296833, 4);
    }

    public UserInfoHeaderBinding(DataBindingComponent d, View root) {
        // Five slots, indexes 0 to 4: the root content layout, the avatar, two cells and the info
        // layout.
        this(d, root, ViewDataBinding.mapBindings(d, root, 5, sIncludes, sViewsWithIds));
    }

    private UserInfoHeaderBinding(DataBindingComponent d, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the user LiveData in slot 0.
        super(d, root, 1, (CellView) bindings[2], (CellView) bindings[3], (SimpleDraweeView) bindings[1], (LinearLayout) bindings[4]);
        this.cellFirst.setTag(null);
        this.cellSecond.setTag(null);
        this.avatar.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 4 alone forces a full pass, since executeBindings only checks dirtyFlags & 7.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((UserInfoFragment.UserInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(UserInfoFragment.UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Flag 2 makes the next pass re-read getUserLive from the new model and move the slot
            // 0 observer onto it.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserLive((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the whole-value notice from the LiveData, marks flag 1; other ids are
     * ignored.
     */
    private boolean onChangeViewModelUserLive(MutableLiveData<UserInfo> ViewModelUserLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelUserLiveValueName;
        String recordCountText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserInfoFragment.UserInfoViewModel viewModel = this.mViewModel;
        String viewModelUserLiveValueAvatar = null;
        if ((dirtyFlags & 7) != 0) {
            MutableLiveData<UserInfo> viewModelUserLive;
            UserInfo viewModelUserLiveValue;
            if (viewModel != null) {
                viewModelUserLive = viewModel.getUserLive();
            } else {
                viewModelUserLive = null;
            }
            // Re-registers slot 0 on every pass, so a view model that returns a different LiveData
            // is observed from then on; null drops the old observer.
            updateLiveDataRegistration(0, viewModelUserLive);
            if (viewModelUserLive != null) {
                viewModelUserLiveValue = viewModelUserLive.getValue();
            } else {
                viewModelUserLiveValue = null;
            }
            // Stays null when the user is absent or has no day record, and the count then falls
            // back to 0.
            DayRecord viewModelRecord = null;
            if (viewModelUserLiveValue != null) {
                viewModelUserLiveValueAvatar = viewModelUserLiveValue.getAvatar();
                viewModelUserLiveValueName = viewModelUserLiveValue.getName();
                viewModelRecord = viewModelUserLiveValue.getDayRecord();
            } else {
                viewModelUserLiveValueName = null;
            }
            int viewModelRecordCount;
            if (viewModelRecord != null) {
                viewModelRecordCount = viewModelRecord.getCount();
            } else {
                viewModelRecordCount = 0;
            }
            // The count is formatted into a string resource through cellSecond's resources; for
            // example, a user whose getDayRecord returns null still produces the text for a count
            // of 0.
            recordCountText = this.cellSecond.getResources().getString(2131755073, new Object[]{Integer.valueOf(viewModelRecordCount)});
        } else {
            viewModelUserLiveValueName = null;
            recordCountText = null;
        }
        // Same mask as above, so the views are set exactly when the values were computed, and the
        // null defaults from the else branch are never pushed to the views.
        if ((dirtyFlags & 7) != 0) {
            CellView.setText(this.cellFirst, viewModelUserLiveValueName);
            CellView.setText(this.cellSecond, recordCountText);
            // When the user value is missing, a null avatar URL is passed on unchanged.
            ViewExtensions.loadFrescoImage(this.avatar, viewModelUserLiveValueAvatar, 48);
        }
    }
}
