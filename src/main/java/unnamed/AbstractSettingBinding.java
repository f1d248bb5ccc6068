/*
 * Abstract data-binding base for the settings screen: the subclass constructor hands in the root
 * view and every view, which are stored once in final fields. The view model lives in mViewModel,
 * which only subclasses write, through setViewModel, and which getViewModel reads back.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.user.SettingViewModel;
import com.zenmeza.beautytouch.widget.CellView;

/**
 * Base type of the settings screen's binding: the ten setting cells, the cell container and the
 * footer text, and the view model a subclass's setViewModel assigns.
 */
public abstract class AbstractSettingBinding extends LifecycleViewDataBinding {

    public final CellView settingCellOne;
    public final CellView settingCellTwo;
    public final CellView settingCellThree;
    public final CellView settingCellFour;
    public final CellView settingCellFive;
    public final CellView settingCellSix;
    public final CellView settingCellSeven;
    public final CellView settingCellEight;
    public final CellView settingCellNine;
    public final CellView settingCellTen;
    public final LinearLayout settingContainer;
    public final TextView settingFooterText;

    /**
     * Null until a subclass's setViewModel stores a value; getViewModel returns whatever is here,
     * so a setViewModel that skips the assignment leaves getViewModel returning null.
     */
    protected SettingViewModel mViewModel;

    /** The views come in the order of their names, as the binding compiler passes them. */
    protected AbstractSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CellView settingCellEight, CellView settingCellFive, CellView settingCellFour, CellView settingCellNine,
            CellView settingCellOne, CellView settingCellSeven, CellView settingCellSix, CellView settingCellTen,
            CellView settingCellThree, CellView settingCellTwo, LinearLayout settingContainer,
            TextView settingFooterText) {
        // The parameters arrive in alphabetical order but are stored by name, so the field order
        // does not matter; since all ten cells share the type CellView, a caller that swaps two
        // arguments still compiles and binds the wrong cell.
        super(bindingComponent, root, localFieldCount);
        this.settingCellOne = settingCellOne;
        this.settingCellTwo = settingCellTwo;
        this.settingCellThree = settingCellThree;
        this.settingCellFour = settingCellFour;
        this.settingCellFive = settingCellFive;
        this.settingCellSix = settingCellSix;
        this.settingCellSeven = settingCellSeven;
        this.settingCellEight = settingCellEight;
        this.settingCellNine = settingCellNine;
        this.settingCellTen = settingCellTen;
        this.settingContainer = settingContainer;
        this.settingFooterText = settingFooterText;
    }

    public abstract void setViewModel(SettingViewModel viewModel);

    public SettingViewModel getViewModel() {
        return mViewModel;
    }
}
