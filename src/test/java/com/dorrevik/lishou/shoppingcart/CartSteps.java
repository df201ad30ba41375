package com.dorrevik.lishou.shoppingcart;

import android.view.View;
import android.view.ViewGroup;

import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertNotNull;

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

    /** The content of the dialog or sheet shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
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
