/*
 * Shows step two of a three-step flow: three step buttons plus a button that shows a dialog and,
 * 2500 ms later, saves true under the key "gamecomplement" in the private preferences file of the
 * same name. Every click first checks the active network and, without one that is connected or
 * connecting, only toasts "No internet". The step one and step three buttons start
 * FragmentLayoutInf or FragmentLayoutAct and finish this screen. The tests show that step three's
 * install refuses until this flag is saved.
 */
package com.garsario.mod;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Step two screen: gets the bundled add-on ready and saves the flag that step three's install
 * reads. The add-on ships in the app's assets, so nothing is fetched.
 */
public class FragmentLayoutDow extends AppCompatActivity {
    /**
     * Read by the delayed callback when it runs, not when it is posted, so the callback dismisses
     * whichever dialog the latest click stored.
     */
    private Dialog alertDialog;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout_dow);
        // The install step and the tests read the same file name and key.
        prefs = this.getSharedPreferences("gamecomplement", Context.MODE_PRIVATE);

        findViewById(R.id.firstone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null test must
            // come first; a network that is still connecting already counts as online.
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // Finishing after the start removes this step from the back stack, so moving
                // between steps replaces screens instead of stacking them.
                startActivity(new Intent(FragmentLayoutDow.this, FragmentLayoutInf.class));
                finish();
            }
        });

        findViewById(R.id.secondone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // This button names the screen already shown, so it only reports that.
                Toast.makeText(this, "Current on this page", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.thirdone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                startActivity(new Intent(FragmentLayoutDow.this, FragmentLayoutAct.class));
                finish();
            }
        });

        findViewById(R.id.buttonfordownloadthemod).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // Each click builds a new dialog with the alert_down layout.
                alertDialog = new Dialog(this);
                alertDialog.setContentView(R.layout.alert_down);
                // The no-argument Handler posts to the looper of the click's thread, the main one.
                // The flag is written only when the 2500 ms have passed, not at the click, and
                // apply() makes it readable in memory at once while the disk write finishes later.
                new Handler().postDelayed(() -> {
                    alertDialog.dismiss();
                    prefs.edit().putBoolean("gamecomplement", true).apply();
                    Toast.makeText(this, "Download complete", Toast.LENGTH_SHORT).show();
                }, 2500);
                alertDialog.show();
                // The transparent window background drops the default dialog frame, so only the
                // layout's own drawing shows; requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width is 88% of the screen, e.g. (int) (1080 * 0.88) = 950 px on a 1080 px
                // wide display, and the height follows the content.
                alertDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.88), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
