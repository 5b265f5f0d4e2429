/*
 * Drives the ground list against the test backend: its rows and their taps, a failed load, back,
 * destroying it mid-load, and its menu items. The helpers open the list as Signup does, with an
 * email extra, and tap rows; SearchTest reuses them because search results open the same details.
 */
package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PlaygroundListTest extends WithBackend {

    static Playground_ListActivity1 open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Playground_ListActivity1.class)
                .putExtra(Playground_ListActivity1.EMAIL, "ravi@mail.example");
        Playground_ListActivity1 list = Robolectric.buildActivity(Playground_ListActivity1.class, start).setup().get();
        // Idling the main looper runs the load's result delivery, so the rows exist when this
        // returns.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** Checks that a row's tap handed GroundDetails the second ground served, Blue Court Arena. */
    static void assertDetailsOfSecondGround(Intent details) {
        assertEquals(GroundDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Blue Court Arena", details.getStringExtra(Playground_ListActivity1.GROUND_NAME));
        assertEquals("http://groundbook.example/images/ground2.png", details.getStringExtra(Playground_ListActivity1.IMAGE));
        assertEquals("4 Station Street", details.getStringExtra(Playground_ListActivity1.ADDRESS));
        assertEquals("9800000002", details.getStringExtra(Playground_ListActivity1.PHONE));
        assertEquals("Anita Rao", details.getStringExtra(Playground_ListActivity1.OWNER));
        assertEquals("560034", details.getStringExtra(Playground_ListActivity1.ZIP));
    }

    /** Shows the list's row at the given position and taps it. */
    static void tapRow(ListView list, int position) {
        // getView builds the row directly, since the list need not have been laid out;
        // performItemClick then calls the list's click listener with the position as both position
        // and id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    @Test
    public void showsOneRowPerGroundAndATapOpensItsDetails() {
        ListView list = open().findViewById(R.id.list1);
        // Three grounds are served when no search is posted; position 2 is the third of them.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Orange Field", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Sam Joseph", ((TextView) row.findViewById(R.id.owner)).getText().toString());

        tapRow(list, 1);
        Intent details = nextStarted();
        assertDetailsOfSecondGround(details);
        // The email given at open travels on to the details intent as well.
        assertEquals("ravi@mail.example", details.getStringExtra(Playground_ListActivity1.EMAIL));
    }

    @Test
    public void anUnreachableBackendIsToldAndLeavesTheListEmpty() {
        // Stopping the backend before the load makes the request fail with a refused connection,
        // so the list shows a toast and never gets an adapter.
        backend.stop(0);
        ListView list = open().findViewById(R.id.list1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertNull(list.getAdapter());
    }

    @Test
    public void backOpensAFreshListInPlaceOfThisOne() {
        Playground_ListActivity1 list = open();
        list.onBackPressed();
        // The started intent is a fresh list while the old one finishes, so back replaces the list
        // instead of leaving it.
        assertEquals(Playground_ListActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void closingTheListWhileItLoadsReleasesItsDialog() {
        // An executor that drops every task keeps the load pending with its progress dialog up, so
        // only destroy can close that dialog.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(Playground_ListActivity1.class).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenusSearchOpensSearch() {
        tapMenu(open(), R.id.action_search);
        assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMenusLogoutClearsTheNameAndOpensTheSplash() {
        // A name is stored first so that its clearing can be seen.
        storeName("ravi");
        tapMenu(open(), R.id.action_logout);
        assertNull(storedName());
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    }
}
