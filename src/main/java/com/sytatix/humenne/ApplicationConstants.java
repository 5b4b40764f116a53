/*
 * Holds the endpoints and fixed values used across the app: the icon base path, plus the
 * registration name, version and store name sent with each registration post.
 */
package com.sytatix.humenne;

public interface ApplicationConstants {
		String APP_SERVER_URL="https://www.appbackend.example/insertfcmuser_newscount.php";
		
		String URL_BACKEND_CONTACTS ="https://www.appbackend.example/contacts_json.php?version=5&id=138"; 

		String URL_PATH_CONTACTS_ICON = "http://www.appbackend.example/icons/contacts";

		String REGISTRATION_ID="Humenné";

        String VERSION_NAME="9.12.0";
		
		String STORE_NAME="googleplay";


}
