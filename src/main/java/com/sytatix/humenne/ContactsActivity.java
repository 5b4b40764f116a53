/*
 * Shows the contacts grid. On create it asks for notification permission, hides the list, shows a
 * loading dialog and starts ContactsFetchDataTask with a URL built from the stored token and the
 * device id. The task then calls either onFetchComplete, which fills a three-column grid and
 * routes taps by link scheme, or onFetchFailure, which shows a toast. A broadcast with the action
 * Humenné re-inflates the layout and fetches again. The dialog field is shared by all these paths.
 */
package com.sytatix.humenne;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ContactsActivity extends AppCompatActivity implements ContactsFetchDataListener {


    private TextView headerTitle;
    private RecyclerView recyclerView;
    private ProgressDialog dialog;

    /**
     * Request code sent with the notification permission request.
     */
    final int PERMISSION_REQUEST_CODE=112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            // Any exception from the check or the request is swallowed, so the activity still
            // starts. The request is made only above API 32, where POST_NOTIFICATIONS is a runtime
            // permission.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS)!= PackageManager.PERMISSION_GRANTED){
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
                }
            }
        }catch (Exception e){
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);


        recyclerView = findViewById(R.id.categories_list);
        // Kept hidden until onFetchComplete has an adapter to show.
        recyclerView.setVisibility(View.GONE);

        initView();

        // Each matching broadcast triggers a fresh layout and fetch; the receiver is unregistered
        // in onDestroy.
        registerReceiver(mMessageReceiver, new IntentFilter("Humenné"));


    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            // Replacing the content view drops the old grid, so the field is looked up again
            // before the next onFetchComplete binds to it.
            setContentView(R.layout.activity_contacts);
            recyclerView = findViewById(R.id.categories_list);

            // Closes the dialog of any fetch still showing before initView opens a new one.
            if (dialog != null) {
                dialog.dismiss();
            }
            initView();



        }
    };

    @Override

    public void onDestroy() {

        super.onDestroy();

        unregisterReceiver(mMessageReceiver);

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private void initView() {


        SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // Null when no token has been stored yet; string concatenation then puts the text null
        // into the deviceuid parameter.
        String regId = prefs.getString("REG_ID", null);
        Log.d(TAG, "regId for urls GET from preferences (ContactsActivity):"+ regId);

        String aid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Replaces the dialog field, so only the latest dialog can be dismissed.
        dialog = ProgressDialog.show(ContactsActivity.this, "", getString(R.string.tt_loading));


        // Values are appended without URL encoding. For example, lang sk, token T and id A add
        // &lang=sk&deviceuid=T&aid=A to the contacts URL.
        String url = ApplicationConstants.URL_BACKEND_CONTACTS +"&lang="+getString(R.string.lang)+"&deviceuid="+regId+"&aid="+aid ;
        new ContactsFetchDataTask(this).execute(url);
    }

    @Override
    public void onFetchComplete(List<ContactsApplication> items) {


        if (dialog != null){
            dialog.dismiss();

        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);

        ContactsListAdapter contactsListAdapter = new ContactsListAdapter(this,items);
        recyclerView.setAdapter(contactsListAdapter);
        recyclerView.setVisibility(View.VISIBLE);

        contactsListAdapter.setOnCategoryClick(new ContactsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String link) {
                // The four prefix checks are independent, and a link matching none of them is
                // ignored.
                if(link.startsWith("http://") || link.startsWith("https://")) {
                    Intent newIntent = new Intent(getApplicationContext(), WebViewPageFileup.class);
                    Bundle state = new Bundle();
                    // Document links are wrapped in the Google Docs viewer. Each & becomes %26 so
                    // the inner link's own parameters stay inside url; for example, a link ending
                    // ?file=7&x=1 is passed on as ?file=7%26x=1 after the viewer prefix.
                    if(link.endsWith(".pdf") || link.endsWith(".doc") || link.endsWith(".docx") || link.endsWith(".xls") || link.endsWith(".ppt") || link.endsWith(".xlsx") || link.endsWith(".pptx") || link.contains("file=")){
                        if(!link.toLowerCase().contains("docs.google.com")){
                            link = "https://docs.google.com/gview?embedded=true&url=" + link.replace("&", "%26");
                        }
                    }
                    state.putString("url", link);
                    newIntent.putExtras(state);
                    startActivity(newIntent);
                }
                if(link.startsWith("mailto:")) {

                    // ACTION_SENDTO with a mailto URI offers only email apps, with the address
                    // filled in.
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(link));
                    startActivity(mailIntent);
                }

                if(link.startsWith("tel:")) {

                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
                    startActivity(dialIntent);
                }

                if(link.startsWith("market://")) {

                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(link));
                    startActivity(viewIntent);
                }

            }
        });

    }

    @Override
    public void onFetchFailure(String msg) {
        // msg is the text the task set, such as No internet connection! or Bad response.
        if (dialog != null){
            dialog.dismiss();
        }

        //Show toast error message;
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

}
