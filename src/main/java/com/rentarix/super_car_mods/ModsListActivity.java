/*
 * Locks the screen to portrait and attaches a click listener to the list. The rows are not filled
 * here. A tap becomes an intent whose values come from the tapped row's position and text.
 */
package com.rentarix.super_car_mods;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the mods named in R.array.mods. Entry n (from 1) opens CarListActivity with id n, its name
 * and type "1".
 */
public class ModsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mods_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final ListView modsList = findViewById(R.id.mods_list);
        modsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mainIntent = new Intent(ModsListActivity.this, CarListActivity.class);
                // Position is zero-based, so the second row (position 1) sends id "2".
                // ModViewerActivity later puts that id into its picture path.
                mainIntent.putExtra("qaylpzervwqyla8m", String.valueOf(position + 1));
                // The name is the adapter item's toString, so with string rows it is exactly the
                // row's text.
                mainIntent.putExtra("jzbqebsgnbifoy", parent.getItemAtPosition(position).toString());
                // The type is fixed here. ScreensTest expects "2" from the category screen and "3"
                // from the main menu for the same extra.
                mainIntent.putExtra("jzbqebsgnbifoynum", "1");
                ModsListActivity.this.startActivity(mainIntent);
            }
        });
    }
}
