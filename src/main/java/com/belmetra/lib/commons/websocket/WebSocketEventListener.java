/*
 * Receives the open, message, error and close events of a WebSocket client, each with the client
 * that raised it passed first.
 */
package com.belmetra.lib.commons.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketEventListener {

  void onError(WebSocketClient webSocket, Exception ex);

  void onMessage(WebSocketClient webSocket, String message);

  void onOpen(WebSocketClient webSocket, ServerHandshake handshake);

  void onClose(WebSocketClient webSocket, int code, String reason, boolean remote);
}
