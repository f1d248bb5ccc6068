/*
 * Base for a binding over a constraint-layout root: it keeps the public root view plus the model
 * and boolean values that the concrete binding's setters store and its bind pass reads.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;

public abstract class ArticleCountBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;
  protected boolean mDirtyFlagsHolder;
  protected CellForumTag viewModel;

  protected ArticleCountBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
       ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
