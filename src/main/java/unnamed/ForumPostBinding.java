/*
 * Base data binding for a forum post item. Its public final fields hold nineteen views and one
 * nested binding, each assigned exactly once in the constructor. Two abstract setters take a
 * ForumPostItemViewModel presenter and a ForumItemActions listener. The protected fields
 * mPresenter and mListener are left for the concrete subclasses that implement those setters.
 */
package unnamed;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel;

public abstract class ForumPostBinding extends LifecycleViewDataBinding  {

    protected ForumPostItemViewModel mPresenter;
    protected ForumItemActions mListener;
    public final com.zenmeza.beautytouch.widget.FollowView followView;
    /**
     * Binding of the included bottom layout. It is reached through this field rather than as a
     * plain view.
     */
    public final ForumBottomLayoutBinding includedBinding;
    public final android.widget.FrameLayout frameContainer;
    public final android.widget.ImageView moreIcon;
    public final com.zenmeza.beautytouch.ui.forum.ForumImagesLayout imagesLayout;
    public final android.widget.ImageView likeIcon;
    public final android.widget.ImageView commentIcon;
    public final com.facebook.drawee.view.SimpleDraweeView photoView;
    public final android.widget.ImageView shareIcon;
    public final android.widget.ImageView favoriteIcon;
    public final android.widget.LinearLayout actionBar;
    public final android.widget.FrameLayout videoContainer;
    public final android.view.View divider;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView likeCountText;
    public final android.widget.TextView commentCountText;
    public final android.widget.TextView shareCountText;
    public final android.widget.TextView tagText;

    /**
     * A subclass must pass the views in this exact parameter order. localFieldCount goes straight
     * to the superclass unchanged.
     */
    protected ForumPostBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , com.zenmeza.beautytouch.widget.FollowView followView
        , ForumBottomLayoutBinding includedBinding
        , android.widget.FrameLayout frameContainer
        , android.widget.ImageView moreIcon
        , com.zenmeza.beautytouch.ui.forum.ForumImagesLayout imagesLayout
        , android.widget.ImageView likeIcon
        , android.widget.ImageView commentIcon
        , com.facebook.drawee.view.SimpleDraweeView photoView
        , android.widget.ImageView shareIcon
        , android.widget.ImageView favoriteIcon
        , android.widget.LinearLayout actionBar
        , android.widget.FrameLayout videoContainer
        , android.view.View divider
        , android.widget.TextView nameText
        , android.widget.TextView timeText
        , android.widget.TextView contentText
        , android.widget.TextView likeCountText
        , android.widget.TextView commentCountText
        , android.widget.TextView shareCountText
        , android.widget.TextView tagText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.followView = followView;
        this.includedBinding = includedBinding;
        // This registers the included binding as contained in this one right after it is stored,
        // so the two are linked before any other field is set.
        setContainedBinding(this.includedBinding);
        this.frameContainer = frameContainer;
        this.moreIcon = moreIcon;
        this.imagesLayout = imagesLayout;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.photoView = photoView;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.actionBar = actionBar;
        this.videoContainer = videoContainer;
        this.divider = divider;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.tagText = tagText;
    }

    /**
     * Implementations receive the item's view model, which the shown code stores nowhere in this
     * class.
     */
    public abstract void setPresenter(ForumPostItemViewModel presenter);

    /**
     * Implementations receive the item actions object, kept in the protected mListener field only
     * if a subclass assigns it there.
     */
    public abstract void setListener(ForumItemActions listener);


}
