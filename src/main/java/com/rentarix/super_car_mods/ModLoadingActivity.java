/*
 * Shows one item, chosen by three extras from the previous screen: it loads a picture from assets
 * and, when start is pressed, runs two timed passes on a background thread. Each pass counts a
 * shared progress counter from 1 to 100 with random pauses and posts status text to the UI thread.
 * Nothing else is done during the passes; their length comes only from the sleeps. When both
 * passes end, the next button appears, and pressing it resets the screen and forwards the same
 * extras to ModViewerActivity. The options menu and consent dialog work as in MainMenuActivity and
 * write to the same preference file and key.
 */
package com.rentarix.super_car_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ModLoadingActivity extends AppCompatActivity {

    /**
     * These three extras are read in onCreate and passed on unchanged by the next button.
     */
    String imageId;
    String itemName;
    String itemType;
    /**
     * Shared by the worker thread, which increments it, and UI-thread runnables, which read it and
     * reset it to 0.
     */
    private int progress = 0;
    /**
     * Created while the activity is constructed on the main thread, so everything posted to it
     * runs on the UI thread.
     */
    private Handler uiHandler = new Handler();
    private ProgressBar progressBar;
    private TextView statusView;
    private TextView titleView;
    private Button startButton;
    private Button nextButton;


    /**
     * Same file name as MainMenuActivity's, so the consent flag is shared.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qwnxscgbwfghb, menu);
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // A null callback means cancelling the dialog records nothing.
        if (id == R.id.Pvmdndfkrqgmcaod0) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {

            }
        } else if (id == R.id.dw1ve8r2y) {
            Uri marketUri = Uri.parse(getString(R.string.Sb7wrl1z));
            // Exceptions, such as no app handling the URI, are swallowed.
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
            } catch (Exception e) {

            }
        }
        return true;
    }


    /**
     * Sends the choice with the current time in milliseconds, then marks the dialog answered with
     * a synchronous commit.
     */
    private void recordConsent(boolean personalized) {
        StartAppSDK.setUserConsent(this, "pas",
                System.currentTimeMillis(),
                personalized);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    private void showConsentDialog(final Runnable callback){


        LayoutInflater inflater = getLayoutInflater();
        final View consentDialogLayout = inflater.inflate(R.layout.a1ltowokumr, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(consentDialogLayout);

        // Cancelling records non-personalized consent only when a callback exists.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (callback!=null) {
                    callback.run();
                    recordConsent(false);
                }
            }
        });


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

        // Non-blocking; the buttons record the answer later.
        dialog.show();

    }


    /**
     * Returns null if the asset cannot be opened (the IOException is logged) or cannot be decoded;
     * setImageBitmap(null) then shows an empty view.
     */
    public static Bitmap loadAssetBitmap(Context context, String fname) {
        Resources resources = context.getResources();
        AssetManager assets = resources.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream stream = assets.open(fname);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kmih7pe70b);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A missing extra gives null, which string concatenation turns into the text "null" in the
        // title and asset path.
        imageId = getIntent().getStringExtra("qaylpzervwqyla8m");
        itemName = getIntent().getStringExtra("jzbqebsgnbifoy");
        itemType = getIntent().getStringExtra("jzbqebsgnbifoynum");

        titleView = findViewById(R.id.Gs1mpscgr);

        titleView.setText(getString(R.string.Ltzm0lq2ezqbv) + " " + itemName);

        startButton = findViewById(R.id.wlpo8qe6iy);
        statusView = findViewById(R.id.Wn2ppqx7wvem);
        nextButton = findViewById(R.id.Tz8gsab6);


        progressBar = findViewById(R.id.cidzbaf1gn);

        nextButton.setVisibility(View.INVISIBLE);

        ImageView pictureView = findViewById(R.id.Jst16tqpvpwnku);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Example: itemType "3" and imageId "1" load "big/prb4xblpcs31.jpg".
        pictureView.setImageBitmap(loadAssetBitmap(this, "big/prb4xblpcs" + itemType + imageId + ".jpg"));
        pictureView.setAdjustViewBounds(true);

        // Runs off the UI thread, so every view change goes through uiHandler.
        Runnable progressJob = new Runnable() {
            @Override
            public void run() {
                // Initial pause of 817 ms before the first pass.
                SystemClock.sleep(817);

                // Each step sleeps 6 ms plus nextInt(159)+1, which is 1 to 159 ms: 7 to 165 ms per
                // step, about 0.7 to 16.5 s for 100 steps.
                while (progress < 100) {
                    progress++;
                    Random r = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(r.nextInt(159) + 1);
                    // The posted text reads progress when it runs, not when posted, so a displayed
                    // number can skip ahead.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText(String.valueOf(progress) + getString(R.string.p4rz7sxrpzer9nyh) + " " + itemName);
                        }
                    });
                }

                // This reset to 0 is posted before the 1712 ms sleep so it runs first; without it
                // the second loop would see 100 and exit at once.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        statusView.setText("100% OK");
                        progress = 0;
                    }
                });

                SystemClock.sleep(1712);

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Second pass: 3 ms plus 1 to 127 ms per step, 4 to 130 ms, about 0.4 to 13 s in
                // total.
                while (progress < 100) {
                    progress++;
                    Random r = new Random();
                    SystemClock.sleep(3);
                    SystemClock.sleep(r.nextInt(127) + 1);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText(String.valueOf(progress) + getString(R.string.z2ayplfshcwojpo) + " " + itemName);
                        }
                    });
                }

                // Only after both passes does the next button become visible.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText("100% OK");
                        progress = 0;
                        nextButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };

        // Disabling start keeps one worker running at a time; only the next button re-enables it.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setBackgroundResource(R.drawable.wccp4bytypd26hl);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);

                // Each press starts a new thread.
                new Thread(progressJob).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the idle state so a later start counts from 0 again.
                progress = 0;
                startButton.setBackgroundResource(R.drawable.nqblqzt);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                statusView.setText("");


                Intent intentheroe = new Intent(ModLoadingActivity.this, ModViewerActivity.class);
                intentheroe.putExtra("qaylpzervwqyla8m", imageId);
                intentheroe.putExtra("jzbqebsgnbifoy", itemName);
                intentheroe.putExtra("jzbqebsgnbifoynum", itemType);
                ModLoadingActivity.this.startActivity(intentheroe);
            }
        });

    }

}
