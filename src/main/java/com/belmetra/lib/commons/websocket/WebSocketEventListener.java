package com.belmetra.lib.commons.websocket;

import i.a.f.b_2;
import i.a.l.h_2;

/**
 * Each callback receives the client that raised it, so one listener can serve several clients.
 */
public interface WebSocketEventListener {

  void onError(b_2 webSocket, Exception ex);

  void onText(b_2 webSocket, String message);

  void onFrame(b_2 webSocket, h_2 frame);

  void onClose(b_2 webSocket, int code, String reason, boolean remote);
}
