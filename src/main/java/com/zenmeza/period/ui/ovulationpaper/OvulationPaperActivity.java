/*
 * Lists the user's ovulation test paper records page by page and keeps them in step with the daily
 * feed store and with other screens. RecycleBaseActivity drives the paging through loadPage and
 * showPage. The adapter's delete and mark callbacks each open a dialog first and then call the
 * API. After a paper is added through the bus, marked or deleted, the local list is updated in
 * place. The day's ovulation_test flag in feedStore is rewritten only if its checked state
 * changes, and an "event_ovulation_paper" event is posted. The RxBus registration made in onCreate
 * is undone in onDestroy.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.thread.EventThread;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.ResponseObserver;
import com.zenmeza.period.data.model.CreateOvulationPaper;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.data.model.OvulationPaperDelResult;
import com.zenmeza.period.data.model.OvulationPapers;
import com.zenmeza.period.data.model.OvulationRecord;
import com.zenmeza.period.ui.FeedUpdateEvent;
import com.zenmeza.period.ui.MakeOvulationPaperEvent;
import com.zenmeza.period.ui.OvulationPaperEvent;
import com.zenmeza.period.ui.widget.recycle.RecycleBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ClickGuard;
import unnamed.DateParser;
import unnamed.DateTimeConversionsKt;
import org.threeten.bp.LocalDate;
import com.hwangjr.rxbus.RxBus;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.FeedSyncItem;
import unnamed.FeedValueFormatter;
import kotlin.Pair;
import io.reactivex.schedulers.Schedulers;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class OvulationPaperActivity
        extends RecycleBaseActivity<OvulationRecord, OvulationPaperAdapter.PaperViewHolder> {
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.rv_ovulation_paper)
    RecyclerView mRvOvulationPaper;
    @BindView(R.id.srl_ovulation_paper)
    SwipeRefreshLayout mSrlOvulationPaper;
    @BindView(R.id.tv_network_error)
    TextView mTvNetworkError;
    @BindView(R.id.tv_content_empty)
    TextView mTvContentEmpty;

    private OvulationPaperAdapter adapter;

    @Inject PeriodApi periodApi;
    @Inject FeedSyncItem feedStore;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ovulation_paper);
        ButterKnife.bind(this);
        // Injection happens before initView so that periodApi and feedStore are set when initView
        // starts loading data.
        App.getApp().getAppComponent().inject(this);
        initView();
        // makeOvulationPaper uses the adapter, so registration comes after initView has created
        // it.
        RxBus.get().register(this);
    }

    private void initView() {
        setTitle(R.string.ovulation_paper_record);
        mTvContentEmpty.setText(R.string.empty_ovulation_paper);
        mFrameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBg));
        adapter = new OvulationPaperAdapter(this);
        adapter.setOnPaperActionListener(new OvulationPaperAdapter.OnPaperActionListener() {
            @Override public void onDelete(OvulationRecord data, int pos) {
                if (ClickGuard.isFastClick()) return;
                EventTracker.logEvent(OvulationPaperActivity.this, EventName.ovula_paper_del);
                confirmDelete(data, pos);
            }

            // onMartClick handles the mark action: it logs the tap and opens the test result
            // picker for that record.
            @Override public void onMartClick(OvulationRecord data, int pos) {
                if (ClickGuard.isFastClick()) return;
                EventTracker.logEvent(OvulationPaperActivity.this, EventName.ovula_paper_mark);
                editPaperNote(data, pos);
            }
        });
        setupList(mRvOvulationPaper, mSrlOvulationPaper, adapter, mTvContentEmpty, mTvNetworkError);
        refreshData();
    }

    @Subscribe(tags = @Tag("event_make_ovulation_paper"), thread = EventThread.MAIN_THREAD)
    public void makeOvulationPaper(MakeOvulationPaperEvent event) {
        if (event == null) return;
        List<OvulationRecord> items = getItems();
        // Emptiness is checked before the insert. When the list was empty, page 1 is shown again
        // through showPage with a copy of the items instead of only notifying the adapter.
        boolean empty = items.isEmpty();
        items.add(0, event.getRecord());
        if (empty) {
            List<OvulationRecord> list = new ArrayList<>();
            list.addAll(items);
            showPage(1, list, true);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The record's own day is flagged, read from its date as the delete path reads it.
        Date parsed = DateParser.parse(event.getRecord().date);
        if (parsed != null) {
            recordOvulationFlag(DateTimeConversionsKt.toLocalDate(parsed), true);
        }
        // The event carries the record's dayKey and true, because a paper now exists for that day.
        RxBus.get().post("event_ovulation_paper", new OvulationPaperEvent(event.getRecord().dayKey, true));
    }

    /**
     * Makes the day's checked state equal hasOvulation. For example, an unchecked day with
     * hasOvulation true is saved with ovulation_test = [true] and a FeedUpdateEvent is posted. If
     * the state already matches, nothing is saved or posted. A day with no stored feed starts from
     * a new, empty bean.
     */
    private void recordOvulationFlag(LocalDate date, boolean hasOvulation) {
        FeedsBean.FeedValuesBean feed = feedStore.getFeedValue(date);
        if (feed == null) {
            feed = new FeedsBean.FeedValuesBean();
        }
        final boolean hasMark = FeedValueFormatter.INSTANCE.ovulationChecked(feed);
        if (hasMark != hasOvulation) {
            // Replacing the list, rather than appending to it, drops any earlier values so the
            // list holds exactly one flag.
            feed.ovulation_test = new ArrayList<>();
            feed.ovulation_test.add(hasOvulation);
            feedStore.saveFeedValue(date, feed);
            RxBus.get().post("event_record_feed_update", new FeedUpdateEvent(date));
        }
    }

    @SuppressLint("CheckResult") private void editPaperNote(final OvulationRecord record, final int position) {
        // The picker opens with the record's current status, and it is subscribed on the main
        // thread because it shows a dialog.
        OvulationDialogs.selectTestResult(this, record.status)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        note -> modifyPaper(record, position, note)
                );
    }

    private void modifyPaper(final OvulationRecord record, final int position, final String note)
            throws Exception {
        // A null or empty note sends no request.
        if (note == null || TextUtils.isEmpty(note)) return;
        periodApi.modifyOvulationPaper(record.id, note)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CreateOvulationPaper>() {
                    @Override public void onSuccess(CreateOvulationPaper data) {
                        EventTracker.logEvent(OvulationPaperActivity.this, EventName.ovula_paper_mark_ok,
                                new Pair<String, String>("status", note));
                        if (data != null && data.data != null) {
                            // The row at the tapped position takes the status returned by the
                            // server, not the note that was sent.
                            OvulationRecord rec = adapter.getItems().get(position);
                            rec.status = data.data.status;
                            adapter.notifyDataSetChanged();
                            // This event uses the dayKey from the server response.
                            RxBus.get().post(
                                    "event_ovulation_paper",
                                    new OvulationPaperEvent(data.data.dayKey, true)
                            );
                        }
                    }

                    @Override public void onError(int errorCode, int httpCode, String message) {
                        handleError(errorCode, httpCode, message, true);
                    }
                });
    }

    @SuppressLint("CheckResult") private void confirmDelete(final OvulationRecord record, final int position) {
        // The confirm dialog emits a Boolean, and deletePaper returns at once on false.
        OvulationDialogs.confirm(this)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        b -> deletePaper(record, position, b)
                );
    }

    private void deletePaper(final OvulationRecord record, final int position, Boolean confirm)
            throws Exception {
        if (!confirm) return;
        periodApi.delOvulationPaper(record.id)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<OvulationPaperDelResult>() {
                    @Override public void onSuccess(OvulationPaperDelResult data) {
                        // The row is removed by its tapped position as soon as the call succeeds,
                        // even when the response body is null. If the list becomes empty, it is
                        // shown again as an empty first page.
                        OvulationRecord rec = adapter.getItems().remove(position);
                        if (adapter.getItems().isEmpty()) {
                            showPage(1, Collections.emptyList(), true);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (data != null && data.data != null) {
                            Date parsed = DateParser.parse(rec.date);
                            if (parsed != null) {
                                // The removed record's day stays checked unless the server reports
                                // isAllDeleted. For example, isAllDeleted false means other papers
                                // remain that day, so the flag is kept true.
                                recordOvulationFlag(DateTimeConversionsKt.toLocalDate(parsed), !data.data.isAllDeleted);
                            }
                        }
                        RxBus.get().post(
                                "event_ovulation_paper",
                                new OvulationPaperEvent(record.date, data == null || data.data == null || !data.data.isAllDeleted)
                        );
                    }

                    @Override public void onError(int errorCode, int httpCode, String message) {
                        handleError(errorCode, httpCode, message, true);
                    }
                });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ovulation_paper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ovulation_paper_chart) {
            // A fast repeat tap skips both logging and navigation, but the item still goes on to
            // super.
            if (!ClickGuard.isFastClick()) {
                EventTracker.logEvent(this, EventName.ovula_paper_chart);
                ChartNavigator.openOvulationChart(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void loadPage(final int page, int pageSize) {
        periodApi.getOvulationPaperList(page, pageSize)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<OvulationPapers>() {
                    @Override public void onSuccess(OvulationPapers list) {
                        // A null or empty response is passed to showPage as an empty page for the
                        // same page number, so the base class still gets a result.
                        if (list == null || list.data == null || list.data.isEmpty()) {
                            showPage(page, Collections.emptyList(), true);
                        } else {
                            showPage(page, list.data, true);
                        }
                    }

                    @Override public void onError(int errorCode, int httpCode, String message) {
                        // Errors on every request go through handleError with true.
                        handleError(errorCode, httpCode, message, true);
                    }
                });
    }

    @OnClick(R.id.tv_ovulation_take_photo) void onClickTakePhoto() {
        if (ClickGuard.isFastClick()) return;
        EventTracker.INSTANCE.logEvent(this, EventName.ovula_paper_take_pic);
        ChartNavigator.openTakePhoto(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so bus events stop reaching this activity once it
        // is destroyed.
        RxBus.get().unregister(this);
    }
}
