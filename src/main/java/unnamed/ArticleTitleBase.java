/*
 * Base for a binding that shows a title and a count in two text views; it holds the view model
 * that the concrete setViewModel stores and its bind pass reads.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ArticleTitleBase extends ViewDataBinding {
  public final TextView titleView;
  public final TextView countView;
  protected ArticleTitleModel viewModel;

  protected ArticleTitleBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
       TextView titleView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.countView = countView;
  }

  public abstract void setViewModel(ArticleTitleModel viewModel);
}
