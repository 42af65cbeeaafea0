// Stand-in for the JPush Android SDK's NotificationMessage (the SDK is not served): one notification
// pushed to this device — its id, title, text and the JSON extras the sender attached.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='"
                + notificationExtras + "'}";
    }
}
