/*
 * Collects name, email and password and, on a button press, posts them as a form from a background
 * task; signup needs all three fields, login only name and password. The task shows a progress
 * dialog, reads the JSON reply and, when its error flag is false, stores the name in shared
 * preferences and opens the ground list with the typed email; every other outcome ends in a toast.
 * The running task is kept in web so onDestroy can reach its dialog.
 */
package a2018.project.demo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign up or log in against the backend. On success the name is stored under the key that
 * SplashScreen reads and logout clears, and the ground list opens.
 */
public class Signup extends AppCompatActivity {
    EditText name;
    EditText email;
    EditText password;
    UserWeb web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
    }
    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed here in case the task
        // is still running when the screen closes.
        if (web != null) {
            web.Dialog.dismiss();
        }
        super.onDestroy();
    }
    public void signup(View v) {
        send(URLs.URL_REGISTER, true);
    }
    public void login(View v) {
        send(URLs.URL_LOGIN, false);
    }
    private void send(String url, boolean withEmail) {
        String n = name.getText().toString();
        String e = email.getText().toString();
        String p = password.getText().toString();
        // Email counts only for signup: a login with name ravi, empty email and password pw1
        // passes, while the same signup stops here with a toast and sends nothing.
        if (n.isEmpty() || p.isEmpty() || (withEmail && e.isEmpty())) {
            Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_LONG).show();
            return;
        }
        web = new UserWeb();
        // Arguments go in as url, name, email or null, password; the null for login makes
        // doInBackground leave the email field out.
        web.execute(url, n, withEmail ? e : null, p);
    }

    class UserWeb extends AsyncTask<String, Void, String> {
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Signup.this);
        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Please wait..");
            Dialog.show();
        }
        @Override
        protected String doInBackground(String... p) {
            try
            {
                String data = "name=" + URLEncoder.encode(p[1], "UTF-8")
                        + "&password=" + URLEncoder.encode(p[3], "UTF-8");
                if (p[2] != null) {
                    data += "&email=" + URLEncoder.encode(p[2], "UTF-8");
                }
                URLConnection conn = new URL(p[0]).openConnection();
                // Asking for output makes the request a POST carrying data as its body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();

                // Failures to connect or read surface here or at getOutputStream as IOException,
                // whose message becomes the toast text, such as one holding Connection refused.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while((line = reader.readLine()) != null)
                {
                    sb.append(line + " ");
                }
                reader.close();
                return sb.toString();
            }
            catch(IOException e)
            {
                Error = e.getMessage();
                return null;
            }
        }
        @Override
        protected void onPostExecute(String content) {
            Dialog.dismiss();
            try {
                if (content != null) {
                    JSONObject obj = new JSONObject(content);
                    // A reply without a boolean error key throws JSONException, which also ends in
                    // a toast.
                    if (!obj.getBoolean("error")) {
                        SharedPreferences.Editor editor = getSharedPreferences(Search.MyPREFERENCES, Context.MODE_PRIVATE).edit();
                        editor.putString(Search.Name, name.getText().toString());
                        editor.commit();
                        Intent intent = new Intent(getApplicationContext(), Playground_ListActivity1.class);
                        // On a login the email field may be empty, and the list then gets an empty
                        // string.
                        intent.putExtra(Playground_ListActivity1.EMAIL, email.getText().toString());
                        startActivity(intent);
                        // Finishing takes this screen off the back stack, so back from the list
                        // does not return to it.
                        finish();
                        return;
                    }
                    Error = obj.getString("message");
                }
            } catch (JSONException e) {
                Error = e.getMessage();
            }
            // Reached with the exception message when no reply came, the backend's message when
            // error was true, or the parse error's message.
            Toast.makeText(getApplicationContext(), Error, Toast.LENGTH_LONG).show();
        }
    }
}
