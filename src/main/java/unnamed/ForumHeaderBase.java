/*
 * Base for a forum header binding: it exposes the relative layout found by id as a public field
 * and holds the forum actions object that its subclass stores.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;

public abstract class ForumHeaderBase extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  protected ForumItemActions forum;

  protected ForumHeaderBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
       RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
