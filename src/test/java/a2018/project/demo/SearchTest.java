package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends WithBackend {

    @Test
    public void theTypedQueryReachesTheResults() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("turf", false);
        tapMenu(search, R.id.action_search);
        Intent results = nextStarted();
        assertEquals(SearchGround.class.getName(), results.getComponent().getClassName());
        assertEquals("turf", results.getStringExtra("a2018.project.demo.MESSAGE"));
    }

    @Test
    public void theResultsListEveryGroundAndATapOpensItsDetails() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchGround.class)
                .putExtra(Search.NAME, "turf");
        SearchGround results = Robolectric.buildActivity(SearchGround.class, start).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView list = results.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        PlaygroundListTest.tapRow(list, 1);
        PlaygroundListTest.assertDetailsOfSecondGround(nextStarted());
    }

    @Test
    public void theResultsMenusSearchGoesBackToSearch() {
        tapMenu(Robolectric.buildActivity(SearchGround.class).setup().get(), R.id.action_search);
        assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutFromSearchClearsTheName() {
        storeName("ravi");
        tapMenu(Robolectric.buildActivity(Search.class).setup().get(), R.id.action_logout);
        assertNull(storedName());
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    }
}
