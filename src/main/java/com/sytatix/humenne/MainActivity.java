/*
 * Entry screen that first checks connectivity; when offline it shows a dialog whose button closes
 * the app. Otherwise it posts device details with the stored token to the registration endpoint.
 * It then requests a Firebase token, stores it and posts again with it, and immediately hands over
 * to ContactsActivity. Both posts save the server reply under newscount in the UserDetails
 * preferences. Because the callbacks are asynchronous, they can run after finish() has been called
 * here.
 */
package com.sytatix.humenne;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MainActivity extends AppCompatActivity {

	ProgressDialog prgDialog;
	Context applicationContext;

	/**
	 * Shared by both posts; the token callback puts the same nine keys again, replacing the first
	 * values.
	 */
	RequestParams params = new RequestParams();
	String newscount = "";
	/**
	 * Preferences are read and written under the literal key REG_ID, not under this value.
	 */
	public static final String REG_ID = "regId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		applicationContext = getApplicationContext();

        if(!IsOnline()){

			// When offline, the dialog's button finishes the activity and nothing else in onCreate
			// runs.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.tt_connectionerror))
					.setMessage(getString(R.string.tt_checksettings))
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setIcon(R.drawable.ic_launcher)
					.show();

		}else {

			SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
			// Empty on first launch, so the first post may carry an empty regId before the token
			// callback posts again.
			String regIdRead = prefs.getString("REG_ID", "");

			Log.d(TAG, "regId 1st try GET from preferences:"+ regIdRead);

			String name = ApplicationConstants.REGISTRATION_ID;

			String aid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

			String OS = String.valueOf(Build.VERSION.SDK_INT);

			String MANUFACTURER = android.os.Build.MANUFACTURER;

			String MODEL = android.os.Build.MODEL;

			String versionname = ApplicationConstants.VERSION_NAME;

			String store = ApplicationConstants.STORE_NAME;


			// emailId carries the app's registration name, not an address.
			params.put("emailId", name);
			params.put("regId", regIdRead);
            params.put("aid", aid);
            params.put("lang", getString(R.string.lang));
            params.put("os", OS);
            params.put("manufacturer", MANUFACTURER);
            params.put("model", MODEL);
            params.put("versionname", versionname);
            params.put("store", store);
			
			AsyncHttpClient post = new AsyncHttpClient();		
			// Sent at once without waiting for the token, so it may finish before or after the
			// token callback's post.
			post.post(ApplicationConstants.APP_SERVER_URL, params,
					new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {

					Log.d(TAG, "response:"+ response);


					newscount = response;

					// Drops a leading byte order mark, so a reply of U+FEFF followed by 5 is
					// stored as 5.
					if (newscount.startsWith("\uFEFF")) {
						newscount = newscount.substring(1);
					}


					SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("newscount", newscount);
					// commit writes to disk synchronously on the main thread.
					editor.commit();


					Log.d(TAG, "newscount:"+ newscount);
				}
			});

			// If the token request fails, nothing is stored or posted.
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
				@Override
				public void onComplete(@NonNull Task<String> task) {

					if (task.isSuccessful()) {
						String token = task.getResult();

						SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Saved under the key that ContactsActivity.initView reads, before the
						// second post starts.
						editor.putString("REG_ID", token ).commit();

						Log.d(TAG, "regId generated from Task (still MainActivity) + PUT into preferences:"+ token);


						String name = ApplicationConstants.REGISTRATION_ID;

						String aid = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

						String OS = String.valueOf(Build.VERSION.SDK_INT);

						String MANUFACTURER = android.os.Build.MANUFACTURER;

						String MODEL = android.os.Build.MODEL;

						String versionname = ApplicationConstants.VERSION_NAME;

						String store = ApplicationConstants.STORE_NAME;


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
						post.post(ApplicationConstants.APP_SERVER_URL, params,
								new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(String response) {

										Log.d(TAG, "response:"+ response);


										// Same handling as the first reply; whichever reply
										// arrives last is the one kept under newscount.
										newscount = response;

										if (newscount.startsWith("\uFEFF")) {
											newscount = newscount.substring(1);
										}


										SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("newscount", newscount);
										editor.commit();


										Log.d(TAG, "newscount:"+ newscount);
									}
								});
					}
				}
			});
			// Starts the contacts screen right away, before either post or the token request
			// completes. finish then removes this activity from the back stack.
			Intent i = new Intent(applicationContext, ContactsActivity.class);
			startActivity(i);
			finish();


        }

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
 	public boolean IsOnline() {
		ConnectivityManager cm = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
