/*
 * Lets the user pick an image and turns it into the custom background for one preference. onCreate
 * opens the system content picker at once. onActivityResult copies the chosen file into the app's
 * private files as "color_list_custom", then sets the preference named by the EXTRA_PREFERENCE_KEY
 * extra to USE_CUSTOM_IMAGE. The activity has no layout of its own and finishes on every path once
 * the picker returns.
 */
package com.briteren.android.cards.preferences.colorlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.calridex.ui.CustomBackgroundType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ColorListPreferenceHelperActivity extends AppCompatActivity {

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code, and a cancelled pick, skip straight to finish.
        if (requestCode == 10033){

            if (resultCode == RESULT_OK){
                Uri selectedImage = data.getData();

                // copy the picked image into the app's files as the custom color list
                File file = new File(getFilesDir().getAbsolutePath(), "color_list_custom");

                // Both streams are closed when the copy ends, whether or not it succeeded.
                try (InputStream in = getContentResolver().openInputStream(selectedImage);
                     OutputStream out = new FileOutputStream(file)) {

                    // The copy works in 16 KiB chunks, and read returns -1 only at end of stream;
                    // for example, a 40 KiB image may arrive as reads of 16, 16 and 8 KiB.
                    byte[] buf = new byte[16 * 1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        try {
                            out.write(buf, 0, len);
                        }
                        catch (IOException e){
                            e.printStackTrace();
                            // A failed write ends the copy rather than leaving a gap in the file.
                            throw e;
                        }
                    }
                } catch (FileNotFoundException e){
                    // Raised when the picked URI or the target file cannot be opened; the activity
                    // closes without touching the preference.
                    e.printStackTrace();
                    finish();
                    return;
                } catch (IOException e){
                    e.printStackTrace();
                    finish();
                    return;
                }
                catch (Exception e){
                    e.printStackTrace();
                    finish();
                    return;
                }

                // Reached only when the copy succeeded; a failed copy leaves the setting as it was.
                String key = getIntent().getStringExtra("EXTRA_PREFERENCE_KEY");


                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // Stores the enum constant's toString value, so the preference holds a string.
                editor.putString(key, CustomBackgroundType.USE_CUSTOM_IMAGE.toString());
                editor.commit();


            }
       
        }
        finish();



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Limits the picker to image MIME types.
        intent.setType("image/*");


        startActivityForResult(intent, 10033);

    }


}
