package com.bravatro.recommend.modules.tbPage;

import static com.bravatro.recommend.Screens.findText;
import static com.bravatro.recommend.Screens.shown;
import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.modules.tbPage.activity.GoodsActivity;
import com.bravatro.recommend.modules.tbPage.activity.GoodsSearchActivity;
import com.bravatro.recommend.modules.tbPage.activity.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/** The goods screen the mine tab opens and the order screen it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndOrdersTest {
    private static final String MOBILE = "13800000061";

    @Rule
    public StubServerRule backend = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        Screens.logIn(backend.server, MOBILE);
    }

    @After
    public void settle() {
        Screens.settle();
    }

    /** The goods adapter's name cell (it indents the name for the tag drawn before it). */
    private static String goods(String name) {
        return "     " + name;
    }

    @Test
    public void goodsLoadByCategoryAndSearchFindsGoods() {
        // the first category lists all goods, as in the app's bundled strip, whose places the server's take
        backend.server.add("goodsCategories", "{\"name\":\"全部\"}");
        backend.server.add("goodsCategories", "{\"cateId\":1,\"name\":\"美妆\"}");
        backend.server.add("goodsCategories", "{\"cateId\":2,\"name\":\"食品\"}");
        backend.server.add("goods", "{\"outGgId\":\"G1\",\"cateId\":1,\"name\":\"保湿面霜\",\"preferentialPrice\":39.9}");
        backend.server.add("goods", "{\"outGgId\":\"G2\",\"cateId\":1,\"name\":\"控油洁面乳\",\"preferentialPrice\":19.9}");
        backend.server.add("goods", "{\"outGgId\":\"G3\",\"cateId\":2,\"name\":\"坚果礼盒\",\"preferentialPrice\":59.9}");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openGoods(mine);
        GoodsActivity goodsScreen = Screens.next(mine, GoodsActivity.class);
        shown(goodsScreen, goods("保湿面霜"));
        // once the server's categories have replaced the bundled strip (全部/美妆/服饰/食品), the user taps 美妆
        waitFor(() -> findText(Screens.decor(goodsScreen), "服饰") == null);
        Screens.answered();
        tapRow(findText(Screens.decor(goodsScreen), "美妆"));
        waitFor(() -> findText(Screens.decor(goodsScreen), goods("坚果礼盒")) == null);
        shown(goodsScreen, goods("保湿面霜"));

        tapRow(findText(Screens.decor(goodsScreen), "食品"));
        shown(goodsScreen, goods("坚果礼盒"));
        waitFor(() -> findText(Screens.decor(goodsScreen), goods("保湿面霜")) == null);

        Screens.tap(goodsScreen.findViewById(R.id.tv_seach));
        GoodsSearchActivity search = Screens.next(goodsScreen, GoodsSearchActivity.class);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("面霜");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(search, goods("保湿面霜"));
        assertNull(findText(Screens.decor(search), goods("控油洁面乳")));
    }

    @Test
    public void orderTabsListOrdersAndTheAccountFilterNarrowsThem() {
        backend.server.addFor(MOBILE, "platforms", "{\"id\":11,\"platformType\":5,\"nickname\":\"逛逛小号\"}");
        backend.server.addFor(MOBILE, "platforms", "{\"id\":12,\"platformType\":5,\"nickname\":\"逛逛主号\"}");
        backend.server.addFor(MOBILE, "tbOrders", "{\"code\":\"C1\",\"itemName\":\"保湿面霜合作\",\"queryType\":\"TO_PAY\",\"kocPlatformId\":11}");
        backend.server.addFor(MOBILE, "tbOrders", "{\"code\":\"C2\",\"itemName\":\"坚果礼盒合作\",\"queryType\":\"FINISHED\",\"kocPlatformId\":12}");
        // the goods screen's order entry
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup().get();
        Screens.decor(orders);
        Screens.answered();
        shownIn(page(orders, 0), "保湿面霜合作");
        shownIn(page(orders, 0), "坚果礼盒合作");

        tapRow(findText(orders.findViewById(R.id.rv_tab_list), "已完成"));
        shownIn(page(orders, 3), "坚果礼盒合作");
        assertNull(findText(page(orders, 3), "保湿面霜合作"));

        tapRow(findText(orders.findViewById(R.id.rv_tab_list), "全部"));
        // the stand-in lists the first account selected; choosing the other one filters every page by it
        tapRow(Screens.await(() -> findText(Screens.decor(orders).findViewById(R.id.rv_account_list), "逛逛主号")));
        waitFor(() -> findText(page(orders, 0), "保湿面霜合作") == null);
        shownIn(page(orders, 0), "坚果礼盒合作");
    }

    @Test
    public void aPickedTaobaoAccountHeadsTheGoodsAndTheOrderEntryOpensOrders() {
        backend.server.addFor(MOBILE, "platforms", "{\"id\":11,\"platformType\":5,\"nickname\":\"逛逛小号\"}");
        backend.server.addFor(MOBILE, "platforms", "{\"id\":12,\"platformType\":5,\"nickname\":\"逛逛主号\"}");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openGoods(mine);
        GoodsActivity goodsScreen = Screens.next(mine, GoodsActivity.class);
        shown(goodsScreen, "逛逛小号");

        Screens.tap(goodsScreen.findViewById(R.id.ll_account));
        View popup = goodsScreen.accountPopup.popupWindow.getContentView();
        tapRow(Screens.await(() -> findText(popup, "逛逛主号")));
        TextView nickname = goodsScreen.findViewById(R.id.tv_nickname);
        assertEquals("逛逛主号", nickname.getText().toString());

        Screens.tap(goodsScreen.findViewById(R.id.tv_order));
        Screens.next(goodsScreen, OrderActivity.class);
    }

    /** A finger's tap on the list row (or tab) that holds the text. */
    private static void tapRow(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Screens.tap(v);
    }

    /** The order tab's page, laid out in the window. */
    private static View page(OrderActivity orders, int tab) {
        Screens.decor(orders);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == tab) return f.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    private static View shownIn(View root, String text) {
        return Screens.await(() -> findText(root, text));
    }
}
