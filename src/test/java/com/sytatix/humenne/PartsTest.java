/*
 * Tests three small parts in isolation: the web page activity with an explicit intent, the token
 * service called directly, and the contacts list adapter building a single row without an
 * activity.
 */
package com.sytatix.humenne;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(HttpsRunner.class)
public class PartsTest {

    @Test
    public void thePageLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageFileup.class)
                .putExtra("url", "https://www.appbackend.example/uradne-hodiny.html");
        WebViewPageFileup page = Robolectric.buildActivity(WebViewPageFileup.class, intent).setup().get();
        // setContentView made the WebView the only child of the content frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView loads nothing; its shadow records the URL that was asked for.
        assertEquals("https://www.appbackend.example/uradne-hodiny.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aRefreshedTokenIsStoredWhereItIsRead() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // Called by hand, because the stub FirebaseMessagingService never gets tokens delivered.
        service.onNewToken("refreshed-token");
        // Same preferences file and key that MainActivityTest waits on after start-up.
        assertEquals("refreshed-token",
                service.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("REG_ID", null));
    }

    @Test
    public void theListAdapterFillsHeaderAndSubheaderAndHidesTheLink() {
        ContactsApplication contact = new ContactsApplication();
        contact.setContactsHeader("Mestský úrad");
        contact.setContactsSubheader("Podateľňa");
        contact.setContactsLink("tel:+421570000000");
        contact.setContactsIcon("1");
        Context context = RuntimeEnvironment.getApplication();
        // A null convertView makes the adapter inflate a fresh row; the FrameLayout serves only as
        // its parent for layout parameters.
        View row = new ContactsApplicationAdapter(context, Collections.singletonList(contact))
                .getView(0, null, new FrameLayout(context));
        assertEquals("Mestský úrad", ((TextView) row.findViewById(R.id.contactsheaderTxt)).getText().toString());
        assertEquals("Podateľňa", ((TextView) row.findViewById(R.id.contactssubheaderTxt)).getText().toString());
        // The link is set on the contact but must not show in the row.
        assertEquals(View.GONE, row.findViewById(R.id.contactslinkTxt).getVisibility());
    }
}
