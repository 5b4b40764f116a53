/*
 * Drives ContactsActivity against the stub backend. Before each test it reads the same
 * contacts.json that the backend serves, starts the activity and waits for the list to get an
 * adapter. The tests then compare rows with JSON entries by position, tap rows chosen by link
 * prefix and inspect the intent that each tap starts, and reload the list through the "Humenné"
 * broadcast. They also run ContactsFetchDataTask directly against failing addresses to check its
 * toasts.
 */
package com.sytatix.humenne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(HttpsRunner.class)
public class ContactsActivityTest {

    private ContactsActivity contacts;
    private JSONArray backend;

    @Before
    public void showContacts() throws Exception {
        // Expected data comes from the file the stub backend serves, so the assertions follow any
        // edit to it.
        backend = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/backend/contacts.json")), StandardCharsets.UTF_8));
        contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Polls with the main looper idled, failing after Background's 20 seconds, because the
        // tests below read rows straight from the adapter.
        Background.await(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return contacts.findViewById(R.id.categories_list);
    }

    @Test
    public void showsTheBackendsContactsInAGridOfThree() throws Exception {
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(backend.length(), list().getAdapter().getItemCount());
        for (int i = 0; i < backend.length(); i++) {
            // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
            // loop needs every backend contact bound on screen at once.
            TextView header = list().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.contactsheaderTxt);
            assertEquals(backend.getJSONObject(i).getString("title"), header.getText().toString());
        }
        // Needs some dialog to have been shown during loading and to be hidden by now; with no
        // dialog at all this line throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks the first row whose link starts with the prefix and returns the intent it started;
     * getNextStartedActivity consumes intents in order, so each tap reads only its own.
     */
    private Intent tap(String linkStart) throws Exception {
        for (int i = 0; i < backend.length(); i++) {
            if (backend.getJSONObject(i).getString("link").startsWith(linkStart)) {
                list().findViewHolderForAdapterPosition(i).itemView.performClick();
                return shadowOf(contacts).getNextStartedActivity();
            }
        }
        throw new AssertionError("no contact with " + linkStart);
    }

    @Test
    public void tappingAContactOpensItsLink() throws Exception {
        Intent page = tap("https://www.appbackend.example/uradne");
        assertEquals(WebViewPageFileup.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.appbackend.example/uradne-hodiny.html", page.getStringExtra("url"));

        // The download link is expected after the viewer's url= parameter, with its & written as
        // %26 so that name is not read as a parameter of the viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url="
                        + "https://www.appbackend.example/download.php?id=7%26name=cennik.pdf",
                tap("https://www.appbackend.example/download").getStringExtra("url"));

        Intent mail = tap("mailto:");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:podnety@appbackend.example", mail.getDataString());
        Intent call = tap("tel:");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+421570000000", call.getDataString());
        Intent market = tap("market:");
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.sytatix.humenne", market.getDataString());
    }

    @Test
    public void theBroadcastReloadsTheVisibleList() throws Exception {
        // Sends the action the activity reloads on; idling the looper delivers it before the wait
        // starts.
        contacts.sendBroadcast(new Intent("Humenné"));
        shadowOf(Looper.getMainLooper()).idle();
        Background.await(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == backend.length());
    }

    @Test
    public void aFailedFetchShowsItsMessage() throws Exception {
        // Plain HTTP on port 80 reaches the stub's icon server, which has no /none context, so the
        // JDK server answers 404.
        new ContactsFetchDataTask(contacts).execute("http://www.appbackend.example/none");
        Background.await(() -> "Bad response".equals(ShadowToast.getTextOfLatestToast()));
        // Assumes nothing listens on local port 9, so the connection fails and the task reports no
        // connection.
        new ContactsFetchDataTask(contacts).execute("http://localhost:9/");
        Background.await(() -> "No internet connection!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
