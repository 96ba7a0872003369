/*
 * Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (the SDK talks to the Umeng push
 * service and is not on Maven Central). It keeps the registered handlers and the push state (enabled,
 * aliases, device token) in memory and answers every call with success.
 *
 * Pushes reach the app through it: handleMessage(Context, UMessage) gives a message to the registered
 * UmengMessageHandler (as if it had arrived from the service), and handleNotificationClick(Context,
 * UMessage) gives it to the registered UmengNotificationClickHandler (as if its notification had been
 * opened).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode = true;
    private boolean notificationOnForeground = true;
    private String registrationId;
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            if (set == null) {
                set = new LinkedHashSet<String>();
                aliases.put(type, set);
            }
            set.add(alias);
        }
        callback.onMessage(true, "alias added");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            if (set != null) {
                set.remove(alias);
            }
        }
        callback.onMessage(true, "alias removed");
    }

    /** The aliases added under the type. */
    public Set<String> getAliases(String type) {
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificaitonOnForeground(boolean notificationOnForeground) {
        this.notificationOnForeground = notificationOnForeground;
    }

    /** Registers the device; the answer is a device token made here. */
    public void register(IUmengRegisterCallback callback) {
        // The callback runs at once on the caller's thread. The token is 32 hex characters (a
        // random UUID without its dashes) and is kept for the life of the process. The SDK gets
        // the token from the push service and calls back later.
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /** A push message arrives: the message handler shows it (or deals with it when it is a custom message). */
    public void handleMessage(Context context, UMessage msg) {
        messageHandler.handleMessage(context, msg);
    }

    /** The user opens the notification of a push message: the click handler deals with it. */
    public void handleNotificationClick(Context context, UMessage msg) {
        notificationClickHandler.handleMessage(context, msg);
    }
}
