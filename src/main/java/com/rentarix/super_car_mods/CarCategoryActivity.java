/*
 * Shows a portrait menu of five vehicle categories, each reachable through an image button and a
 * text button, and opens CarListActivity with the category number of the pressed pair. Every
 * launch carries the same string resource and the fixed value "2" under two further extras, so
 * categories differ only in the first extra. The options menu opens a link from a string resource
 * or reopens the ad-consent dialog. The dialog's answer goes to the StartApp SDK and sets a flag
 * in shared preferences that MainActivity reads under the same file and key names.
 */
package com.rentarix.super_car_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class CarCategoryActivity extends AppCompatActivity {

    /**
     * Same preference file name and key as in MainActivity, so an answer given on this screen sets
     * the one flag that MainActivity checks before asking again.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qwnxscgbwfghb, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Passes the back event to the StartApp SDK before the normal back handling closes the
        // screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Records the answer with the SDK, stamped with the current time, then marks the dialog as
     * shown. The flag is true for both answers, so a "no" also ends the automatic prompt; commit()
     * writes synchronously, so the flag is stored before the dialog closes.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(CarCategoryActivity.this, "pas", System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit()
                .putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
                .commit();
    }

    /**
     * Builds a full-screen dialog from the consent layout. Each path runs the optional callback
     * first and saves the answer afterwards. On this screen the only caller passes null.
     */
    private void showConsentDialog(final Runnable callback) {
        View consentDialogLayout = getLayoutInflater().inflate(R.layout.a1ltowokumr, null);
        final Dialog consentDialog = new Dialog(CarCategoryActivity.this,
                android.R.style.Theme_Light_NoTitleBar);
        consentDialog.setContentView(consentDialogLayout);
        consentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // With a null callback, as from this screen's menu, cancelling with back records
                // nothing and leaves the shown flag unset.
                if(callback != null) {
                    callback.run();

                    saveConsent(false);
                }
            }
        });

        Button btnYes = consentDialogLayout.findViewById(R.id.Yv11vxmqe3);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.run();
                }

                // Yes stores consent true before closing; dismiss() does not fire the cancel
                // listener, so the answer is not saved a second time as false.
                saveConsent(true);
                consentDialog.dismiss();
            }
        });

        Button btnNo = consentDialogLayout.findViewById(R.id.krsqyzw9p);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.run();
                }

                // No stores consent false and still sets the shown flag.
                saveConsent(false);
                consentDialog.dismiss();
            }
        });

        consentDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ik2fek9dqgf5tv8p);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Image and text buttons come in pairs with identical handlers: car sends category "1",
        // moto "2", helicopter "3", jet "4" and boat "5" under the first extra.
        final ImageButton carButton = findViewById(R.id.qeodag7me8f7);
        carButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                // Category number read by CarListActivity; the two extras below hold the same
                // values for every category.
                mainIntent.putExtra("qaylpzervwqyla8m","1");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        // Text twin of the image button above; it must send the same extras so that both open the
        // same list.
        final Button carTxtButton = findViewById(R.id.unvp2ailohz0dss);
        carTxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","1");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        // Moto pair, category "2".
        final ImageButton motoButton = findViewById(R.id.q549xws1oi);
        motoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","2");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        final Button motoTxtButton = findViewById(R.id.az4wowudsmlw5wiut);
        motoTxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","2");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        // Helicopter pair, category "3".
        final ImageButton helicopterButton = findViewById(R.id.m1khsrbvtd92hnkc);
        helicopterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","3");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        final Button helicopterTxtButton = findViewById(R.id.Yhgzzqbvrlkotbz4j);
        helicopterTxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","3");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        // Jet pair, category "4".
        final ImageButton jetButton = findViewById(R.id.Vvrumy9fsycbppysv);
        jetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","4");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        final Button jetTxtButton = findViewById(R.id.Ygsxkkb7qkc6w);
        jetTxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","4");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        // Boat pair, category "5", the last of the five.
        final ImageButton boatButton = findViewById(R.id.Ap2opzk768zssdn);
        boatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","5");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });

        final Button boatTxtButton = findViewById(R.id.Ndt3h0rdmhlt);
        boatTxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(CarCategoryActivity.this, CarListActivity.class);
                mainIntent.putExtra("qaylpzervwqyla8m","5");
                mainIntent.putExtra("jzbqebsgnbifoy", getString(R.string.Clqcrexc));
                mainIntent.putExtra("jzbqebsgnbifoynum", "2");
                CarCategoryActivity.this.startActivity(mainIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the link from a string resource. If no app can handle the URI, startActivity
            // throws, the exception is swallowed and the user stays on this screen.
            case R.id.dw1ve8r2y:
                String url = getString(R.string.Sb7wrl1z);
                Uri uri = Uri.parse(url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {

                }
                return true;
            // Lets the user change an earlier answer; the null callback means no follow-up action
            // runs after the choice.
            case R.id.Pvmdndfkrqgmcaod0:
                try {
                    showConsentDialog(null);
                } catch (Exception ex) {

                }
                return true;
            // Unknown items also return true, so every menu event is reported as handled here.
            default:
                return true;
        }
    }
}
