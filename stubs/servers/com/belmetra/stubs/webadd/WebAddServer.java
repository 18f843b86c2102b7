// Stand-in for the web-add WebSocket host (wss://host/mango/<app>/<mac>/<sn>/webAdd/<mode>/<proxy>/<cache>/):
// on "4000" it sends the code, the site and a QR code of both (4001); the accounts a user "submits" on the page
// are sent with submitAccounts (4992), and finish() sends 4990. TLS with a self-signed certificate
// for 127.0.0.1 (webadd-server.p12 beside this class; clients trust webadd-trust.p12).
package com.belmetra.stubs.webadd;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Start with {@link #start(int)} (0 = a free port); binds 127.0.0.1 only. */
public final class WebAddServer extends WebSocketServer {
    private static final String PASSWORD = "stand-in";

    private final Gson gson = new Gson();
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicInteger codes = new AtomicInteger(381204);
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private WebAddServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(sslContext()));
    }

    public static WebAddServer start(int port) {
        WebAddServer s = new WebAddServer(port);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("web add stand-in did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    private static SSLContext sslContext() {
        try (InputStream in = WebAddServer.class.getResourceAsStream("webadd-server.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the trust store holding this server's certificate (password "stand-in", PKCS12). */
    public static Path trustStore() {
        try (InputStream in = WebAddServer.class.getResourceAsStream("webadd-trust.p12")) {
            Path p = Files.createTempFile("webadd-trust", ".p12");
            Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            p.toFile().deleteOnExit();
            return p;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Makes this JVM's default TLS trust this server (for clients that use the default context). */
    public static void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        paths.add(handshake.getResourceDescriptor());
        if (!handshake.getResourceDescriptor().matches("/mango/[^/]+/[^/]+/[^/]*/webAdd/\\d+/[01]/[01]/")) {
            conn.close(4400, "bad path");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        if ("4000".equals(message)) {
            String code = String.valueOf(codes.getAndIncrement());
            String site = "https://127.0.0.1:" + getPort() + "/webadd";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qrCode", qrImage(site + "?code=" + code));
            data.put("accessCode", code);
            data.put("websiteUrl", site);
            send(conn, "4001", data);
        }
    }

    /** The QR code of the text as a PNG data URI. */
    private static String qrImage(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the accounts a user entered on the page: each a map of protocol, serverName,
     * serverUrl and optionally username, password, mac (12 hex digits).
     */
    public void submitAccounts(List<Map<String, Object>> accounts) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("multiple", new ArrayList<>(accounts));
        for (WebSocket conn : getConnections()) {
            send(conn, "4992", data);
        }
    }

    /** Tells the screens to close (4990). */
    public void finish() {
        for (WebSocket conn : getConnections()) {
            send(conn, "4990", new LinkedHashMap<>());
        }
    }

    private void send(WebSocket conn, String command, Object data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("command", command);
        msg.put("data", data);
        conn.send(gson.toJson(msg));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    /** The paths clients connected with. */
    public List<String> getPaths() {
        return paths;
    }

    /** The text messages clients sent. */
    public List<String> getReceived() {
        return received;
    }

    /** host:port, the form the client's host setting takes (its scheme is stripped). */
    public String hostAndPort() {
        return "127.0.0.1:" + getPort();
    }

    public void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** java ... WebAddServer [port]: each line of stdin is a JSON array of accounts to submit, or "finish". */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws IOException {
        WebAddServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8094);
        System.out.println("wss://" + s.hostAndPort() + "/mango/");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("finish")) {
                s.finish();
            } else if (!line.isBlank()) {
                s.submitAccounts(new Gson().fromJson(line, List.class));
            }
        }
    }
}
