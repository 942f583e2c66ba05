package com.welvenex.busatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's activities in Robolectric as the launcher would.
 */
public final class Host {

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
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
