/*
 * Drives MainActivity's start under Robolectric, one scenario per test: a first launch, a missing
 * or unknown login, a stored login, and denied permissions. The screen MainActivity forwards to
 * depends on the SPUtils flags "ISNOTFIRSTOPEN", "ISLOGIN" and "USERID", so tests set them before
 * launching. The stored-login test first saves a cart item over HTTP so the badge has something to
 * count. It then checks the drawer, the back button and the tabs, in that order, on the same
 * activity. shown() decides which page is on screen by fragment type and visibility.
 */
package com.dorrevik.lishou;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.HomeFragment;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.login.GuideActivity;
import com.dorrevik.lishou.login.LoginActivity;
import com.dorrevik.lishou.mine.MineFragment;
import com.dorrevik.lishou.serve.ServeFragment;
import com.dorrevik.lishou.shoppingcart.ShoppingcartFragment;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a fresh install shows the guide; logged out, the login; a stored login shows the tabs, the brand
 * drawer and the cart badge from the server; a session the server no longer knows ("401") logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test here talks to the server this rule sets up through AppTestSupport, so no test
     * starts one itself.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void freshInstallOpensGuide() {
        // Nothing is stored yet, so the guide must be the activity MainActivity starts, and
        // MainActivity must finish rather than stay under it.
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        AppTestSupport.next(GuideActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutOrExpiredSessionOpensLogin() {
        // Marks the guide as already seen; without this flag the launch would go to the guide
        // again, as in the first test.
        SPUtils.getInstance().put("ISNOTFIRSTOPEN", true);
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        AppTestSupport.next(LoginActivity.class);
        assertTrue(main.isFinishing());

        AppTestSupport.storeLogin();
        // A stored login whose user id the server does not know: the app must toast, open the
        // login, and clear both ISLOGIN and USERID, as the asserts below check.
        SPUtils.getInstance().put("USERID", "U-forgotten");
        main = AppTestSupport.launch(MainActivity.class);
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        AppTestSupport.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("ISLOGIN"));
        assertEquals("", SPUtils.getInstance().getString("USERID"));
    }

    @Test
    public void storedLoginOpensTabsBrandDrawerAndCartBadgeFromServer() {
        AppTestSupport.storeLogin();
        // Saves one item through HomeService with the stored login's headers before MainActivity
        // exists, so the badge it reads at start shows "1"; blockingFirst waits for the reply, and
        // code "0" is the success the next line requires.
        BaseResult saved = RxHttpUtils.getSInstance().baseUrl("https://api.market.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class).saveCart("G101", "兰雅水润保湿面霜", "", "A1", "AC101", "G101-1", "50ml", 1)
                .blockingFirst();
        assertEquals("0", saved.getErrMsg().getCode());
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        assertTrue(shown(main, HomeFragment.class));
        TextView badge = main.findViewById(R.id.tv_shoppingcart_badge);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        View panel = main.findViewById(R.id.ll_main_drawer);
        // false opens the drawer without animation; settle() then gives the brand list time to
        // load before its texts are read.
        drawer.openDrawer(panel, false);
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("兰雅") && texts.contains("澳洲鲜境"));

        // A back press while the drawer is open must not show the exit toast; only after the
        // drawer closes does a back press show it, and even then MainActivity stays open.
        main.onBackPressed();
        assertFalse(ShadowToast.showedToast(main.getString(R.string.againBackPressExitApp)));
        drawer.closeDrawer(panel, false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.againBackPressExitApp), AppTestSupport.toast());
        assertFalse(main.isFinishing());

        // tabs[i] and pages[i] are paired by index, so each tap must show its own page and hide
        // HomeFragment; the page name is the failure message.
        int[] tabs = {R.id.rb_serve, R.id.rb_shoppingcart, R.id.rb_mine};
        Class<?>[] pages = {ServeFragment.class, ShoppingcartFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppTestSupport.click(main.findViewById(tabs[i]));
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]) && !shown(main, HomeFragment.class));
        }
    }

    @Test
    public void mainScreenAsksForThePermissionsNotYetAllowed() {
        // Denying every permission before launch makes MainActivity request them;
        // assertArrayEquals also pins the order of the request to PERMISSIONS.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppTestSupport.PERMISSIONS);
        AppTestSupport.storeLogin();
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        assertArrayEquals(AppTestSupport.PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * True only when a fragment of the given type is in the support fragment manager and visible;
     * with no match, including an empty list, it returns false.
     */
    private static boolean shown(MainActivity main, Class<?> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
