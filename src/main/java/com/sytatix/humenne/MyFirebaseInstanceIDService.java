/*
 * Handles Firebase token refreshes. The new token is saved under REG_ID in the UserDetails
 * preferences that MainActivity and ContactsActivity use. It is then posted to the registration
 * endpoint with the same device fields MainActivity sends.
 */
package com.sytatix.humenne;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";


    /**
     * Kept across refreshes; each send puts all nine keys again, replacing the earlier values.
     */
    RequestParams params = new RequestParams();
    public static final String REG_ID = "REG_ID";

    @Override
    public void onNewToken(String token) {
        // Storing and sending are independent of each other; the stored token is what
        // ContactsActivity later sends as deviceuid.
        Log.d(TAG, "Refreshed token: " + token);
        // Save it to your preference
        storeToken(token);

        //Send to your app server
        sendRegistrationToServer(token);

    }

    private void storeToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit();
        editor.putString(REG_ID, token );
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void sendRegistrationToServer(String token) {
        String name = ApplicationConstants.REGISTRATION_ID;

        String aid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        String OS = String.valueOf(Build.VERSION.SDK_INT);

        String MANUFACTURER = android.os.Build.MANUFACTURER;

        String MODEL = android.os.Build.MODEL;

        String versionname = ApplicationConstants.VERSION_NAME;

        String store = ApplicationConstants.STORE_NAME;


        // emailId is the fixed registration name, as in MainActivity.
        params.put("emailId", name);
        params.put("regId", token);
        params.put("aid", aid);

        params.put("lang", getString(R.string.lang));

        params.put("os", OS);
        params.put("manufacturer", MANUFACTURER);
        params.put("model", MODEL);
        params.put("versionname", versionname);
        params.put("store", store);


        AsyncHttpClient post = new AsyncHttpClient();
        // The handler overrides nothing, so unlike MainActivity the reply is not stored as
        // newscount.
        post.post(ApplicationConstants.APP_SERVER_URL, params,
                new AsyncHttpResponseHandler() {
                });
    }
}
