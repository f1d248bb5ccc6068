/*
 * Shows a horizontal chart of the ovulation test papers from the last 30 days, along with three
 * links to explanatory screens. onCreate binds the views and injects periodApi. initView then
 * sizes the adapter by how many label-width cells fit across the screen. loadOvulationPapers
 * fetches records from 30 days back, adds them to the adapter and scrolls to the newest item once
 * layout finishes. Each click handler ignores rapid repeat taps, logs an ovula_paper_knowledge
 * event with its own "type" value, and opens a separate activity.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.ResponseObserver;
import com.zenmeza.period.data.model.OvulationPapers;

import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AndroidUtils;
import unnamed.ClickGuard;
import unnamed.DateFormatter;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import kotlin.Pair;
import unnamed.ResourceFormatter;
import io.reactivex.schedulers.Schedulers;

public class OvulationChartActivity extends BaseActivity {
    @BindView(R.id.rv_ovulation_paper_chart)
    RecyclerView mRvOvulationPaper;
    @BindView(R.id.tv_ovulation_chart_remark)
    TextView mTvOvulationChartRemark;

    @Inject PeriodApi periodApi;

    private LinearLayoutManager layoutManager;
    private OvulationChartAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ovulation_chart);
        ButterKnife.bind(this);
        // Injection runs before loadOvulationPapers because periodApi stays null until this call
        // fills it.
        App.getApp().getAppComponent().inject(this);
        initView();
        loadOvulationPapers();
    }

    private void initView() {
        setTitle(R.string.ovulation_paper_chart);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvOvulationPaper.setLayoutManager(layoutManager);
        // The span count passed to the adapter is the number of cells that fit across the screen,
        // measured from the width of the ovulation_test_no string.
        int spanCnt = calcSpanCount(R.string.ovulation_test_no);
        adapter = new OvulationChartAdapter(this, spanCnt);
        mRvOvulationPaper.setAdapter(adapter);
        mTvOvulationChartRemark.setText(R.string.ovulation_chart_remark);
        // The positive-result string is appended straight after the remark text, with no separator
        // added here.
        mTvOvulationChartRemark.append(ResourceFormatter.getString(R.string.ovulation_test_positive));
    }

    // How many labels of the given text (plus horizontal padding) fit across the screen.
    private int calcSpanCount(int retId) {
        // The label is measured at 10sp, the size the cells are assumed to use.
        Paint tp = new Paint();
        tp.setTextSize((int) AndroidUtils.spToPx(this, 10f));
        float screenWidth = AndroidUtils.getScreenSize(this)[0];
        // Each cell is the text width plus 5dp of padding on each side, and the division
        // truncates. For example, a 1080px screen, a 60px label and 15px padding per side gives
        // 1080 / 90 = 12.
        int spanCnt = (int) (
                screenWidth / (tp.measureText(ResourceFormatter.getString(retId)) + AndroidUtils.dpToPx(this, 5f) * 2)
        );
        // A label wider than the screen truncates to 0, so 10 is used instead to keep the adapter
        // from receiving a zero span count.
        if (spanCnt == 0) {
            spanCnt = 10;
        }
        return spanCnt;
    }

    private void loadOvulationPapers() {
        // The query starts 30 days before today and is formatted as yyyy-MM-dd with a fixed "zh"
        // locale, so the request does not follow the device locale.
        final LocalDate now = LocalDate.now().minusDays(30L);
        // bindToLifecycle ends the request with the activity's lifecycle. The call runs on the io
        // scheduler and its result is delivered on the main thread, where the adapter and
        // RecyclerView are touched.
        periodApi.getOvulationPaperListOfDate(
                DateFormatter.instance.formatDateWithPatternLocale("yyyy-MM-dd", now, new Locale("zh"))
        ).compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<OvulationPapers>() {
                    @Override public void onSuccess(OvulationPapers data) {
                        // A null or empty response leaves the chart empty and shows no error.
                        if (data != null && data.data != null && !data.data.isEmpty()) {
                            adapter.addItems(data.data);
                            // The scroll waits for the next global layout because the new items
                            // are not laid out yet. The listener removes itself so that later
                            // layouts do not jump back to the end.
                            mRvOvulationPaper.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override public void onGlobalLayout() {
                                            mRvOvulationPaper.scrollToPosition(adapter.getItemCount() - 1);
                                            mRvOvulationPaper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    });
                        }
                    }

                    @Override public void onError(int errorCode, int httpCode, String message) {
                        // On failure only the message is shown, and the adapter keeps whatever it
                        // already had.
                        showError(message);
                    }
                });
    }

    @OnClick(R.id.ll_ovulation_method) void onClickMethod() {
        // A fast repeat tap returns before logging, so only accepted taps are counted.
        if (ClickGuard.isFastClick()) return;
        EventTracker.logEvent(this, EventName.ovula_paper_knowledge, new Pair<String, String>("type", "theory"));
        startActivity(new Intent(this, OvulationTestMethodActivity.class));
    }

    @OnClick(R.id.ll_ovulation_result) void onClickResult() {
        if (ClickGuard.isFastClick()) return;
        EventTracker.logEvent(this, EventName.ovula_paper_knowledge, new Pair<String, String>("type", "result"));
        startActivity(new Intent(this, OvulationTestResultActivity.class));
    }

    @OnClick(R.id.ll_ovulation_skill) void onClickSkill() {
        if (ClickGuard.isFastClick()) return;
        EventTracker.logEvent(this, EventName.ovula_paper_knowledge, new Pair<String, String>("type", "take_pic"));
        startActivity(new Intent(this, OvulationTakePicSkillActivity.class));
    }

}
