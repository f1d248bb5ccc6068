/*
 * Binds a ForumItemActions to a forum item row. setItem and invalidateAll mark bits in dirtyFlags
 * and request a rebind. executeBindings then reads the item and its Post, and sets each button's
 * enabled state, formatted count text and throttled click listener. The like button uses a
 * PositionClickListener that calls back into onItemClick, which reads the current item at click
 * time. The share and reply buttons use reusable holder listeners that are rebound to each new
 * item.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleActions;
import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.widget.IconTextButton;
import com.zenmeza.common.data.model.Post;
import com.zenmeza.period.BR;

public class ForumItemBindingImpl extends ForumItemBinding implements PositionClickListener.PositionClickCallback {

  /**
   * The layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // These views have ids but no binding expressions, so they take slots 4 and 5 after the tagged
    // views in slots 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.icon, 5);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener itemClickListener;

  private ActionClickListener actionListener;

  private ShareClickListener shareListener;

  /**
   * Bit 0x1 means the item changed and bit 0x2 means a full invalidation. The constructor's
   * invalidateAll replaces the initial -1 with 0x2.
   */
  private long dirtyFlags = -1;

  public ForumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 6 is the size of the bindings array: the root, three tagged buttons and two id-only
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ForumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // countText is the view registered under R.id.title in slot 4, and icon is slot 5.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (IconTextButton) bindings[3]
        , (TextView) bindings[4]
        , (IconTextButton) bindings[1]
        , (IconTextButton) bindings[2]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout's binding tags now that the views are held in the bindings array.
    this.rootLayout.setTag(null);
    this.likeButton.setTag(null);
    this.shareButton.setTag(null);
    this.replyButton.setTag(null);
    setRootTag(root);
    // Source id 1 identifies the like button when onItemClick is called back.
    this.itemClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting 0x2 alone is enough for a full bind, because the item checks mask 0x3 and the 0x2
      // check also attaches the like listener.
      this.dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    @SuppressWarnings("UnusedAssignment") boolean variableSet = true;
    // Only BR.item is accepted. Any other id returns false and leaves the binding unchanged.
    if (BR.item == variableId) {
      setItem((ForumItemActions) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(ForumItemActions item) {
    this.item = item;
    synchronized (this) {
      // Only 0x1 is set, so the like listener is not reattached. It reads this.item when clicked
      // anyway.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because there are no observable fields to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the flags under the lock means a setItem during binding sets a new bit
      // and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    int postShareCount = 0;
    boolean zanEnabled = false;
    boolean visible = false;
    boolean enable1 = false;
    String formatCount1 = null;
    ForumItemActions item = this.item;
    Post post1 = null;
    ActionClickListener shareClickListener = null;
    String formatCount2 = null;
    int postLikeCount = 0;
    ShareClickListener commentClickListener = null;
    String shareCountText = null;
    boolean propPostIsLiked = false;
    int postReplyCount = 0;

    // With a null item every value keeps its default: all three buttons are disabled, the
    // listeners are null and every count is formatted from 0.
    if ((dirtyFlags & 0x3L) != 0) {

      if (item != null) {
        // read item.isShowShare
        enable1 = item.isShowShare();
        // read item.onShareClick
        if (actionListener == null) {
          actionListener = new ActionClickListener();
        }
        // setItem returns null for a null item, so the share button's listener is cleared. The
        // holder itself is created once and reused on later rebinds.
        shareClickListener = actionListener.setItem(item);
        // read item.isShowZan
        visible = item.isShowZan();
        // read item.isShowComment
        zanEnabled = item.isShowComment();
        // read item.onCommentClick
        if (shareListener == null) {
          shareListener = new ShareClickListener();
        }
        commentClickListener = shareListener.setItem(item);
        // read item.post
        post1 = item.getPost();
      }

      // A null post leaves every count at 0 and the liked state false.
      if (post1 != null) {
        // read post.shareCount
        postShareCount = post1.getShareCount();
        // read post.likeCount
        postLikeCount = post1.getLikeCount();
        // read post.replyCount
        postReplyCount = post1.getReplyCount();
        // read post.isLiked
        propPostIsLiked = post1.isLiked();
      }

      // read ArticleActions.formatCount(post.shareCount)
      shareCountText = ArticleActions.formatCount(postShareCount);
      // read ArticleActions.formatCount(post.likeCount)
      formatCount1 = ArticleActions.formatCount(postLikeCount);
      // read ArticleActions.formatCount(post.replyCount)
      formatCount2 = ArticleActions.formatCount(postReplyCount);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // Like uses isShowZan, isLiked for its selected state and onZanClick, share uses
      // isShowShare and onShareClick, reply uses isShowComment and onCommentClick.
      this.likeButton.setEnabled(visible);
      this.likeButton.setText(formatCount1);
      ViewExtensions.setThrottledClickListener(this.replyButton, commentClickListener);
      ViewExtensions.setThrottledClickListener(this.shareButton, shareClickListener);
      this.shareButton.setEnabled(enable1);
      this.shareButton.setText(shareCountText);
      this.replyButton.setEnabled(zanEnabled);
      this.replyButton.setText(formatCount2);
      ViewExtensions.setSelectedState(this.likeButton, propPostIsLiked);
    }
    // Only a full invalidation attaches the like listener. It is final and reads the current item
    // at click time, so item changes do not need it again.
    if ((dirtyFlags & 0x2L) != 0) {
      ViewExtensions.setThrottledClickListener(this.likeButton, itemClickListener);
    }
  }

  // Listener Stub Implementations

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // sourceId is not checked. The item is read at click time, and a null item makes the click do
    // nothing.
    ForumItemActions item = this.item;

    if ((item != null) != false) {
      item.onZanClick(countText, likeButton);
    }
  }

  /**
   * Forwards clicks to the held item's onShareClick and is attached to the share button. setItem
   * returns this only for a non-null item, so the binding gets null, and no listener, when the
   * item is null.
   */
  public static class ActionClickListener implements View.OnClickListener {

    private ForumItemActions item;

    public ActionClickListener setItem(ForumItemActions item) {
      this.item = item;
      return (item == null) ? null : this;
    }

    @Override
    public void onClick(View view) {
      this.item.onShareClick(view);
    }
  }

  /**
   * Forwards clicks to the held item's onCommentClick and is attached to the reply button. Like
   * the other holder, it returns null from setItem for a null item.
   */
  public static class ShareClickListener implements View.OnClickListener {

    private ForumItemActions item;

    public ShareClickListener setItem(ForumItemActions item) {
      this.item = item;
      return (item == null) ? null : this;
    }

    @Override
    public void onClick(View view) {
      this.item.onCommentClick(view);
    }
  }
}
