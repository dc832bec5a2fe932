/*
 * Shows the details of one device passed in the launching intent under the "deviceDetails" extra,
 * and lets the user copy or share its name, MAC, IP and OS. onCreate reads that extra into
 * deviceDetails before anything else touches it. The click listeners read the same field when they
 * fire. A native ad is requested in parallel: its callbacks swap a placeholder text for the ad
 * template, and the loaded ad is kept in nativeAd so it can be destroyed on replacement or in
 * onDestroy. A background thread also sends one HTTP request and only logs the reply.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectedDevicesDetailActivity extends AppCompatActivity {

    /**
     * templateView and adPlaceText are looked up inside the ad callbacks, not in onCreate;
     * onAdLoaded uses them without looking them up, so it relies on onNativeAdLoaded or
     * onAdFailedToLoad having assigned them first.
     */
    TemplateView templateView;
    TextView adPlaceText, copyIpView, copyOsView,deviceNameText, macText, ipText, osText, nameText, deviceMacText, copyDeviceNameView, copyMacView;
    ImageView shareButton, copyAllButton, deviceIcon;
    /**
     * The device on display, set once in onCreate; every copy and share handler reads it at click
     * time rather than caching the strings.
     */
    DeviceInfo deviceDetails;
    /**
     * Holds the currently shown native ad so it can be destroyed when a newer one arrives or when
     * the activity ends.
     */
    NativeAd nativeAd;

    private TextView activityNameText;
    private ImageView backButton;
    private Toolbar toolbar;

    /**
     * Builds an AdLoader for the native ad unit id from string resources, attaches a content
     * callback and a success/failure listener, and sends a single request.
     */
    private void loadNativeAd() {
        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(ConnectedDevicesDetailActivity.this, getString(R.string.admob_native_id));
        nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativead) {

                // A previously held ad is destroyed before being replaced, so at most one native
                // ad is kept alive by this activity.
                if (nativeAd != null)
                    nativeAd.destroy();
                // The template is given a plain white main background through a
                // NativeTemplateStyle before the ad is bound to it.
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                nativeAd = nativead;
                templateView = findViewById(R.id.my_template);
                adPlaceText = findViewById(R.id.adPlaceText);
                NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                styleBuilder.withMainBackgroundColor(colorDrawable);
                NativeTemplateStyle styles = styleBuilder.build();
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);
            }
        });
        nativeAdBuilder.build();
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the template is hidden and the placeholder text shown; the views are
                // looked up here because no ad callback may have assigned them yet.
                Log.d("adTest", "failed : " + loadAdError.getMessage());
                templateView = findViewById(R.id.my_template);
                adPlaceText = findViewById(R.id.adPlaceText);
                templateView.setVisibility(View.GONE);
                adPlaceText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                // On success the template becomes visible and the placeholder is hidden, the
                // reverse of the failure case.
                Log.d("adTest", "loaded");
                templateView.setVisibility(View.VISIBLE);
                adPlaceText.setVisibility(View.GONE);
            }
        };
        NativeAdOptions options = new NativeAdOptions.Builder().build();
        nativeAdBuilder.withNativeAdOptions(options);
        // Options and the listener must be set on the builder before this build, because the
        // loader takes its configuration at build time.
        AdLoader adLoader = nativeAdBuilder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());



    }

    /**
     * Public with a single View parameter so it can be bound as an onClick handler from the
     * layout; opens the blocking guide screen.
     */
    public void BlockingGuide(View v){
        startActivity(new Intent(ConnectedDevicesDetailActivity.this,BlockingGuideActivity.class));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_devices_detail);

        // getParcelableExtra yields null when the extra is absent, and deviceDetails is
        // dereferenced further down without a check, so callers must put a DeviceInfo under
        // "deviceDetails".
        deviceDetails = getIntent().getParcelableExtra("deviceDetails");
        // The ad request starts before the views below are bound; this is fine because the ad
        // callbacks look up their own views.
        loadNativeAd();

        toolbar=findViewById(R.id.toolbar);
        activityNameText = toolbar.findViewById(R.id.tv_activity_name);
        activityNameText.setText("Connected Devices");
        // The toolbar back arrow simply finishes this activity.
        backButton = (ImageView) toolbar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             finish();
            }
        });

        deviceNameText = findViewById(R.id.tv_device_name);
        macText = findViewById(R.id.tv_mac);
        ipText = findViewById(R.id.tv_ip);
        osText = findViewById(R.id.tv_os);

        copyDeviceNameView = findViewById(R.id.tv_copy_device_name);
        copyMacView = findViewById(R.id.tv_copy_mac);
        copyIpView = findViewById(R.id.tv_copy_ip);
        copyOsView = findViewById(R.id.tv_copy_os);

        // Name, IP and OS are filled the same way on every API level; only the MAC row and the
        // header line depend on the branch below.
        deviceNameText.setText(deviceDetails.getName());
        ipText.setText(deviceDetails.getIp());
        osText.setText(deviceDetails.getOs());

        shareButton = findViewById(R.id.iv_share_all);
        copyAllButton = findViewById(R.id.iv_copy_all);
        nameText = findViewById(R.id.tv_name);
        deviceMacText = findViewById(R.id.tv_device_mac);
        deviceIcon = findViewById(R.id.iv_device_icon);

        // From API 29 the IP is shown in place of the MAC address
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            nameText.setText(deviceDetails.getName());
            deviceMacText.setText(deviceDetails.getIp());
            // The MAC row shows the literal "N.A" on this branch, while the header line under the
            // name shows the IP instead.
            macText.setText("N.A");
        } else {
            nameText.setText(deviceDetails.getName());
            deviceMacText.setText(deviceDetails.getMac());
            macText.setText(deviceDetails.getMac());
        }





        // Debug logging of the received fields under the "ipTest" tag.
        Log.d("ipTest", "os " + deviceDetails.getOs());
        Log.d("ipTest", "ip " + deviceDetails.getIp());
        Log.d("ipTest", "mac " + deviceDetails.getMac());
        Log.d("ipTest", "type " + deviceDetails.getVendor());
        // On API 29+ the icon is chosen from substrings of the lower-cased name, tested in order:
        // desktop/pc gives windows, apple/iphone gives ios, router/home gives router, anything
        // else android. Because of the order, a name like "Home-PC" becomes "home-pc", matches
        // "pc" first and gets the windows icon even though it also contains "home".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (deviceDetails.getName().toLowerCase().contains("desktop") || deviceDetails.getName().toLowerCase().contains("pc")) {
                deviceIcon.setImageResource(R.drawable.windows);

            } else if (deviceDetails.getName().toLowerCase().contains("apple") || deviceDetails.getName().toLowerCase().contains("iphone")) {
                deviceIcon.setImageResource(R.drawable.ios);
            } else if (deviceDetails.getName().toLowerCase().contains("router") || deviceDetails.getName().toLowerCase().contains("home")) {
                deviceIcon.setImageResource(R.drawable.router);
            } else {
                deviceIcon.setImageResource(R.drawable.android);
            }
        } else {
            // Below API 29 the OS string decides, by case-insensitive exact match; any
            // unrecognised OS falls back to the android icon.
            if (deviceDetails.getOs().equalsIgnoreCase("iOS")) {

                deviceIcon.setImageResource(R.drawable.ios);
            } else if (deviceDetails.getOs().equalsIgnoreCase("Android")) {
                deviceIcon.setImageResource(R.drawable.android);
            } else if (deviceDetails.getOs().equalsIgnoreCase("RouterOS")) {
                deviceIcon.setImageResource(R.drawable.router);
            } else if (deviceDetails.getOs().equalsIgnoreCase("windows")) {
                deviceIcon.setImageResource(R.drawable.windows);
            } else {
                deviceIcon.setImageResource(R.drawable.android);
            }
        }

        // Opens a chooser for any app accepting plain text, sending the same three-line block that
        // copy-all uses: name, MAC and IP, with no OS line.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The MAC is taken from deviceDetails directly, so it is included here even on API
                // 29+ where the screen shows "N.A".
                String shareBody = "Device name: " + deviceDetails.getName() + "\nMac Address: " + deviceDetails.getMac() + "\nIP Address: " + deviceDetails.getIp();
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        copyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = "Device name: " + deviceDetails.getName() + "\nMac Address: " + deviceDetails.getMac() + "\nIP Address: " + deviceDetails.getIp();
                // Puts the block on the clipboard as the primary clip, replacing whatever was
                // there, and confirms with a short toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        // Each single-field copy view copies the raw value only, with no label, using the same
        // clipboard and toast steps as copy-all.
        copyDeviceNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = deviceDetails.getName();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        copyMacView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = deviceDetails.getMac();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });


        copyIpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = deviceDetails.getIp();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });


        copyOsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = deviceDetails.getOs();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });

        // Looks up the vendor of a fixed MAC address and logs the response
        Thread thread = new Thread(new Runnable() {
            // The request runs off the main thread, since Android throws
            // NetworkOnMainThreadException for network I/O on the UI thread.
            public void run() {

                HttpURLConnection connection = null;
                try {

                    connection = (HttpURLConnection) (new URL("https://macvendors.co/api/vendorname/F4.C2.48.5C.B5.6F/json")).openConnection();
                    connection.setRequestMethod("POST");

                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");

                    connection.setDoInput(true);
                    // setDoOutput(true) must be set before getOutputStream is called, otherwise
                    // that call throws.
                    connection.setDoOutput(true);




                    // No bytes are written: opening and closing the output stream sends the POST
                    // with an empty body before the response is read.
                    DataOutputStream wr = new DataOutputStream(
                            connection.getOutputStream());
                    wr.flush();
                    wr.close();

                    InputStream responseStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                    String line = null;
                    StringBuffer response = new StringBuffer();
                    // readLine strips line terminators, so each line is re-joined with a carriage
                    // return; for a one-line JSON reply the log shows that line plus one trailing
                    // '\r'.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                        response.append('\r');
                    }
                    reader.close();

                    Log.d("Server response", response.toString());

                } catch (Exception e) {
                    // Any failure, including having no network, is only printed; the user sees
                    // nothing and the screen is unaffected.
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection whether reading succeeded
                    // or threw; the null check covers a failure before openConnection returned.
                    if (connection != null)
                        connection.disconnect();
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {

        // nativeAd is still null if no ad ever loaded, so the destroy is guarded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
