/*
 * Runs the step screen, where three step buttons and one install button each first check that a
 * network is connected or connecting, and show "No internet" if not. The first two buttons open
 * the other step screens and close this one. The third button only reports that the user is
 * already on this page. The install button needs the "gamecomplement" flag, which this class reads
 * but never writes. When the flag is set, it shows a dialog, waits 2.5 seconds, rebuilds the cache
 * directory, copies the bundled add-on from assets through internal storage into the cache, and
 * offers it to any activity that handles its type.
 */
package com.garsario.mod;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class FragmentLayoutAct extends AppCompatActivity {
    /**
     * The delayed install task reads this field when it runs, so after repeated presses it
     * dismisses whichever dialog was created last.
     */
    private Dialog alertDialog;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout_act);
        // The install button only reads these preferences; nothing in this class writes to them.
        prefs = this.getSharedPreferences("gamecomplement", Context.MODE_PRIVATE);

        findViewById(R.id.firstone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result means there is no active network, which the check below treats as
            // offline.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // Finishing after starting the next screen takes this one off the back stack.
                startActivity(new Intent(FragmentLayoutAct.this, FragmentLayoutInf.class));
                finish();
            }
        });

        findViewById(R.id.secondone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                startActivity(new Intent(FragmentLayoutAct.this, FragmentLayoutDow.class));
                finish();
            }
        });

        findViewById(R.id.thirdone).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // This button does no navigation, because the user is already on this step.
                Toast.makeText(this, "Current on this page", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btnInstall).setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!((networkInfo != null) && networkInfo.isConnectedOrConnecting())) {
                Toast.makeText(FragmentLayoutAct.this, "No internet", Toast.LENGTH_LONG).show();
            } else {

                // A missing key reads as false, so on a fresh install the "Step 2 download
                // required" message is shown.
                if (prefs.getBoolean("gamecomplement", false)) {
                    alertDialog = new Dialog(this);
                    alertDialog.setContentView(R.layout.alert_active);
                    // A Handler made with no arguments uses the current thread's looper, here the
                    // main thread, so the task runs on the UI thread 2500 ms after being posted,
                    // while the dialog is showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                            File outputDir = new File(getCacheDir(), "game_complement");
                            // The directory is emptied first, so the exists check below normally
                            // fails and the asset is copied again on each install.
                            prepareCacheDir(outputDir);
                            // Queues the copy as a separate message on the same main-thread
                            // looper.
                            new Handler().post(() -> {
                                File mcaddonFile = new File(outputDir + "/game_complement.mcaddon");

                                if (!mcaddonFile.exists()) {

                                    // Extract the bundled add-on from assets, then copy it into the cache directory
                                    File fileGamePack = new File(getFilesDir(), "game_complement.mcaddon");


                                    // The File supplies the asset name and its destination in
                                    // getFilesDir(), which is where openFileOutput writes.
                                    AssetManager assetManager = getAssets();
                                    InputStream in = null;
                                    OutputStream out = null;
                                    try {
                                        in = assetManager.open(fileGamePack.getName());
                                        // MODE_PRIVATE replaces an old file, which prepareCacheDir
                                        // keeps when the cache was cleared, so the result holds
                                        // exactly one copy of the asset.
                                        out = openFileOutput(fileGamePack.getName(), Context.MODE_PRIVATE);
                                        copyStream(in, out);
                                        in.close();
                                        out.flush();
                                        out.close();


                                    } catch (Exception e) {
                                        // A missing asset or a write error ends the install here,
                                        // with only a stack trace logged.
                                        e.printStackTrace();
                                        return;
                                    }

                                    // This builds the same path as before, because the asset and
                                    // cached files share one name.
                                    mcaddonFile = new File(outputDir + "/" + fileGamePack.getName());

                                    try {
                                        copyFile(fileGamePack, mcaddonFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                // If extraction or copying failed, the return above means
                                // nothing is launched and no message is shown.
                                if (mcaddonFile.exists()) {
                                    Intent intent;
                                    // From API 24, file URIs given to other apps are refused, so a
                                    // FileProvider content URI with authority packageName +
                                    // ".provider" and a read grant is used; older versions pass
                                    // the plain file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(FragmentLayoutAct.this, getPackageName() + ".provider", mcaddonFile),
                                                "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(mcaddonFile), "application/mcaddon");
                                    }
                                    try {
                                        // An empty query result means no activity handles the
                                        // "application/mcaddon" type, so a toast is shown instead
                                        // of starting the intent; the catch gives the same message
                                        // for any exception from the query or the launch.
                                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                            startActivity(intent);

                                        } else {
                                            Toast.makeText(FragmentLayoutAct.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(FragmentLayoutAct.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }, 2500);
                    alertDialog.show();
                    // getWindow() is checked for null and throws if it is null; the transparent
                    // background lets the layout draw its own shape.
                    Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The width is 88% of the screen, for example 1080 px × 0.88 = 950.4,
                    // truncated to 950.
                    alertDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.88), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(FragmentLayoutAct.this, "Step 2 download required", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * FileOutputStream creates or truncates dst, then one transferTo call asks to move every byte
     * of src from position 0. The streams are closed only when no exception is thrown.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(dst);
        FileInputStream inputStream = new FileInputStream(src);
        FileChannel outputChannel = outputStream.getChannel();
        FileChannel inputChannel = inputStream.getChannel();
        inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        inputStream.close();
        outputStream.close();
    }

    /**
     * Clears the add-on cache before each install. The copy in getFilesDir() is also deleted, but
     * only when outputDir already exists; on the first run, or after the cache was cleared, the
     * directory is just created and the old copy is overwritten later.
     */
    private void prepareCacheDir(File outputDir) {
        if (outputDir.exists()) {
            // This throws a NullPointerException if list() returns null, for example when the path
            // is not a directory.
            Objects.requireNonNull(outputDir.list());
            if (outputDir.list().length > 0) {
                // Only direct children are deleted, and the results are ignored; File.delete does
                // not remove a directory that still has contents.
                for (String s : outputDir.list()) {
                    File file = new File(outputDir, s);
                    file.delete();
                }
            }
            File fileGamePack = new File(getFilesDir(), "game_complement.mcaddon");
            if (fileGamePack.exists()) {
                fileGamePack.delete();
            }
        } else {
            // mkdirs also creates missing parents; its result is ignored.
            outputDir.mkdirs();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to FragmentLayoutDow instead of the previous screen on the stack.
        startActivity(new Intent(this, FragmentLayoutDow.class));
        finish();
    }


    /**
     * The loop reads up to 1024 bytes at a time and writes exactly the count read, until read
     * returns -1. For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes. Neither
     * stream is closed here; the caller closes them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
