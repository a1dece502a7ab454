/*
 * Covers a member's own notices against the stub server. These tests publish through the form on
 * MainActivity's publish tab, add a position, modify, remark and close a notice, and sign up for a
 * position with a data card. They also check the publisher's list and its sign-up management, and
 * the applicant's list of sign-ups. Pickers are confirmed through ok() and pickDay(), which act on
 * the latest shown dialog, so the click that opens a picker must come first. Screens launched by
 * the app are opened with NoticeListTest.open from the captured intent. login() changes the member
 * the stub serves, so noticeAndApplicant leaves the applicant logged in.
 */
package com.belnevo.appnotice.notice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.activity.ReportManageActivity;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.mine.fragment.MyApplyPositionActivity;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.report.fragment.AddPositionActivity;
import com.belnevo.appnotice.report.fragment.ModifyReportNoticeActivity;
import com.belnevo.appnotice.report.fragment.PositionPriceActivity;
import com.util.weight.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import appserver.NoticeFixtures;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.settle;
import static com.belnevo.appnotice.AppTestRunner.waitFor;
import static com.belnevo.appnotice.notice.NoticeListTest.detail;
import static com.belnevo.appnotice.notice.NoticeListTest.open;
import static com.belnevo.appnotice.notice.Notices.api;
import static com.belnevo.appnotice.notice.Notices.clickInDialog;
import static com.belnevo.appnotice.notice.Notices.inDialogs;
import static com.belnevo.appnotice.notice.Notices.publish;
import static com.belnevo.appnotice.notice.Notices.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (with a position's price and the contacts), modifying, remarks,
 * closing (from my published notices), signing up, my published notices with their sign-up
 * management, my sign-ups.
 */
@RunWith(AppTestRunner.class)
public class NoticePublishTest {

    /** Confirms the picker that is open. */
    static void ok() throws Exception {
        // settle() lets the dialog opened by the previous click appear before it is taken as the
        // latest one.
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
    }

    /** Turns the open date picker's wheels to the day this many days from today, and confirms. */
    static void pickDay(int days) throws Exception {
        // The wheels are index-based: the year item is the year minus 1900, the month item is
        // zero-based, and the day item is the day of the month minus one. A target of 5 March sets
        // month item 2 and day item 4. Calendar.add rolls over month and year ends.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pv_year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.pv_month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.pv_day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        ok();
    }

    /** The form of the ReportFragment shown last in the container. */
    static View form(android.support.v4.app.FragmentActivity a, int container) {
        // Returns the view of the fragment currently in the container.
        return a.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /** MainActivity of a newly registered member, on the publish tab. */
    static ActivityController<MainActivity> publishTabOfANewMember() throws Exception {
        // A new member logs in, MainActivity is built and the publish tab tapped. Idling the main
        // looper runs the fragment change, and settle() lets the form finish loading.
        login(register());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.tab_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return c;
    }

    /** A member's notice, and an applicant with a data card and the beans given. */
    static String[] noticeAndApplicant(int beans) {
        // The publisher logs in and publishes. The applicant is registered, given a full profile,
        // one data card and the requested beans, then logged in. The array holds publisher, notice
        // id, applicant, in that order.
        String publisher = login(register());
        String id = publish("报名测试", "上海", "浦东", "模特", "500").getId();
        String applicant = register();
        NoticeFixtures.completeProfile(applicant);
        NoticeFixtures.addCard(applicant);
        NoticeFixtures.giveBeans(applicant, beans);
        login(applicant);
        return new String[] {publisher, id, applicant};
    }

    @Test
    public void publishANoticeWithAPosition() throws Exception {
        ActivityController<MainActivity> c = publishTabOfANewMember();
        View form = form(c.get(), R.id.main_container);
        // Submitting the empty form is rejected for the missing name.
        form.findViewById(R.id.tv_title_right).performClick();
        assertEquals("通告名称不能为空", toast());

        ((EditText) form.findViewById(R.id.et_report_title)).setText("发布测试");
        // The notice is set to start tomorrow and end the day after; the address and the
        // position's type, sex and height pickers are confirmed with their defaults.
        form.findViewById(R.id.rl_startdate).performClick();
        pickDay(1);
        form.findViewById(R.id.rl_enddate).performClick();
        pickDay(2);
        form.findViewById(R.id.layout_address).performClick();
        ok();
        View position = ((ViewGroup) form.findViewById(R.id.layout_position_view)).getChildAt(0);
        position.findViewById(R.id.layout_position_item_type).performClick();
        ok();
        position.findViewById(R.id.layout_position_item_sex).performClick();
        ok();
        position.findViewById(R.id.layout_position_item_height).performClick();
        ok();
        position.findViewById(R.id.layout_position_item_price).performClick();
        // The price screen comes from the intent the position row started; after it confirms,
        // pausing and resuming MainActivity makes the row show "600元".
        PositionPriceActivity price = open(PositionPriceActivity.class, shadowOf(c.get()).getNextStartedActivity());
        ((EditText) price.findViewById(R.id.et_position_input_price)).setText("600");
        price.findViewById(R.id.tv_title_right).performClick();
        c.pause().resume();
        assertEquals("600元", ((TextView) position.findViewById(R.id.tv_position_price)).getText().toString());
        ((EditText) position.findViewById(R.id.tv_position_num)).setText("2");
        // On the contacts screen, checking the first entry and confirming sets the form's contact
        // text to "手机"; the screen is then torn down.
        form.findViewById(R.id.rel_contact).performClick();
        ActivityController<ShowContactInfoActivity> contacts = Robolectric.buildActivity(ShowContactInfoActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup();
        ((CheckBox) ((ViewGroup) contacts.get().findViewById(R.id.lin_set)).getChildAt(0).findViewById(R.id.ck_box)).setChecked(true);
        contacts.get().findViewById(R.id.tv_title_right).performClick();
        contacts.pause().stop().destroy();
        assertEquals("手机", ((TextView) form.findViewById(R.id.text_contact)).getText().toString());

        // Publishing shows a success toast and starts the member's published list, which holds
        // only this notice, with the price and count entered.
        form.findViewById(R.id.tv_title_right).performClick();
        settle();
        waitFor(() -> "发布通告成功！".equals(toast()));
        final NoticePublishActivity mine = open(NoticePublishActivity.class, shadowOf(c.get()).getNextStartedActivity());
        final ListView list = (ListView) mine.findViewById(R.id.lv_notice);
        waitFor(() -> list.getAdapter().getCount() == 1);
        NoticeBaseModel published = (NoticeBaseModel) list.getAdapter().getItem(0);
        assertEquals("发布测试", published.getName());
        assertEquals("600", published.getPositons().get(0).getPrice());
        assertEquals("2", published.getPositons().get(0).getNum());
    }

    @Test
    public void addAPositionWithItsPriceToBeAgreed() throws Exception {
        ActivityController<MainActivity> c = publishTabOfANewMember();
        // AddPositionActivity is opened with a blank intent while the publish form is on screen;
        // its result shows in the form after MainActivity resumes.
        AddPositionActivity add = open(AddPositionActivity.class, new Intent());
        settle();
        add.findViewById(R.id.tv_position_title).performClick();
        ok();
        EditText count = (EditText) add.findViewById(R.id.et_position_num);
        // The count field is given focus before its text is set, as a user's typing would.
        shadowOf(add).setCurrentFocus(count);
        count.setText("2");
        ((CheckBox) add.findViewById(R.id.ck_position_needprice)).setChecked(true);
        add.findViewById(R.id.tv_title_right).performClick();
        assertTrue(add.isFinishing());
        c.pause().resume();
        ViewGroup rows = (ViewGroup) form(c.get(), R.id.main_container).findViewById(R.id.layout_position_view);
        View added = rows.getChildAt(rows.getChildCount() - 1);
        // The new position is appended last; a price to be agreed shows as "自报价".
        assertEquals("自报价", ((TextView) added.findViewById(R.id.tv_position_price)).getText().toString());
    }

    @Test
    public void modifyThenCloseMyNotice() throws Exception {
        login(register());
        String id = publish("改前名称", "北京", "朝阳", "演员", "600").getId();
        NoticeDetailActivity detail = detail(id);
        // On the member's own notice, this button opens the modify screen, whose form is filled
        // from the notice.
        detail.findViewById(R.id.tv_dealy_signup).performClick();
        ModifyReportNoticeActivity modify = open(ModifyReportNoticeActivity.class, shadowOf(detail).getNextStartedActivity());
        settle();
        View form = form(modify, R.id.container);
        EditText title = (EditText) form.findViewById(R.id.et_report_title);
        assertEquals("改前名称", title.getText().toString());
        title.setText("改后名称");
        form.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> "修改通告成功！".equals(toast()));
        NoticeBaseModel modified = api().getNoticeDetail(id).getData();
        assertEquals("改后名称", modified.getName());
        // After the change, the server holds the new name and an update count of "1".
        assertEquals("1", modified.getUpdateCount());

        // Closed from 我的发布, whose row then says so.
        NoticePublishActivity mine = open(NoticePublishActivity.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.lv_notice);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicking the only row of 我的发布 opens the detail, whose close button with "确定" closes
        // sign-up and finishes the screen.
        list.performItemClick(null, 0, 0);
        final NoticeDetailActivity again = open(NoticeDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        waitFor(() -> again.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.tv_delete_notice).performClick();
        clickInDialog("确定");
        waitFor(() -> "已关闭报名！".equals(toast()));
        assertTrue(again.isFinishing());
        assertEquals("已关闭", api().getNoticeDetail(id).getData().getAnnState());
        // The row, rendered again from the same adapter, shows the closed state without reloading
        // the list.
        assertEquals("已关闭", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void addARemarkToMyNotice() throws Exception {
        login(register());
        String id = publish("补充说明测试", "浙江", "杭州", "主持人", "800").getId();
        ActivityController<NoticeDetailActivity> c = Robolectric.buildActivity(NoticeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("NoticeId", id)).setup();
        settle();
        // The top-right button opens a popup; its add-remark item starts AddRemarksActivity.
        c.get().findViewById(R.id.iv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_add_comments).performClick();
        AddRemarksActivity remark = open(AddRemarksActivity.class, shadowOf(c.get()).getNextStartedActivity());
        // An empty remark is rejected; a filled one is submitted and the screen finishes.
        remark.findViewById(R.id.tv_title_right).performClick();
        assertEquals("内容不能为空", toast());
        ((EditText) remark.findViewById(R.id.et_content)).setText("集合时间改为九点");
        remark.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> "提交成功！".equals(toast()));
        assertTrue(remark.isFinishing());

        // Resuming the detail reloads it, and the single remark appears.
        c.pause().resume();
        final LinearLayout remarks = (LinearLayout) c.get().findViewById(R.id.layout_addremarks);
        waitFor(() -> remarks.getChildCount() == 1);
        assertEquals("集合时间改为九点",
                ((TextView) remarks.getChildAt(0).findViewById(R.id.tv_buchong_desc)).getText().toString());
    }

    @Test
    public void signUpWithADataCardForABean() throws Exception {
        // The applicant starts with no beans, so applying to the first position brings up the
        // shortage dialog, which is dismissed.
        String[] p = noticeAndApplicant(0);
        NoticeDetailActivity detail = detail(p[1]);
        View apply = ((ViewGroup) detail.findViewById(R.id.lv_zhaomu)).getChildAt(0).findViewById(R.id.layout_position_apply);
        apply.performClick();
        waitFor(() -> !inDialogs("您的通告豆余额不足").isEmpty());
        clickInDialog("取消");

        NoticeFixtures.giveBeans(p[2], 1);
        apply.performClick();
        waitFor(() -> !inDialogs("我的资料卡").isEmpty());
        EditText note = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_special_des);
        // A note of 21 characters is rejected with a toast; a short note is accepted.
        note.setText("一二三四五六七八九十一二三四五六七八九十一");
        clickInDialog("确定");
        assertEquals("输入字数超出限制", toast());
        note.setText("周末可到");
        clickInDialog("确定");
        waitFor(() -> "报名已提交!".equals(toast()));
        // Signing up spends the bean and logs it once. It marks the notice applied with one
        // sign-up, and leaves the publisher a type-"2" message with bak1 "6" and businessId set to
        // the notice id.
        assertEquals(0, NoticeFixtures.beans(p[2]));
        assertEquals(1, NoticeFixtures.beanLog(p[2]).size());
        NoticeBaseModel signedUp = api().getNoticeDetail(p[1]).getData();
        assertTrue(signedUp.isApply());
        assertEquals("1", signedUp.getPositons().get(0).getSignupNum());
        Map<String, Object> message = NoticeFixtures.messageGroups(p[0], "2").get(0);
        assertEquals("6", message.get("bak1"));
        assertEquals(p[1], message.get("businessId"));

        // A second try on the same notice is refused even with a bean available.
        NoticeFixtures.giveBeans(p[2], 1);
        apply.performClick();
        waitFor(() -> "每个通告只能报名一个职位".equals(toast()));
    }

    @Test
    public void myPublishedNoticesShowTheirSignUpsAndOpenTheirManagement() throws Exception {
        String[] p = noticeAndApplicant(1);
        String position = api().getNoticeDetail(p[1]).getData().getPositons().get(0).getId();
        // The sign-up is made straight through the API; the data card is named "card" followed by
        // the applicant's phone.
        assertEquals("success", api().applyPosition("card" + p[2], position, p[1], "").getStatus());
        login(p[0]);
        final NoticePublishActivity mine = open(NoticePublishActivity.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.lv_notice);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The publisher's row shows a sign-up count of "1". Clicking it opens the detail with the
        // notice and a publish_key of "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_notice_apply_count)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(p[1], ((NoticeBaseModel) intent.getSerializableExtra("Notice")).getId());
        assertEquals("1", intent.getStringExtra("publish_key"));

        final NoticeDetailActivity detail = open(NoticeDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        ((ViewGroup) detail.findViewById(R.id.lv_zhaomu)).getChildAt(0).findViewById(R.id.layout_position_apply).performClick();
        ReportManageActivity manage = open(ReportManageActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("报名管理", ((TextView) manage.findViewById(R.id.tv_title)).getText().toString());
        // The management page loads the notice's longUrl with the publisher's memberId and
        // fromTo=ANDROID appended.
        assertEquals(api().getNoticeDetail(p[1]).getData().getAnnManager().getLongUrl() + "&memberId="
                + CustomApplication.app.loginBaseModel.getMemberId() + "&fromTo=ANDROID",
                shadowOf((WebView) manage.findViewById(R.id.tutorialView)).getLastLoadedUrl());
    }

    @Test
    public void myApplicationsListTheSignUpAndDeleteIt() throws Exception {
        String[] p = noticeAndApplicant(1);
        String position = api().getNoticeDetail(p[1]).getData().getPositons().get(0).getId();
        assertEquals("success", api().applyPosition("card" + p[2], position, p[1], "").getStatus());
        // The applicant is still logged in, so this list holds their one sign-up.
        MyApplyPositionActivity mine = open(MyApplyPositionActivity.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.myapply_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已投递", ((TextView) row.findViewById(R.id.tv_apply_status)).getText().toString());
        // Deleting the row and confirming with "删除" empties both the list and the server's apply
        // history.
        row.findViewById(R.id.delete_action).performClick();
        clickInDialog("删除");
        waitFor(() -> "删除成功!".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(api().getApplyHistory(1, 10).getData().isEmpty());
    }
}
