package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import backend.BackendServer;

/** Shared by the job tests: the server replacement, the program's start, and letting the main looper run. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** A test class's server replacement, as its {@code @Rule}: started and the app pointed at it before each test. */
    public static final class Backend extends ExternalResource {
        @Override
        protected void before() throws Exception {
            // The clock starts again with each test; the tap filter's last tap must too.
            java.lang.reflect.Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(ClickGuard.INSTANCE, 0L);
            // butterknife's click filter turns itself on again from a posted task, which a test that ends on a tap drops.
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            // A device has an ANDROID_ID (the app's device id for its anonymous user); Robolectric's has none.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                    "robolectric-device");
            server = BackendServer.startFor(RuntimeEnvironment.getApplication());
            // Android creates the manifest's content providers as the app starts (the Facebook SDK initialises in
            // one); Robolectric only when one is first asked for.
            Context app = RuntimeEnvironment.getApplication();
            try {
                for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PROVIDERS).providers) {
                    app.getContentResolver().acquireContentProviderClient(provider.authority).close();
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        protected void after() {
            server.stop();
        }

        public BackendServer server() {
            return server;
        }
    }

    private static BackendServer server;

    /** Starts the program from its launcher activity, as Android does, with no user yet (first run). */
    public static SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static SplashActivity launch(Intent intent) {
        lastScreen = null;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the program for a user whose profile is complete, so it opens on home. */
    public static SplashActivity launchHome() {
        saveCompleteProfile();
        return launch();
    }

    /** Starts the program for a user whose profile is complete, opened with the link (e.g. from another app). */
    public static SplashActivity launchHome(String link) {
        saveCompleteProfile();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return launch(intent);
    }

    private static void saveCompleteProfile() {
        UserInfo user = new UserInfo();
        user.setBirthday(LocalDate.of(1995, 1, 1));
        user.setGender("f");
        App.getApp().getSyncManager().setUserInfo(user);
    }

    /** Runs the main looper through 10 s of posted work, letting the background calls and the server answer. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            try {
                awaitBackground();
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        printScreen();
    }

    /** Whether the view is on screen with a size (laid out as the screen shows it). */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The control a finger at (x, y) in the window reaches: the last drawn shown view there that takes taps. */
    public static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return view.isClickable() ? view : null;
    }

    /** A finger's tap on a control, which must be on screen. */
    public static void tap(View view) {
        assertTrue(view + " can't be tapped", onScreen(view));
        view.performClick();
    }

    /** Runs {@link #idle()} (at most 100 rounds) until the condition holds, once more, and fails if it never held. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** As {@link #waitFor}, but moves the main looper's clock 100 ms a round (at most 200), for timers that must not run ahead. */
    public static void waitForInSteps(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits (at most 5 s) until the app's background threads are idle and the server replacement has answered. */
    private static void awaitBackground() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (backgroundBusy() && System.currentTimeMillis() < end) Thread.sleep(5);
        if (server != null) server.awaitAnswered(5000);
    }

    /** A call on its way to the server runs on RxJava's, OkHttp's or AsyncTask's threads before the server sees it. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("Rx") || name.startsWith("OkHttp Dispatcher") || name.startsWith("AsyncTask"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the type in root's tree (root included) that passes the test, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test((T) root)) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) return found;
        }
        return null;
    }

    /** The first text under root that contains text, or null. */
    public static TextView findText(View root, String text) {
        return find(root, TextView.class, view -> String.valueOf(view.getText()).contains(text));
    }

    /** Taps the word under root, as a user taps a word on the screen. */
    public static void clickText(View root, String text) {
        tap(findText(root, text));
        idle();
    }

    /** The item of the activity's action bar that shows the word (its title, or its action view's text), or null. */
    public static TextView barItem(android.app.Activity activity, String word) {
        View bar = find(activity.getWindow().getDecorView(), android.support.v7.widget.ActionMenuView.class, view -> true);
        return bar == null ? null : findText(bar, word);
    }

    /** The colours of the rectangles (rounded too), ovals and arcs that a drawing paints, in order, each as its paint's tint (if any) makes it. */
    public static List<Integer> paintedColours(Consumer<Canvas> drawing) {
        List<Integer> colours = new ArrayList<>();
        drawing.accept(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                colours.add(paint.getColorFilter() instanceof BlendModeColorFilter ? ((BlendModeColorFilter) paint.getColorFilter()).getColor() : paint.getColor());
            }

            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawRect(new Rect(), paint);
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                drawRect(new Rect(), paint);
            }

            @Override
            public void drawOval(RectF oval, Paint paint) {
                drawRect(new Rect(), paint);
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawRect(new Rect(), paint);
            }
        });
        return colours;
    }

    /** The colour that a drawable (a solid shape or colour) paints. */
    public static int paintedColour(Drawable drawable) {
        if (drawable.getBounds().isEmpty()) drawable.setBounds(0, 0, 8, 8);
        return paintedColours(drawable::draw).get(0);
    }

    /** The contrast ratio of two colours (WCAG: 1 to 21; 4.5 for text, 3 for marks). */
    public static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** The start of the service among the services the app started; fails if the app never started it. */
    public static Intent startedService(Class<?> service) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Other services (the Facebook SDK's) may be asked for by action, with no component.
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /** Selects home's tab and gives its page. */
    public static Fragment openTab(SplashActivity activity, int index) {
        Fragment home = activity.getCurrentFragment();
        ((TabLayout) home.getView().findViewById(R.id.homeTabs)).getTabAt(index).select();
        idle();
        return home.getChildFragmentManager().findFragmentByTag("home_tab_" + index);
    }

    /** Prints the screen in front (the activity and its page on top), so a run shows each screen it reaches. */
    private static void printScreen() {
        Activity activity = App.getApp().getCurrentActivity();
        if (activity == null) {
            return;
        }
        Object page = activity instanceof FragmentHostActivity ? ((FragmentHostActivity) activity).getCurrentFragment() : null;
        String screen = activity.getClass().getSimpleName() + (page == null ? "" : " > " + page.getClass().getSimpleName());
        if (!screen.equals(lastScreen)) {
            System.out.println("screen: " + screen);
            lastScreen = screen;
        }
    }

    private static String lastScreen;
}
