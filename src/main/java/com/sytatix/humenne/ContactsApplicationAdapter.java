/*
 * Binds ContactsApplication entries to rows of an AdapterView such as a ListView. It inflates the
 * list item layout only when no recycled view is given, loads the icon with Glide, and sets the
 * header, subheader and hidden link text.
 */
package com.sytatix.humenne;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ContactsApplicationAdapter extends ArrayAdapter<ContactsApplication> {

    /**
     * getCount and getView read this list directly rather than going through the superclass.
     */
    private List<ContactsApplication> items;


    public ContactsApplicationAdapter(Context context, List<ContactsApplication> items) {

        super(context, R.layout.activity_contacts_listitem, items);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // With a null parent, the root's layout attributes are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_contacts_listitem, null);
        }

        ContactsApplication contactsApplication = items.get(position);

        // A null entry leaves the view unbound, so a recycled view keeps the previous row's
        // content.
        if (contactsApplication != null) {

            final ImageView contactsIcon = convertView.findViewById(R.id.contactsIcon);
            final TextView contactsHeaderText = convertView.findViewById(R.id.contactsheaderTxt);
            final TextView contactsSubheaderText = convertView.findViewById(R.id.contactssubheaderTxt);
            final TextView contactsLinkText = convertView.findViewById(R.id.contactslinkTxt);


            if (contactsIcon != null) {
                // String.valueOf turns a null icon into the text null. No separator is added, so
                // icon 12 yields the base path followed directly by 12.png.
                String icon = String.valueOf(contactsApplication.getContactsIcon());
                String url = ApplicationConstants.URL_PATH_CONTACTS_ICON + icon +".png";
                Glide.with(getContext())
                        .load(url)
                        .into(contactsIcon);
            }

            // The link text is always hidden, though it is still filled in below.
            contactsLinkText.setVisibility(View.GONE);

            if (contactsHeaderText != null) {
                contactsHeaderText.setText(contactsApplication.getContactsHeader());
            }


            if (contactsSubheaderText != null) { contactsSubheaderText.setText(contactsApplication.getContactsSubheader());
            }


            if (contactsLinkText != null) {
                contactsLinkText.setText(contactsApplication.getContactsLink());
            }
            contactsLinkText.getText().toString();

        }
        return convertView;
    }

}
