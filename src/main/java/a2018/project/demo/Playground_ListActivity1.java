/*
 * Shows the grounds returned by a server endpoint as a list and opens a details screen for the row
 * that is tapped. onCreate starts the inner AsyncTask. It shows a progress dialog, posts an empty
 * body on a background thread and keeps the raw reply text. Back on the UI thread the reply is
 * parsed as JSON and copied into six parallel arrays, which feed both the ImageAdapter and the
 * click listener. A tap passes that row's values on as extras. Each options-menu handler starts
 * another screen and finishes this one, and logout clears the stored name first.
 */
package a2018.project.demo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playground_ListActivity1 extends AppCompatActivity {
    /**
     * Extra keys for GroundDetails. ZIP carries the pincode.
     */
    public static final String ADDRESS = "a2018.project.demo.PRODNAME";
    public static final String OWNER = "a2018.project.demo.PRODUCTID";
    public static final String PHONE = "a2018.project.demo.PRICE";
    public static final String ZIP = "a2018.project.demo.ZIP";
    public static final String GROUND_NAME = "a2018.project.demo.DISCRIPT";

    /**
     * IMAGE and EMAIL complete the set of extra keys. SearchGround declares the same seven
     * strings, so a details screen opened from either list gets its extras under identical keys.
     */
    public static final String IMAGE = "a2018.project.demo.IMAGE";
    public static final String EMAIL = "a2018.project.demo.EMAIL";
    /**
     * Parallel arrays built in onPostExecute. Index i of each one holds one field of the i-th
     * ground in the reply, so one list position indexes all of them. They stay null until a reply
     * parses.
     */
    public String[] g_name;
    public String[] g_add;
    public String[] g_phone;
    public String[] g_image;
    public String[] g_owner;
    /**
     * Read from this activity's launching intent under EMAIL and forwarded to GroundDetails. It is
     * null when the launching intent had no such extra, as with the intents this class builds to
     * reopen itself.
     */
    public String email;
    public String[] pin;
    /**
     * The fetch started by this instance; onDestroy reaches its dialog through this field.
     */
    PlaygroundWeb web;




    /**
     * Accumulators that get one entry per JSON element and are then copied into the arrays above.
     * Each activity instance runs a single task, so they start empty for each fetch.
     */
    List<String> name = new ArrayList<String>();
    List<String> image = new ArrayList<String>();
    List<String> address1 = new ArrayList<String>();
    List<String> owner1 = new ArrayList<String>();
    List<String> phone1 = new ArrayList<String>();
    List<String> pin1 = new ArrayList<String>();
    /**
     * The fetch starts here, so every new instance downloads the list again, including the one
     * started on back press. Its dialog is dismissed when this instance is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground__list);


        String serverURL = "http://groundbook.example/playground.php";
        web = new PlaygroundWeb();
        // An AsyncTask can execute only once, so each activity instance builds its own task.
        web.execute(serverURL);


    }
    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away if the user leaves mid-fetch; dismissing a
        // dialog that is already closed does nothing. web is assigned in onCreate, so it is set by
        // the time this runs.
        web.Dialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back does not call super. It opens a fresh copy of this screen in place of the current
        // one, as the reload does.
        Intent intent = new Intent(getApplicationContext(), Playground_ListActivity1.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Public with a single MenuItem parameter, the signature a menu item's android:onClick needs.
     * This and goToContact both restart this screen, which fetches the list again.
     */
    public void doThis1(MenuItem items) {
        Intent openActivity = new Intent (getBaseContext(),Playground_ListActivity1.class);
        startActivity(openActivity);
        finish();

    }
    public void goToContact(MenuItem item) {
        Intent intent = new Intent(getBaseContext(),Playground_ListActivity1.class);
        startActivity(intent);
        finish();
    }
    public void goToPolicy(MenuItem items){
        Intent openMainActivity= new Intent(getBaseContext(), GroundOwner.class);
        startActivity(openMainActivity);
        finish();
    }
    public void doSearch(MenuItem items){
        Intent openMainActivity= new Intent(getBaseContext(), Search.class);
        startActivity(openMainActivity);
        finish();
    }
    /**
     * Putting null under a key removes it, and commit writes synchronously, so the name is gone
     * before SplashScreen starts. The file name and key come from Search; SearchGround's logout
     * uses equal strings.
     */
    public void logout(MenuItem items){
        SharedPreferences.Editor editor = getSharedPreferences(Search.MyPREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(Search.Name,null);
        editor.commit();
        Intent openMainActivity= new Intent(getBaseContext(), SplashScreen.class);
        startActivity(openMainActivity);
        finish();
    }

    /**
     * onPreExecute runs on the UI thread and shows the dialog, doInBackground does the network
     * work off that thread, and onPostExecute runs back on the UI thread to parse and bind.
     * Content and Error carry results between the threads.
     */
    class PlaygroundWeb extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Playground_ListActivity1.this);
        /**
         * The request body. It is empty here, so the POST carries no parameters.
         */
        String data = "";
        @Override
        protected void onPreExecute() {
            // NOTE: You can call UI Element here.

            //Start Progress Dialog (Message)

            Dialog.setMessage("Please wait..");
            Dialog.show();
        }
        @Override
        protected Void doInBackground(String... urls) {


            BufferedReader reader=null;

            // Send data
            try
            {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);
                URLConnection conn = url.openConnection();
                // Enabling output turns the HTTP request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // readLine drops line breaks, so each line is joined with a space instead. JSON
                // treats that space as whitespace: the lines {"Playground": and []} become
                // {"Playground": [] } followed by a space, which still parses.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + " ");
                }


                // Append Server Response To Content String
                Content = sb.toString();

            }
            catch(MalformedURLException e)
            {
                // This path shows no toast. Content stays null, so the list stays empty.
                Error = e.getMessage();

            }
            catch(IOException e)
            {
                // Content stays null, so onPostExecute leaves the list empty with no retry.
                Error=e.getMessage();
                Log.i("Warning","Error Checking Internet Connection", e);
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Playground_ListActivity1.this.getApplicationContext(), Error, Toast.LENGTH_LONG).show();
                    }
                });


            }
            finally
            {
                try
                {

                    // reader is still null if the connection or stream failed. The empty catch
                    // absorbs anything close throws, including that case.
                    reader.close();
                }

                catch(Exception e) {}
            }

            // Nothing is returned; results travel through Content and Error.
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.

            // Close progress dialog
            Dialog.dismiss();

            // Content is null only when the request threw. A successful empty body becomes an
            // empty string, fails in the JSON parse below and ends in the error toast.
            if (Content != null) {

                try {
                    JSONObject jsonResponse = new JSONObject(Content);
                    // getJSONArray throws JSONException when the key is missing or not an array,
                    // which goes to the catch and skips binding.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Playground");

                    int lengthJsonArr = jsonMainNode.length();


                    // Each getString throws if its key is absent, so one incomplete element stops
                    // the whole parse. The lists keep the entries added so far, but no arrays or
                    // adapter are set.
                    for(int i=0; i < lengthJsonArr; i++) {

                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        String product_name = jsonChildNode.getString("ground_name");
                        name.add(product_name);
                        String product_image = jsonChildNode.getString("image");
                        image.add(product_image);
                        String address = jsonChildNode.getString("address");
                        address1.add(address);
                        String owner = jsonChildNode.getString("owner");
                        owner1.add(owner);
                        String phone = jsonChildNode.getString("phone");
                        phone1.add(phone);
                        String pin12=jsonChildNode.getString("pincode");
                        pin1.add(pin12);


                    }

                    // toArray with a presized array fills that array and returns it. Every loop
                    // pass added one entry to each of the six lists, so the arrays are equal in
                    // length. For a two-element reply each has length 2, and row 1 reads index 1
                    // of each.
                    g_name = name.toArray(new String[name.size()]);
                    g_add = address1.toArray(new String[address1.size()]);
                    g_image = image.toArray(new String[image.size()]);
                    g_phone = phone1.toArray(new String[phone1.size()]);
                    g_owner = owner1.toArray(new String[owner1.size()]);
                    pin= pin1.toArray(new String[pin1.size()]);

                    email = getIntent().getStringExtra(EMAIL);





                    // The view is bound only after a successful parse, so after a failure the list
                    // has no adapter and shows nothing.
                    ListView listView = findViewById(R.id.list1);
                    listView.setAdapter(new ImageAdapter(Playground_ListActivity1.this,g_image,g_name,g_add, g_phone,g_owner,pin));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent,View v,int position ,long id)
                        {
                            Intent intent = new Intent(getApplicationContext(), GroundDetails.class);

                            // position is used directly as an index into the same arrays that
                            // built the adapter.
                            intent.putExtra(GROUND_NAME, g_name[position]);

                            intent.putExtra(IMAGE, g_image[position]);
                            intent.putExtra(ADDRESS, g_add[position]);
                            intent.putExtra(PHONE,g_phone[position]);

                            intent.putExtra(OWNER,g_owner[position]);
                            intent.putExtra(ZIP,pin[position]);
                            intent.putExtra(EMAIL,email);






                            startActivity(intent);
                            // Closes this list once the details screen is started.
                            finish();
                            Toast.makeText(Playground_ListActivity1.this, "You Clicked at " +g_name[position], Toast.LENGTH_LONG).show();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reports a parse failure by its message and leaves the list empty.
                    Toast.makeText(Playground_ListActivity1.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }}
