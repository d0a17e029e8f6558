/*
 * Inflates activity_read and keeps the screen in portrait. No code sets or reads a view, so the
 * text to read comes from the layout alone.
 */
package com.rentarix.super_car_mods;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one text to read, R.string.read_text.
 */
public class ReadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
