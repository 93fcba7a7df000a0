package com.weldara.fitness.receiver;

import android.service.notification.NotificationListenerService;

/**
 * The notification access the band part asks for (MainTabActivity checks that this listener is
 * enabled and rebinds it); it does nothing with the notifications.
 */
public class NotificationMonitorService extends NotificationListenerService {
}
