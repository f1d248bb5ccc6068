/*
 * Abstract data-binding base for a paged list layout. It holds a next button, an empty container
 * and a RecyclerView, plus the pageIndex and pageCount variables. The concrete subclass implements
 * both setters so that each one marks its value dirty and schedules a rebind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ItemListBinding extends ViewDataBinding {

  public final android.widget.Button nextButton;

  public final FrameLayout emptyContainer;

  public final RecyclerView recyclerView;

  /**
   * Set through setPageIndex and read in executeBindings. It decides the empty container's
   * visibility and feeds the button text.
   */
  protected int pageIndex;

  /**
   * Set through setPageCount and used only in the button text.
   */
  protected int pageCount;

  protected ItemListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button nextButton, FrameLayout emptyContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
  }

  public abstract void setPageIndex(int pageIndex);

  public abstract void setPageCount(int pageCount);
}
