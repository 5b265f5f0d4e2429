/*
 * Fetches and lists the grounds for a query typed on the Search screen. onCreate reads the query
 * from the launching intent and passes it, with the endpoint, to the inner AsyncTask. The task
 * shows a progress dialog and posts the query form-encoded on a background thread. On the UI
 * thread the JSON reply fills six parallel arrays, which back both the ImageAdapter and the
 * row-click handler that sends the tapped row to GroundDetails. Menu handlers start other screens
 * and finish this one, and logout clears the stored name first.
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results screen for a search. It posts the query to the same endpoint as Playground_ListActivity1
 * and lists every returned ground in R.id.list, with the same row-click handling.
 */
public class SearchGround extends AppCompatActivity {
    /**
     * Same strings as Search.Name and Search.MyPREFERENCES, so logout here removes the same stored
     * entry the other screens clear.
     */
    public static final String Name = "a.2018.project.demo.nameKey";
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Extra keys shared with Playground_ListActivity1. ZIP carries the pincode.
     */
    public static final String ADDRESS = "a2018.project.demo.PRODNAME";
    public static final String OWNER = "a2018.project.demo.PRODUCTID";
    public static final String PHONE = "a2018.project.demo.PRICE";
    public static final String ZIP = "a2018.project.demo.ZIP";
    public static final String GROUND_NAME = "a2018.project.demo.DISCRIPT";

    /**
     * IMAGE and EMAIL complete the key set. All seven strings equal those in
     * Playground_ListActivity1, so GroundDetails gets the same extras from either list.
     */
    public static final String IMAGE = "a2018.project.demo.IMAGE";
    public static final String EMAIL = "a2018.project.demo.EMAIL";
    ListView list;
    /**
     * Parallel arrays filled in onPostExecute, with p_zip holding the pincodes. Index i of each
     * array is the i-th ground in the reply, and they stay null until a reply parses.
     */
    public String[] g_name;
    public String[] g_add;
    public String[] g_phone;
    public String[] g_image;
    public String[] g_owner;
    public String[] p_zip;
    /**
     * Forwarded to GroundDetails under EMAIL on each row click.
     */
    public String email1;
    SharedPreferences sharedpreferences;
    PlaygroundWeb web;
    /**
     * Accumulators that get one entry per JSON element before being copied into the arrays. One
     * task runs per instance, so they start empty for each fetch.
     */
    List<String> name = new ArrayList<String>();
    List<String> image = new ArrayList<String>();
    List<String> address1 = new ArrayList<String>();
    List<String> owner1 = new ArrayList<String>();
    List<String> phone1 = new ArrayList<String>();
    List<String> pin1 = new ArrayList<String>();
    /**
     * The fetch starts on every creation, so a new instance downloads the list again. Its dialog
     * is dismissed when this instance is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_list);


        // The query typed on Search, read under Search.NAME and passed on to the task.
        String search = getIntent().getStringExtra(Search.NAME);




            String serverURL = "http://groundbook.example/playground.php";
            web = new PlaygroundWeb();
            // urls[0] is the endpoint and urls[1] is the query. doInBackground reads both by
            // position, so the argument order matters.
            web.execute(serverURL, search);

    }
    @Override
    protected void onDestroy() {
        // Closes the dialog if the screen is destroyed mid-fetch; a dialog already dismissed is
        // unaffected.
        web.Dialog.dismiss();
        super.onDestroy();
    }
    /**
     * Back opens Playground_ListActivity1 in place of this screen.
     */
    @Override
    public void onBackPressed() {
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
        // This and goToContact both replace these results with the full ground list.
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
        // Goes back to the Search screen for a new query and closes these results.
        Intent openMainActivity= new Intent(getBaseContext(), Search.class);
        startActivity(openMainActivity);
        finish();

    }
    public void logout(MenuItem items){
        //Preferences for store credential
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Putting null removes the key, and commit writes before SplashScreen is started.
        editor.putString(Name,null);
        editor.commit();
        Intent openMainActivity= new Intent(getBaseContext(), SplashScreen.class);
        startActivity(openMainActivity);
        finish();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * network work. Content and Error hand results from the background thread to the UI thread.
     */
    class PlaygroundWeb extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(SearchGround.this);
        /**
         * Replaced in doInBackground by the encoded query before it is written.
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
                // Enabling output makes the HTTP request a POST. Its body carries the query.
                conn.setDoOutput(true);
                // URLEncoder form-encodes the query, so "city park" becomes search=city+park. A
                // space or an ampersand typed by the user cannot split the parameter.
                data = "search=" + URLEncoder.encode(urls[1], "UTF-8");
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Lines are joined with a space because readLine strips line breaks, and JSON
                // accepts the space as whitespace between tokens.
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
                // Content stays null, so onPostExecute skips parsing, the list stays empty and the
                // toast is the only feedback.
                Error=e.getMessage();
                Log.i("Warning","Error Checking Internet Connection", e);
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchGround.this.getApplicationContext(), Error,Toast.LENGTH_LONG).show();
                    }
                });


            }
            finally
            {
                try
                {

                    // reader is null when the connection failed before the stream opened. The
                    // empty catch absorbs whatever close throws.
                    reader.close();
                }

                catch(Exception e) {}
            }

            // Results travel through the Content and Error fields, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.

            // Close progress dialog
            Dialog.dismiss();

            // Content is null only after an exception. A successful but empty reply fails the JSON
            // parse below and shows its message instead.
            if (Content != null)
            {

                try {
                    JSONObject jsonResponse = new JSONObject(Content);
                    // A missing or non-array "Playground" key throws JSONException, so nothing is
                    // bound.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("Playground");

                    int lengthJsonArr = jsonMainNode.length();


                    // getString throws on any absent key, so one incomplete element stops the
                    // parse after the lists have partly grown, and no adapter is set.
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

                    // The six lists grew together, so the arrays have equal length. For three
                    // matches each has length 3, and row 2 reads index 2 of every array.
                    g_name = name.toArray(new String[name.size()]);
                    g_add = address1.toArray(new String[address1.size()]);
                    g_image = image.toArray(new String[image.size()]);
                    g_phone = phone1.toArray(new String[phone1.size()]);
                    g_owner = owner1.toArray(new String[owner1.size()]);
                    p_zip= pin1.toArray(new String[pin1.size()]);


                    // Bound only after a full parse, so a failed reply leaves this list without an
                    // adapter.
                    list= findViewById(R.id.list);
                    list.setAdapter(new ImageAdapter(SearchGround.this,g_image,g_name,g_add,g_phone,g_owner,p_zip));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent,View v,int position ,long id)
                        {
                            Intent intent = new Intent(getApplicationContext(), GroundDetails.class);

                            // position indexes the same arrays that built the adapter.
                            intent.putExtra(GROUND_NAME,g_name[position]);

                            intent.putExtra(IMAGE, g_image[position]);
                            intent.putExtra(ADDRESS, g_add[position]);
                            intent.putExtra(PHONE,g_phone[position]);

                            intent.putExtra(OWNER,g_owner[position]);

                            intent.putExtra(ZIP,p_zip[position]);
                            intent.putExtra(EMAIL,email1);






                            startActivity(intent);
                            // Closes the results once details open; unlike the main list, no toast
                            // follows the click.
                            finish();

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows the parse error's message; the list stays empty.
                    Toast.makeText(SearchGround.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }}
