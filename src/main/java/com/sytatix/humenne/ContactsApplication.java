/*
 * Plain holder for one contact entry: title, message, link and icon name. ContactsFetchDataTask
 * fills it, and the adapters read it.
 */
package com.sytatix.humenne;

public class ContactsApplication {
    private String contactsheader;
    private String contactssubheader;
    private String contactslink;
    private String contactsicon;


    public String getContactsHeader() {
        return contactsheader;
    }

    public void setContactsHeader(String contactsheader) {
        this.contactsheader= contactsheader;
    }

    public String getContactsSubheader() {
        return contactssubheader;
    }

    public void setContactsSubheader(String contactssubheader) {
        this.contactssubheader= contactssubheader;
    }

    public String getContactsLink() {
        return contactslink;
    }

    public void setContactsLink(String contactslink) {
        this.contactslink = contactslink;
    }

    public String getContactsIcon() {
        return contactsicon;
    }

    /**
     * Holds a bare name, not a path. The adapters append it to the icon base path and add .png.
     */
    public void setContactsIcon(String contactsicon) {
        this.contactsicon = contactsicon;
    }


}
