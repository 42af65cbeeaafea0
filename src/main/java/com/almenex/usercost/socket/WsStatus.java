/*
 * Plain int constants rather than an enum, so setCurrentStatus accepts any int. RECONNECT marks a
 * retry that is scheduled but not yet started.
 */
package com.almenex.usercost.socket;

/**
 * The int states IWsManager keeps.
 */
public final class WsStatus {
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    private WsStatus() {
    }
}
