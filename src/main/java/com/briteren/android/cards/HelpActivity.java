/*
 * Shows a bundled HTML page in a WebView under the activity's toolbar. The raw resource id comes
 * from the "HTML_RESOURCE_ID" intent extra, and the resource's bytes are read into a string and
 * loaded as HTML. The toolbar's up arrow finishes the activity.
 */
package com.briteren.android.cards;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HelpActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv;

        try {
            // creating the WebView may throw Resources.NotFoundException,
            // in that case try again with the application context
            wv = new WebView(this);
        } catch (Resources.NotFoundException e) {
            wv = new WebView(getApplicationContext());
        }

        ((ViewGroup) findViewById(R.id.container)).addView(wv);

        // The WebView is already added at this point, so with no extras the activity closes before
        // anything is loaded into it.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // Bundle.getInt returns 0 when the key is absent, and openRawResource then throws
        // Resources.NotFoundException because 0 is not a valid resource id.
        int id = extras.getInt("HTML_RESOURCE_ID");

        InputStream stream = getResources().openRawResource(id);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        // The stream is read one byte at a time until read() returns -1 at end of stream. An
        // IOException stops the loop, and the bytes gathered so far are still shown.
        try {
            i = stream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = stream.read();
            }
            byteArrayOutputStream.close();
            stream.close();
        } catch (IOException e) {
            // ignored, show whatever was read
        }
        // toString() decodes the bytes with the platform's default charset.
        String text = byteArrayOutputStream.toString();

        // With the asset folder as the base URL, relative links and images in the HTML resolve to
        // files in the app's assets. The null encoding and history URL leave those at the WebView
        // defaults.
        wv.loadDataWithBaseURL("file:///android_asset/", text, "text/html", null, null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // finish this activity
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
