/*
 * Screen for editing one day's note. It reads the note and its date from intent extras, shows a
 * live character count against a 1000-character limit and tints the save button while the text
 * counts as changed. Save clicks, the save menu item and back all leave through onBackPressed.
 * onBack refuses text longer than 1000 characters, and otherwise saveNote stores the trimmed text
 * as the day's only daily_note entry in feedStore, posts a FeedUpdateEvent on RxBus and asks
 * router to sync. router and feedStore are filled by the app component in onCreate.
 */
package com.zenmeza.period.ui.period;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.ui.FeedUpdateEvent;

import java.util.ArrayList;

import unnamed.AndroidUtils;
import unnamed.DataSyncManager;
import org.threeten.bp.LocalDate;
import com.hwangjr.rxbus.RxBus;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.FeedSyncItem;
import unnamed.ResourceFormatter;

public class RecordNoteActivity extends BaseActivity {

    @BindView(R.id.et_note)
    EditText mEtNote;

    @BindView(R.id.tv_font_num)
    TextView mTvFontNum;

    DataSyncManager router;
    FeedSyncItem feedStore;
    /**
     * The "date" extra; it is the key under which feedStore keeps the day's values.
     */
    private LocalDate noteDate;
    /**
     * The baseline hasChanged compares the edited text against.
     */
    private String originalNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_note);
        // Binding needs setContentView first so the views exist; injection must come before
        // initViews and saveNote use router and feedStore.
        ButterKnife.bind(this);
        App.getApp().getAppComponent().inject(this);

        initViews();
    }

    private void initViews() {
        setTitle(R.string.record_note);
        originalNote = getIntent().getStringExtra("note");
        noteDate = (LocalDate) getIntent().getSerializableExtra("date");

        // With no original note the field starts empty and the cursor stays at the start.
        if (!TextUtils.isEmpty(originalNote)) {
            mEtNote.setText(originalNote);
            mEtNote.setSelection(originalNote.length());
        }

        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Invalidating the menu calls onPrepareOptionsMenu again, which tints the save
                // button for the new text.
                updateFontCount();
                supportInvalidateOptionsMenu();
            }
        });

        updateFontCount();

        // Shows the keyboard 200 ms after setup, posted on a Handler created here.
        new Handler().postDelayed(this::showKeyboard, 200);
    }

    private void showKeyboard() {
        AndroidUtils.showKeyboard(mEtNote);
    }

    private void updateFontCount() {
        // The color uses the untrimmed length while the number uses the trimmed length; 1001
        // characters turn it red.
        int color = mEtNote.getText().length() > 1000 ? R.color.red_A200 : R.color.gray_500;
        mTvFontNum.setTextColor(ContextCompat.getColor(this, color));
        mTvFontNum.setText(
                ResourceFormatter.getFormattedString(
                        R.string.period_prediction_note_word_count,
                        mEtNote.getText().toString().trim().length(),
                        1000
                )
        );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionView = menu.findItem(R.id.action_save);
        // Without a save item, changed text makes the screen leave at once, which saves through
        // onBack.
        if (actionView == null) {
            if (hasChanged()) {
                onBackPressed();
            }
            return true;
        }

        TextView tvSave = (TextView) actionView.getActionView()
                .findViewById(R.id.tv_save);
        // Accent color while the text counts as changed, gray otherwise.
        tvSave.setTextColor(ContextCompat.getColor(this, hasChanged() ? R.color.colorAccent : R.color.gray_500));
        // The click listener is set again each time the menu is prepared.
        tvSave.setOnClickListener(this::onSaveClicked);
        return super.onPrepareOptionsMenu(menu);
    }

    private void onSaveClicked(View v) {
        // Clicks while nothing has changed do nothing.
        if (hasChanged()) {
            onBackPressed();
        }
    }

    private boolean hasChanged() {
        // With no "note" extra originalNote is null, so TextUtils.equals returns false even for
        // empty text and it counts as changed.
        String content = mEtNote.getText().toString().trim();
        // Counts as changed only if the trimmed text differs from the original and is at most
        // 1000 characters long.
        return !TextUtils.equals(originalNote, content) && content.length() <= 1000;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Leaves through onBackPressed, the same path as the back key, so saving happens in
            // onBack.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBack() {
        AndroidUtils.hideKeyboard(mEtNote);
        // Over 1000 trimmed characters keeps the screen open with a toast and saves nothing.
        if (mEtNote.getText().toString().trim().length() > 1000) {
            showToast(R.string.period_prediction_msg_note_too_long);
            return;
        }
        // Saving runs before super.onBack so the note is stored before the screen closes.
        saveNote();
        super.onBack();
    }

    private void saveNote() {
        // Unchanged or over-long text logs a cancel event and stores nothing.
        if (!hasChanged()) {
            EventTracker.logEvent(this, EventName.daily_note_cancel);
            return;
        }
        EventTracker.logEvent(this, EventName.daily_note_complete);

        FeedsBean.FeedValuesBean feedValuesBean = feedStore.getFeedValue(noteDate);
        if (feedValuesBean == null) {
            feedValuesBean = new FeedsBean.FeedValuesBean();
            feedValuesBean.daily_note = new ArrayList<>();
        }
        // Replaces any earlier notes with a single-item list, so the day keeps only the current
        // text.
        feedValuesBean.daily_note = new ArrayList<>();
        feedValuesBean.daily_note.add(mEtNote.getText().toString().trim());

        // 保存备注到本地，以备上传给后台
        feedStore.setFeedValue(noteDate, feedValuesBean);

        // Listeners subscribed to this tag learn that noteDate's values changed.
        RxBus.get().post("event_record_feed_update", new FeedUpdateEvent(noteDate));

        // 异步到服务器
        router.syncAll();
    }

}
