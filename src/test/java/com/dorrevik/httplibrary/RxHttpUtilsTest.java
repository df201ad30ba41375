/*
 * Checks RxHttpUtils end to end against a local HttpServer. Each test builds a request through a
 * service interface, sends it with call, waits in awaitAnswer, then checks what the observer got
 * and what the server saw. startServer points RxHttpUtils.SERVER_PROPERTY at the server before
 * each test, and stopServer clears it afterwards. Tests change the answer by setting status and
 * reply before they call.
 */
package com.dorrevik.httplibrary;

import android.app.Dialog;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.constant.Constant;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules every job rests on: replies reach onSuccess with the headers sent, failures reach onError,
 * and lishou.server sends the code's base URLs to this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHttpUtilsTest {

    private HttpServer server;
    private final AtomicReference<HttpExchange> seen = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    /**
     * Volatile because the tests write these and the server's handler thread reads them.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"errMsg\":{\"code\":\"0\",\"msg\":\"ok\"},\"data\":\"done\"}";

    /**
     * Filled by the observer's callbacks; awaitAnswer polls them to tell when an answer has come.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            // Reads the body to its end before replying, so seenBody holds the whole form text.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seenBody.set(body.toString("UTF-8"));
            seen.set(exchange);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Giving the exact length sends a fixed-length body rather than a chunked one.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The first two tests build requests with other base URLs, and those requests still arrive
        // here.
        System.setProperty(RxHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Cleared so that a later test does not reach a stopped server.
        System.clearProperty(RxHttpUtils.SERVER_PROPERTY);
        server.stop(0);
    }

    /**
     * Wraps the request in switchSchedulers with the dialog, which may be null, and records
     * whichever callback fires into success or error.
     */
    private <T> void call(Observable<T> observable, Dialog dialog) {
        observable.compose(Transformer.<T>switchSchedulers(dialog))
                .subscribe(new CommonObserver<T>(dialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        error.set(errorMsg);
                    }

                    @Override
                    protected void onSuccess(T t) {
                        success.set(t);
                    }
                });
    }

    private void awaitAnswer() throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 seconds. Each round runs the main looper so
        // that callbacks queued there can fire.
        for (int i = 0; i < 500 && success.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs whatever was queued with or after the callback, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyReachesOnSuccessWithSignedHeaders() throws Exception {
        SPUtils.getInstance().put("USERID", "user-1");
        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        call(RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(LoginService.class).getRegistrationCode("13800138000"), dialog);
        awaitAnswer();

        BaseResult result = (BaseResult) success.get();
        // The error text is the assert message, so a failed call shows why it failed.
        assertNotNull(error.get(), result);
        assertEquals("0", result.getErrMsg().getCode());
        assertFalse(dialog.isShowing());
        HttpExchange exchange = seen.get();
        assertEquals("POST", exchange.getRequestMethod());
        assertEquals("/usr/getRegistrationCode", exchange.getRequestURI().getPath());
        assertEquals("mobile=13800138000", seenBody.get());
        // The token header must carry the USERID stored at the start of this test.
        assertEquals("user-1", exchange.getRequestHeaders().getFirst("token"));
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        // The sign must be the MD5 of this same request's timestamp header followed by
        // Constant.HEADSIGN.
        assertEquals(EncryptUtils.encryptMD5ToString(timestamp + Constant.HEADSIGN),
                exchange.getRequestHeaders().getFirst("sign"));
    }

    @Test
    public void redirectKeepsMethodPathAndQuery() throws Exception {
        // This reply puts code and message at the top level instead of under errMsg.
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":{}}";
        call(RxHttpUtils.getSInstance().baseUrl("https://m.api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class).getCouponList(1), null);
        awaitAnswer();

        assertNull(error.get());
        HttpExchange exchange = seen.get();
        assertEquals("GET", exchange.getRequestMethod());
        assertEquals("/mobile/coupons", exchange.getRequestURI().getPath());
        // Only checks that a query is present, not what it contains.
        assertNotNull(exchange.getRequestURI().getQuery());
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        status = 500;
        call(RxHttpUtils.createApi(LoginService.class).getDealerRoles(), null);
        awaitAnswer();

        assertNull(success.get());
        // The error text is the assert message, so a mismatch shows what onError got.
        assertTrue(error.get(), error.get().contains("500"));
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Overrides the value set by startServer for this test only; stopServer clears it.
        System.setProperty(RxHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        call(RxHttpUtils.createApi(LoginService.class).getDealerRoles(), dialog);
        awaitAnswer();

        assertNull(success.get());
        // A refused connection must reach onError with this fixed network-failure text, and the
        // dialog must be closed afterwards.
        assertEquals("网络连接失败，请检查网络", error.get());
        assertFalse(dialog.isShowing());
    }
}
