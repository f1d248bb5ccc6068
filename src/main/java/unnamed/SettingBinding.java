/*
 * Binds a settings screen to a SettingViewModel: ten setting cells get click listeners that
 * forward to the view model, and four LiveData values drive two checked states, one visibility and
 * the avatar cell's two-way checked state. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and refreshes
 * only the views whose inputs changed. Changes on the avatar cell flow back into the view model's
 * third LiveData through an inverse listener, and that update comes back through the same
 * dirty-flag path.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.user.SettingViewModel;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.common.data.model.UserInfo;
import android.arch.lifecycle.MutableLiveData;
import com.zenmeza.period.BR;

public class SettingBinding extends AbstractSettingBinding {
    /**
     * There are no included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are views that carry an id but no binding expression; the two entries place them in
     * slots 12 and 13 of the bindings array, which the private constructor hands to the base class
     * as a LinearLayout and a TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Taken from slot 6, this is the cell whose checked state is both set from, and written back
     * to, the view model's third LiveData.
     */
    private final CellView cellAvatar;
    private final ScrollView scrollView;

    /**
     * Created once in the constructor and attached to the avatar cell only on a full invalidation
     * (flag 0x20).
     */
    private InverseBindingListener mCheckedListener;
    /**
     * Lazily created forwarding listeners, one per setting cell; executeBindings reuses each
     * instance across rebinds and only swaps the view model it points at.
     */
    private SettingCellOneClickListener mCellOneListener;
    private SettingCellSixClickListener mCellSixListener;
    private SettingCellTenClickListener mCellTenListener;
    private SettingCellFourClickListener mCellFourListener;
    private SettingCellNineClickListener mCellNineListener;
    private SettingCellThreeClickListener mCellThreeListener;
    private SettingCellEightClickListener mCellEightListener;
    private SettingCellFiveClickListener mCellFiveListener;
    private SettingCellSevenClickListener mCellSevenListener;
    private SettingCellTwoClickListener mCellTwoListener;

    /**
     * Pending-change bitmask, read and written only under synchronized(this); the bit meanings are
     * listed in the flag mapping above executeBindings.
     */
    private long mDirtyFlags;

    /**
     * Stores the new view model, marks flag 0x10 (decimal 16) and requests a rebind. In
     * executeBindings, 0x10 falls inside every mask except the lone 0x20 test, so all listeners
     * and all four LiveData are re-read and re-registered against the new model.
     */
    @Override
    public void setViewModel(com.zenmeza.beautytouch.ui.user.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= (long)16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296764, 12);
        sViewsWithIds.put(2131297128, 13);
    }

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree into a 14-slot array, indexes 0 to 13, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14 , sIncludes, sViewsWithIds));
    }
    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, matching the four LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4,
            (CellView) bindings[11], (CellView) bindings[2], (CellView) bindings[8], (CellView) bindings[1],
            (CellView) bindings[4], (CellView) bindings[3], (CellView) bindings[10], (CellView) bindings[7],
            (CellView) bindings[5], (CellView) bindings[9], (LinearLayout) bindings[12], (TextView) bindings[13]
            );
        // writes the avatar cell's checked state back into the view model
        this.mCheckedListener = new InverseBindingListener() {

            @Override
            public void onChange() {
                // Reads the cell's current checked state when the cell reports a change; if the
                // view model or its third LiveData is null, the new state is dropped and nothing
                // is stored.
                boolean cellAvatarCheckedState = CellView.isChecked(cellAvatar);
                SettingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    MutableLiveData<Boolean> thirdLive = viewModel.getThirdLive();
                    if (thirdLive != null) {
                        // When that LiveData is registered in slot 2, setting its value makes
                        // onFieldChange mark flag 0x4, so the next executeBindings pushes the same
                        // value back through setCheckedState.
                        thirdLive.setValue(Boolean.valueOf(cellAvatarCheckedState));
                    }
                }
            }
        };
        // All bits are set first, but invalidateAll at the end of the constructor replaces them
        // with 0x20.
        this.mDirtyFlags = -1L;
        // Clears the binding tags mapBindings read to locate each view; the ten setting cells are
        // fields of the base class.
        this.settingCellOne.setTag(null);
        this.settingCellTwo.setTag(null);
        this.settingCellThree.setTag(null);
        this.settingCellFour.setTag(null);
        this.settingCellFive.setTag(null);
        this.settingCellSix.setTag(null);
        this.settingCellSeven.setTag(null);
        this.settingCellEight.setTag(null);
        this.settingCellNine.setTag(null);
        this.settingCellTen.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cellAvatar = (CellView) bindings[6];
        this.cellAvatar.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first full bind; nothing from the view model is shown until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x20 (decimal 32) instead of OR-ing it in: flag 5 is part of every mask
            // tested in executeBindings, so other bits add nothing once it is set.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing, while a
     * non-SettingViewModel object passed under that id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenmeza.beautytouch.ui.user.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration: 0 is the first, 1 the
     * second, 2 the third and 3 the fourth LiveData. Each handler sets the bit with the same index
     * (slot 2 sets 0x4), and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstLive((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSecondLive((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelThirdLive((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelFourthLive((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData reports, sets the bit; any other id
     * returns false and leaves mDirtyFlags untouched.
     */
    private boolean onChangeViewModelFirstLive(MutableLiveData<RedPoint> ViewModelFirstLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondLive(MutableLiveData<RedPoint> ViewModelSecondLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdLive(MutableLiveData<Boolean> ViewModelThirdLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFourthLive(MutableLiveData<UserInfo> ViewModelFourthLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards a click on its cell to the view model; the same instance is reused across rebinds,
     * and only its target changes through setValue.
     */
    public static class SettingCellOneClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellOneClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            // Returns null for a null view model, so the cell ends up with no listener instead of
            // one whose onClick would call through a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellOneClick(arg0); 
        }
    }
    public static class SettingCellTenClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellTenClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellTenClick(arg0); 
        }
    }
    public static class SettingCellSixClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellSixClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellSixClick(arg0); 
        }
    }
    public static class SettingCellTwoClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellTwoClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellTwoClick(arg0); 
        }
    }
    public static class SettingCellSevenClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellSevenClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellSevenClick(arg0); 
        }
    }
    public static class SettingCellFiveClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellFiveClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellFiveClick(arg0); 
        }
    }
    public static class SettingCellEightClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellEightClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellEightClick(arg0); 
        }
    }
    public static class SettingCellThreeClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellThreeClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellThreeClick(arg0); 
        }
    }
    public static class SettingCellNineClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellNineClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellNineClick(arg0); 
        }
    }
    public static class SettingCellFourClickListener implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public SettingCellFourClickListener setValue(SettingViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onSettingCellFourClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.firstLive
        flag 1 (0x2L): viewModel.secondLive
        flag 2 (0x4L): viewModel.thirdLive
        flag 3 (0x8L): viewModel.fourthLive
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingViewModel viewModel = mViewModel;
        // These defaults apply when the view model, a LiveData or its value is null: false for the
        // boolean flags, and a null Boolean for the third value.
        boolean viewModelFirstLiveValueIsRead = false;
        SettingCellThreeClickListener cellThreeListener = null;
        SettingCellEightClickListener cellEightListener = null;
        SettingCellFiveClickListener cellFiveListener = null;
        SettingCellSevenClickListener cellSevenListener = null;
        SettingCellTwoClickListener cellTwoListener = null;
        boolean viewModelSecondLiveValueIsRead = false;
        SettingCellOneClickListener cellOneListener = null;
        SettingCellSixClickListener cellSixListener = null;
        SettingCellTenClickListener cellTenListener = null;
        SettingCellFourClickListener cellFourListener = null;
        SettingCellNineClickListener cellNineListener = null;
        boolean viewModelFourthLiveValueMember = false;
        Boolean viewModelThirdLiveValue = null;
        // 0x3f is the union of all six flags; every branch below tests a subset of it.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x30 means the view model changed or a full invalidation is pending; with a null
            // view model the listeners stay null, and the cells are given null at the
            // setThrottledClickListener calls.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                cellOneListener = (((mCellOneListener == null) ? (mCellOneListener = new SettingCellOneClickListener()) : mCellOneListener)).setValue(viewModel);
                cellSixListener = (((mCellSixListener == null) ? (mCellSixListener = new SettingCellSixClickListener()) : mCellSixListener)).setValue(viewModel);
                cellTenListener = (((mCellTenListener == null) ? (mCellTenListener = new SettingCellTenClickListener()) : mCellTenListener)).setValue(viewModel);
                cellFourListener = (((mCellFourListener == null) ? (mCellFourListener = new SettingCellFourClickListener()) : mCellFourListener)).setValue(viewModel);
                cellNineListener = (((mCellNineListener == null) ? (mCellNineListener = new SettingCellNineClickListener()) : mCellNineListener)).setValue(viewModel);
                cellThreeListener = (((mCellThreeListener == null) ? (mCellThreeListener = new SettingCellThreeClickListener()) : mCellThreeListener)).setValue(viewModel);
                cellEightListener = (((mCellEightListener == null) ? (mCellEightListener = new SettingCellEightClickListener()) : mCellEightListener)).setValue(viewModel);
                cellFiveListener = (((mCellFiveListener == null) ? (mCellFiveListener = new SettingCellFiveClickListener()) : mCellFiveListener)).setValue(viewModel);
                cellSevenListener = (((mCellSevenListener == null) ? (mCellSevenListener = new SettingCellSevenClickListener()) : mCellSevenListener)).setValue(viewModel);
                cellTwoListener = (((mCellTwoListener == null) ? (mCellTwoListener = new SettingCellTwoClickListener()) : mCellTwoListener)).setValue(viewModel);
            }
            // 0x31 combines the first LiveData bit with the view model and invalidate bits. For
            // example, setViewModel sets 0x10, and 0x10 & 0x31 = 0x10, so the first LiveData is
            // fetched again from the new model.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<RedPoint> viewModelFirstLive = null;
                if (viewModel != null) {
                    viewModelFirstLive = viewModel.getFirstLive();
                }
                // Moves the slot 0 observer onto the current LiveData; passing null leaves slot 0
                // observing nothing, so the old LiveData no longer marks flag 0x1.
                updateLiveDataRegistration(0, viewModelFirstLive);
                RedPoint viewModelFirstLiveValue = null;
                if (viewModelFirstLive != null) {
                    viewModelFirstLiveValue = viewModelFirstLive.getValue();
                }
                // A null RedPoint value keeps isRead false, which unchecks settingCellNine at the
                // CellView.setChecked call below.
                if (viewModelFirstLiveValue != null) {
                    viewModelFirstLiveValueIsRead = viewModelFirstLiveValue.isRead();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<RedPoint> viewModelSecondLive = null;
                if (viewModel != null) {
                    viewModelSecondLive = viewModel.getSecondLive();
                }
                updateLiveDataRegistration(1, viewModelSecondLive);
                RedPoint viewModelSecondLiveValue = null;
                if (viewModelSecondLive != null) {
                    viewModelSecondLiveValue = viewModelSecondLive.getValue();
                }
                if (viewModelSecondLiveValue != null) {
                    viewModelSecondLiveValueIsRead = viewModelSecondLiveValue.isRead();
                }
            }
            // Unlike the other three, the third value is kept as a Boolean, so a null value
            // reaches setCheckedState as null rather than false.
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<Boolean> viewModelThirdLive = null;
                if (viewModel != null) {
                    viewModelThirdLive = viewModel.getThirdLive();
                }
                updateLiveDataRegistration(2, viewModelThirdLive);
                if (viewModelThirdLive != null) {
                    viewModelThirdLiveValue = viewModelThirdLive.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<UserInfo> viewModelFourthLive = null;
                if (viewModel != null) {
                    viewModelFourthLive = viewModel.getFourthLive();
                }
                updateLiveDataRegistration(3, viewModelFourthLive);
                UserInfo viewModelFourthLiveValue = null;
                if (viewModelFourthLive != null) {
                    viewModelFourthLiveValue = viewModelFourthLive.getValue();
                }
                if (viewModelFourthLiveValue != null) {
                    // isMember feeds settingCellTwo's visibility below; a missing user counts as
                    // false.
                    viewModelFourthLiveValueMember = viewModelFourthLiveValue.isMember();
                }
            }
        }
        // Listeners are reattached on the same 0x30 condition that rebuilt them, so the cells
        // always get the listener computed in this pass, including null.
        if ((dirtyFlags & 0x30L) != 0) {
                ViewExtensions.setThrottledClickListener(this.settingCellOne, cellOneListener);
                ViewExtensions.setThrottledClickListener(this.settingCellTwo, cellTwoListener);
                ViewExtensions.setThrottledClickListener(this.settingCellThree, cellThreeListener);
                ViewExtensions.setThrottledClickListener(this.settingCellFour, cellFourListener);
                ViewExtensions.setThrottledClickListener(this.settingCellFive, cellFiveListener);
                ViewExtensions.setThrottledClickListener(this.settingCellSix, cellSixListener);
                ViewExtensions.setThrottledClickListener(this.settingCellSeven, cellSevenListener);
                ViewExtensions.setThrottledClickListener(this.settingCellEight, cellEightListener);
                ViewExtensions.setThrottledClickListener(this.settingCellNine, cellNineListener);
                ViewExtensions.setThrottledClickListener(this.settingCellTen, cellTenListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                ViewExtensions.setVisibleIf(this.settingCellTwo, Boolean.valueOf(viewModelFourthLiveValueMember));
        }
        // The second LiveData's isRead checks settingCellFive, while the first LiveData's isRead
        // checks settingCellNine below.
        if ((dirtyFlags & 0x32L) != 0) {
                CellView.setChecked(this.settingCellFive, Boolean.valueOf(viewModelSecondLiveValueIsRead));
        }
        if ((dirtyFlags & 0x31L) != 0) {
                CellView.setChecked(this.settingCellNine, Boolean.valueOf(viewModelFirstLiveValueIsRead));
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // This is the forward half of the two-way binding whose reverse half is
                // mCheckedListener.
                CellView.setCheckedState(this.cellAvatar, viewModelThirdLiveValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // The inverse listener never changes, so it is attached only when flag 0x20 is set
                // after invalidateAll, not on every view model swap.
                CellView.setCheckedChangeListener(this.cellAvatar, mCheckedListener);
        }
    }
}
