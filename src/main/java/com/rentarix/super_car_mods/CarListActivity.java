/*
 * Extends ModViewerActivity, so the parent's onCreate reads the three extras into its fields and
 * fills the shared views. This class then only adds the button that forwards those field values.
 */
package com.rentarix.super_car_mods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shows the chosen entry's name and picture, and a button that opens ModLoadingActivity with the
 * three extras unchanged.
 */
public class CarListActivity extends ModViewerActivity {

    {
        // An instance initializer runs in the constructor, before onCreate, so the parent's
        // setContentView inflates this layout instead of its default.
        layoutId = R.layout.activity_car_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Button openButton = findViewById(R.id.open_mod);
        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarListActivity.this, ModLoadingActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m", imageId);
                mainIntent.putExtra("jzbqebsgnbifoy", itemName);
                mainIntent.putExtra("jzbqebsgnbifoynum", itemType);
                CarListActivity.this.startActivity(mainIntent);
            }
        });
    }
}
