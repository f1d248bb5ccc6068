/*
 * Declares the view references and variable storage for an image-item layout binding, and leaves
 * it to a subclass to push the variables into the views. The subclass setters write the matching
 * protected field. The getters return those fields, so each reports what the last setter stored,
 * or null or false before any call.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseImageItemBinding extends ViewDataBinding {
    public final android.widget.ImageView ivBadge;
    public final android.widget.ImageView ivCover;
    public final com.zenmeza.beautytouch.ui.widget.HayaaSimpleDraweeView imageAvatar;
    public final android.widget.ImageView ivArrow;
    // variables
    protected ImageItem mViewModel;
    protected boolean mShowBadge;
    protected boolean mShowArrow;

    /**
     * Receives views that the subclass has already located and passes localFieldCount on to
     * ViewDataBinding. The view fields are final, so these references cannot be replaced after
     * construction.
     */
    protected BaseImageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView ivBadge
            , android.widget.ImageView ivCover
            , com.zenmeza.beautytouch.ui.widget.HayaaSimpleDraweeView imageAvatar
            , android.widget.ImageView ivArrow
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBadge = ivBadge;
        this.ivCover = ivCover;
        this.imageAvatar = imageAvatar;
        this.ivArrow = ivArrow;
    }

    public abstract void setViewModel(ImageItem ViewModel);

    public abstract void setShowBadge(boolean ShowBadge);

    public abstract void setShowArrow(boolean ShowArrow);

    public ImageItem getViewModel() {
        return mViewModel;
    }

    public boolean getShowBadge() {
        return mShowBadge;
    }

    public boolean getShowArrow() {
        return mShowArrow;
    }

}
