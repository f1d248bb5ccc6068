/*
 * Abstract data-binding base for a forum item row. It holds the row's icon, count text and like,
 * share and reply buttons, and a ForumItemActions variable. The concrete subclass maps the views
 * from the layout and implements setItem to schedule a rebind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.widget.IconTextButton;

public abstract class ForumItemBinding extends ViewDataBinding {

  public final ImageView icon;

  public final IconTextButton likeButton;

  public final TextView countText;

  public final IconTextButton shareButton;

  public final IconTextButton replyButton;

  /**
   * Written by the subclass's setItem and read each time bindings execute, and again when the like
   * button is clicked.
   */
  protected ForumItemActions item;

  protected ForumItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, IconTextButton likeButton, TextView countText, IconTextButton shareButton,
      IconTextButton replyButton) {
    // The implementation passes 0 local fields, so no observable fields are tracked for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.likeButton = likeButton;
    this.countText = countText;
    this.shareButton = shareButton;
    this.replyButton = replyButton;
  }

  public abstract void setItem(ForumItemActions item);
}
