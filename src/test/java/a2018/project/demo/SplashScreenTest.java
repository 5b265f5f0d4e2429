/*
 * Checks what the splash screen does with no network and, once its timer runs out, which screen it
 * opens with and without a stored name.
 */
package a2018.project.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashScreenTest extends WithBackend {

    /** Waits out the splash timer for the screen that it starts. */
    static Intent afterTimer() throws InterruptedException {
        // Nothing may have started before the timer runs out; then started intents are polled
        // every 100 ms of real time, at most 100 times or about 10 s, and null comes back if none
        // starts.
        assertNull(nextStarted());
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void noConnectionHidesTheProgressAndSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());
        // Waiting 3.5 s of real time shows that no screen starts later either.
        Thread.sleep(3500);
        assertNull(nextStarted());
    }

    @Test
    public void withoutAStoredNameSignupOpens() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(Signup.class.getName(), afterTimer().getComponent().getClassName());
    }

    @Test
    public void withAStoredNameTheListOpens() throws Exception {
        // A stored name stands for a user who has already logged in.
        storeName("ravi");
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(Playground_ListActivity1.class.getName(), afterTimer().getComponent().getClassName());
    }
}
