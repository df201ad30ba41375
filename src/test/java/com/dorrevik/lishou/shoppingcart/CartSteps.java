package com.dorrevik.lishou.shoppingcart;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the cart, order and payment tests share: cart lines put in through the server's cart endpoint
 * (adding through the screens is job 17's test), what the server holds, and the rows of the screens.
 */
public final class CartSteps {

    private CartSteps() {
    }

    /** A string of the app. */
    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A service of the app as the logged-in dealer calls it, answered by the stand-in server. */
    public static <S> S api(Class<S> service) {
        return RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(service);
    }

    public static void addToCart(String activityCommodityId, String itemId, int qty) {
        api(HomeService.class).saveCart(null, null, null, null, activityCommodityId, itemId, null, qty).blockingFirst();
    }

    public static List<ShoppingCartProduct> serverCart() {
        return api(ShoppingCartService.class).getCartsByDealerId().blockingFirst().getData();
    }

    /** The cart tab of the main screen. */
    public static View openCart(MainActivity main) {
        AppTestSupport.click(main.findViewById(R.id.rb_shoppingcart));
        return main.findViewById(R.id.ll_shopping_cart_pay).getRootView();
    }

    /** Selects the whole cart and settles it: the order screen it opens. */
    public static BeforeCreateOrderActivity settleAll(MainActivity main) {
        openCart(main);
        AppTestSupport.click(main.findViewById(R.id.cb_select_all_product));
        AppTestSupport.click(main.findViewById(R.id.ll_shopping_cart_settlement));
        return AppTestSupport.next(BeforeCreateOrderActivity.class);
    }

    /** Settles the whole cart and submits the order: the order screen, with the payment sheet shown. */
    public static BeforeCreateOrderActivity order(MainActivity main) {
        BeforeCreateOrderActivity order = settleAll(main);
        AppTestSupport.click(order.findViewById(R.id.ll_before_create_order_settlement));
        return order;
    }

    /** Picks a method in the payment sheet shown last by tapping its row. */
    public static void choose(String method) {
        View view = AppTestSupport.find(dialog(), method);
        assertNotNull(method + " is not offered", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        AppTestSupport.click(view);
    }

    /** Taps a view and checks that no screen opens. */
    public static void tapOpensNothing(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppTestSupport.click(view);
        assertNull(AppTestSupport.next());
    }

    /** Types digits on a six-digit password pad as the keyboard does. */
    public static void type(View pad, String digits) {
        pad.onCreateInputConnection(new EditorInfo()).commitText(digits, 1);
        AppTestSupport.settle();
    }

    /** The content of the dialog or sheet shown last that is still showing. */
    public static View dialog() {
        return showing(Dialog.class).getWindow().getDecorView();
    }

    /** The dialog of this kind shown last that is still showing. */
    public static <T extends Dialog> T showing(Class<T> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return kind.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " is showing");
    }

    /** The user's addresses on the server, the default one first. */
    public static List<ChooseAddressItem> addresses() {
        return api(ShoppingCartService.class).getUserAddrAndIdentity("1", "50").blockingFirst().getData().getData();
    }

    /** The dealer's unpaid orders on the server, newest first. */
    public static List<MineOrderItem> unpaidOrders() {
        return api(MineOrderService.class).getOrdersByDealerId((byte) 1, "1", "50").blockingFirst().getData().getData();
    }

    /** Taps a view whose taps the app lets through once a second (RxView throttleFirst), a second after the last. */
    public static void clickAgain(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(view);
    }

    /** The view with this id in the list row that shows the text. */
    public static View inRow(View screen, String text, int id) {
        View view = AppTestSupport.find(screen, text);
        assertNotNull(text + " is not shown", view);
        while (view.getParent() instanceof ViewGroup && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        View found = view.findViewById(id);
        assertNotNull("no view " + id + " beside " + text, found);
        return found;
    }
}
