/*
 * Stores the extras in package fields so that CarListActivity can read them after super.onCreate
 * returns. It then inflates whatever layout layoutId names and fills the name view and the picture
 * view.
 */
package com.rentarix.super_car_mods;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the chosen mod: its name and its picture, from the three extras the previous screen sent.
 */
public class ModViewerActivity extends AppCompatActivity {

    String imageId;
    String itemName;
    String itemType;
    /**
     * CarListActivity shows the same name and picture in a layout of its own.
     */
    int layoutId = R.layout.activity_mod_viewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getStringExtra gives null for a missing extra, and setText(null) then shows an empty
        // name.
        imageId = getIntent().getStringExtra("qaylpzervwqyla8m");
        itemName = getIntent().getStringExtra("jzbqebsgnbifoy");
        itemType = getIntent().getStringExtra("jzbqebsgnbifoynum");

        TextView nameView = findViewById(R.id.mod_name);
        nameView.setText(itemName);

        ImageView pictureView = findViewById(R.id.mod_picture);
        // Type comes before id in the asset path, so type "3" and id "4" load
        // big/prb4xblpcs34.jpg. A null extra would enter the path as the text null.
        pictureView.setImageBitmap(ModLoadingActivity.loadAssetBitmap(this, "big/prb4xblpcs" + itemType + imageId + ".jpg"));
    }
}
