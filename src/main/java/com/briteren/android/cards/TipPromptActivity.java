/*
 * Shows a tip screen for a given key at most once a day until the user opts out. showIfNeeded
 * reads two default preferences built from the key: a boolean "TipDialog"+key that defaults to
 * true, and a long "TipDialogShownTime"+key that defaults to 0. When both allow it, it starts this
 * activity with the key and the title and message resource ids as extras. onCreate fills the
 * layout from those ids, and the OK button stores the current time, clears the boolean if the
 * checkbox is ticked, and closes the screen.
 */
package com.briteren.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.cards.ui.DebouncedClickListener;
import com.briteren.android.cards.R.id;
import com.briteren.android.cards.R.layout;

import java.util.Date;

import logging.AppLogger;

public class TipPromptActivity extends AppCompatActivity {


    /**
     * Returns 0 when the tip has never been confirmed, because no time is stored yet.
     */
    public static long readLastShownTime(Activity activity, String key){
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong("TipDialogShownTime" + key, 0);
    }

    public static boolean isDueForShowAgain(Activity activity, String key){
        // The tip is due once 86,400,000 ms have passed since the stored time; with the default of
        // 0 any current time passes, so a new key is due at once.
        Date currentTime = new Date();
        long lastShownTimeInPreferences = readLastShownTime(activity, key);
        // show again tip after 1 day
        return (currentTime.getTime() - lastShownTimeInPreferences >= 24 * 3600 * 1000);
    }

    public static void showIfNeeded(FragmentActivity context, String key, Integer titleResId, int messageResId){
        boolean showDialog = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TipDialog" + key, true);

        AppLogger.log("showIfNeeded key: " + key + " show: " + showDialog + " lastShown " + new Date(readLastShownTime(context, key)) + " timeToShowAgain " + isDueForShowAgain(context, key));

        // The opt-out flag and the one-day gap must both allow it; a flag that is still true does
        // not show the tip inside the day.
        if (showDialog && isDueForShowAgain(context, key)) {

            Intent intent = new Intent(context, TipPromptActivity.class);
            intent.putExtra("EXTRA_KEY", key);
            intent.putExtra("EXTRA_TITLE_ID", titleResId);
            intent.putExtra("EXTRA_MESSAGE_ID", messageResId);
            context.startActivity(intent);
        }
    }

    public static void saveShownTime(Activity activity, String key){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        Date currentTime = new Date();
        // The key prefix matches readLastShownTime, so the next due check counts from this moment.
        editor.putLong("TipDialogShownTime" + key, currentTime.getTime());
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layout.tip_dialog_prompt);

        Intent intent = getIntent();

        if (intent != null){

            final String key = intent.getStringExtra("EXTRA_KEY");

            int titleResId = intent.getIntExtra("EXTRA_TITLE_ID", 0);

            int messageResId = intent.getIntExtra("EXTRA_MESSAGE_ID", 0);

            // A missing title extra reads as 0, so the screen closes without showing anything.
            if (titleResId == 0) {
                finish();
                return;
            }

            ((TextView)findViewById(id.tip_dialog_title)).setText(titleResId);

            ((TextView)findViewById(id.tip_dialog_content)).setText(messageResId);
            ((TextView)findViewById(id.tip_dialog_content)).setMovementMethod(LinkMovementMethod.getInstance());



            findViewById(id.tip_dialog_prompt_ok_button).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    CheckBox checkbox = findViewById(id.tip_dialog_checkbox);

                    // The time is saved on every OK press, so with the box unticked the tip comes
                    // back after a day.
                    saveShownTime(TipPromptActivity.this,key);

                    if (checkbox.isChecked()) {
                        // never show this tip again
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TipPromptActivity.this).edit();
                        editor.putBoolean("TipDialog" + key, false);
                        editor.commit();
                    }

                    finish();

                }
            });

        }

    }

}
