/*
 * Reads the six ground strings that a list row put into the launching intent, keyed by
 * Playground_ListActivity1's constants, and fills the ground layout with them through
 * ImageAdapter.show, so a detail screen and a list row render a ground the same way.
 */
package a2018.project.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the ground that a list row handed over in its extras.
 */
public class GroundDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ground);

        Intent i = getIntent();
        // The content frame holds the inflated layout, so show finds every id it needs beneath it.
        ImageAdapter.show(findViewById(android.R.id.content),
                i.getStringExtra(Playground_ListActivity1.IMAGE),
                i.getStringExtra(Playground_ListActivity1.GROUND_NAME),
                i.getStringExtra(Playground_ListActivity1.ADDRESS),
                i.getStringExtra(Playground_ListActivity1.PHONE),
                i.getStringExtra(Playground_ListActivity1.OWNER),
                i.getStringExtra(Playground_ListActivity1.ZIP));
    }
}
