/*
 * Shows the stored speed-test results as a sortable list, with actions to delete them all, open
 * one result's details, or switch to other screens from a bottom bar. onCreate loads a list of
 * string maps from SpeedDatabase into results and hands that same list to ResultsAdapter, but only
 * when the list is non-empty. Each column-header tap sorts that list in place with one of three
 * comparators and sets sortMode. getView and updateSortIndicators both read sortMode to pick row
 * icons, the highlighted column colour and which header underline is visible. Deleting clears the
 * database first, then the shared list, then refreshes the row count from the database.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage.Usage;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Results extends androidx.appcompat.app.AppCompatActivity{


    /**
     * Created in onCreate and used to load the rows, count them and delete them all.
     */
    SpeedDatabase database;

    TextView resultsCount ;
    /**
     * Values are 0 type, 1 time, 2 download, 3 upload, 4 ping. The initial 0 makes the type
     * underline show at startup even though no sort has been applied yet.
     */
    int sortMode = 0;
    String selectedResultId;
    View typeLine, timeLine, downloadLine, uploadLine, pingLine;
    /**
     * Holds the maps with keys "type", "Date", "Download", "Upload", "Ping" and "ID". It is the
     * same list object the adapter holds, so sorting or clearing it here shows in the ListView
     * after notifyDataSetChanged.
     */
    ArrayList results;

    ListView resultsList;

    /**
     * Stays null when the database returned no rows in onCreate; the delete listener and onResume
     * check for null before using it.
     */
    private ResultsAdapter adapter;

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        private ImageView iconView;
        private TextView dateView;
        private TextView timeView;
        private TextView downloadView;
        private TextView uploadView;
        private TextView pingView;
        private TextView idView;
    }
    /**
     * Binds each result map to a results_adapter row and reads the outer sortMode, so a change of
     * sort mode alters icons and colours on the next rebind.
     */
    private class ResultsAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        Context context;
        ArrayList items;


        public ResultsAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();

        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);

        }

        @Override
        public long getItemId(int pos) {
            // Always 0; the item click handler reads the row's ID text view instead of this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HashMap<String, String> item = (HashMap<String, String>) items.get(position);
            ViewHolder holder ;

            // A null convertView means a new row must be inflated and its holder built. Otherwise
            // the recycled row's holder is reused, and every field below must be overwritten to
            // clear the previous item's values.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.results_adapter, parent, false);

                holder.iconView = convertView.findViewById(R.id.contype);
                holder.dateView = convertView.findViewById(R.id.date);
                holder.timeView = convertView.findViewById(R.id.time);
                holder.downloadView = convertView.findViewById(R.id.downloadSpeed);
                holder.uploadView = convertView.findViewById(R.id.uploadSpeed);
                holder.pingView = convertView.findViewById(R.id.pingSpeed);
                holder.idView =  convertView.findViewById(R.id.result_ID);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            String connection_type = item.get("type");

            // The icon depends on both the type and sortMode: type icons are used only in mode 0
            // and other drawables in every other mode. Any type other than "mlwifi", including a
            // missing one, takes the second branch; a null type would throw before this.
            if (connection_type.equals("mlwifi")) {
                if(sortMode == 0)
                    holder.iconView.setImageDrawable( getResources().getDrawable(R.drawable.mlwifi) );
                else holder.iconView.setImageDrawable( getResources().getDrawable(R.drawable.weakwifi) );
            } else {
               if(sortMode == 0) holder.iconView.setImageDrawable( getResources().getDrawable(R.drawable.mobile_data) );
               else holder.iconView.setImageDrawable( getResources().getDrawable(R.drawable.week) );
            }

            try {
                // A value in the DateComparator pattern splits into three tokens: date, clock time
                // and AM/PM marker. The time view then gets "hh:mm a", and with two tokens it gets
                // only the second. A single token or a missing Date throws, which the catch
                // absorbs, leaving the recycled row's old time text in place.
                String[] time = item.get("Date").split(" ");
                holder.dateView.setText(time[0]);
                if (time.length > 2)
                     holder.timeView.setText(String.format("%s%s", time[1] + " ", time[2]));
                else holder.timeView.setText(time[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Colours the sorted column in colorPrimary and the rest gray. Mode 0 leaves every
            // text gray because the type is shown by the icon. Mode 1 colours only dateView;
            // timeView is never recoloured.
            switch (sortMode)
                {
                case 0:
                    holder.dateView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.downloadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.uploadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.pingView.setTextColor(getResources().getColor(R.color.colorGray));
                    break;
                case 1:
                    holder.dateView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    holder.downloadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.uploadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.pingView.setTextColor(getResources().getColor(R.color.colorGray));
                    break;
                case 2:
                    holder.dateView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.downloadView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    holder.uploadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.pingView.setTextColor(getResources().getColor(R.color.colorGray));
                    break;
                case 3:
                    holder.dateView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.downloadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.uploadView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    holder.pingView.setTextColor(getResources().getColor(R.color.colorGray));
                    break;
                case 4:
                    holder.dateView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.downloadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.uploadView.setTextColor(getResources().getColor(R.color.colorGray));
                    holder.pingView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                default:
                break;
            }


            // Values are shown exactly as stored. The hidden ID view holds the key that the item
            // click handler reads back.
            holder.downloadView.setText(item.get("Download"));
            holder.uploadView.setText(item.get("Upload"));
            holder.pingView.setText(item.get("Ping"));
            holder.idView.setText(item.get("ID"));

            return convertView;
            }
    }

    /**
     * Sorts ascending by parsing both values as Double. A null or unparsable value makes the pair
     * compare as equal (0) after a printed stack trace.
     */
    class DoubleComparator implements Comparator<Map<String, String>>
    {
        private final String sortKey;
        private DoubleComparator(String sortKey)
        {
            this.sortKey = sortKey;
        }
        @Override
        public int compare(Map<String, String> map1, Map<String, String> map2)
        {
            int result = 0;
            try {
                result = Double.valueOf(map1.get(sortKey)).compareTo(Double.valueOf(map2.get(sortKey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Parses both values with the pattern "yyyy/MM/dd hh:mm a" in the default locale and compares
     * the resulting times in ascending order. A ParseException on either side returns -1,
     * whichever map failed.
     */
    class DateComparator implements Comparator<Map<String, String>>
    {
        private final String sortKey;
        private DateComparator(String sortKey)
        {
            this.sortKey = sortKey;
        }
        @Override
        public int compare(Map<String, String> map1, Map<String, String> map2)
        {
            int result = 0;
            SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
            try {
                result = dt.parse(map1.get(sortKey)).compareTo(dt.parse(map2.get(sortKey)));
            } catch (ParseException e) {
                e.printStackTrace();
                result = -1;
            }
            return result;
        }
    }

    /**
     * Plain case-sensitive String.compareTo, so type values are ordered lexicographically, which
     * groups equal types together.
     */
    class StringComparator implements Comparator<Map<String, String>>
    {
        private final String sortKey;
        private StringComparator(String sortKey)
        {
            this.sortKey = sortKey;
        }
        @Override
        public int compare(Map<String, String> map1, Map<String, String> map2)
        {
            // Now just use a string comparison of what ever the map has under that key
            return map1.get(sortKey).compareTo(map2.get(sortKey));
        }
    }

    //Functions
    private void setupClickListeners()
    {
        // Bottom-bar entries start the other screens with overridePendingTransition(0, 0) to
        // suppress the animation. This activity is not finished, so it stays on the back stack.
        LinearLayout speed = findViewById(R.id.bottom_speed);
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Results.this, speed_MainActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        LinearLayout history = findViewById(R.id.bottom_history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Results.this, Usage.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        LinearLayout settings = findViewById(R.id.bottom_settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Results.this, SettingActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });
        // Each header follows the same steps: sort the shared list in place, set the matching
        // sortMode, redraw and move the underline. All steps are skipped when nothing was loaded.
        LinearLayout connType = findViewById(R.id.network_type);
        connType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sort list:
                if (results != null && !results.isEmpty()) {
                    Collections.sort(results, new StringComparator("type"));
                    sortMode = 0;
                    // invalidateViews forces visible rows to rebind, so icons and colours pick up
                    // the new sortMode along with the new order.
                    resultsList.invalidateViews();
                    adapter.notifyDataSetChanged();

                    //Update line color:
                    updateSortIndicators();
                }
            }
        });

        LinearLayout time = findViewById(R.id.time);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sort list:
                if (results != null && !results.isEmpty()) {
                    Collections.sort(results, new DateComparator("Date"));
                    sortMode = 1;
                    resultsList.invalidateViews();
                    adapter.notifyDataSetChanged();

                    //Update line color:
                    updateSortIndicators();
                }
            }
        });

        LinearLayout downSpeed = findViewById(R.id.download_speed);
        downSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sort list:
                if (results != null && !results.isEmpty()) {
                    Collections.sort(results, new DoubleComparator("Download"));
                    sortMode = 2;
                    resultsList.invalidateViews();
                    adapter.notifyDataSetChanged();

                    //Update line color:
                    updateSortIndicators();
                }
            }
        });

        LinearLayout upSpeed = findViewById(R.id.upload_speed);
        upSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sort list:
                if (results != null && !results.isEmpty()) {
                    Collections.sort(results, new DoubleComparator("Upload"));
                    sortMode = 3;
                    resultsList.invalidateViews();
                    adapter.notifyDataSetChanged();

                    //Update line color:
                    updateSortIndicators();
                }
            }
        });

        LinearLayout ping = findViewById(R.id.ping_speed);
        ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sort list:
                if (results != null && !results.isEmpty()) {
                    Collections.sort(results, new DoubleComparator("Ping"));
                    sortMode = 4;
                    resultsList.invalidateViews();
                    adapter.notifyDataSetChanged();

                    //Update line color:
                    updateSortIndicators();
                }
            }
        });
    }

    /**
     * Shows only the underline that matches sortMode and hides the other four. A value outside 0–4
     * leaves every underline as it was.
     */
    private void updateSortIndicators()
    {
        switch (sortMode){
            case 0://Connection Type
                typeLine.setVisibility(View.VISIBLE);
                timeLine.setVisibility(View.INVISIBLE);
                downloadLine.setVisibility(View.INVISIBLE);
                uploadLine.setVisibility(View.INVISIBLE);
                pingLine.setVisibility(View.INVISIBLE);
                break;

            case 1://Time
                typeLine.setVisibility(View.INVISIBLE);
                timeLine.setVisibility(View.VISIBLE);
                downloadLine.setVisibility(View.INVISIBLE);
                uploadLine.setVisibility(View.INVISIBLE);
                pingLine.setVisibility(View.INVISIBLE);
                break;

            case 2://Download
                typeLine.setVisibility(View.INVISIBLE);
                timeLine.setVisibility(View.INVISIBLE);
                downloadLine.setVisibility(View.VISIBLE);
                uploadLine.setVisibility(View.INVISIBLE);
                pingLine.setVisibility(View.INVISIBLE);
                break;

            case 3://Upload
                typeLine.setVisibility(View.INVISIBLE);
                timeLine.setVisibility(View.INVISIBLE);
                downloadLine.setVisibility(View.INVISIBLE);
                uploadLine.setVisibility(View.VISIBLE);
                pingLine.setVisibility(View.INVISIBLE);
                break;

            case 4://Ping
                typeLine.setVisibility(View.INVISIBLE);
                timeLine.setVisibility(View.INVISIBLE);
                downloadLine.setVisibility(View.INVISIBLE);
                uploadLine.setVisibility(View.INVISIBLE);
                pingLine.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Finishes without overriding the transition, unlike onBackPressed.
     */
    public void back(View v){
        finish();
    }


    /**
     * Runs only from the confirmation dialog's positive button. An empty list shows the toast but
     * still goes on to delete and clear. When no adapter was created at startup, only the toast is
     * shown and the database is left untouched.
     */
    final private DialogInterface.OnClickListener mOnDeleteAllClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if((resultsList != null) && (adapter != null)) {

                if(results.isEmpty()){
                    Toast.makeText(getApplicationContext(), "No result found .!", Toast.LENGTH_SHORT).show();
                }

                database.deleteAllResults();
                dialog.dismiss();
                //Clear list items then refresh the list
                results.clear();
                resultsList.invalidateViews();
                adapter.notifyDataSetChanged();
                // The count comes from the database after deletion, not from the list size.
                resultsCount.setText(String.format("%s RESULTS", String.valueOf(database.getResultsCount())));

            }else{
                Toast.makeText(getApplicationContext(), "No result found .!", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Asks for confirmation first. Only the positive button reaches mOnDeleteAllClickListener; the
     * negative button just dismisses.
     */
    public void deleteAllResults(View v){
        new AlertDialog.Builder(this)
                .setTitle("Delete All entries")
                .setMessage("Are you sure you want to delete all the entries?")
                .setPositiveButton(android.R.string.yes, mOnDeleteAllClickListener)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_results);

        database = new SpeedDatabase(getBaseContext());

        resultsList = findViewById(R.id.listViewResults);

        resultsCount = findViewById(R.id.resultsCount);


        typeLine = findViewById(R.id.lineViewType);
        timeLine = findViewById(R.id.lineViewTime);
        downloadLine = findViewById(R.id.lineViewDownload);
        uploadLine = findViewById(R.id.lineViewUpload);
        pingLine = findViewById(R.id.lineViewPing);

        // The empty list is immediately replaced by whatever getAllResults returns, which the next
        // check allows to be null.
        results = new ArrayList();
        results = database.getAllResults();

        // The adapter is attached only for a non-empty list. Otherwise the ListView has no
        // adapter, sorting does nothing and delete-all only shows a toast.
        if(results != null && !results.isEmpty())
            {
            adapter = new ResultsAdapter(this, results);
            resultsList.setAdapter(adapter);
            }

        // Passes the row's ID text as the "resultId" extra to ResultDetails, then finishes this
        // activity without animation.
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                selectedResultId = (((TextView) view.findViewById(R.id.result_ID)).getText()).toString();

                Intent i = new Intent(Results.this, ResultDetails.class);
                // Sending result's ID to new activity
                i.putExtra("resultId", selectedResultId);

                startActivity(i);

                finish();
                overridePendingTransition(0, 0);

            }
        });

        // The count text is taken from the database rather than from results.
        resultsCount.setText(String.format("%s RESULTS", String.valueOf(database.getResultsCount())));


   // Listeners must be registered after the header views exist. updateSortIndicators then shows
   // the type underline for the initial sortMode of 0.
   setupClickListeners();

   updateSortIndicators();

    }

    @Override
    protected void onResume() {

        //Refresh list
        if((resultsList != null) && (adapter != null)) {
            resultsList.invalidateViews();
            adapter.notifyDataSetChanged();
            }

        super.onResume();
    }
}
