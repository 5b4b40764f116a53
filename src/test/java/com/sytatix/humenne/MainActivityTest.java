/*
 * Checks both branches of MainActivity's start-up. Online, it waits until the stub token and a
 * news count from the stub backend are stored, then expects ContactsActivity to start and main to
 * finish. Offline, it expects the connection-error dialog, whose button only finishes main.
 */
package com.sytatix.humenne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(HttpsRunner.class)
public class MainActivityTest {

    @Test
    public void onlineRegistersTheTokenAndOpensContacts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub's task is already complete, so getResult returns at once with the token fixed
        // for this process.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        SharedPreferences prefs = main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);

        // The stub backend answers each registration with how many it holds, so any stored count
        // is a positive integer such as "1".
        Background.await(() -> token.equals(prefs.getString("REG_ID", null))
                && prefs.getString("newscount", "").matches("[1-9][0-9]*"));
        assertEquals(ContactsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorAndItsButtonFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the activity takes the offline path during setup.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.tt_connectionerror), shadowOf(dialog).getTitle().toString());
        assertEquals(context.getString(R.string.tt_checksettings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted before checking whether main is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Null means no activity was started on this path.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
