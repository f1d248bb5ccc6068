package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pages started, closed and answered through the host activity's FragmentManager. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigationTest {

    public static class Host extends FragmentHostActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.zenmeza.period.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    public static class Page extends BaseFragment {
        int visibleCount;
        int invisibleCount;
        int resultRequest = -1;
        int resultCode = -1;
        Bundle resultData;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override public void onVisible() {
            visibleCount++;
        }

        @Override public void onInvisible() {
            invisibleCount++;
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Bundle data) {
            resultRequest = requestCode;
            this.resultCode = resultCode;
            resultData = data;
        }
    }

    public static class Sheet extends BaseBottomSheet {
        boolean intercept;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            TextView text = new TextView(inflater.getContext());
            text.setId(android.R.id.text1);
            return text;
        }

        @Override public boolean shouldInterceptBack() {
            return intercept;
        }
    }

    public static class SheetWithToolbar extends BaseBottomSheet {
        Toolbar own;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            own = new Toolbar(inflater.getContext());
            own.setId(R.id.toolbar);
            return own;
        }
    }

    private Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startedPageCoversTheCurrentOneAndBackBringsItBack() {
        Host host = host();
        Page first = new Page();
        host.startFragment(first);
        idle();
        assertSame(first, host.getCurrentFragment());
        assertEquals(1, first.visibleCount);

        Page second = new Page();
        first.startFragment(second);
        idle();
        assertSame(second, host.getCurrentFragment());
        assertTrue(first.isHidden());
        assertEquals(1, first.invisibleCount);

        host.onBackPressed();
        idle();
        assertSame(first, host.getCurrentFragment());
        assertFalse(second.isAdded());
        assertEquals(2, first.visibleCount);
    }

    @Test
    public void resultGoesBackToThePageThatAskedForIt() {
        Host host = host();
        Page first = new Page();
        host.startFragment(first);
        idle();
        Page picker = new Page();
        first.startFragmentForResult(picker, 8001);
        idle();

        Bundle data = new Bundle();
        data.putString("cell_post_kind_id", "7");
        picker.setResult(Activity.RESULT_OK, data);
        picker.pop();
        idle();

        assertEquals(8001, first.resultRequest);
        assertEquals(Activity.RESULT_OK, first.resultCode);
        assertEquals("7", first.resultData.getString("cell_post_kind_id"));
        assertSame(first, host.getCurrentFragment());
    }

    @Test
    public void backOnAPickerWithoutResultAnswersCanceled() {
        Host host = host();
        Page first = new Page();
        host.startFragment(first);
        idle();
        first.startFragmentForResult(new Page(), 3);
        idle();

        host.onBackPressed();
        idle();

        assertEquals(3, first.resultRequest);
        assertEquals(Activity.RESULT_CANCELED, first.resultCode);
        assertNull(first.resultData);
    }

    @Test
    public void sheetShowsItsTitleAndContentAndBackClosesIt() {
        Host host = host();
        Page first = new Page();
        host.startFragment(first);
        idle();
        Sheet sheet = new Sheet();
        first.startFragment(sheet);
        idle();

        sheet.setTitle("Reminders");
        Toolbar toolbar = sheet.getToolbar();
        assertEquals("Reminders", toolbar.getTitle().toString());
        TextView content = sheet.find(android.R.id.text1);
        assertSame(sheet.getView(), content.getParent().getParent());

        host.onBackPressed();
        idle();
        assertFalse(sheet.isAdded());
        assertSame(first, host.getCurrentFragment());
    }

    @Test
    public void sheetContentWithItsOwnToolbarKeepsOnlyThatOne() {
        Host host = host();
        SheetWithToolbar sheet = new SheetWithToolbar();
        host.startFragment(sheet);
        idle();

        sheet.setTitle("Record settings");
        assertSame(sheet.own, sheet.getToolbar());
        assertEquals("Record settings", sheet.own.getTitle().toString());
        assertEquals(1, ((ViewGroup) sheet.getView()).getChildCount());
    }

    @Test
    public void sheetThatInterceptsBackIsClosedByConsumeBackPress() {
        Host host = host();
        Sheet sheet = new Sheet();
        sheet.intercept = true;
        host.startFragment(sheet);
        idle();

        assertTrue(sheet.onBackPressed());
        idle();
        assertFalse(sheet.isAdded());
        assertFalse(host.isFinishing());
    }
}
