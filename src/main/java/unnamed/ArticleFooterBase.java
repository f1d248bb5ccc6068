/*
 * Abstract binding shape for a footer row with an image layout and title and count text views. It
 * exposes setters for an article, a loading flag and a visibility flag. The flags are boxed
 * Booleans, so subclasses may receive null as well as true or false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

public abstract class ArticleFooterBase extends ViewDataBinding {
  public final ImageClickLoadLayout imageLayout;
  public final TextView titleView;
  public final TextView countView;
  protected PostTag article;
  protected Boolean isVisible;
  protected Boolean isLoading;

  protected ArticleFooterBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
       ImageClickLoadLayout imageLayout, TextView titleView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLayout = imageLayout;
    this.titleView = titleView;
    this.countView = countView;
  }

  public abstract void setArticle(PostTag article);

  public abstract void setLoading(Boolean isLoading);

  public abstract void setVisible(Boolean isVisible);
}
