/*
 * Checks the two screens around a single ground: the detail screen filled from intent extras,
 * including the image fetched over HTTP from the test backend, and the owner screen reached from
 * the list's menu together with its text.
 */
package a2018.project.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GroundScreensTest extends WithBackend {

    static String text(GroundDetails d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheGroundTheyAreGiven() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroundDetails.class)
                .putExtra(Playground_ListActivity1.GROUND_NAME, "Green Park Turf")
                .putExtra(Playground_ListActivity1.IMAGE, "http://groundbook.example/images/ground1.png")
                .putExtra(Playground_ListActivity1.ADDRESS, "12 Lake Road")
                .putExtra(Playground_ListActivity1.PHONE, "9800000001")
                .putExtra(Playground_ListActivity1.OWNER, "Ravi Kumar")
                .putExtra(Playground_ListActivity1.ZIP, "560001");
        GroundDetails d = Robolectric.buildActivity(GroundDetails.class, start).setup().get();
        assertEquals("Green Park Turf", text(d, R.id.name));
        assertEquals("12 Lake Road", text(d, R.id.address));
        assertEquals("9800000001", text(d, R.id.phone));
        assertEquals("Ravi Kumar", text(d, R.id.owner));
        assertEquals("560001", text(d, R.id.pincode));
        ImageView image = d.findViewById(R.id.img);
        // Picasso loads on its own threads and delivers through the main looper, so each round
        // sleeps 50 ms of real time and then advances the looper 250 ms; 40 rounds give up after
        // about 2 s of real time.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void theOwnerScreenOpensFromTheListsMenu() {
        // The owner item is tapped on a loaded ground list, the way a user would reach it.
        tapMenu(PlaygroundListTest.open(), R.id.action_owner);
        Intent next = nextStarted();
        assertEquals(GroundOwner.class.getName(), next.getComponent().getClassName());
        GroundOwner owner = Robolectric.buildActivity(GroundOwner.class, next).setup().get();
        // Child 0 of the content frame is the inflated layout's root, which this test requires to
        // be the TextView holding owner_text.
        TextView text = (TextView) ((ViewGroup) owner.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(owner.getString(R.string.owner_text), text.getText().toString());
    }
}
