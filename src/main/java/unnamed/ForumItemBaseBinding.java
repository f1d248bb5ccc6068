/*
 * Abstract binding for a forum list item layout. It exposes the avatar image view and the name,
 * title, time and count TextViews as public fields so code outside the binding can reach them, and
 * holds the PostTag item that a subclass maps onto those views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ForumItemBaseBinding extends ViewDataBinding {
    
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView countView;
    /**
     * In ForumItemBaseBindingImpl this is set only through setItem, which also schedules a rebind.
     */
    protected PostTag item;
    
    protected ForumItemBaseBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
                                   , final SimpleDraweeView avatarView
                                   , final TextView nameView
                                   , final TextView titleView
                                   , final TextView timeView
                                   , final TextView countView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.countView = countView;
    }
}
