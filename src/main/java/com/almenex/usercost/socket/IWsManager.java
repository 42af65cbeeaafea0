/*
 * Declares the contract for a WebSocket connection manager: sending text or binary messages,
 * reading and setting an integer status, checking connectivity, and starting or stopping the
 * connection.
 */
package com.almenex.usercost.socket;

import okhttp3.WebSocket;

import okio.ByteString;

public interface IWsManager {
    boolean sendMessage(String msg);

    boolean sendMessage(final ByteString byteString);

    WebSocket getWebSocket();

    void setCurrentStatus(int currentStatus);

    int getCurrentStatus();

    boolean isWsConnected();

    void startConnect();

    void stopConnect();
}
