/*
 * Abstract data-binding base for a message box layout. It holds four MsgCellView cells and a
 * MessageBoxViewModel variable. The concrete subclass implements setViewModel to store the model
 * and rebind the cells.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.beautytouch.ui.user.MessageBoxViewModel;
import com.zenmeza.beautytouch.ui.user.MsgCellView;

public abstract class MessageBoxBinding extends ViewDataBinding {

  public final MsgCellView firstMsgCell;

  public final MsgCellView secondMsgCell;

  public final MsgCellView thirdMsgCell;

  public final MsgCellView fourthMsgCell;

  /**
   * Written by the subclass's setViewModel and read when the bindings execute.
   */
  protected MessageBoxViewModel viewModel;

  protected MessageBoxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MsgCellView firstMsgCell, MsgCellView secondMsgCell, MsgCellView thirdMsgCell,
      MsgCellView fourthMsgCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstMsgCell = firstMsgCell;
    this.secondMsgCell = secondMsgCell;
    this.thirdMsgCell = thirdMsgCell;
    this.fourthMsgCell = fourthMsgCell;
  }

  public abstract void setViewModel(MessageBoxViewModel viewModel);
}
