package com.dorrevik.lishou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.home.CollectCouponsActivity;
import com.dorrevik.lishou.login.GuideActivity;
import com.dorrevik.lishou.login.LoginActivity;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test and drives the app's screens under Robolectric as a user would.
 */
public final class AppTestSupport {

    /** The seed's known dealer. */
    public static final String MOBILE = "13800138000";

    /** What BaseAppCompatActivity asks for when a screen wants permissions. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the server on a free port and points the app (and plain-http image URLs) at it, on a phone
     * whose user has allowed the permissions the app asks for at start.
     */
    public static StubServer startServer() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        server = StubServer.start(0);
        System.setProperty("lishou.server", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * For a @Rule: each test starts as a new process does (a new EventBus) against a server of its own:
     * {@code @Rule public final TestRule server = AppTestSupport.serverRule();}
     */
    public static TestRule serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                newEventBus();
                startServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    public static void stopServer() {
        System.clearProperty("lishou.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the step with the server out of reach (a closed port, as with no network), then reaches it again. */
    public static <T> T offline(Supplier<T> step) throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("lishou.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            return step.get();
        } finally {
            System.setProperty("lishou.server", server.baseUrl());
        }
    }

    /** The server started last, while it runs. */
    public static StubServer server() {
        return server;
    }

    /**
     * What a phone has and Robolectric leaves out: mounted shared storage with free space (1 GB), and the
     * content providers the manifest names (okdownload's hands it the context), made as Android does
     * before the app starts.
     */
    public static void preparePhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
    }

    /** What an SMS login of the seed's dealer leaves behind, as on a phone that has logged in before. */
    public static void storeLogin() {
        SPUtils sp = SPUtils.getInstance();
        sp.put("ISNOTFIRSTOPEN", true);
        sp.put("ISLOGIN", true);
        sp.put("USERID", "U1001");
        sp.put("DELERCODE", "100086");
        sp.put("MOBILE", MOBILE);
        sp.put("DELERTYPE", "01");
        sp.put("DELERID", "D1001");
        sp.put("device_token_status", "1");
    }

    /**
     * Logs in from the app's start as a new phone does: the guide's 跳过, the SMS tab, the code the server
     * "sent" (read from it as a user reads its console), the agreement, 登录. Returns the MainActivity it ends on.
     */
    public static MainActivity loginBySms(String mobile) {
        return loginBySms(mobile, MainActivity.class);
    }

    /** The same SMS login from the app's start, ending on the screen the login opens (a new mobile: ChooseDealerActivity). */
    public static <T extends Activity> T loginBySms(String mobile, Class<T> screen) {
        launch(MainActivity.class);
        GuideActivity guide = next(GuideActivity.class);
        click(guide.findViewById(R.id.tv_jump_over));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.text_sms_login));
        View form = login.findViewById(R.id.contentContainer_login);
        ((EditText) form.findViewById(R.id.edit_phone_number)).setText(mobile);
        click(form.findViewById(R.id.tv_senSMS));
        ((EditText) form.findViewById(R.id.edit_phone_code)).setText(server.smsCode(mobile));
        ((CheckBox) form.findViewById(R.id.demo)).setChecked(true);
        click(form.findViewById(R.id.text_sms_login));
        return next(screen);
    }

    /** The stored values of these SP keys (ISLOGIN read as a boolean), as "KEY=value" joined by spaces, for one assert. */
    public static String stored(String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            SPUtils sp = SPUtils.getInstance();
            Object value = "ISLOGIN".equals(key) ? (Object) sp.getBoolean(key) : sp.getString(key);
            out.append(out.length() == 0 ? "" : " ").append(key).append('=').append(value);
        }
        return out.toString();
    }

    /** Starts the app logged out, its guide seen before: returns the LoginActivity it opens (WeChat tab first). */
    public static LoginActivity openLogin() {
        SPUtils.getInstance().put("ISNOTFIRSTOPEN", true);
        launch(MainActivity.class);
        return next(LoginActivity.class);
    }

    /**
     * Logs in as loginBySms does and closes (its ✕) the coupon pop-up that the home tab opens over
     * MainActivity while the server still has coupons to hand out.
     */
    public static MainActivity loginToHome(String mobile) {
        MainActivity main = loginBySms(mobile);
        Activity coupons = next(CollectCouponsActivity.class);
        click(coupons.findViewById(R.id.iv_collect_coupon_close));
        assertTrue(coupons.isFinishing());
        return main;
    }

    /** Runs the main looper until the server has answered every request and nothing more comes in. */
    public static void settle() {
        int last = -1;
        for (int i = 0, quiet = 0; i < 1000 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
            int count = server == null ? 0 : server.requestCount();
            boolean answered = (server == null || server.answeredAll()) && pendingCalls() == 0;
            quiet = count == last && answered && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            last = count;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's server calls whose answer has not reached their observer yet (a busy machine may not have sent them). */
    private static int pendingCalls() {
        try {
            Field field = RxHttpUtils.class.getDeclaredField("sDisposables");
            field.setAccessible(true);
            return ((CompositeDisposable) field.get(null)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen the way a launcher does and lets its first calls finish. */
    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the app asked for last (startActivity), or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen and checks that it is the expected one. */
    public static <T extends Activity> T next(Class<T> screen) {
        Activity activity = next();
        assertTrue("expected " + screen.getSimpleName() + " but got " + activity, screen.isInstance(activity));
        return screen.cast(activity);
    }

    /**
     * Runs the app, its delayed posts included (300 ms of its clock at a time), until it starts a screen;
     * returns that screen's intent, or null when none came.
     */
    public static Intent awaitStart() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && app.peekNextStartedActivity() == null; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return app.getNextStartedActivity();
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /**
     * Posts a form (name, value, name, value…) to the server as the logged-in app does (its headers)
     * and returns the reply: for a test to make data the way another job would, or to read what the
     * server now holds.
     */
    public static JsonObject post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (Map.Entry<String, Object> h : HeaderUtil.getHeader().entrySet()) {
            c.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    public static void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        settle();
    }

    /** Pulls a pull-to-refresh container with a finger, down (refresh) or up (load more), and lets it settle. */
    public static void pull(View layout, boolean down) {
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float step = (down ? 100 : -100) * layout.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + step / 4, y + 3 * step, y + 3 * step};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 10 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /**
     * Drags a finger from the view (the middle of its shown part, at most 24dp below its top, as bars
     * often cover the bottom of a screen) by dx, dy pixels (a pull down when dy is positive,
     * a swipe to the left when dx is negative), lifts it, and lets what the drag started run (the
     * views' animations, the server's answers).
     */
    public static void drag(View view, float dx, float dy) {
        Rect shown = new Rect();
        assertTrue(view + " is not on screen", view.getGlobalVisibleRect(shown));
        View root = view.getRootView();
        float x = shown.exactCenterX();
        float y = shown.top + Math.min(shown.height() / 2f, 24 * view.getResources().getDisplayMetrics().density);
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float part = Math.min(i, steps) / (float) steps;
            MotionEvent event = MotionEvent.obtain(down, down + i * 16, action, x + dx * part, y + dy * part, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(root, Duration.ofSeconds(1));
        settle();
    }

    /**
     * Lets the time pass as on a screen: the main looper runs and the window is drawn at each frame,
     * so views that move while they are drawn (a drawer or a swiped row sliding into place) go on.
     */
    public static void frames(View view, Duration time) {
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < time.toMillis(); t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Brings the row at the position into the list's view (where a user would scroll) and returns it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position + " of " + list.getAdapter().getItemCount(), holder != null);
        return holder.itemView;
    }

    /** The text of the view with the id inside the given one (a row, a dialog's content...). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts a user sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a user sees in one part of the screen, top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first row of a list that shows this text (in any of its views), brought into view; or null. */
    public static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (visibleTexts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        return null;
    }

    /** The texts of every row of a list, top to bottom. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(row(list, i), texts);
        }
        return texts;
    }

    /**
     * Starts the next test's app with a new event bus: the screens of the last test stay subscribed to
     * the old one under the test host, as no screen is ever destroyed there.
     */
    public static void newEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The shown TextView under root whose text is exactly this one, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Settles until the condition holds (work on the app's own threads, such as a payment or a word split), or fails. */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Draws the screen into a PNG (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** WeChat's answer to the app's login request: an auth code, or none when the user cancelled. */
    public static WXEntryActivity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        resp.transaction = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return next(WXEntryActivity.class);
    }

    /** The one view on the screen that shows this text (a button of a library's screen). */
    public static View button(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** All the bytes of a stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
