/*
 * Shows a splash screen with a progress bar for a fixed three seconds, then replaces it with a
 * continue button. The button checks connectivity and opens FragmentLayoutInf, closing the splash
 * so Back does not return to it.
 */
package com.garsario.mod;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    private ProgressBar progressBar;
    private Button continueButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashh);

        progressBar = findViewById(R.id.gonzprogressallayoutbar);
        continueButton = findViewById(R.id.chbuttoncontinuehsad);

        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's layout space, so it appears later without moving other
        // views.
        continueButton.setVisibility(View.INVISIBLE);

        // The delay is fixed and is not tied to any loading work.
        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        }, 3000);

        // The listener is attached at once, but a view that is not visible gets no touch events,
        // so it responds only after the delay.
        continueButton.setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                startActivity(new Intent(Splash.this, FragmentLayoutInf.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed normally finishes the activity already; this call repeats it.
        finish();
    }
}
