package com.welvenex.busatus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvenex.bus.prefs.PreferencesHelper;
import com.welvenex.busatus.global.MyPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nextbus.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's activities in Robolectric as the launcher would.
 */
public final class Host {

    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    private Host() {
    }

    /**
     * AppCompat 23.2.1 wraps each activity's resources in a Resources built with the system class
     * loader, which under Robolectric loads framework drawable classes outside the sandbox. One
     * progress spinner inflated through the application's own resources first caches the
     * sandbox's drawable class, as a phone's single class loader would.
     */
    public static void prepare() {
        new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleLarge);
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        prepare();
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        started.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** The controller that started the activity here, to pause, resume or rotate it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the background tasks that the test started end and closes its activities, so that
     * neither writes into the next test's database or draws on its looper, and puts the feed
     * stand-in's clock back.
     */
    public static void finish() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        FeedServer.clock = Clock.systemUTC();
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            SystemClock.sleep(20);
        }
    }

    /** The activity's options menu, as the action bar builds and prepares it. */
    public static Menu optionsMenu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Taps a menu item: the activity first, then its fragments, as the action bar does. */
    public static void select(Activity activity, MenuItem item) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /** The texts that a view shows, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Each row of the list as its adapter binds it, its texts joined by "|". */
    public static List<String> rows(AdapterView<?> list) {
        return rows(list.getAdapter(), list);
    }

    public static List<String> rows(Adapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.join("|", texts(adapter.getView(i, null, parent))));
        }
        return rows;
    }

    /** The rows that the app's provider answers, their columns joined by "|". */
    public static List<String> query(Uri uri, String selection, String sortOrder, String... columns) {
        List<String> rows = new ArrayList<String>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, columns, selection, null, sortOrder)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<String>();
                for (int i = 0; i < columns.length; i++) {
                    row.add(c.getString(i));
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /** Stores an agency choice, as the agency dialog does. */
    public static void chooseAgency(String tag, String title) {
        PreferencesHelper.getEditor(RuntimeEnvironment.getApplication())
                .putString(MyPreferences.AGENCY_TAG, tag).putString(MyPreferences.AGENCY_TITLE, title).commit();
    }

    /** Sets the feed stand-in's clock to a time of 2026-12-17 in the zone. */
    public static void setClock(String zone, int hour, int minute, int second) {
        FeedServer.clock = Clock.fixed(ZonedDateTime.of(2026, 12, 17, hour, minute, second, 0,
                ZoneId.of(zone)).toInstant(), ZoneId.of("UTC"));
    }
}
