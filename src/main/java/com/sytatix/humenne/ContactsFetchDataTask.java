/*
 * Downloads the contacts JSON with a blocking HTTP GET in doInBackground. Then, on the main
 * thread, onPostExecute parses it into ContactsApplication objects and passes either the list or
 * an error text to the listener. A null result string means failure, and the msg field carries its
 * text from the background step to onPostExecute.
 */
package com.sytatix.humenne;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFetchDataTask extends AsyncTask<String, Void, String> {

	private String msg;
	/**
	 * May be null, in which case every callback is skipped.
	 */
	private final ContactsFetchDataListener listener;
	public ContactsFetchDataTask(ContactsFetchDataListener listener) {
		this.listener = listener;
	}
	@Override
	protected String doInBackground(String... url) {

	    if (url == null)
	    	return null;
	
	    // Callers must pass at least one URL; only the first is used.
	    String urlString = url[0]; // URL to call
	    
	    //Establish the http connection
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(urlString);
		InputStream inputStream = null;
		HttpResponse response = null;
		try {
			// The status code is not checked, so an error page body is returned and later fails
			// parsing as Bad response.
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				msg = "No response from server";
				return null;
			} else {
				inputStream = entity.getContent();
				String jsonString = streamToString(inputStream);
				return jsonString;
			}
		} catch (IOException e) {
			msg = "No internet connection!";
			return null;
		} finally {
			// Runs after streamToString has read the whole body, so the returned string is
			// complete.
			httpclient.getConnectionManager().shutdown();
		}
	}

	
    // Parse the JSON response and pass the result or the error message to the listener.
	@Override
	protected void onPostExecute(String jsonString) {
	
		if (jsonString == null) {
			if ( listener != null) {
				listener.onFetchFailure(msg);
			}
			return;
		}
		try {
			JSONArray jsonArr;
			JSONObject jsonObj;
			List<ContactsApplication> posts = new ArrayList<ContactsApplication>();
			jsonArr = new JSONArray(jsonString);
			// Every element needs title, message, link and icon. One missing key throws
			// JSONException and discards the whole list.
			for (int i = 0; i < jsonArr.length(); i++) {
				jsonObj = jsonArr.getJSONObject(i);
				ContactsApplication post = new ContactsApplication();
				post.setContactsHeader(jsonObj.getString("title"));
				post.setContactsSubheader(jsonObj.getString("message"));
				post.setContactsLink(jsonObj.getString("link"));
				post.setContactsIcon(jsonObj.getString("icon"));
				posts.add(post);

            }

			if(listener != null) {
				listener.onFetchComplete(posts);
			}
			
			return;
		} catch (JSONException e) {
			msg = "Bad response";
			if (listener != null) {
				listener.onFetchFailure("Bad response");
			}
			return;
		}
	}
	
    // Convert the InputStream into a string
    public String streamToString(InputStream stream) throws IOException {
    	// Each line gets a trailing newline, which JSON parsing ignores. The stream is closed even
    	// when reading fails.
    	BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));        
    	String line;
    	StringBuilder result = new StringBuilder();
    	try {
    		while ((line = bufferedReader.readLine()) != null) 
    			result.append(line + "\n");
    	} catch (IOException e) {
    		throw e;
    	} finally {
    		stream.close();
    	}
    	return result.toString();
    }


}
