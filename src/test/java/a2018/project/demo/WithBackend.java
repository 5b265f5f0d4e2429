package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import backend.GroundBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs each test against a fresh backend stand-in from stubs/, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = GroundBackend.start(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(backend.getAddress().getPort()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /** Taps a menu item in the action bar, which runs its android:onClick handler. */
    static void tapMenu(Activity activity, int id) {
        shadowOf(getMainLooper()).idle();
        ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar))
                .getMenu().performIdentifierAction(id, 0);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Stores the name as a log in does; null clears it as a log out does. */
    static void storeName(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
                .putString("a.2018.project.demo.nameKey", name).commit();
    }

    static String storedName() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0)
                .getString("a.2018.project.demo.nameKey", null);
    }
}
