/*
 * Covers the search screen and its results screen: the typed query passed on, the backend's name
 * filter showing in the rows, and both screens' menu and back behaviour.
 */
package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends WithBackend {

    /** Opens the results as Search does, with the query under Search.NAME. */
    static SearchGround openResults(String query) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchGround.class)
                .putExtra(Search.NAME, query);
        SearchGround results = Robolectric.buildActivity(SearchGround.class, start).setup().get();
        shadowOf(getMainLooper()).idle();
        return results;
    }

    @Test
    public void theTypedQueryReachesTheResults() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("turf", false);
        tapMenu(search, R.id.action_search);
        Intent results = nextStarted();
        assertEquals(SearchGround.class.getName(), results.getComponent().getClassName());
        // The extra is looked up by its literal key, so renaming that key breaks this check.
        assertEquals("turf", results.getStringExtra("a2018.project.demo.MESSAGE"));
    }

    @Test
    public void theResultsListTheGroundsThatMatchAndATapOpensItsDetails() {
        // Only one served ground's name holds court, ignoring case, and it is the one the list
        // shows second, so its tap must hand over the same details.
        ListView list = openResults("court").findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        PlaygroundListTest.tapRow(list, 0);
        PlaygroundListTest.assertDetailsOfSecondGround(nextStarted());
    }

    @Test
    public void theResultsMenusSearchGoesBackToSearch() {
        // An empty query is enough here, as the backend drops empty form fields and these tests
        // read no rows.
        tapMenu(openResults(""), R.id.action_search);
        assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backFromSearchOrItsResultsOpensTheListInTheirPlace() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        SearchGround results = openResults("");
        search.onBackPressed();
        results.onBackPressed();
        // Started intents come back in start order, so the first pairs with the search screen's
        // back press and the second with the results'.
        for (Activity screen : new Activity[] {search, results}) {
            assertEquals(Playground_ListActivity1.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void logoutFromSearchClearsTheName() {
        storeName("ravi");
        tapMenu(Robolectric.buildActivity(Search.class).setup().get(), R.id.action_logout);
        assertNull(storedName());
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    }
}
