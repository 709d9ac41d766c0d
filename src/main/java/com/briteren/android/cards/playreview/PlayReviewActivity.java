/*
 * Opens the review of a played hand. After the base activity's setup, it fits and installs the
 * toolbar. On a first start only, it places a PlayReviewFragment in the container with the
 * launching intent's extras as its arguments, and it inflates the play_review menu.
 */
package com.briteren.android.cards.playreview;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import app.calridex.ui.SignInBaseActivity;
import app.review.PlayReviewFragment;

import com.briteren.android.calridex.R;

/**
 * Shows the review of a played hand in the chosen colour theme; the intent's extras (the
 * PlayReviewData) become the review fragment's arguments.
 */
public class PlayReviewActivity extends SignInBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        adjustToolbarHeight(toolbar);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the review with its saved phase.
        if (savedInstanceState == null) {
            PlayReviewFragment fragment = new PlayReviewFragment();
            // The extras bundle becomes the fragment's arguments unchanged, so the fragment reads
            // exactly what the caller put in the intent.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_review, menu);
        return true;
    }
}
