/*
 * Runs the app's start screen: a three-column grid of tool tiles, a navigation drawer, a native ad
 * slot, a rate-us prompt and an exit dialog that promotes four other apps. onCreate builds the
 * views, advances a launch counter in SharedPreferences and may start a WifiController. onResume
 * refreshes the four promo entries from Firestore. showBackDialog reads those fields whenever the
 * back button leads to the exit dialog. The launch counter, the rateUsClicked flag and
 * backPressCount together decide whether a back press or a launch shows the rate dialog or the
 * exit dialog. Dialogs, the native ad and the Wi-Fi receiver are released in the pause, stop and
 * destroy callbacks.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.utils.InternetChecker;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.wifi.WifiController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Acts as its own listener for drawer clicks, Wi-Fi controller events and BaseActivity connection
 * results, so these callbacks run on this activity instance.
 */
public class MLstart extends BaseActivity implements PermissionCallback,
        NavigationView.OnNavigationItemSelectedListener, WifiController.WifiEventListener, BaseActivity.ConnectionListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<ToolItem> toolItems = new ArrayList<>();
    private RecyclerView.Adapter toolAdapter;
    public static HashMap<String, String> settingsMap;
    /**
     * toolIcons and toolTitles are parallel arrays: index i gives the icon and title of one grid
     * tile. The onCreate loop reads indexes 0 to 8, so both arrays need at least nine entries in
     * matching order.
     */
    private int[] toolIcons = {R.drawable.mlwifi_hacking, R.drawable.mlwifi_connect, R.drawable.speed_test, R.drawable.signal_strength, R.drawable.security_test, R.drawable.whos_on_my_wifi, R.drawable.data_usage, R.drawable.icon_ad_facex, R.drawable.icon_ad_video};
    private String[] toolTitles = {"Hacking Simulator", "Connect", "Speed Test", "Signal Strength", "Security Test", "Who's On My Wifi", "Data Usage", "Face X", "Video Downloader"};
    public WifiController wifiScanner;
    public androidx.appcompat.app.AlertDialog rateDialog;

    public ImageView privacyGif;
    public static boolean rateDialogDisabled;
    public androidx.appcompat.app.AlertDialog exitDialog;

    public ImageView appAdImage;
    NativeAd nativeAd;
    TemplateView nativeTemplate;
    TextView adPlaceholder;
    DrawerLayout drawerLayout;
    SharedPreferences prefs;
    androidx.appcompat.app.AlertDialog backDialog;
    /**
     * Counts back presses that reached the dialog logic; only the first such press can show the
     * rate dialog instead of the exit dialog.
     */
    int backPressCount = 0;
    /**
     * These links, icon URLs and names are the exit dialog's defaults until loadFirestoreAds
     * overwrites them with the values in the remote document.
     */
    String firstAdLink = "https://play.google.com/store/apps/details?id=com.example.promo.first";
    String secAdLink = "https://play.google.com/store/apps/details?id=com.example.promo.second&hl=en&gl=US";
    String thirdAdLink = "https://play.google.com/store/apps/details?id=com.example.promo.third";
    String forthAdLink = "https://play.google.com/store/apps/details?id=com.example.promo.fourth";
    String firstAdIconUrl = "";
    String secAdIconUrl = "";
    String thirdAdIconUrl = "";
    String forthAdIconUrl = "";
    String firstAdName = "Call Announcer";
    String secAdName = "Caller ID";
    String thirdAdName = "Caller App";
    String forthAdName = "Call Announcer";
    FirebaseFirestore firestoreDb;

    /**
     * Builds and shows a fresh exit dialog on each call, storing it in backDialog so onDestroy can
     * dismiss it. Its texts, icons and links come from the promo fields at the moment of the call,
     * so it shows remote values only if a Firestore read has finished by then. Any exception is
     * printed and the dialog is simply not shown.
     */
    private void showBackDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                View dialogLayout = inflater.inflate(R.layout.dialog_back, null);


                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MLstart.this);
                // Non-cancelable, so the back key and outside taps do not close it; only the No
                // button dismisses it and the Yes button leaves the app.
                builder.setCancelable(false);

                if (dialogLayout != null) {
                    try {

                        builder.setView(dialogLayout);


                        backDialog = builder.create();
                        // A transparent window background leaves only the inflated layout's own
                        // background visible.
                        if (backDialog.getWindow() != null) {
                            backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
                        TextView txtYes = dialogLayout.findViewById(R.id.txtYes);

                        LinearLayout btnAnnouncer = dialogLayout.findViewById(R.id.btnAnnouncer);
                        LinearLayout btnCallerID = dialogLayout.findViewById(R.id.btnCallerID);
                        LinearLayout btnCallerApp = dialogLayout.findViewById(R.id.btnCallerApp);
                        LinearLayout btnAnnouncer2 = dialogLayout.findViewById(R.id.btnAnnouncer2);

                        TextView firstAdNameTxt = dialogLayout.findViewById(R.id.firstAdName);
                        TextView secAdNameTxt = dialogLayout.findViewById(R.id.secAdName);
                        TextView thirdAdNameTxt = dialogLayout.findViewById(R.id.thirdAdName);
                        TextView fourthAdNameTxt = dialogLayout.findViewById(R.id.fourthAdName);

                        firstAdNameTxt.setText(firstAdName);
                        secAdNameTxt.setText(secAdName);
                        thirdAdNameTxt.setText(thirdAdName);
                        fourthAdNameTxt.setText(forthAdName);

                        ImageView adOneIcon = dialogLayout.findViewById(R.id.adOneIcon);
                        ImageView adTwoIcon = dialogLayout.findViewById(R.id.adTwoIcon);
                        ImageView adThirdIcon = dialogLayout.findViewById(R.id.adThirdIcon);
                        ImageView adFourthIcon = dialogLayout.findViewById(R.id.adFourthIcon);


                        // Each icon loads from its remote URL; if that load fails, Glide shows the
                        // matching bundled drawable instead.
                        Glide.with(MLstart.this).load(firstAdIconUrl).error(R.drawable.icon_ad_announcer).into(adOneIcon);
                        Glide.with(MLstart.this).load(secAdIconUrl).error(R.drawable.icon_ad_callerid).into(adTwoIcon);
                        Glide.with(MLstart.this).load(thirdAdIconUrl).error(R.drawable.icon_ad_callerapp).into(adThirdIcon);
                        Glide.with(MLstart.this).load(forthAdIconUrl).error(R.drawable.icon_ad_announcer2).into(adFourthIcon);


                        txtNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (backDialog != null) {
                                    if (backDialog.isShowing()) {
                                        backDialog.dismiss();

                                    }
                                }


                            }
                        });

                        txtYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // finishAffinity finishes this activity and the activities below
                                // it in the task that share its affinity, which exits the app from
                                // the user's point of view.
                                finishAffinity();


                            }
                        });


                        // Each of the four promo rows opens its link with ACTION_VIEW; a missing
                        // handler or a malformed link only prints a stack trace, and the dialog
                        // stays open.
                        btnAnnouncer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Uri uri = Uri.parse(firstAdLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        btnCallerID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Uri uri = Uri.parse(secAdLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        btnCallerApp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Uri uri = Uri.parse(thirdAdLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        btnAnnouncer2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Uri uri = Uri.parse(forthAdLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                        backDialog.show();


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports whether the active network exists and is connected; it returns false when the
     * connectivity service is unavailable or no network is active.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = null;

        if (cm != null) {

            ni = cm.getActiveNetworkInfo();

        }

        return ni != null && ni.isConnected();

    }

    /**
     * Opens the store page of this app through the market: scheme for its own package name; if no
     * app handles that scheme, a toast appears instead.
     */
    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the rate dialog, stores it in rateDialog and shows it unless rateDialogDisabled is
     * set. The star bar starts hidden behind a Lottie animation, and the chosen rating decides
     * whether the main button opens the store listing or a feedback mail. Exceptions during setup
     * are printed and nothing is shown.
     */
    private void showRateDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                View dialogLayout = inflater.inflate(R.layout.rateus_dialog, null);


                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MLstart.this);
                builder.setCancelable(false);

                if (dialogLayout != null) {
                    try {

                        builder.setView(dialogLayout);


                        rateDialog = builder.create();
                        if (rateDialog.getWindow() != null) {
                            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }


                        ImageView rateTop = dialogLayout.findViewById(R.id.rateTop);
                        rateTop.bringToFront();
                        TextView rateUsButton = dialogLayout.findViewById(R.id.rateUsAllow);
                        TextView noThanks = dialogLayout.findViewById(R.id.noThanks);

                        MaterialRatingBar ratingBar = dialogLayout.findViewById(R.id.rateStars);
                        LottieAnimationView lottieView = dialogLayout.findViewById(R.id.lottieStars);

                        // When the star animation finishes, it is hidden and the real rating bar
                        // takes its place, so the user can only rate after the animation ends.
                        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                lottieView.setVisibility(View.GONE);
                                ratingBar.setVisibility(View.VISIBLE);
                            }
                        });

                        noThanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rateDialog.dismiss();
                            }
                        });


                        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                                // Only a rating above 4, such as 5 stars, labels the button Rate
                                // Us; 4 stars or fewer label it Feedback, matching the branch
                                // taken on click.
                                if (rating > 4) {
                                    rateUsButton.setText("Rate Us");
                                } else {
                                    rateUsButton.setText("Feedback");
                                }
                            }
                        });


                        rateUsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // Stored before the rating is read, so any click on the button,
                                // whatever the rating, stops the automatic prompt on the second
                                // launch in onCreate.
                                prefs.edit().putBoolean("rateUsClicked", true).apply();


                                float ratingCount = ratingBar.getRating();

                                try {

                                    // For example, a rating of 5 opens the https store listing for
                                    // this package, while a rating of 3 falls to the mail branch;
                                    // in both cases the dialog is dismissed afterwards.
                                    if (ratingCount > 4) {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());


                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);

                                        startActivity(i);
                                    } else {

                                        // Builds a mailto URI with an encoded subject and opens it
                                        // with ACTION_VIEW, so any installed mail app can take it;
                                        // if none can, the exception is printed.
                                        String uriText =
                                                "mailto:" + "support@studio.example" +
                                                        "?&subject=" + Uri.encode("Wifi Hacker Prank Example");

                                        Uri uri = Uri.parse(uriText);

                                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                        sendIntent.setData(uri);
                                        startActivity(sendIntent);


                                    }
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                                rateDialog.dismiss();

                            }
                        });


                        // A static flag, so once it is true every instance builds the dialog but
                        // skips showing it; rateDialog still points at the new dialog.
                        if (!rateDialogDisabled) {
                            rateDialog.show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests one native ad with the AdMob unit id from resources. On success, the ad is kept in
     * nativeAd and drawn into the template view with a white background; on failure, the template
     * is hidden and the placeholder text is shown.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAdd) {

                // Destroys any previously held native ad before replacing it, so the activity
                // keeps at most one loaded ad, which onDestroy destroys.
                if (nativeAd != null){
                    nativeAd.destroy();
                }

                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                nativeAd = nativeAdd;
                nativeTemplate = findViewById(R.id.my_template);
                adPlaceholder = findViewById(R.id.adPlaceText);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(colorDrawable)
                        .build();


                nativeTemplate.setStyles(styles);
                nativeTemplate.setNativeAd(nativeAd);

            }
        });

        builder.build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the failure case here.
                // Logs that the ad failed to load and gets the details of the error.
                Log.d("adTest", "failed : " + loadAdError.getMessage());
                // The views are looked up here as well because the failure callback can run
                // without the success callback having assigned them first.
                nativeTemplate = findViewById(R.id.my_template);
                adPlaceholder = findViewById(R.id.adPlaceText);
                nativeTemplate.setVisibility(View.GONE);
                adPlaceholder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                // Handle the success case here.
                Log.d("adTest", "loaded");
                // Logs that the ad has loaded successfully.


                // Make the ad container visible.
                nativeTemplate.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);
            }
        });


        builder.build().loadAd(new AdRequest.Builder().build());
    }

    // Fetches the cross-promotion entries shown in the exit dialog
    private void loadFirestoreAds() {

        try {

            // Skips the read entirely while offline, so the exit dialog keeps whatever promo
            // values it already had.
            if (isNetworkConnected()) {


                DocumentReference databaseRef = firestoreDb.collection("gpsAdsArea").document("gpsAdsList");

                databaseRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        Log.d("valTest", "check 1");
                        if (task.isSuccessful()) {
                            Log.d("valTest", "check 2");
                            DocumentSnapshot documentSnapshot = task.getResult();


                            // Overwrites all twelve promo fields: four links, four names and four
                            // icon URLs. A document that does not exist leaves the previous values
                            // in place.
                            if (documentSnapshot.exists()) {
                                Log.d("valTest", "check 3");
                                firstAdLink = documentSnapshot.getString("firstAdLink");
                                secAdLink = documentSnapshot.getString("secAdLink");
                                thirdAdLink = documentSnapshot.getString("thirdAdLink");
                                forthAdLink = documentSnapshot.getString("forthAdLink");

                                firstAdName = documentSnapshot.getString("firstAdName");
                                secAdName = documentSnapshot.getString("secAdName");
                                thirdAdName = documentSnapshot.getString("thirdAdName");
                                forthAdName = documentSnapshot.getString("forthAdName");


                                firstAdIconUrl = documentSnapshot.getString("firstAdIconUrl");
                                secAdIconUrl = documentSnapshot.getString("secAdIconUrl");
                                thirdAdIconUrl = documentSnapshot.getString("thirdAdIconUrl");
                                forthAdIconUrl = documentSnapshot.getString("forthAdIconUrl");

                                Log.d("valTest", "img 1 : " + documentSnapshot.getString("firstAdIconUrl"));
                                Log.d("valTest", "img 2 : " + documentSnapshot.getString("secAdIconUrl"));
                                Log.d("valTest", "img 3 : " + documentSnapshot.getString("thirdAdIconUrl"));
                                Log.d("valTest", "img 4 : " + documentSnapshot.getString("forthAdIconUrl"));
                            } else {
                                Log.i("firestoreDb", "onComplete: Successful Db NULL = ");
                            }
                            Log.i("firestoreDb", "onComplete: Successful Db Outer = ");

                        } else {
                            Log.i("firestoreDb", "onComplete: Not Successful = ");
                        }

                    }
                });

                databaseRef.get().addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("valTest", "Error : " + e.getMessage(), e);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Most WifiController callbacks need no action on this screen and are left empty; only the
     * Wi-Fi on/off and signal-strength events do anything here.
     */
    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onWifiStateChanged(boolean state) {

        // Only a change to disabled produces a toast; enabling Wi-Fi is silent.
        if (!state) {
            Toast.makeText(MLstart.this, "Please enable wifi", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onWifiStateChanged(int other, int current) {

    }

    @Override
    public void onScanResults(List<ScanResult> results) {

    }

    @Override
    public void onPickNetwork() {

    }

    @Override
    public void onConnected(NetworkInfo info, WifiInfo newWifi) {

    }

    @Override
    public void onDisconnected(NetworkInfo info) {

    }

    @Override
    public void onConnectionChanged(boolean connected) {

    }

    @Override
    public void onNetworkIdsChanged() {

    }

    @Override
    public void onApStateChanged(int wifiSoftAPState) {

    }

    /**
     * Each signal-strength change starts a new scan through the controller created in onCreate.
     */
    @Override
    public void onRssiChanged(int dBm) {
        wifiScanner.startScan();
    }


    /**
     * Shows the privacy dialog at once and fills its text from a background thread, so the dialog
     * opens without waiting for the text to load. The close button dismisses the same dialog
     * instance.
     */
    public void showPrivacyDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MLstart.this);

        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.privacy_dialog, null);

        builder.setView(dialogView);

        TextView privacyDataText = dialogView.findViewById(R.id.privacyData);

        StringBuilder text = new StringBuilder();

        // PrivacyLoader receives the activity, the shared StringBuilder and the target TextView
        // and runs on a new thread started here, not on the UI thread.
        Thread readData = new Thread(new PrivacyLoader(MLstart.this, text, privacyDataText));
        readData.start();


        AlertDialog dialog = null;

        try {
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView closeBtn = dialogView.findViewById(R.id.privacyButton);
        // A dialog that was just created is not showing yet, so this check leads to show() for a
        // newly built dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        AlertDialog finalDialog = dialog;

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });

    }


    /**
     * Delegates the permission request from MainMenuAdapter's callback interface to
     * BaseActivity.checkLocationPermission.
     */
    @Override
    public void requestLocationPermission() {
        checkLocationPermission();
    }

    /**
     * Only a failed check shows a toast; a successful one is silent.
     */
    @Override
    public void onInternetChecked(boolean connected) {
        if (!connected) {

            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Closes any open exit or rate dialog first, then either closes the drawer or shows one of the
     * dialogs. The activity is never finished here through super.onBackPressed, so leaving the app
     * goes through the exit dialog's Yes button.
     */
    @Override
    public void onBackPressed() {

        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }

        if (rateDialog != null) {
            if (rateDialog.isShowing()) {
                rateDialog.dismiss();
            }
        }


        // An open drawer takes priority: the press only closes it and does not count towards
        // backPressCount.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: on the first launch firstTimeRate is 1, so the first back press raises
            // backPressCount to 1 and shows the rate dialog; the next press shows the exit dialog.
            // On later launches firstTimeRate is 2 or 3, so every press shows the exit dialog.
            if (backPressCount < 1) {

                backPressCount += 1;


                if (prefs.getInt("firstTimeRate", 0) == 1) {
                    showRateDialog();
                } else {
                    showBackDialog();

                }
            } else {
                showBackDialog();
            }
        }

    }


    /**
     * Sets up the screen in order: English locale, layout, Firestore handle, toolbar, native ad,
     * promo image, preferences and launch counter, optional Wi-Fi scanner, drawer and finally the
     * tool grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces English before setContentView, so the layout is inflated with English resources
        // whatever the device language is.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.mlactivity_start);

        firestoreDb = FirebaseFirestore.getInstance();


        setActivity(this);
        setFragment(null);




        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The floating button only shows a placeholder Snackbar with no action.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        drawerLayout = findViewById(R.id.drawer_layout);
        loadNativeAd();


        privacyGif = findViewById(R.id.gif);
        privacyGif.setBackgroundResource(R.drawable.privacy);

        appAdImage = findViewById(R.id.iv_app_ad);


        // Opens the featured promo's store page only when InternetChecker reports a connection;
        // otherwise a toast is shown.
        appAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetChecker checker = new InternetChecker();
                if (checker.isInternetAvailable(MLstart.this)) {

                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.featured"));
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException anfe) {

                        Toast.makeText(MLstart.this, " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MLstart.this, "No internet connetion", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Shares the Call_Recording preferences file with the rate and back-press logic;
        // firstTimeRate counts launches and stops at 3.
        prefs = getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);

        // Example: the first launch moves 0 to 1, the second moves 1 to 2, the third moves 2 to 3,
        // and later launches leave it at 3.
        if (prefs.getInt("firstTimeRate", 0) < 3) {
            int ratingClick = prefs.getInt("firstTimeRate", 0);
            ratingClick += 1;
            prefs.edit().putInt("firstTimeRate", ratingClick).apply();
        }

        // The rate dialog opens automatically only on the second launch, and only if the rate
        // button has never been clicked.
        if (prefs.getInt("firstTimeRate", 0) == 2) {
            if (!prefs.getBoolean("rateUsClicked", false)) {

                showRateDialog();

            }
        }

        // A WifiController is created only on API 23 and above with coarse location already
        // granted; otherwise wifiScanner stays null for this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                wifiScanner = new WifiController(MLstart.this, MLstart.this);
                wifiScanner.startScan();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        privacyGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });


        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemIconTintList(null);


        // The custom toolbar icon toggles the drawer open or closed depending on its current
        // state.
        ImageView toolbar1 = findViewById(R.id.Toolbar1);

        toolbar1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Three columns, so the nine tiles fill three rows.
        layoutManager = new GridLayoutManager(this, 3); // second argument is column count

        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives this activity as its context, its caller and its permission
        // callback, and gets the same toolItems list that the loop below fills.
        toolAdapter = new MainMenuAdapter(MLstart.this, this, toolItems, this);

        // The bound 8 is fixed, not derived from the arrays, so changing the number of tools means
        // changing this bound as well as both arrays.
        for (int i = 0; i <= 8; i++) {


            ToolItem toolItem = new ToolItem(toolTitles[i], toolIcons[i]);
            toolItems.add(toolItem);


        }

        recyclerView.setAdapter(toolAdapter);

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();


    }

    /**
     * Reloads the promo entries each time the screen returns to the foreground, so edits to the
     * remote document reach the next exit dialog without a restart.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadFirestoreAds();


    }

    /**
     * wifiScanner is null when the scanner was never created in onCreate; the catch absorbs the
     * resulting exception here, in onStop and in onDestroy.
     */
    @Override
    protected void onPause() {
        try {
            wifiScanner.stopReceiver(MLstart.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }


    @Override
    protected void onStop() {

        try {
            wifiScanner.stopReceiver(MLstart.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    /**
     * Dismisses any open dialog before the activity is destroyed, because a dialog still showing
     * when its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {


        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }

        // Destroys the loaded native ad when the activity goes away.
        if (nativeAd != null){
            nativeAd.destroy();
        }

        if (rateDialog != null) {
            if (rateDialog.isShowing()) {
                rateDialog.dismiss();
            }
        }
        if (backDialog != null) {
            if (backDialog.isShowing()) {
                backDialog.dismiss();
            }
        }


        // Releases the controller's lock before stopping its receiver; both calls share one try,
        // so an exception from the first skips the second.
        try {
            wifiScanner.releaseLock();
            wifiScanner.stopReceiver(MLstart.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();


    }


    /**
     * Handles drawer menu clicks, then always closes the drawer and returns true so the item is
     * shown as selected. Items with no matching branch only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // The home item opens the rate dialog and falls back to openMarket if showRateDialog
        // throws.
        if (id == R.id.nav_home) {
            try {
                showRateDialog();
            } catch (Exception e) {
                openMarket();
            }

        } else if (id == R.id.nav_tools) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2022/12/PrivacyPolicy.html"));
            startActivity(browserIntent);
        }else if (id == R.id.nav_share) {
            // Shares a plain-text message with this app's store link through the system share
            // sheet.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_send) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(webIntent);

            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.app1) {
            // Both promo items open a fixed store link in a new task and show a toast if no app
            // can handle it.
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.appone"));
                startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException anfe) {

                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.app2) {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.apptwo"));
                startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException anfe) {

                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the privacy policy page in a browser. Its single View parameter matches the signature
     * a layout's onClick attribute needs.
     */
    public void termsClicked(View v) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2022/12/PrivacyPolicy.html"));
        startActivity(browserIntent);
    }


}
