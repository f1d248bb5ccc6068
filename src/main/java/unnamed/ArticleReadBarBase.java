/*
 * Base for an article row binding that holds an image layout, an image view, title, time and count
 * text views, and two nested bindings for a read label and a time count. Subclasses supply the
 * views from their bindings array, and their setters fill the article and listener fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter.ArticleListener;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

public abstract class ArticleReadBarBase extends LifecycleViewDataBinding {
  public final ImageClickLoadLayout imageLayout;
  public final ImageView imageView;
  public final ArticleActionBaseBinding readLabel;
  public final ArticleHandlerBaseBinding timeCount;
  public final TextView titleView;
  public final TextView timeView;
  public final TextView countView;
  protected Article mArticle;
  protected ArticleListener mPresenter;

  protected ArticleReadBarBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
       ImageClickLoadLayout imageLayout, ImageView imageView, ArticleActionBaseBinding readLabel, ArticleHandlerBaseBinding timeCount, TextView titleView, TextView timeView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.readLabel = readLabel;
    // Registers each nested binding with this one through setContainedBinding. The subclass later
    // uses these two fields for invalidation, pending checks and lifecycle forwarding.
    setContainedBinding(this.readLabel);
    this.timeCount = timeCount;
    setContainedBinding(this.timeCount);
    this.titleView = titleView;
    this.timeView = timeView;
    this.countView = countView;
  }
}
