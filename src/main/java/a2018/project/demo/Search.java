/*
 * Holds a SearchView. The menu's search action sends its query to SearchGround under the NAME
 * extra. The other menu actions move to other screens, or log out by clearing the stored name in
 * the preferences file called MyPREFERENCES.
 */
package a2018.project.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

public class Search extends AppCompatActivity {

    /**
     * Key of the stored name inside MyPREFERENCES. Playground_ListActivity1's logout clears it
     * through these constants.
     */
    public static final String Name = "a.2018.project.demo.nameKey";
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Extra key under which SearchGround.onCreate reads the query.
     */
    public static final String NAME = "a2018.project.demo.MESSAGE";
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

    }
    @Override
    public void onBackPressed() {
        // Back goes to the ground list instead of the previous screen.
        Intent intent = new Intent(getApplicationContext(), Playground_ListActivity1.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    public void doThis1(MenuItem items) {
        Intent openActivity = new Intent (getBaseContext(), Playground_ListActivity1.class);
        startActivity(openActivity);
        finish();

    }
    public void goToContact(MenuItem item) {
        Intent intent = new Intent(getBaseContext(), Playground_ListActivity1.class);
        startActivity(intent);
        finish();


    }
    public void goToPolicy(MenuItem items){
        Intent openMainActivity= new Intent(getBaseContext(), GroundOwner.class);
        startActivity(openMainActivity);
        finish();

    }
    public void doSearch(MenuItem items){

        // Reads whatever is typed at the moment, possibly an empty string. This screen is not
        // finished, so it stays beneath the results.
        SearchView searchView = findViewById(R.id.searchView);
        String search = searchView.getQuery().toString();

        Intent intent = new Intent(getBaseContext(),SearchGround.class);
        intent.putExtra(NAME,search);
        startActivity(intent);
    }
    public void logout(MenuItem items){

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Name,null);
        editor.commit();
        Intent openMainActivity= new Intent(getBaseContext(), SplashScreen.class);
        startActivity(openMainActivity);
        finish();
    }
}
