// Stand-in for the Messenger SDK's MessengerThreadParams: what Messenger passes along when it opens
// the app to reply in a thread.
package com.facebook.messenger;

public class MessengerThreadParams {
    public final String metadata;

    MessengerThreadParams(String metadata) {
        this.metadata = metadata;
    }
}
