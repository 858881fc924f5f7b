/*
 * Two EventBus event types for the contact screens: ContactSelectedEvent carries a saved contact
 * into the add-contact form. ContactRefreshEvent carries an int type, and the add-contact page
 * reloads its saved contacts only when the type is 1.
 */
package com.norsabex.android.msky.app.flight.contact;

import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;

public class ContactEvents {

    public static class ContactSelectedEvent {
        private S2cSubCommonContact.ContactListBean contact;

        public ContactSelectedEvent(S2cSubCommonContact.ContactListBean contact) {
            this.contact = contact;
        }

        public S2cSubCommonContact.ContactListBean getContact() {
            return contact;
        }
    }

    public static class ContactRefreshEvent {
        private int type;

        public ContactRefreshEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
