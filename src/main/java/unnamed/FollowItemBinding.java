/*
 * Abstract data-binding base for a follow-list item: it keeps final references to the avatar
 * image, the follow control, the info layout and three text views, all passed in already looked
 * up. It also holds protected slots for an item click listener, a post and an author, left for
 * concrete subclasses.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.forum.ForumDetailAdapter;
import com.zenmeza.beautytouch.widget.FollowView;
import com.zenmeza.common.data.model.Author;
import com.zenmeza.common.data.model.Post;

public abstract class FollowItemBinding extends ViewDataBinding {
    public final SimpleDraweeView avatar;
    public final FollowView followView;
    public final LinearLayout infoLayout;
    protected ForumDetailAdapter.OnItemClickListener forumItem;
    protected Post topic;
    public final TextView nameText;
    protected Author userModel;
    public final TextView infoText;
    public final TextView statusText;

    /**
     * The view arguments arrive in a different order from the field declarations (follow view
     * first, then avatar), so callers must match this parameter order, not the field order.
     */
    protected FollowItemBinding(DataBindingComponent d, View root, int localFieldCount,
                                FollowView followView, SimpleDraweeView avatar, LinearLayout infoLayout, TextView nameText,
                                TextView infoText, TextView statusText) {
        super(d, root, localFieldCount);
        this.followView = followView;
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.infoText = infoText;
        this.statusText = statusText;
    }


}
