/*
 * Drives the notice browsing screens against the stub server: the home list with paging and ads,
 * the filter screens, collecting, the detail page, and paying a bean to see a platform notice's
 * contacts. Each test builds its own activities. Screens reached through startActivity are
 * launched with the captured intent through open(). Server state is checked through Notices.api()
 * and StubServer. The static helpers open, detail and homeList are also used by NoticePublishTest.
 * setUp resets the static NoticeFragment.IsRefresh, so a value left by an earlier test does not
 * carry into the next.
 */
package com.belnevo.appnotice.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.weight.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import appserver.NoticeFixtures;
import appserver.StubServer;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.text;
import static com.belnevo.appnotice.AppTestRunner.waitFor;
import static com.belnevo.appnotice.notice.Notices.api;
import static com.belnevo.appnotice.notice.Notices.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing, ads, the filter, collecting, the detail, a notice's contacts. */
@RunWith(AppTestRunner.class)
public class NoticeListTest {

    /**
     * Points the intent at the given screen and launches it, so an intent captured from another
     * activity, or a blank one, can open the screen directly. The intent passed in is changed by
     * setClass.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * layout_main becoming visible is taken as the sign that the detail has finished loading.
     */
    static NoticeDetailActivity detail(String id) throws Exception {
        final NoticeDetailActivity detail = open(NoticeDetailActivity.class, new Intent().putExtra("NoticeId", id));
        waitFor(() -> detail.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The list view belongs to a fragment that may attach late, so the code waits for it first.
     * The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
     * unwrapping it yields the app's adapter and its noticeList.
     */
    static NoticesListAdapter homeList(MainActivity main) throws Exception {
        waitFor(() -> main.findViewById(R.id.lv_notice) != null);
        ListView list = (ListView) main.findViewById(R.id.lv_notice);
        return (NoticesListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Before
    public void setUp() {
        NoticeFragment.IsRefresh = false;
    }

    @Test
    public void browseTapAnAdAndLoadTheNextPage() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final NoticesListAdapter adapter = homeList(main);
        // The first page holds ten notices.
        waitFor(() -> adapter.getCount() == 10);
        PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.pullToRefreshView);
        ((PullToRefreshView.OnFooterRefreshListener) ReflectionHelpers.getField(pull, "footerListener")).onFooterRefresh(pull);
        waitFor(() -> adapter.getCount() > 10);
        Set<String> ids = new HashSet<String>();
        for (NoticeBaseModel n : adapter.noticeList) {
            ids.add(n.getId());
        }
        // The next page is appended; as many distinct ids as rows shows that no notice repeats
        // across pages.
        assertEquals(adapter.getCount(), ids.size());

        final ViewPager ads = (ViewPager) main.findViewById(R.id.viewPager);
        waitFor(() -> ads.getChildCount() > 0);
        // Baseline of the stub server's ad click total, taken before the tap.
        final int taps = clicks();
        ads.getChildAt(0).performClick();
        // Fragments of earlier tests may still listen on the EventBus, so a tap can count more than once.
        waitFor(() -> clicks() > taps);
        // Tapping an ad opens WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sums the stub's click counts over every ad, so a click on any ad raises the total.
     */
    private static int clicks() {
        int sum = 0;
        for (int n : StubServer.get().notices.adClicks.values()) {
            sum += n;
        }
        return sum;
    }

    @Test
    public void filterByCityOccupationAndPrice() throws Exception {
        // The Guangzhou notice is published by a member, who is then logged out on the server and
        // in CustomApplication, so the filter and the list run as a guest.
        login(register());
        String mine = Notices.publish("广州模特展会", "广东", "广州", "模特", "500").getId();
        api().loginout();
        CustomApplication.app.isLogin = false;

        final ShowOptionActivity option = open(ShowOptionActivity.class, new Intent());
        // Waits for the province list to load before the address screens read it.
        waitFor(() -> AppConstants.cityList.size() > 0);
        option.findViewById(R.id.layout_adress).performClick();
        // The intent toward the provinces screen is kept and reused for each province's city
        // screen, with ProvinceIndex added.
        Intent toProvinces = shadowOf(option).getNextStartedActivity();
        // Every city starts selected: each province is cleared, then 广州 is picked.
        for (int i = 0; i < AppConstants.cityList.size(); i++) {
            ShowCitysActivity cities = open(ShowCitysActivity.class, new Intent(toProvinces).putExtra("ProvinceIndex", i));
            cities.findViewById(R.id.ck_city_all).performClick();
            if ("广东".equals(AppConstants.cityList.get(i).getName())) {
                ((ListView) cities.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
            }
        }
        // Opened last, the provinces screen confirms the picks. Its result comes back with no
        // data, because the picks live in the shared AppConstants.cityList that the city screens
        // changed.
        ShowProvincesActivity provinces = open(ShowProvincesActivity.class, toProvinces);
        provinces.findViewById(R.id.tv_title_right).performClick();
        shadowOf(option).callOnActivityResult(1, shadowOf(provinces).getResultCode(), null);
        assertEquals("广州 ", text(option, R.id.tv_address));

        option.findViewById(R.id.layout_position).performClick();
        final MyProfessionActivity jobs = open(MyProfessionActivity.class, shadowOf(option).getNextStartedActivity());
        final GridView grid = (GridView) jobs.findViewById(R.id.gridview_position);
        final TextView all = (TextView) jobs.findViewById(R.id.selecter_all);
        // Every occupation starts selected: all are cleared, then 模特 is picked.
        waitFor(() -> "取消全选".equals(all.getText().toString()));
        all.performClick();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("模特".equals(((MemberOccBaseModel) grid.getAdapter().getItem(i)).getName())) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.selecter).performClick();
            }
        }
        jobs.findViewById(R.id.tv_title_right).performClick();
        shadowOf(option).callOnActivityResult(1, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());

        // A low bound above the high bound (800 to 200) is rejected with a toast and the screen
        // stays open; 200 to 800 is then accepted.
        option.findViewById(R.id.layout_price).performClick();
        ShowPriceActivity price = open(ShowPriceActivity.class, shadowOf(option).getNextStartedActivity());
        ((EditText) price.findViewById(R.id.et_price_low)).setText("800");
        ((EditText) price.findViewById(R.id.et_price_high)).setText("200");
        price.findViewById(R.id.tv_title_right).performClick();
        assertEquals("价格范围不正确", toast());
        assertFalse(price.isFinishing());
        ((EditText) price.findViewById(R.id.et_price_low)).setText("200");
        ((EditText) price.findViewById(R.id.et_price_high)).setText("800");
        price.findViewById(R.id.tv_title_right).performClick();
        shadowOf(option).callOnActivityResult(1, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());

        // Saving stores the filter as one underscore-joined string, holding province-city "广东-广州",
        // occupation "模特" and price "200,800".
        option.findViewById(R.id.tv_title_right).performClick();
        assertEquals("不限_广东-广州_模特_200,800_1_1",
                CustomApplication.app.preferencesUtil.getValue(AppConstants.OPTIONVALUES, ""));

        // A new MainActivity reads the saved filter. Every row must be in Guangzhou, with a first
        // position of 模特 priced 200 to 800, and the guest still sees the notice published at 500.
        final NoticesListAdapter adapter = homeList(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> adapter.getCount() > 0);
        Set<String> ids = new HashSet<String>();
        for (NoticeBaseModel n : adapter.noticeList) {
            ids.add(n.getId());
            assertEquals("广州", n.getCity());
            PositionBaseModel p = n.getPositons().get(0);
            assertEquals("模特", p.getName());
            assertTrue(Integer.parseInt(p.getPrice()) >= 200 && Integer.parseInt(p.getPrice()) <= 800);
        }
        assertTrue(ids.contains(mine));
    }

    @Test
    public void collectOnTheDetailAndUncollectInMyCollection() throws Exception {
        login(register());
        // Takes the first notice of a one-item first page.
        String id = api().getNotices("", "1", "1").getData().get(0).getId();
        detail(id).findViewById(R.id.iv_right_flag).performClick();
        waitFor(() -> "收藏成功".equals(toast()));

        final NoticeCollectedActivity collected = open(NoticeCollectedActivity.class, new Intent());
        final ListView list = (ListView) collected.findViewById(R.id.lv_notice);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(id, ((NoticeBaseModel) list.getAdapter().getItem(0)).getId());
        // A long click on row 0 opens a confirmation; "确定" uncollects the notice, which empties
        // both the list and the server's collection.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Notices.clickInDialog("确定");
        waitFor(() -> "取消收藏成功！".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(api().getNoticesCollected("1", "10").getData().isEmpty());
    }

    @Test
    public void tapARowForItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final NoticesListAdapter adapter = homeList(main);
        waitFor(() -> adapter.getCount() > 0);
        ((ListView) main.findViewById(R.id.lv_notice)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        NoticeBaseModel row = (NoticeBaseModel) intent.getSerializableExtra("Notice");

        final NoticeDetailActivity detail = open(NoticeDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        assertEquals(row.getName(), text(detail, R.id.tv_activity_title));
        assertEquals(row.getCity(), text(detail, R.id.tv_activity_address));
        // Start and end dates are epoch-millisecond strings, formatted as yyyy.MM.dd in the
        // default time zone and joined by an em dash.
        assertEquals(day.format(new Date(Long.parseLong(row.getStartDate()))) + "—"
                + day.format(new Date(Long.parseLong(row.getEndDate()))), text(detail, R.id.tv_activity_date));
        LinearLayout positions = (LinearLayout) detail.findViewById(R.id.lv_zhaomu);
        // The detail adds one child view to lv_zhaomu per position.
        assertEquals(row.getPositons().size(), positions.getChildCount());
        assertEquals(row.getPositons().get(0).getName(),
                ((TextView) positions.getChildAt(0).findViewById(R.id.tv_position_title)).getText().toString());
    }

    @Test
    public void viewAPlatformNoticesContactsForABean() throws Exception {
        String phone = login(register());
        NoticeBaseModel platform = null;
        // Keeps the last notice of type "PT" among the first ten.
        for (NoticeBaseModel n : api().getNotices("", "1", "10").getData()) {
            platform = "PT".equals(n.getType()) ? n : platform;
        }
        NoticeDetailActivity detail = detail(platform.getId());
        View contacts = detail.findViewById(R.id.tv_show_contact_cancle);
        // With no beans, asking for the contacts gives the shortage toast.
        assertEquals(View.VISIBLE, contacts.getVisibility());
        contacts.performClick();
        waitFor(() -> "您的通告豆余额不足".equals(toast()));

        // With one bean, the contacts appear in a popup, the bean is spent and logged once, and
        // the server then reports isContact "1" for the notice.
        NoticeFixtures.giveBeans(phone, 1);
        contacts.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<View>();
        popup.getContentView().findViewsWithText(found,
                platform.getAnnAnnouncementContacts().get(0).getPropertyValue(), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        assertEquals(0, NoticeFixtures.beans(phone));
        assertEquals(1, NoticeFixtures.beanLog(phone).size());
        assertEquals("1", api().getNoticeDetail(platform.getId()).getData().getIsContact());
    }
}
