/*
 * Runs a three-stage network speed test against a configurable HTTP server, then shows the result,
 * saves it and can open it. A tap on the start button checks connectivity and starts a
 * SpeedTestTask unless one is still running. The task measures ping, download and upload off the
 * main thread and sends live Mbps readings to the gauge through publishProgress. When it completes
 * it fills the three text views, stores a row through SpeedDatabase and, unless preferences turn
 * this off, opens the detail screen for the new row ID.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anastr.speedviewlib.SpeedView;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage.Usage;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.utils.InternetChecker;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class speed_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Payload sizes are decimal: 10,000,000 bytes down and 5,000,000 bytes up, not mebibytes.
     */
    static final int DOWNLOAD_BYTES = 10 * 1000 * 1000;
    static final int UPLOAD_BYTES = 5 * 1000 * 1000;

    SharedPreferences prefs;
    SpeedView speedView;
    TextView pingText, downloadText, uploadText, startButton;
    String server;
    /**
     * This field is kept so a second tap cannot start a parallel test and so onDestroy can cancel
     * the running one.
     */
    SpeedTestTask speedTestTask;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.start_button:
                startTest();
                break;

            case R.id.bottom_result:
                startActivity(new Intent(speed_MainActivity.this, Results.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.bottom_history:
                startActivity(new Intent(speed_MainActivity.this, Usage.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.bottom_settings:
                startActivity(new Intent(speed_MainActivity.this, SettingActivity.class));
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }

    private void startTest() {
        // Scales the button from 80% to full size around its centre; the bounce plays even when
        // the test then refuses to start.
        ScaleAnimation bounce = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, startButton.getWidth() / 2f, startButton.getHeight() / 2f);
        bounce.setDuration(1000);
        bounce.setInterpolator(new DampedCosineInterpolator(0.2, 20));
        startButton.startAnimation(bounce);

        if (!new InternetChecker().isInternetAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // A PENDING or RUNNING task blocks a new start; only a FINISHED task, or no task at all,
        // lets the test run again.
        if (speedTestTask != null && speedTestTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        pingText.setText("-");
        downloadText.setText("-");
        uploadText.setText("-");
        // The button stays disabled until onPostExecute re-enables it, after success or failure.
        startButton.setEnabled(false);
        speedTestTask = new SpeedTestTask(this);
        speedTestTask.execute(server);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_speed);

        prefs = this.getSharedPreferences("prefTest", Context.MODE_PRIVATE);
        // The server comes from the preference "speedServer" and falls back to a string resource.
        server = prefs.getString("speedServer", getString(R.string.speed_server));

        speedView = findViewById(R.id.speedView);
        pingText = findViewById(R.id.pingValue);
        downloadText = findViewById(R.id.downloadValue);
        uploadText = findViewById(R.id.uploadValue);
        startButton = findViewById(R.id.start_button);

        startButton.setOnClickListener(this);
        findViewById(R.id.bottom_result).setOnClickListener(this);
        findViewById(R.id.bottom_history).setOnClickListener(this);
        findViewById(R.id.bottom_settings).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (speedTestTask != null) {
            // cancel(true) interrupts the background thread, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so no result is saved.
            speedTestTask.cancel(true);
        }
        super.onDestroy();
    }

    private static class SpeedTestTask extends AsyncTask<String, Float, HashMap<String, String>> {
        /**
         * A weak reference keeps a running task from holding a destroyed activity alive, and every
         * use re-checks it for null.
         */
        private WeakReference<speed_MainActivity> activityRef;

        SpeedTestTask(speed_MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected HashMap<String, String> doInBackground(String... servers) {
            HashMap<String, String> result = new HashMap<>();
            try {
                long pingTotal = 0;
                // Each ping sample is a full request for zero bytes, so it includes connection
                // setup. For example, a total of 150,000,000 ns gives 150,000,000 / 3 / 1,000,000
                // = 50 ms.
                for (int i = 0; i < 3; i++) {
                    long start = System.nanoTime();
                    download(servers[0], 0);
                    pingTotal += System.nanoTime() - start;
                }
                result.put("Ping", String.valueOf(pingTotal / 3 / 1000000));

                long start = System.nanoTime();
                download(servers[0], DOWNLOAD_BYTES);
                result.put("Download", mbps(DOWNLOAD_BYTES, System.nanoTime() - start));
                // Moves the gauge to the final download figure after the live readings published
                // inside download.
                publishProgress(Float.valueOf(result.get("Download")));

                start = System.nanoTime();
                upload(servers[0], UPLOAD_BYTES);
                result.put("Upload", mbps(UPLOAD_BYTES, System.nanoTime() - start));
                publishProgress(Float.valueOf(result.get("Upload")));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The stored location is the server's host name, taken from the URL rather than
            // measured.
            result.put("Location", Uri.parse(servers[0]).getHost());
            return result;
        }

        private void download(String server, int bytes) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/__down?bytes=" + bytes).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                long start = System.nanoTime();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    read += n;
                    // This is true once per MiB crossed. With 8,192-byte reads, read going from
                    // 1,044,480 to 1,052,672 gives 1,052,672 % 1,048,576 = 4,096, which is below
                    // n, so one reading is published. The bytes > 0 check keeps ping requests
                    // silent.
                    if (bytes > 0 && read % (1024 * 1024) < n) {
                        publishProgress(Float.valueOf(mbps(read, System.nanoTime() - start)));
                    }
                }
            } finally {
                in.close();
                connection.disconnect();
            }
        }

        private void upload(String server, int bytes) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/__up").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Declares the exact body length up front, so the body is streamed rather than
            // buffered, and the loop must write exactly bytes bytes.
            connection.setFixedLengthStreamingMode(bytes);
            try {
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[8192];
                for (int sent = 0; sent < bytes; sent += buffer.length) {
                    // The last chunk is clipped: 5,000,000 bytes is 610 full 8,192-byte writes
                    // (4,997,120 bytes) plus one write of 2,880.
                    out.write(buffer, 0, Math.min(buffer.length, bytes - sent));
                }
                out.close();
                // Reading the response code waits for the server's reply, so the upload timing
                // covers the whole exchange.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("upload failed: " + connection.getResponseCode());
                }
            } finally {
                connection.disconnect(); // also drops the output stream when a write failed
            }
        }

        private String mbps(long bytes, long nanos) {
            // Bits are divided by seconds and then by a million: 10,000,000 bytes in 4 s gives
            // 80,000,000 / 4 / 1,000,000 = "20.00". Locale.US keeps the decimal separator a dot,
            // which Float.valueOf needs.
            return String.format(Locale.US, "%.2f", bytes * 8 / (nanos / 1e9) / 1e6);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if (activityRef.get() != null) {
                // Runs on the main thread; the gauge takes the latest value, whether a live
                // reading or a stage total.
                activityRef.get().speedView.speedTo(values[0]);
            }
        }

        @Override
        protected void onPostExecute(HashMap<String, String> result) {
            speed_MainActivity activity = activityRef.get();
            // A finishing or collected activity gets no UI updates and no database row.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.startButton.setEnabled(true);
            if (result == null) {
                Toast.makeText(activity, "Speed test failed, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.pingText.setText(String.format("%sms", result.get("Ping")));
            activity.downloadText.setText(String.format("%sMbps", result.get("Download")));
            activity.uploadText.setText(String.format("%sMbps", result.get("Upload")));

            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Wi-Fi is stored as "mlwifi"; any other network, or none at all, is recorded as
            // "mobile".
            String type = info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "mlwifi" : "mobile";
            String date = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US).format(new Date());

            SpeedDatabase database = new SpeedDatabase(activity);
            long id = database.insertResult(type, date, result.get("Download"), result.get("Upload"), result.get("Ping"), result.get("Location"));
            database.close();

            if (activity.prefs.getBoolean("isResultEnabled", true)) {
                Intent i = new Intent(activity, ResultDetails.class);
                // The row ID is sent as a string extra, and it is -1 if the insert failed.
                i.putExtra("resultId", String.valueOf(id));
                activity.startActivity(i);
            }
        }
    }
}
