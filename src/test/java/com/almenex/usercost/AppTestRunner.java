package com.almenex.usercost;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Robolectric, with the settings that point the app at the server stand-in: the app reads them when
 * URLConstant loads, which is before a test class runs, so a free port on 127.0.0.1 is chosen here
 * and {@link Harness} starts the stand-in on it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        if (System.getProperty("usercost.base_url") == null) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                int port = socket.getLocalPort();
                System.setProperty("usercost.base_url", "http://127.0.0.1:" + port + "/");
                System.setProperty("usercost.ws_url", "ws://127.0.0.1:" + port + "/webSocket/chat/");
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }
    }
}
