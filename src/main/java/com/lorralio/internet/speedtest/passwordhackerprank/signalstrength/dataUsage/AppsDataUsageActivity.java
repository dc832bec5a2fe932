/*
 * Screen that shows per-app data usage in three swipeable tabs (daily, weekly and monthly), each
 * backed by its own fragment in a TabPagerAdapter. It forces an English locale before inflating
 * the layout, wires a toolbar back button and an info dialog, and then sizes and slides a custom
 * indicator view under the tabs. The indicator width is measured once the tab bar has been laid
 * out, and the pager's scroll callback moves the indicator by that width. Pressing back cancels
 * each fragment class's static loadTask before the activity closes.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.util.Locale;

public class AppsDataUsageActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    View indicator;
    private int indicatorWidth;
    private ImageView wifiInfoButton;


    @Override
    public void onBackPressed() {
        // cancel(true) asks each background load to stop and interrupts it if it is running, so no
        // fragment keeps working after the screen is gone.
        UsageFragment.loadTask.cancel(true);
        WeeklyUsageFragment.loadTask.cancel(true);
        MonthlyUsageFragment.loadTask.cancel(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ///english locale
        Locale locale = new Locale("en");
        // Setting the default locale to English makes DecimalFormat use a comma for grouping and a
        // dot for decimals. The adapter's parsing strips commas and reads the rest with
        // Double.parseDouble, so it expects that format.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());



        // The layout must be set after the configuration update so that views inflate with the
        // English resources.
        setContentView(R.layout.activity_apps_data_usage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.tv_activity_name);
        title.setText("Data Usage");
        ImageView back = toolbar.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wifiInfoButton = findViewById(R.id.iv_wifi_info);
        wifiInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog alert = new Dialog(AppsDataUsageActivity.this);
                View view = View.inflate(AppsDataUsageActivity.this,R.layout.wifi_results_info_dialog,null);
                alert.setContentView(view);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alert.getWindow().getAttributes());
                // The dialog takes 90% of the screen width, so a 1080 px wide screen gives a 972
                // px dialog; its height wraps its content.
                int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                int dialogHeight = getResources().getDisplayMetrics().heightPixels;
                layoutParams.width = dialogWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The attributes are applied before show() so the dialog opens at the chosen size.
                alert.getWindow().setAttributes(layoutParams);
                alert.show();

                ImageView close = view.findViewById(R.id.iv_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.cancel();
                    }
                });
            }
        });

        tabLayout = findViewById( R.id.tab);
        indicator = findViewById(R.id.indicator);
        viewPager =  findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every page alive, so no fragment is destroyed and
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(UsageFragment.newInstance(), "Daily");
        mAdapter.addFragment(WeeklyUsageFragment.newInstance(), "Weekly");
        mAdapter.addFragment(MonthlyUsageFragment.newInstance(), "Monthly");
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page and takes the tab titles from the
        // adapter, so the adapter must be filled before this call.
        tabLayout.setupWithViewPager(viewPager);



        // post() defers the work until after layout, when getWidth() returns a real size. Run
        // earlier, it would return 0 and the indicator would have no width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Each tab gets an equal share of the bar; a 900 px bar with 3 tabs gives a 300 px
                // indicator.
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();

                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                indicator.setLayoutParams(indicatorParams);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                // The margin follows the drag continuously: at position 1 with offset 0.5 and a
                // 300 px indicator, the left margin is 450 px, halfway between the second and
                // third tabs.
                params.leftMargin = (int) ((position + positionOffset) * indicatorWidth);
                indicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




    }

}
