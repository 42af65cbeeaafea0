/*
 * Keeps one process-wide holder of a WsManager and passes its events on to a single
 * OnMessageListener. The caller sets the listener, then calls init with the socket URL, which
 * builds the manager, starts connecting and attaches a status listener. That status listener turns
 * socket opens into onRestart and text frames into onMessage on the OnMessageListener. Binary
 * frames, reconnect, closing, closed and failure events are ignored. Sending and the connection
 * check both return false until init has built the manager.
 */
package com.almenex.usercost.socket;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class WsSubscriberManager {
    private static final String TAG = "WsSubscriberManager";
    /**
     * Volatile makes the double-checked locking in getSingleton safe, so no thread sees a partly
     * built instance.
     */
    private static volatile WsSubscriberManager singleton;
    private OnMessageListener onMessageListener;
    private WsManager wsManager;

    private WsSubscriberManager() {

    }

    public static WsSubscriberManager getSingleton() {
        if (singleton == null) {
            synchronized (WsSubscriberManager.class) {
                if (singleton == null) {
                    singleton = new WsSubscriberManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The client pings every 5 seconds and retries on connection failure, and the manager is told
     * to reconnect.
     */
    public void init(Context context, String wsUrl) {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Only the first init builds the manager. Later calls reuse it with its original URL and
        // client, but still restart the connection and replace the status listener.
        if (wsManager == null) {
            wsManager = new WsManager.Builder(context)
                    .wsUrl(wsUrl)//连接地址
                    .needReconnect(true)//开启重连
                    .client(client)//定义websocket的网络环境
                    .build();
        }
        startConnect();
        // Only onOpen and the text onMessage do anything. Each one calls the OnMessageListener set
        // through setOnMessageListener.
        wsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onOpen(Response response) {
                onMessageListener.onRestart();
            }

            @Override
            public void onMessage(String text) {
                onMessageListener.onMessage(text);
            }

            @Override
            public void onMessage(ByteString bytes) {
            }

            @Override
            public void onReconnect() {
            }

            @Override
            public void onClosing(int code, String reason) {
            }

            @Override
            public void onClosed(int code, String reason) {
            }

            @Override
            public void onFailure(Throwable t, Response response) {
            }
        });
    }


    public boolean isConnectedStatus() {
        if (wsManager != null && wsManager.isWsConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Messages sent while disconnected are not queued. The method just returns false, and it also
     * returns false before init.
     */
    public boolean sendMessage(String message) {
        if (wsManager != null && wsManager.isWsConnected()) {
            return wsManager.sendMessage(message);
        }
        return false;
    }



    public void startConnect() {
        if (wsManager != null) {
            wsManager.startConnect();
        }
    }


    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }


    public void stopConnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
        }

    }
}
