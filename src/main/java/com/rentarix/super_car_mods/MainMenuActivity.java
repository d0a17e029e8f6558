/*
 * Shows a portrait main menu of paired image and text buttons that open CarListActivity, plus an
 * options menu that reopens an ad-consent dialog or opens a link from a string resource. All ten
 * button listeners build the same intent with three string extras and differ only in the
 * "qaylpzervwqyla8m" value, "1" to "5", one value per pair. The extra "jzbqebsgnbifoy" carries a
 * string resource, and "jzbqebsgnbifoynum" is "3" in every case. The consent dialog passes the
 * user's answer to StartAppSDK.setUserConsent and stores a flag in private shared preferences
 * marking that the dialog was answered.
 */
package com.rentarix.super_car_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainMenuActivity extends AppCompatActivity {

    /**
     * Name of the private preference file; ModLoadingActivity declares the same value, so both
     * screens write the flag to one file.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Boolean key set to true after any recorded consent answer; this class only writes it.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qwnxscgbwfghb, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Gives the ad SDK the back press first, before super finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Reopens the consent dialog with no callback, so only the Yes and No buttons record
        // anything; cancelling changes nothing.
        if (id == R.id.Pvmdndfkrqgmcaod0) {
            // Any exception while building or showing the dialog is swallowed, so the menu tap
            // just has no effect.
            try {
                showConsentDialog(null);
            } catch (Exception e) {

            }
        } else if (id == R.id.dw1ve8r2y) {
            // The target URI comes from a string resource; Uri.parse does not check it, so a bad
            // value only shows up at startActivity.
            Uri marketUri = Uri.parse(getString(R.string.Sb7wrl1z));
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI; the catch keeps the menu from crashing.
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
            } catch (Exception e) {

            }
        }
        // Returns true for every item, including unknown ids, so the click is always reported as
        // handled here.
        return true;
    }

    /**
     * Passes the choice to the SDK with consent type "pas" and the current wall-clock time in
     * milliseconds, then sets the flag; commit writes synchronously on the calling UI thread and
     * its success result is ignored.
     */
    private void recordConsent(boolean personalized) {
        StartAppSDK.setUserConsent(this, "pas",
                System.currentTimeMillis(),
                personalized);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * In each path the callback, when given, runs before the consent is recorded, and the dialog
     * is dismissed last.
     */
    private void showConsentDialog(final Runnable callback){


        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied; the dialog supplies the window instead.
        final View consentDialogLayout = inflater.inflate(R.layout.a1ltowokumr, null);

        // Uses a full-screen light theme with no title bar, so the layout fills the whole window.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(consentDialogLayout);

        // Back or an outside touch counts as a non-personalized answer, but only when a callback
        // was supplied.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (callback!=null) {
                    callback.run();
                    recordConsent(false);
                }
            }
        });


        // Yes records personalized consent (true).
        Button btnYes = consentDialogLayout.findViewById(R.id.Yv11vxmqe3);
        btnYes.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (callback!=null) {
                   callback.run();
               }
               recordConsent(true);
               dialog.dismiss();
           }
        });

        // No records non-personalized consent (false).
        Button btnNo = consentDialogLayout.findViewById(R.id.krsqyzw9p);
        btnNo.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (callback!=null) {
                   callback.run();
               }
               recordConsent(false);
               dialog.dismiss();
           }
        });

        // show returns at once; the answer arrives later through the listeners above.
        dialog.show();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg0cirl);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Example: tapping this image sends "qaylpzervwqyla8m" = "1", "jzbqebsgnbifoynum" = "3"
        // and the resource text as "jzbqebsgnbifoy".
        ImageButton carButton = findViewById(R.id.qeodag7me8f7);
        carButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "1");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        // Text twin of the image button; it builds the identical intent, so either view opens the
        // same list.
        Button carTxtButton = findViewById(R.id.unvp2ailohz0dss);
        carTxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "1");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        // Same intent with "qaylpzervwqyla8m" = "2".
        ImageButton motoButton = findViewById(R.id.q549xws1oi);
        motoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "2");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        Button motoTxtButton = findViewById(R.id.az4wowudsmlw5wiut);
        motoTxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "2");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });


        // Same intent with "qaylpzervwqyla8m" = "3".
        ImageButton helicopterButton = findViewById(R.id.m1khsrbvtd92hnkc);
        helicopterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "3");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        Button helicopterTxtButton = findViewById(R.id.Yhgzzqbvrlkotbz4j);
        helicopterTxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "3");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });


        // Same intent with "qaylpzervwqyla8m" = "4".
        ImageButton jetButton = findViewById(R.id.Vvrumy9fsycbppysv);
        jetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "4");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        Button jetTxtButton = findViewById(R.id.Ygsxkkb7qkc6w);
        jetTxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "4");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        // Same intent with "qaylpzervwqyla8m" = "5", the highest value any button sends.
        ImageButton boatButton = findViewById(R.id.Ap2opzk768zssdn);
        boatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "5");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

        Button boatTxtButton = findViewById(R.id.Ndt3h0rdmhlt);
        boatTxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentheroe = new Intent(MainMenuActivity.this, CarListActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", "5");
                intentheroe.putExtra("jzbqebsgnbifoy", getString(R.string.Avarwapfc5m7ho));
                intentheroe.putExtra("jzbqebsgnbifoynum", "3");
                MainMenuActivity.this.startActivity(intentheroe);
            }
        });

    }

}
