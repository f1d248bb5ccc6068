/*
 * Abstract binding base for a user-info header: it holds the two cells, the avatar and the info
 * layout passed to its constructor, and keeps the view model that setViewModel implementations
 * assign and getViewModel returns.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.user.UserInfoFragment;
import com.zenmeza.beautytouch.widget.CellView;

public abstract class UserInfoBinding extends LifecycleViewDataBinding {

    public final SimpleDraweeView avatar;

    public final CellView cellFirst;

    public final CellView cellSecond;

    public final LinearLayout infoLayout;

    protected UserInfoFragment.UserInfoViewModel mViewModel;

    protected UserInfoBinding(DataBindingComponent d, View root, int localFieldCount, CellView cellFirst, CellView cellSecond, SimpleDraweeView avatar, LinearLayout infoLayout) {
        super(d, root, localFieldCount);
        this.cellFirst = cellFirst;
        this.cellSecond = cellSecond;
        this.avatar = avatar;
        this.infoLayout = infoLayout;
    }

    /**
     * Implementations need to store the argument in mViewModel, since getViewModel only returns
     * that field.
     */
    public abstract void setViewModel(UserInfoFragment.UserInfoViewModel viewModel);

    public UserInfoFragment.UserInfoViewModel getViewModel() {
        return this.mViewModel;
    }
}
