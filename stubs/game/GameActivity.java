/*
 * Stand-in for the game, a host program that is not rebuilt here; compiled with the tests only.
 * It takes a VIEW intent of type application/mcaddon, reads the add-on through the content URI
 * that it is given and lists the add-on's zip entries, as the game does when it imports one.
 */
package game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.robolectric.Shadows.shadowOf;

public class GameActivity extends Activity {
    /** The add-on as read through the URI, and the names of its zip entries. */
    public byte[] addOn;
    public final List<String> entries = new ArrayList<>();

    /** Puts this activity into Robolectric's package manager as the one that opens .mcaddon files. */
    public static void install(Context context) throws IntentFilter.MalformedMimeTypeException {
        ComponentName game = new ComponentName("game", GameActivity.class.getName());
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/mcaddon");
        packageManager.addIntentFilterForActivity(game, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            addOn = in.readAllBytes();
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(addOn));
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
