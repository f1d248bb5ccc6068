/*
 * A number pad that inflates its key layout, finds ten key views by id plus a delete key, and
 * forwards clicks to one KeyListener. A key click reports the text shown on that key, not the
 * key's position. Clicks are ignored while no listener is set.
 */
package com.zenmeza.period.ui.pswlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmeza.period.R;

public class SoftKeyBoardView extends FrameLayout {


  private KeyListener keyListener;
  /**
   * Position i here matches keyViews[i], and both arrays have ten entries.
   */
  private int[] keyIds = new int[]{
      R.id.key0,
      R.id.key1,
      R.id.key2,
      R.id.key3,
      R.id.key4,
      R.id.key5,
      R.id.key6,
      R.id.key7,
      R.id.key8,
      R.id.key9
  };
  private TextView deleteView;
  private TextView[] keyViews = new TextView[10];

  public SoftKeyBoardView(Context context) {
    this(context, null);
  }

  public SoftKeyBoardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SoftKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.soft_keyboard_view, this);

    for (int i = 0; i < keyIds.length; i++) {
      keyViews[i] = findViewById(keyIds[i]);
      // A copy of the loop index, because the lambda can only capture an effectively final
      // variable.
      int j = i;
      keyViews[i].setOnClickListener(v -> onKeyClick(j, v));
    }
    deleteView = findViewById(R.id.delete);
    deleteView.setOnClickListener(v -> onDeleteClick(v));
  }


  private void onKeyClick(int keyIndex, View view) {
    if (keyListener != null) {
      // The listener receives the label text, so the layout decides what each key enters.
      keyListener.onNumberClick(keyViews[keyIndex].getText().toString());
    }
  }


  private void onDeleteClick(View view) {
    if (keyListener != null) {
      keyListener.onDeleteClick();
    }
  }

  public void setOnKeyDownListener(KeyListener listener) {
    this.keyListener = listener;
  }

  public interface KeyListener {

    void onNumberClick(String number);

    void onDeleteClick();
  }
}
