/*
 * Shows the splash layout, reads a saved name from shared preferences and checks connectivity.
 * When online, a worker thread waits three seconds, then opens the list activity if a name is
 * saved or the sign-up screen if not, and finishes the splash. When offline, it hides the progress
 * bar, shows a toast and stays on this screen.
 */
package a2018.project.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class SplashScreen extends Activity {
    Boolean isInternetPresent = false;
    String name;
    // Connection detector class
    ConnectionDetector cd;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Search.MyPREFERENCES, Context.MODE_PRIVATE);
        // A null default marks a user with no stored name, which later sends them to Signup
        // instead of the list.
        name=pref.getString(Search.Name, null);
        cd = new ConnectionDetector(getApplicationContext());

        // Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent){
            Thread timer = new Thread() {
                @Override
                public void run() {
                    try {
                        // The three-second wait runs on the worker thread, so the splash layout
                        // stays drawn meanwhile.
                        sleep(3000);
                        if(name!=null){
                            Intent openMainActivity = new Intent(getBaseContext(),Playground_ListActivity1.class);
                            startActivity(openMainActivity);
                            // Finishing removes the splash from the back stack, so Back does not
                            // return to it.
                            finish();
                        }else {
                            Intent openMainActivity = new Intent(getBaseContext(),Signup.class);
                            startActivity(openMainActivity);
                            finish();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Exception Caught",Toast.LENGTH_LONG).show();

                    }
                }
            };
            timer.start();
        }
        else{
            ProgressBar progressBar1=findViewById(R.id.progressBar1);
            // Offline, no navigation follows, so the spinner is hidden to show nothing is loading.
            progressBar1.setVisibility(View.INVISIBLE);
            Toast.makeText(this,"You are not connected to Internet", Toast.LENGTH_LONG).show();
        }

    }
}
