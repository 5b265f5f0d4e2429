/*
 * Runs Signup against the test backend, whose users live in memory and start empty for every test,
 * covering a new account, a taken name, a wrong then right password, and the failures caught
 * before or during the request.
 */
package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignupTest extends WithBackend {

    /** Types into a fresh Signup screen and presses the button with the given id. */
    static Signup submit(int button, String name, String email, String password) {
        Signup s = Robolectric.buildActivity(Signup.class).setup().get();
        ((EditText) s.findViewById(R.id.name)).setText(name);
        ((EditText) s.findViewById(R.id.email)).setText(email);
        ((EditText) s.findViewById(R.id.password)).setText(password);
        // The click goes to the button's handler and, with background work run inline by
        // WithBackend, idling delivers the reply to the screen.
        s.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return s;
    }

    @Test
    public void signUpStoresTheNameAndOpensTheListWithTheEmail() {
        Signup s = submit(R.id.signup, "ravi", "ravi@mail.example", "pw1");
        assertEquals("ravi", storedName());
        Intent next = nextStarted();
        assertEquals(Playground_ListActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("ravi@mail.example", next.getStringExtra(Playground_ListActivity1.EMAIL));
        assertTrue(s.isFinishing());
    }

    @Test
    public void aTakenNameGetsTheBackendsMessage() {
        submit(R.id.signup, "ravi", "ravi@mail.example", "pw1");
        // The first signup's started intent is drained and the stored name cleared, so what
        // follows shows only the second attempt's effects.
        nextStarted();
        storeName(null);
        submit(R.id.signup, "ravi", "other@mail.example", "pw2");
        assertEquals("Username already taken", ShadowToast.getTextOfLatestToast());
        assertNull(storedName());
        assertNull(nextStarted());
    }

    @Test
    public void logInChecksThePassword() {
        submit(R.id.signup, "ravi", "ravi@mail.example", "pw1");
        nextStarted();
        storeName(null);
        // Login is sent with an empty email, which its field check allows.
        submit(R.id.login, "ravi", "", "wrong");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(storedName());
        assertNull(nextStarted());

        submit(R.id.login, "ravi", "", "pw1");
        assertEquals("ravi", storedName());
        assertEquals(Playground_ListActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        // With the backend down, a request that slipped past the field check would give a
        // refused-connection toast instead of this text.
        backend.stop(0);
        submit(R.id.signup, "ravi", "", "pw1");
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void anUnreachableBackendIsToldInAToast() {
        // The login passes the field check and fails to connect, so the toast carries the
        // exception's message.
        backend.stop(0);
        submit(R.id.login, "ravi", "", "pw1");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertNull(storedName());
    }
}
