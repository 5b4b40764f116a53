/*
 * Supplies ContactsActivity's grid. Each cell shows the entry's icon through Glide and its header.
 * The link goes into a hidden text view and into a click handler that passes it to the listener
 * set by setOnCategoryClick. ViewHolder caches the three views so binding does no lookups.
 */
package com.sytatix.humenne;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final List<ContactsApplication> items;
    private final Context context;

    /**
     * Read when a cell is tapped, not when it is bound, so it only has to be set before the first
     * tap on a cell with a link.
     */
    private OnItemClickListener itemClickListener;

    public ContactsListAdapter(Context context, List<ContactsApplication> items) {
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, while attachToRoot false leaves adding the view
        // to the RecyclerView.
        View layoutView = layoutInflater.inflate(R.layout.row_contacts_list, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!(items == null || items.size() <= 0)) {
            ContactsApplication contactsApplication = items.get(position);
            // With no icon, Glide is not called, so a reused holder keeps whatever image it showed
            // before.
            if(contactsApplication.getContactsIcon() != null){
                String icon = String.valueOf(contactsApplication.getContactsIcon());
                String url = ApplicationConstants.URL_PATH_CONTACTS_ICON + icon +".png";
                Glide.with(context)
                        .load(url)
                        .into(holder.contactsIcon);
            }

            if(contactsApplication.getContactsHeader() != null){
                holder.contactsHeaderText.setVisibility(View.VISIBLE);
                holder.contactsHeaderText.setText(contactsApplication.getContactsHeader());
            }else{
                holder.contactsHeaderText.setVisibility(View.GONE);
            }

            // The link view stays hidden. When the link is null, the holder's click listener is
            // left as an earlier bind set it.
            if(contactsApplication.getContactsLink() != null){
                holder.contactsLinkText.setVisibility(View.GONE);
                holder.contactsLinkText.setText(contactsApplication.getContactsLink());
                holder.itemView.setOnClickListener(v -> itemClickListener.onItemClickListener(contactsApplication.getContactsLink()));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; RecyclerView asks for no binding while it is empty.
        return items.size();

    }

    /**
     * Holds the icon, header and link views; the row layout's subheader view is not looked up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView contactsIcon;
        private final TextView contactsHeaderText;
        private final TextView contactsLinkText;

        ViewHolder(View layoutView){
            super(layoutView);
            contactsIcon = layoutView.findViewById(R.id.contactsIcon);
            contactsHeaderText = layoutView.findViewById(R.id.contactsheaderTxt);
            contactsLinkText = layoutView.findViewById(R.id.contactslinkTxt);
        }
    }

    /**
     * Receives the raw link string exactly as parsed from the JSON.
     */
    public interface OnItemClickListener{
        void onItemClickListener(String link);
    }

    public void setOnCategoryClick(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
