/*
 * Robolectric tests of the bean balance screen, its history screen and the WeChat Pay recharge
 * screen, run against StubServer. Each test registers and logs in a fresh member and creates
 * orders through pay_by_wx or the pay screen. Orders are marked paid on the server with
 * pay.markPaid, and only that step changes the balance. The static WxPayAnswer flag decides
 * whether the simulated WeChat answer reports payment. unpaid() resets the flag after every test
 * so a paid answer does not carry into the next one.
 */
package com.belnevo.appnotice.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyNoticeBeanActivity;
import com.belnevo.appnotice.mine.fragment.MyNoticeBeanDetailActivity;
import com.belnevo.appnotice.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WxPayAnswer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.PayApi;
import appserver.StubServer;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bean balance, its history, and buying beans with WeChat Pay. */
@RunWith(AppTestRunner.class)
public class BeanPayTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final HttpInterfaces api = new HttpInterfaces(app);

    @After
    public void unpaid() {
        WxPayAnswer.setPaid(false);
    }

    /** The member's newest order, as the server keeps it. */
    private static String lastOrder(String phone) {
        // Keeps the key of the last matching order in the map's iteration order, or returns null
        // if the member has no order.
        String prepayId = null;
        for (Map.Entry<String, PayApi.Order> e : StubServer.get().pay.orders.entrySet()) {
            if (e.getValue().member.account.equals(phone)) {
                prepayId = e.getKey();
            }
        }
        return prepayId;
    }

    /** Orders the first recharge option (60 beans) with WeChat Pay, as the pay screen does. */
    private String order(String phone) {
        // Orders recharge option 1 with pay method 1, which the tests below expect to add 60 beans
        // once paid.
        assertEquals("success", api.pay_by_wx("{\"tgdRechargeId\":\"1\",\"payId\":\"1\"}").getStatus());
        return lastOrder(phone);
    }

    @Test
    public void balanceCountsOnlyPaidOrders() throws Exception {
        String phone = login(register());
        ActivityController<MyNoticeBeanActivity> c = Robolectric.buildActivity(MyNoticeBeanActivity.class).setup();
        settle();
        TextView sum = (TextView) c.get().findViewById(R.id.text_bean_sum);
        assertEquals("0", sum.getText().toString());

        String prepayId = order(phone);
        // pause().resume() is how the test makes the screen show the server's current balance; an
        // order that is not yet paid must leave it at 0.
        c.pause().resume();
        settle();
        assertEquals("0", sum.getText().toString());

        // Marking the order paid on the server is what credits the 60 beans.
        StubServer.get().pay.markPaid(prepayId);
        c.pause().resume();
        settle();
        assertEquals("60", sum.getText().toString());
    }

    @Test
    public void historyListsTheRecharge() throws Exception {
        StubServer.get().pay.markPaid(order(login(register())));
        Activity beans = Robolectric.buildActivity(MyNoticeBeanActivity.class).setup().get();
        settle();
        // The title's right-hand button opens the history, and its Intent is reused below to start
        // the detail screen as the app would.
        beans.findViewById(R.id.tv_title_right).performClick();
        Intent detail = shadowOf(beans).getNextStartedActivity();
        assertEquals(MyNoticeBeanDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(MyNoticeBeanDetailActivity.class, detail).setup().get();
        settle();
        assertEquals("60", ((TextView) a.findViewById(R.id.tv_noticeBean_count)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listView_detail);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so no layout pass is needed; a recharge shows
        // its count with a leading plus.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_bean_count);
        assertEquals("+60", row.getText().toString());
    }

    @Test
    public void buyBeansAnswersUnpaidUntilPaidAndAddsBeansOnlyForAPaidOrder() throws Exception {
        String phone = login(register());
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        settle();
        Activity a = c.get();
        // Confirming before any option is chosen only shows a toast asking for an amount.
        a.findViewById(R.id.tv_pay_confirm).performClick();
        assertEquals("请先选择需要充值的金额", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) a.findViewById(R.id.pay_item_gridView);
        assertEquals(4, grid.getAdapter().getCount());
        // Chooses the first of the four options, the 60-bean recharge.
        grid.performItemClick(null, 0, 0);

        // WeChat answers unpaid, through this screen (singleTop) as WeChat would start it.
        a.findViewById(R.id.tv_pay_confirm).performClick();
        settle();
        // The pay call starts the simulated WeChat answer from the application context. The test
        // checks that the target is declared singleTop, then hands the Intent to the existing
        // controller with newIntent, as a singleTop launch onto this screen would.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                app.getPackageManager().getActivityInfo(answer.getComponent(), 0).launchMode);
        c.newIntent(answer);
        assertEquals("支付失败，订单已取消", ShadowToast.getTextOfLatestToast());
        // The order just made must stay unpaid after the failure answer.
        String unpaid = lastOrder(phone);
        assertFalse(StubServer.get().pay.orders.get(unpaid).paid);

        WxPayAnswer.setPaid(true);
        a.findViewById(R.id.tv_pay_confirm).performClick();
        settle();
        c.newIntent(shadowOf(app).getNextStartedActivity());
        // With the flag set, the answer opens a success dialog that reports the 60 beans bought.
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("60", ((TextView) success.findViewById(R.id.tv_get_bean_count_0)).getText().toString());
        // WeChat's answer credits nothing: the server adds beans once the order is marked paid.
        assertEquals("0", api.getUserMsg().getMap_android().getJinbi());
        // Marking the newest order paid raises the balance to 60, while the earlier failed order
        // stays unpaid.
        StubServer.get().pay.markPaid(lastOrder(phone));
        assertEquals("60", api.getUserMsg().getMap_android().getJinbi());
        assertFalse(StubServer.get().pay.orders.get(unpaid).paid);

        // The dialog's confirm starts MainActivity from this screen rather than from the
        // application, so it is read through shadowOf(a).
        success.findViewById(R.id.ll_pay_success_confirm).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("paySuccess", main.getStringExtra("reason"));
    }
}
