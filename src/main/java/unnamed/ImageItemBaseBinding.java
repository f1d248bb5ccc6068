/*
 * Abstract binding for an image item row. It exposes an icon ImageView, an avatar image view and a
 * name TextView as public fields, and holds the PostTag item that a subclass binds.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ImageItemBaseBinding extends ViewDataBinding {
    
    public final ImageView iconView;
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    protected PostTag item;
    
    protected ImageItemBaseBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
                                   , final ImageView iconView
                                   , final SimpleDraweeView avatarView
                                   , final TextView nameView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
}
