// Stand-in for the Baidu Cloud Push SDK (vendor jar, com.baidu.android.pushservice), which is not served on Maven Central.
package com.baidu.android.pushservice;

/**
 * Broadcast actions and extras that PushMessageReceiver hands on to its callbacks.
 */
public final class PushConstants {
    /** A pass-through message; extras EXTRA_PUSH_MESSAGE_STRING and EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A tapped notification; extras EXTRA_NOTIFICATION_TITLE, EXTRA_NOTIFICATION_CONTENT, EXTRA_EXTRA. */
    public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";
    public static final String EXTRA_EXTRA = "extra_extra_custom_content";

    private PushConstants() {
    }
}
