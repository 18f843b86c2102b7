package com.belmetra.lib.commons.websocket;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Observer that calls connect or reconnect on ON_RESUME and super.close() on ON_PAUSE. Callbacks reach the listener
 * only while one is set.
 */
public class LifecycleWebSocketClient extends WebSocketClient implements LifecycleObserver {

  private WebSocketEventListener listener;

  public LifecycleWebSocketClient(String url) {
    super(URI.create(url));
  }

  /**
   * Clears the listener before super.close(), so no callback fires for anything that follows this
   * call.
   */
  @Override
  public void close() {
    listener = null;
    super.close();
  }

  @Override
  public void onClose(int code, String reason, boolean remote) {
    if (listener != null) {
      listener.onClose(this, code, reason, remote);
    }
  }

  @Override
  public void onError(Exception ex) {
    if (listener != null) {
      listener.onError(this, ex);
    }
  }

  @Override
  public void onMessage(String message) {
    if (listener != null) {
      listener.onMessage(this, message);
    }
  }

  @Override
  public void onOpen(ServerHandshake handshake) {
    if (listener != null) {
      listener.onOpen(this, handshake);
    }
  }

  public void setListener(WebSocketEventListener l) {
    this.listener = l;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void start() {
    if (getReadyState() == ReadyState.NOT_YET_CONNECTED) {
      super.connect();
    } else {
      super.reconnect();
    }
  }

  /**
   * Calls super.close() directly, skipping the override, so the listener survives a pause and keeps
   * getting events after resume.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void stop() {
    super.close();
  }
}
