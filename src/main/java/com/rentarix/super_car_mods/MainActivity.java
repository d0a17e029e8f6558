/*
 * Runs the startup screen. It starts the StartApp SDK, then a worker thread tags the locale's
 * country, reads up to ten lines of settings from a remote address and hands them to the UI thread
 * in a Bundle through a Handler. The handler stores the values in fields, asks for ad consent when
 * the status begins with "1" and no answer was saved, then shows the splash ad and, for status 3,
 * an update dialog. Without an active network a blocking dialog closes the screen instead.
 */
package com.rentarix.super_car_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Identical to CarCategoryActivity's constants, so both screens share one consent flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    /**
     * Two-letter codes matched case-sensitively against the locale's country; a match sets the
     * leading digit of the status to "1". An empty country, as in a language-only locale, never
     * matches.
     */
    String[] euCountryCodes = new String[] {"LT","MC","AT","ME","NO","DK","EE","IT","LV","FI","HR","CY","IE","CZ","YT","RE","MF",
            "BG","PL","NC","TF","AI","BE","FR","DE","GR","BM","AX","SE","GB","VA","JE","GG","PM","GL","GI","HU","PN","SX","AW","CW","SM","BL","SI",
            "ES","FK","MS","GF","GP","TC","IS","LI","EU","SK","SH","AD","MQ","WF","PF","IO","VG","KY","PT","RO","LU","MT","GS","NL"};

    /**
     * Assigned on the UI thread after the worker has started and polled by the worker's wait loop;
     * volatile makes that write visible so the loop can end.
     */
    volatile Handler messageHandler;
    /**
     * Filled by handleMessage and read later by the consent callback and showUpdateDialog; they
     * hold whatever the last message carried.
     */
    String dialogTitle;
    String geoStatus;
    String dialogMessage;
    String storeUrl;
    String extraInfo;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qwnxscgbwfghb, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * True is stored for either answer, so checkConsentThen skips the prompt on later launches.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(MainActivity.this, "pas", System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit()
                .putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
                .commit();
    }

    /**
     * Same dialog as in CarCategoryActivity, but checkConsentThen passes a real callback, so
     * cancel, Yes and No each run it once before saving.
     */
    private void showConsentDialog(final Runnable callback) {
        View consentDialogLayout = getLayoutInflater().inflate(R.layout.a1ltowokumr, null);
        final Dialog consentDialog = new Dialog(MainActivity.this,
                android.R.style.Theme_Light_NoTitleBar);
        consentDialog.setContentView(consentDialogLayout);
        consentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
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

                saveConsent(false);
                consentDialog.dismiss();
            }
        });

        consentDialog.show();
    }

    /**
     * Runs callback at once when any earlier answer was saved. Otherwise the dialog appears only
     * when authorize is true and the callback runs on the user's choice; when false the callback
     * runs without asking and the flag stays unset, so the next launch checks again. callback must
     * be non-null.
     */
    private void checkConsentThen(boolean authorize, final Runnable callback) {
        boolean shownDialog = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE)
                .getBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, false);

        if(shownDialog) {
            callback.run();

            return;
        }

        if(authorize) {
            showConsentDialog(callback);
        } else {
            callback.run();
        }
    }

    /**
     * Posted from the consent callback for status 3. It cannot be cancelled, so only OK closes it,
     * which also opens storeUrl; failures to build, show or launch are swallowed.
     */
    final Runnable showUpdateDialog = new Runnable() {
        @Override
        public void run() {
            try {
                // Uses the Material alert theme from API 21 and the default dialog theme below
                // that.
                AlertDialog.Builder dialog = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(MainActivity.this);
                dialog
                        .setTitle(dialogTitle)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse(storeUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (Exception ex) {

                                }
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(dialogMessage)
                        .show();
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Shown when there is no active network at startup; being non-cancelable, it leaves OK, which
     * finishes the activity, as the only way out.
     */
    final Runnable showExitDialog = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder dialog = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(MainActivity.this);
                dialog
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setTitle(getString(R.string.zz1kolcln69wufl))
                        .setMessage(getString(R.string.hcdkezjvylfi))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } catch (Exception ex) {

            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the SDK with the ID from a string resource; the built-in splash is disabled
        // so it appears only after the consent step in handleMessage.
        StartAppSDK.init(this, getString(R.string.Pqcpz8sx5kbw), true);
        StartAppAd.disableSplash();

        final Runnable backgroundCheckThread = new Runnable() {
            @Override
            public void run() {
                // Defaults that reach the UI unchanged when the request fails: code 0, empty texts
                // and a status built from the locale.
                int responseCode = 0;
                String applicationId = getString(R.string.T0nkn2hurgvavjn);
                String localeCountry = "";
                String countryStatus = "0";
                String extraText = "";
                String titleText = "";
                String messageText = "";
                String storeLinkText = "";

                // Locale lists exist from API 24; earlier versions read the single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    localeCountry = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    localeCountry = getResources().getConfiguration().locale.getCountry();
                }

                if(Arrays.asList(euCountryCodes).contains(localeCountry)) {
                    countryStatus = "1";
                }

                // The status has the form digit:country, for example "1:FR" for a listed country
                // or "0:US" otherwise.
                countryStatus += ":" + localeCountry;

                try {
                    // Sends the application ID from resources as the query parameter i.
                    URL url = new URL(getString(R.string.h1kneq61srewc) + "?i=" + applicationId);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();

                    // Any response other than 200 leaves all defaults in place.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            // Slots start as empty strings, so a short response gives "" rather
                            // than null for the fields read below.
                            String[] messageArr = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            BufferedReader input = new BufferedReader(
                                    new InputStreamReader(urlConnection.getInputStream()));
                            int k = 0;
                            String line = null;

                            // Keeps at most the first ten lines of the response.
                            while (((line = input.readLine()) != null) & (k < 10)) {
                                messageArr[k] = line;
                                k++;
                            }

                            // The first line must be an integer; otherwise parseInt throws,
                            // finally still disconnects, the outer catch swallows the error and
                            // the defaults are sent.
                            responseCode = Integer.parseInt(messageArr[0]);

                            // Code 0 only replaces the status; any other code also takes extra
                            // text, title, message and store link from slots 2 to 5. Example: "3",
                            // "0:US", "", "T", "M" give status "0:US" (no consent prompt), title
                            // "T" and message "M".
                            if (responseCode == 0) {
                                // The server's status replaces the locale-based one whenever a
                                // response is parsed.
                                countryStatus = messageArr[1];
                            } else {
                                titleText = messageArr[3];
                                messageText = messageArr[4];
                                storeLinkText = messageArr[5];
                                countryStatus = messageArr[1];
                                extraText = messageArr[2];
                            }
                        } finally {
                            urlConnection.disconnect();
                        }
                    }
                    else {
                        urlConnection.disconnect();
                    }
                } catch (Exception ex) {

                }

                // Wait until the handler below has been created on the UI thread
                while (messageHandler == null) {}

                Bundle bundle = new Bundle();
                // Bundle keys here must match those read in handleMessage.
                Message msg = messageHandler.obtainMessage();

                bundle.putString("ofym05mi", storeLinkText);
                bundle.putString("T90tyxbusbg", countryStatus);
                bundle.putString("Yodv0tsm3lz", extraText);
                bundle.putString("jezespw", titleText);
                bundle.putInt("Tpmr69rob", responseCode);
                bundle.putString("xjy32bx", messageText);

                msg.setData(bundle);
                messageHandler.sendMessage(msg);
            }
        };

        // Only a missing active network counts as offline. The worker starts before messageHandler
        // is assigned, which is why it waits on that field.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if(activeNetwork != null) {
            Thread thread = new Thread(backgroundCheckThread);
            thread.start();
        } else {
            // Offline, no message is ever sent, so the consent step, splash and update check do
            // not run.
            showExitDialog.run();
        }

        // Created on the main thread in onCreate, so it binds to the main looper and handleMessage
        // runs on the UI thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                final int status = bundle.getInt("Tpmr69rob");
                dialogTitle = bundle.getString("jezespw");
                geoStatus = bundle.getString("T90tyxbusbg");
                // Consent is requested only when the status begins with "1"; an empty status from
                // a short response counts as not listed.
                boolean authorize = geoStatus.startsWith("1");
                dialogMessage = bundle.getString("xjy32bx");
                storeUrl = bundle.getString("ofym05mi");
                extraInfo = bundle.getString("Yodv0tsm3lz");

                // A screen that was left, or is being rebuilt, shows no dialog or splash: its
                // window may be gone.
                if (isFinishing() || isChangingConfigurations()) {
                    return;
                }

                // The block runs at once, or after the user answers the consent dialog; it shows
                // the splash with the saved state and then checks for an update.
                checkConsentThen(authorize, new Runnable() {
                    @Override
                    public void run() {
                        StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                                new SplashConfig()
                                        .setTheme(SplashConfig.Theme.DEEP_BLUE)
                        );

                        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences()
                                .setSecondsBetweenAds(65));
                        StartAppAd.disableAutoInterstitial();

                        // storeUrl is never null here because the worker always puts a string. A
                        // match posts the update dialog 279 ms later on the main looper.
                        if((status == 3) & storeUrl.startsWith("mark")) {
                            new Handler().postDelayed(showUpdateDialog, 279);
                        }
                    }
                });
            }
        };

        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each of these buttons opens one screen with no extras, unlike the launches in
        // CarCategoryActivity.
        final Button modsListButton = findViewById(R.id.qu6koj8tf1ou);
        modsListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(MainActivity.this, ModsListActivity.class);
                startActivity(mainIntent);
            }
        });

        final Button carModsButton = findViewById(R.id.xtgykvfwy3lbmzuz);
        carModsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(MainActivity.this, CarCategoryActivity.class);
                startActivity(mainIntent);
            }
        });

        final Button goButton = findViewById(R.id.rqf3gseswtpqjtm);
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(MainActivity.this, MainMenuActivity.class);
                startActivity(mainIntent);
            }
        });

        final Button readButton = findViewById(R.id.I9zdewmsfaf1kn4u5);
        readButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(MainActivity.this, ReadActivity.class);
                startActivity(mainIntent);
            }
        });

        final Button moreButton = findViewById(R.id.Ubmf5943n5w);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same link and swallowed launch failure as the first menu item.
                String url = getString(R.string.Sb7wrl1z);
                Uri uri = Uri.parse(url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        // Lets the user change an earlier answer; with a null callback cancelling saves nothing,
        // while Yes or No overwrite the stored consent.
        final Button adConsentButton = findViewById(R.id.Qs25hjsdt4ld);
        adConsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showConsentDialog(null);
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Behaves as in CarCategoryActivity: a link no app can open is ignored, and every
            // item, unknown ones included, returns true.
            case R.id.dw1ve8r2y:
                String url = getString(R.string.Sb7wrl1z);
                Uri uri = Uri.parse(url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {

                }
                return true;
            case R.id.Pvmdndfkrqgmcaod0:
                try {
                    showConsentDialog(null);
                } catch (Exception ex) {

                }
                return true;
            default:
                return true;
        }
    }
}
