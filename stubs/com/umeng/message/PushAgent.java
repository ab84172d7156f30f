// Stand-in for the push SDK's agent, written from the app's calls; not the real SDK.
//
// No push service is rebuilt. register() answers at once with a device token that is made once
// (a random UUID) and kept in this stand-in's SharedPreferences "push_standin", key
// "device_token", so it stays the same for one install.
//
// Entry points for a test or run, in place of the push service (call them on the main thread):
//   PushAgent.getInstance(ctx).deliver(UMessage msg)  a message arrives: it goes to the message
//                                                      handler's dealWithNotificationMessage.
//   PushAgent.getInstance(ctx).click(UMessage msg)    its notification is tapped: it goes to the
//                                                      notification click handler's launchApp.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS_NAME = "push_standin";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /**
     * One agent per application.
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void onAppStart() {
    }

    /**
     * Calls back onSuccess with this install's device token.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        callback.onSuccess(token);
    }

    /**
     * Hands a message to the registered message handler, as the push service would on arrival.
     */
    public void deliver(UMessage msg) {
        messageHandler.dealWithNotificationMessage(context, msg);
    }

    /**
     * Hands a message to the registered click handler, as a tap on its notification would.
     */
    public void click(UMessage msg) {
        clickHandler.launchApp(context, msg);
    }
}
