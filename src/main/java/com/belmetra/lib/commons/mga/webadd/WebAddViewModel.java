/*
 * Runs a screen that opens a WebSocket to a configured host, asks for an access code once the
 * connection opens, and turns server replies into LiveData for the UI. connect builds the URI from
 * the MarketComponent config and ties the client to a lifecycle owner. The listener publishes with
 * postValue, which may be called off the main thread, while the UI-thread methods use setValue.
 * Incoming JSON commands either show data, finish the screen, or save accounts to the event bus
 * and then finish. Failed connections, abnormal closes and unreadable messages fill errorMessage,
 * clear loading, and can turn the retry button into a close button.
 */
package com.belmetra.lib.commons.mga.webadd;

import static com.belmetra.lib.commons.mga.webadd.WebAddEvent.REQUEST_ACCESS_CODE;
import static com.belmetra.lib.commons.mga.webadd.WebAddEvent.RESPONSE_FINISH_ACTIVITY;
import static com.belmetra.lib.commons.mga.webadd.WebAddEvent.RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN;
import static com.belmetra.lib.commons.mga.webadd.WebAddEvent.fromValue;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.mga.ComponentProvider;
import com.belmetra.lib.commons.mga.ErrorStrings;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.websocket.LifecycleWebSocketClient;
import com.belmetra.lib.commons.websocket.WebSocketEventListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAddViewModel extends AndroidViewModel {

    protected final QLog log = QLog.build(WebAddViewModel.class);
    protected final MutableLiveData<WebAddData> webAddData = new MutableLiveData<>();
    /**
     * Holds the last action for the UI; when it is RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN,
     * onRetryClick closes the screen instead of retrying.
     */
    protected final MutableLiveData<WebAddEvent> response = new MutableLiveData<>();
    protected final MutableLiveData<String> title = new MutableLiveData<>();
    protected final MutableLiveData<String> serverAddress = new MutableLiveData<>();
    protected final MutableLiveData<String> hint = new MutableLiveData<>();
    protected final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    protected final MutableLiveData<String> accountError = new MutableLiveData<>();
    protected MarketComponent mga;
    /**
     * Index into the config's host list, flipped between 0 and 1 by onError, so the list must hold
     * two hosts once an error has occurred and buildUri runs again.
     */
    protected int serverIndex = 0;
    protected LifecycleWebSocketClient webSocketClient;
    private final WebSocketEventListener webSocketListener = new WebSocketEventListener() {
        @Override
        public void onOpen(WebSocketClient conn, ServerHandshake handshakedata) {
            log.v("onOpen, status: " + handshakedata.getHttpStatus() + ", StatusMessage: " + handshakedata.getHttpStatusMessage());
            // The access-code request goes out as soon as the handshake completes, and the replies
            // arrive in onMessage.
            conn.send(REQUEST_ACCESS_CODE.getValue());
        }

        @Override
        public void onClose(WebSocketClient conn, int code, String reason, boolean remote) {
            log.v("onClose, code: " + code + ", reason: " + reason + ", remote: " + remote);
            // 1000 is the WebSocket normal-closure code, so any other code, or a close started by
            // the server, is shown as an error and turns the retry button into a close button.
            if (code != 1000 || remote) {
                response.postValue(RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN);
                errorMessage.postValue(String.format("%s: %s\n\n%s", getString2(ErrorStrings.errorTitle), "" + code, getString2(ErrorStrings.errorFooter)));
                loading.postValue(false);
            }
        }

        @Override
        public void onError(WebSocketClient conn, Exception ex) {
            log.v("onError, error: " + ex);
            // switch to the other host for the next connection attempt
            serverIndex = (serverIndex == 0) ? 1 : 0;
            // Rethrowing lets the catch clauses sort by type: IOException subclasses get a
            // readable reason from handleConnectError, and anything else shows its toString.
            try {
                throw ex;
            } catch (IOException e) {
                handleConnectError(e);
            } catch (Exception e1) {
                errorMessage.postValue(String.format("%s: %s\n\n%s", getString2(ErrorStrings.errorTitle), "" + e1, getString2(ErrorStrings.errorFooter)));
            }
        }

        @Override
        public void onMessage(WebSocketClient conn, String message) {
            log.v("onMessage, length: " + (message == null ? 0 : message.length()));
            try {
                // Expects {"command": ..., "data": {...}}; a null message, a missing key or a data
                // value that is not an object throws, as does anything raised inside
                // dispatchCommand, and all of these end in the parse-error branch.
                JSONObject data = new JSONObject(message);
                String cmd = data.getString("command");
                JSONObject obj = data.getJSONObject("data");
                dispatchCommand(cmd, obj.toString());
            } catch (Exception e) {
                response.postValue(RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN);
                errorMessage.postValue(getString2(ErrorStrings.messageParseError));
                loading.postValue(false);
            }
        }
    };
    /**
     * Starts as true so the UI shows progress until the first reply or error; it is declared after
     * the listener, which reads it only when a callback fires.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    public WebAddViewModel(Application app) {
        super(app);
        // If the application is not a ComponentProvider, setMga must be called before connect,
        // because buildUri needs mga.
        if (app instanceof ComponentProvider) {
            setMga(((ComponentProvider) getApplication()).getComponent());
        }
    }

    private String buildUri() {
        if (mga == null) {
            log.e("Miss Mga");
            return null;
        }
        String wsProtocol = "wss";
        List<String> hosts = mga.getConfig().getHosts();
        // The scheme is stripped because the socket scheme is chosen below; hosts.get throws if
        // serverIndex is past the end of the list.
        String host = hosts.get(serverIndex).replace("https://", "").replace("http://", "");
        MgaContext mgaContext = mga.getConfig();
        // These use setValue, so buildUri, and connect, which calls it, must run on the main
        // thread.
        title.setValue(mgaContext.getVersionName());
        serverAddress.setValue(mgaContext.getMacAddressDotted());
        hint.setValue(mgaContext.getSerialNo());
        // plain ws for local network hosts
        if (host.startsWith("192.168")) wsProtocol = "ws";
        // The app key, MAC and serial are URI-encoded, the server-mode value is inserted as it is,
        // and the two flags become "1" or "0".
        String uri = String.format("%s://%s/mango/%s/%s/%s/webAdd/%s/%s/%s/", wsProtocol, host, Uri.encode(mgaContext.getAppKey()), Uri.encode(mgaContext.getMacAddress()), Uri.encode(mgaContext.getSerialNo()), mgaContext.getServerMode().getValue(), mgaContext.isProxyEnabled() ? "1" : "0", mgaContext.isUseLocalCache() ? "1" : "0");
        log.v("uri: " + uri);
        return uri;
    }

    private void dispatchCommand(String command, String data) {
        if (command == null) {
            errorMessage.postValue(getString2(ErrorStrings.missingCommand));
        } else {
            // Events not listed below fall through the switch and only clear loading.
            WebAddEvent event = fromValue(command);
            switch (event) {
                case RESPONSE_DISPLAY_DATA:
                    // Gson parses the re-serialized data string as it is.
                    WebAddData webAddData = new Gson().fromJson(data, WebAddData.class);
                    // The local variable shadows the field, so the field is reached through this.
                    this.webAddData.postValue(webAddData);
                    break;
                case RESPONSE_FINISH_ACTIVITY:
                    response.postValue(event);
                    break;
                case RESPONSE_UPDATE_ACCOUNT_AND_FINISH_ACTIVITY:
                    // The accounts are parsed and pushed to the event bus before the finish event
                    // is posted.
                    parseMultipleAccounts(data);
                    response.postValue(event);
                    break;
            }
        }
        // Runs for every command, including a null one.
        loading.postValue(false);
    }

    /**
     * The catch clauses go from specific subclasses to IOException, so any other IOException keeps
     * "Connect error". Example: a SocketTimeoutException gives "<errorTitle>: Connect Timeout"
     * followed by a blank line and the footer.
     */
    private void handleConnectError(IOException e) {
        String errMsg = "Connect error";
        try {
            throw e;
        } catch (SocketTimeoutException ste) {
            errMsg = "Connect Timeout";
        } catch (UnknownServiceException use) {
            errMsg = "Unknown Service Error";
        } catch (NoRouteToHostException no) {
            errMsg = "No route to host";
        } catch (UnknownHostException uh) {
            errMsg = "Unknown host";
        } catch (IOException io) {
        }
        errorMessage.postValue(String.format("%s: %s\n\n%s", getString2(ErrorStrings.errorTitle), errMsg, getString2(ErrorStrings.errorFooter)));
    }

    public MutableLiveData<WebAddEvent> getResponse() {
        return this.response;
    }

    public LiveData<WebAddData> getWebAddData() {
        return webAddData;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getServerAddress() {
        return serverAddress;
    }

    protected String formatMac(String text) {
        // Joins pairs of characters with colons: "001a2b3c4d5e" gives "00:1a:2b:3c:4d:5e". With an
        // odd length the last character is left out, and empty input gives an empty string.
        int loopNum = text.length() / 2;
        String result = "";
        for (int i = 0; i < loopNum; i++) {
            String value = text.substring(2 * i, 2 * (i + 1));
            if (i == loopNum - 1) {
                result += value;
            } else {
                result += value + ":";
            }

        }
        return result;
    }

    protected String getString2(int resId) {
        return getApplication().getString(resId);
    }

    /**
     * Reads {"multiple": [...]}, where each entry needs the strings protocol, serverName and
     * serverUrl; if one is missing, a JSONException posts "Bad Json" and nothing is pushed.
     */
    protected void parseMultipleAccounts(String json) {
        JSONArray multiple;
        try {
            multiple = new JSONObject(json).optJSONArray("multiple");
            if (null == multiple) {
                accountError.postValue("Multiple Account is null");
                return;
            }
            AccountDataList data = new AccountDataList();
            for (int i = 0; i < multiple.length(); i++) {
                JSONObject o = multiple.getJSONObject(i);
                AccountData item = new AccountData();
                item.protocol = o.getString("protocol");
                item.serverName = o.getString("serverName");
                item.serverUrl = o.getString("serverUrl");
                if (false == o.isNull("username")) {
                    item.username = o.getString("username");
                }
                if (false == o.isNull("password")) {
                    item.password = o.getString("password");
                }
                if (false == o.isNull("mac")) {
                    String mac = o.getString("mac");
                    try {
                        // The MAC is kept only if it parses as a hexadecimal long; otherwise
                        // item.mac stays unset.
                        Long.parseLong(mac, 16);
                        item.mac = formatMac(mac).toUpperCase();
                    } catch (Exception ignored) {
                    }
                }
                // A blank name or URL, or a URL that java.net.URL rejects, posts an error and
                // stops the loop, but the entries accepted before it are still pushed below.
                if (TextUtils.isEmpty(item.serverName)) {
                    accountError.postValue(getString2(ErrorStrings.emptyServerName));
                    break;
                } else if (TextUtils.isEmpty(item.serverUrl)) {
                    accountError.postValue(getString2(ErrorStrings.emptyServerUrl));
                    break;
                }
                try {
                    // Built only to check the URL; MalformedURLException covers a missing or
                    // unknown protocol.
                    new URL(item.serverUrl);
                } catch (MalformedURLException e) {
                    accountError.postValue(getString2(ErrorStrings.invalidServerUrl));
                    break;
                }
                data.accounts.add(item);
            }
            pushAccounts(data);
        } catch (JSONException e) {
            e.printStackTrace();
            accountError.postValue("Bad Json");
        }
    }

    public LiveData<String> getAccountError() {
        return accountError;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    @Override
    protected void onCleared() {
        // Closes the socket when the ViewModel is destroyed; a client that is not open is only
        // dereferenced.
        if (null != webSocketClient && webSocketClient.isOpen()) {
            webSocketClient.close();
        }
        webSocketClient = null;
    }

    protected void pushAccounts(AccountDataList data) {
        // The account list is dropped when there is no component or the config has no event bus.
        if (null != mga && null != mga.getConfig().getEventBus()) {
            mga.getConfig().getEventBus().postSticky(data);
        }
    }

    public void onRetryClick() {
        // After a fatal error the button acts as close by switching the response to
        // RESPONSE_FINISH_ACTIVITY.
        if (RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN == response.getValue()) {
            response.setValue(RESPONSE_FINISH_ACTIVITY);
            return;
        }

        if (null == webSocketClient) {
            loading.setValue(false);
            errorMessage.setValue(getString2(ErrorStrings.notConnected));
            return;
        }
        // Clears the previous response and error before a new attempt; loading uses setValue so it
        // shows at once, while clearing the error is posted.
        loading.setValue(true);
        response.setValue(null);
        errorMessage.postValue(null);
        // An open socket resends the request, and a closed one reconnects so that onOpen sends it;
        // while the socket is connecting or closing, nothing is sent.
        if (webSocketClient.isOpen()) {
            webSocketClient.send(REQUEST_ACCESS_CODE.getValue());
        } else if (webSocketClient.isClosed()) {
            webSocketClient.reconnect();
        }
    }

    public void connect(LifecycleOwner lifecycleOwner) {
        // Only the first call builds a client; later calls keep it and do not observe the new
        // owner.
        if (null == webSocketClient) {
            webSocketClient = new LifecycleWebSocketClient((buildUri()));
            webSocketClient.setListener(webSocketListener);
            lifecycleOwner.getLifecycle().addObserver(webSocketClient);
        }
    }

    public void setMga(MarketComponent mga) {
        // Fills the same header fields as buildUri, so the UI shows them before connect.
        this.mga = mga;
        if (null != mga) {
            MgaContext mgaContext = mga.getConfig();
            title.setValue(mgaContext.getVersionName());
            serverAddress.setValue(mgaContext.getMacAddressDotted());
            hint.setValue(mgaContext.getSerialNo());
        }
    }
}
