/*
 * Shows step one of the three-step flow and wires its three step buttons. Each click checks for an
 * active network that is connected or connecting and, without one, only toasts "No internet". The
 * second and third buttons start FragmentLayoutDow or FragmentLayoutAct and finish this screen.
 * The first button names this step, so it only toasts. The splash screen's continue button opens
 * this step.
 */
package com.garsario.mod;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Step one screen: tells how the app is used and leads to the other steps.
 */
public class FragmentLayoutInf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout_inf);

        findViewById(R.id.firstone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network is offline; the null test comes first so
            // isConnectedOrConnecting is never called on null.
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // This button leads to the current step, so nothing is started.
                Toast.makeText(this, "Current on this page", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.secondone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                startActivity(new Intent(FragmentLayoutInf.this, FragmentLayoutDow.class));
                // Finishing keeps one step on the back stack at a time.
                finish();
            }
        });

        findViewById(R.id.thirdone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                startActivity(new Intent(FragmentLayoutInf.this, FragmentLayoutAct.class));
                finish();
            }
        });
    }
}
