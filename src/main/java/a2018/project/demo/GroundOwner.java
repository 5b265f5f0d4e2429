package a2018.project.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The owner screen that every menu's goToPolicy opens: a short text for ground owners.
 */
public class GroundOwner extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_owner);
    }
}
