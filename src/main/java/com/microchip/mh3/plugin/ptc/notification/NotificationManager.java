/*
 * Holds a list of Notification objects that starts empty; the constructor and destroy do no work.
 */
package com.microchip.mh3.plugin.ptc.notification;

import java.util.ArrayList;
import java.util.List;

public final class NotificationManager {
    /**
     * Package-private, so other classes in this package can read or change the list directly.
     */
    List<Notification> notifications = new ArrayList<Notification>();
    
    public NotificationManager() {

    }
    
    public void destroy() {
        
    }
}
