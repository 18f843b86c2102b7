package com.belmetra.lib.commons.websocket;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import i.a.f.b_2;
import i.a.h.d_2;
import i.a.l.h_2;

import java.net.URI;

/**
 * Observer that calls Q or g0 on ON_RESUME and super.O() on ON_PAUSE. Callbacks reach the listener
 * only while one is set.
 */
public class LifecycleWebSocketClient extends b_2 implements LifecycleObserver {

  private WebSocketEventListener listener;

  public LifecycleWebSocketClient(String url) {
    super(URI.create(url));
  }

  /**
   * Clears the listener before super.O(), so no callback fires for anything that follows this
   * call.
   */
  @Override
  public void O() {
    listener = null;
    super.O();
  }

  @Override
  public void X(int code, String reason, boolean remote) {
    if (listener != null) {
      listener.onClose(this, code, reason, remote);
    }
  }

  @Override
  public void a0(Exception ex) {
    if (listener != null) {
      listener.onError(this, ex);
    }
  }

  @Override
  public void b0(String message) {
    if (listener != null) {
      listener.onText(this, message);
    }
  }

  @Override
  public void d0(h_2 frame) {
    if (listener != null) {
      listener.onFrame(this, frame);
    }
  }

  public void setListener(WebSocketEventListener l) {
    this.listener = l;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void start() {
    if (S() == d_2.NOT_YET_CONNECTED) {
      super.Q();
    } else {
      super.g0();
    }
  }

  /**
   * Calls super.O() directly, skipping the override, so the listener survives a pause and keeps
   * getting events after resume.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void stop() {
    super.O();
  }
}
