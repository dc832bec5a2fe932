/*
 * Result screen that shows the Wi-Fi name from the "wifiName" extra next to a random string of 6
 * to 12 characters drawn from the characters pool. The string is produced once in onCreate. Again
 * closes the screen and Next opens the system Wi-Fi settings.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class MLRESActivity extends AppCompatActivity {
    TextView resultText, wifiNameText;
    Button againButton, nextButton;
    /**
     * Pool of characters to draw from; each index is equally likely, so a character that appears
     * more than once, such as 's', is picked more often than one that appears once.
     */
    String characters = "@jskhgfvbvgcd"
            + "sfdmnopqrst20987654321"
            + "uvwxyzABCDEFGHIJKL5060708090MNOPQRSTUVWXYZ";
    String wifiName;
    Random random;


    /**
     * Public with a View parameter so a layout can bind it as an onClick handler.
     */
    public void back(View v) {
        this.finish();
    }

    /**
     * Appends stringLength characters, each at a uniformly random index into characters, then
     * writes the result into resultText; a length of 0 gives an empty result, and resultText must
     * already be bound.
     */
    public void generateRandomResult(int stringLength) {
        Random rand = new Random();
        StringBuilder sb = new StringBuilder();

        // Append `stringLength` random characters to `sb`
        for (int i = 0; i < stringLength; i++) {
            // Get a random character
            Character generatedChar = characters.charAt(rand.nextInt(characters.length()));
            // Append random character to `sb`
            sb.append(generatedChar);
        }

        resultText.setText(sb.toString());
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the back press only closes this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_layout);

        resultText = (TextView) findViewById(R.id.txt_result);
        wifiNameText = (TextView) findViewById(R.id.textView1);
        againButton = (Button) findViewById(R.id.buttonAgain);
        nextButton = (Button) findViewById(R.id.btn_Next);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras; a missing "wifiName" key gives
        // null, which the concatenation below shows as the text "null ".
        wifiName = extras.getString("wifiName");

        wifiNameText.setText(wifiName + " ");
        random = new Random();
        // nextInt(7) returns 0 to 6, so the length is 6 to 12; for example a draw of 3 gives a
        // 9-character result.
        int randomLength = random.nextInt(7) + 6;
        generateRandomResult(randomLength);

        againButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system Wi-Fi settings on top of this screen, which stays in the back
                // stack.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
