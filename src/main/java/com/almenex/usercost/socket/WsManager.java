/*
 * startConnect or a scheduled reconnect calls buildConnect, which sets the status to CONNECTING
 * and opens a socket. That socket's events come back through mWebSocketListener on okhttp's
 * thread. Each state-changing callback first updates mCurrentStatus under the instance lock,
 * ignoring sockets other than the current mWebSocket, then hands the event to the main thread. A
 * failure leads to tryReconnect, which posts reconnectRunnable on wsMainHandler; stopConnect
 * removes that post and sets isManualClose so no new one is made. The status, retry count and
 * manual-close flag are read and written under the lock; getWebSocket reads the socket without it.
 */
package com.almenex.usercost.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One okhttp WebSocket to wsUrl. Keeps its state as a WsStatus value, hands every event to the
 * WsStatusListener on the main thread and, when built with needReconnect, reconnects after a
 * failure with a delay that grows with each attempt (reset once a connection opens). stopConnect
 * closes it for good until startConnect is called again.
 */
public class WsManager implements IWsManager {
    /**
     * The retry delay is this times the attempt number, capped by RECONNECT_MAX_TIME. Attempt 1
     * waits 10 s, attempt 3 waits 30 s, and attempt 12 onward waits 120 s.
     */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final String wsUrl;
    private final boolean isNeedReconnect;
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private int mCurrentStatus = WsStatus.DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect; while set, tryReconnect schedules nothing.
     */
    private boolean isManualClose = false;
    private int reconnectCount = 0;
    private WsStatusListener wsStatusListener;
    /**
     * Carries both the listener calls and the delayed reconnect, so the reconnect runs on the main
     * thread and stopConnect can cancel it with removeCallbacks.
     */
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            // tryReconnect left the status at RECONNECT, which buildConnect does not reject, so a
            // new socket is opened.
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            synchronized (WsManager.this) {
                // A callback from a socket that has been replaced is dropped, so an old connection
                // can neither mark the manager connected nor reset the retry count.
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = WsStatus.CONNECTED;
                // A successful open resets the backoff, so the next failure waits 10 s again.
                reconnectCount = 0;
            }
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            // Message callbacks are forwarded without the current-socket check. The listener is
            // read when the post runs, so one set later still gets the message.
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answer the peer's close frame so the socket finishes closing.
            webSocket.close(code, null);
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            synchronized (WsManager.this) {
                // Only the current socket's close marks the manager disconnected. A close does not
                // lead to a reconnect; only a failure does.
                if (webSocket == mWebSocket) {
                    mCurrentStatus = WsStatus.DISCONNECTED;
                }
            }
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            synchronized (WsManager.this) {
                // A failure of a replaced socket neither changes the status nor schedules a retry.
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = WsStatus.DISCONNECTED;
            }
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onFailure(t, response);
                }
                // Runs after the listener's onFailure, on the main thread.
                tryReconnect();
            });
        }
    };

    public WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, so the listener is called before this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            wsMainHandler.post(runnable);
        }
    }

    private synchronized void buildConnect() {
        // Skips while a socket is open or opening; DISCONNECTED and RECONNECT both go ahead.
        if (mCurrentStatus == WsStatus.CONNECTED || mCurrentStatus == WsStatus.CONNECTING) {
            return;
        }
        mCurrentStatus = WsStatus.CONNECTING;
        // When the builder gave no client, one is made on the first connect and reused for every
        // reconnect.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        Request request = new Request.Builder().url(wsUrl).build();
        // Returns at once, and the outcome arrives later through mWebSocketListener. From here on,
        // this socket is the one whose events change the status.
        mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);
    }

    private void tryReconnect() {
        long delay;
        synchronized (this) {
            // Retries only when reconnecting is enabled, the socket was not closed by hand, and
            // the status is DISCONNECTED. Moving the status to RECONNECT stops the same disconnect
            // from scheduling twice.
            if (!isNeedReconnect || isManualClose || mCurrentStatus != WsStatus.DISCONNECTED) {
                return;
            }
            mCurrentStatus = WsStatus.RECONNECT;
            reconnectCount++;
            delay = Math.min(RECONNECT_INTERVAL * reconnectCount, RECONNECT_MAX_TIME);
        }
        // Removing the old post first keeps at most one reconnect pending.
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
    }

    @Override
    public WebSocket getWebSocket() {
        // Read without the lock, so it may return a socket that is still connecting or already
        // closed; isWsConnected tells which.
        return mWebSocket;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == WsStatus.CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Overrides the status directly; setting CONNECTED or CONNECTING makes buildConnect do nothing
     * until the status changes.
     */
    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        synchronized (this) {
            isManualClose = false;
        }
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // Removed before the flag is set, so a reconnect already waiting never fires; the flag
        // then stops onFailure from scheduling another.
        wsMainHandler.removeCallbacks(reconnectRunnable);
        synchronized (this) {
            isManualClose = true;
            reconnectCount = 0;
            if (mWebSocket != null) {
                // An open socket gets a normal close with code 1000, and one still connecting is
                // cancelled. If okhttp reports the cancel as a failure, tryReconnect returns
                // because isManualClose is set.
                if (mCurrentStatus == WsStatus.CONNECTED) {
                    mWebSocket.close(1000, "normal close");
                } else {
                    mWebSocket.cancel();
                }
            }
            // Set at once, without waiting for onClosed, so startConnect can open a new socket
            // straight away.
            mCurrentStatus = WsStatus.DISCONNECTED;
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        return send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return send(byteString);
    }

    private synchronized boolean send(Object msg) {
        // Returns false rather than queueing while not connected; otherwise it returns okhttp's
        // own send result.
        if (mWebSocket == null || mCurrentStatus != WsStatus.CONNECTED) {
            return false;
        }
        if (msg instanceof String) {
            return mWebSocket.send((String) msg);
        }
        return mWebSocket.send((ByteString) msg);
    }

    public static final class Builder {
        private final Context mContext;
        private String wsUrl;
        /**
         * Reconnecting is on unless needReconnect(false) is called.
         */
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.mOkHttpClient = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        /**
         * wsUrl is not checked here; it is first used when buildConnect creates the request.
         */
        public WsManager build() {
            return new WsManager(this);
        }
    }
}
