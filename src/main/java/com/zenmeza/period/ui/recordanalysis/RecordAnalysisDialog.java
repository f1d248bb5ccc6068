/*
 * Shows a modal dialog of analysis cards for one record category of a day. Each category shows at
 * most once per calendar day, except water_drink. show checks the window token and arguments, then
 * records today in the record_analysis_dialog SharedPreferences file. It then picks a provider and
 * data list by category and inflates one card per returned bean. For water_drink, text built from
 * thresholds goes to a BaseActivity instead. Pressing confirm shrinks the content toward an anchor
 * view and then dismisses the dialog.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.data.model.RecordAnalysisBean;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.DateFormatter;
import org.threeten.bp.LocalDate;
import unnamed.DialogBuilderUtils;
import unnamed.Logger;
import unnamed.FeedValueFormatter;

public class RecordAnalysisDialog {

  /**
   * Must be set before show is called, because preferences() reads it. If it is null, show fails
   * inside its catch and only logs the error.
   */
  Application application;

  /**
   * True when no date is stored for the category, or the stored yyyy-MM-dd string differs from
   * today's.
   */
  private boolean isNotShownToday(RecordAnalysisCategory category) {
    String today = DateFormatter.instance.formatDateWithPattern("yyyy-MM-dd", LocalDate.now());
    String last = preferences().getString(category.name(), null);
    return !TextUtils.equals(today, last);
  }

  /**
   * apply writes to disk asynchronously, but the next read in this process already sees the new
   * value.
   */
  private void markShownToday(RecordAnalysisCategory category) {
    String today = DateFormatter.instance.formatDateWithPattern("yyyy-MM-dd", LocalDate.now());
    preferences().edit().putString(category.name(), today).apply();
  }

  private SharedPreferences preferences() {
    return application.getSharedPreferences("record_analysis_dialog", Context.MODE_PRIVATE);
  }

  public void show(Context context, RecordAnalysisCategory category, FeedsBean.FeedValuesBean values, LocalDate day, TextView dialogAnchor) {
    try {
      if (AndroidUtils.getWindowToken(context) == null) {
        return;
      }

      if (values == null || day == null || category == null) {
        return;
      }

      // water_drink skips the once-a-day limit. Any other category is marked as shown before a
      // provider or cards are checked. So a call that ends with no dialog still uses up that
      // category's showing for the day.
      if (!isNotShownToday(category) && category != RecordAnalysisCategory.water_drink) {
        return;
      }

      markShownToday(category);

      RecordAnalysisProvider generator = null;
      List<String> itemCodes = null;
      List<Float> threshold = null;
      switch (category) {
        case emotion:
          generator = new CycleRecordAnalysisProvider();
          itemCodes = values.emotion;
          break;
        case secretions:
          generator = new PeriodAnalysis();
          itemCodes = values.secretions;
          break;
        case blood_flow:
          generator = new BloodFlowAnalysis();
          itemCodes = values.blood_flow;
          break;
        case symptom:
          generator = new DailyRecordAnalysisProvider();
          itemCodes = values.symptom;
          break;
        case water_drink:
          // If no water value is checked, no provider is chosen, and show returns at the null
          // check below.
          if (FeedValueFormatter.INSTANCE.waterChecked(values)) {
            generator = new ThresholdAnalysisFactory();
            threshold = values.water_drink;
          }
          break;
        default:
          break;
      }

      if (generator == null) {
        return;
      }

      DailyRecord dayRecord = App.getApp().getPreferenceStore().dailyRecord(day);

      // Water produces no dialog: the text goes to the activity. Nothing is shown when the context
      // is not a BaseActivity.
      if (category == RecordAnalysisCategory.water_drink) {
        CharSequence text = generator.buildText(day, dayRecord, threshold);
        if (context instanceof BaseActivity) {
          ((BaseActivity) context).showWaterDrinkText(text.toString());
        }
        return;
      } else {
        List<RecordAnalysisBean> result = generator.buildBeans(day, dayRecord, itemCodes);

        if (result == null || result.isEmpty()) {
          return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_record_analysis, null, false);
        android.support.v7.app.AlertDialog dialog = DialogBuilderUtils.createAlertDialogBuilder(context).setView(contentView).create();

        LinearLayout container = contentView.findViewById(R.id.results_container);
        addAnalysisItems(context, result, container);

        // Shrink the dialog toward the anchor view, then dismiss it.
        contentView.findViewById(R.id.confirm).setOnClickListener(view -> {

          int[] dialogAnchorPosition = new int[2];
          dialogAnchor.getLocationOnScreen(dialogAnchorPosition);

          int[] screenSize = AndroidUtils.getScreenSize(context);
          // Despite its name, this holds the status bar height; half of it shifts the vertical
          // target.
          int navigationHeight = AndroidUtils.getStatusBarHeight(context);

          PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0f);
          PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0f);
          // With a single value, alpha animates from the view's current value to 0.6, while scale
          // goes from full size to zero.
          PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.6f);

          // Horizontal distance from the screen centre to the anchor's centre, nudged by
          // dpToPx(10). The nudge goes left in the main process and right otherwise. Example:
          // anchor x 500, width 100, screen 1080 gives 500 + 50 - 540 = 10 before the nudge.
          float deltaX = (App.getApp().isRunningInMainProcess()) ? (dialogAnchorPosition[0] + dialogAnchor.getMeasuredWidth() / 2 - AndroidUtils
              .dpToPx(context, 10.0F) - screenSize[0] / 2)
              : (dialogAnchorPosition[0] + dialogAnchor.getMeasuredWidth() / 2 + AndroidUtils.dpToPx(context, 10.0F) - screenSize[0] / 2);

          PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX", deltaX);
          // Vertical distance from the screen centre, shifted by half the status bar, to the
          // anchor's centre. Example: anchor y 1500, height 100, screen height 1920, status bar 60
          // gives 1500 + 50 - (960 + 30) = 560.
          PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", dialogAnchorPosition[1] + dialogAnchor
              .getMeasuredHeight() / 2 - (screenSize[1] / 2 + navigationHeight / 2));

          final ObjectAnimator oabg = ObjectAnimator.ofPropertyValuesHolder(contentView, scaleHolderX,
              scaleHolderY, alphaHolder, translateX, translateY);
          oabg.setInterpolator(new LinearInterpolator());
          oabg.setDuration(500);
          // The dialog is dismissed only after the 500 ms animation ends.
          oabg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              dialog.dismiss();
            }
          });
          oabg.start();
        });

        // Neither back nor outside taps close the dialog, so the confirm button is the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
          dialog.getWindow().setBackgroundDrawableResource(2131099871);
        }
        
        dialog.show();
      }
    } catch (Exception e) {
      Logger.logThrowable(e);
    }
  }

  /**
   * Adds one card per bean, in list order. Each card is inflated against the container for layout
   * params and then attached by hand.
   */
  private void addAnalysisItems(Context context, List<RecordAnalysisBean> result, LinearLayout container) {
    for (RecordAnalysisBean item : result) {
      View v = LayoutInflater.from(context).inflate(R.layout.include_analysis_card, container, false);

      TextView title = v.findViewById(R.id.title);
      TextView analysis = v.findViewById(R.id.analysis);
      title.setText(item.title);
      analysis.setText(item.analysis);

      container.addView(v);
    }
  }

  /**
   * The constant names are the preference keys for the shown-today dates, so renaming one resets
   * its history.
   */
  public enum RecordAnalysisCategory {
    emotion, secretions, blood_flow, symptom, water_drink
  }
}
