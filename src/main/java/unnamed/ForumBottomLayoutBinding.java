package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;

/**
 * Binding of forum_bottom_layout, the action row included at the foot of a forum post item: its
 * variable is the post's actions (listener). The post's binding hands on its listener and its
 * lifecycle owner.
 */
public abstract class ForumBottomLayoutBinding extends ViewDataBinding {

    protected ForumItemActions mListener;

    protected LifecycleOwner mLifecycleOwner;

    protected ForumBottomLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setListener(ForumItemActions listener);

    public ForumItemActions getListener() {
        return mListener;
    }

    /** The owner whose lifecycle the bound values are observed in. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }
}
