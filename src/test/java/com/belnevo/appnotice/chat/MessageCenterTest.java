/*
 * Exercises the message center against the stub server. Each test registers and logs in a member,
 * then creates messages either by publishing notices or by adding rows straight through
 * messages(). It then drives ChatNotificationActivity, ChatAssistantActivity and
 * NewApplyNoticeActivity, and asserts both on the lists shown and on the server's row maps.
 * Intents built by push() are fed to PushReceiver to check which screen each message type opens.
 * The screens' effects reach the server asynchronously, so row assertions poll with waitFor. The
 * maps returned by messages().rows are held across steps, and their "read" flags are later seen to
 * change.
 */
package com.belnevo.appnotice.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatAssistantActivity;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.chat.activity.ChatSysMessageDetialActivity;
import com.belnevo.appnotice.chat.activity.NewApplyNoticeActivity;
import com.belnevo.appnotice.chat.service.ChatService;
import com.belnevo.appnotice.chat.service.PushReceiver;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.tool.UiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.waitFor;
import static com.belnevo.appnotice.chat.Chats.*;
import static com.belnevo.appnotice.notice.Notices.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center: notifications, system messages, recommendations, the assistant. */
@RunWith(AppTestRunner.class)
public class MessageCenterTest {

    /**
     * Used with shadowOf to read activities started through the application context and the popup
     * window shown last.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The chat service as a login starts it: it carries out the screens' delete/clear/read events. */
    private ServiceController<ChatService> service;

    @Before
    public void startService() {
        // The service is created but never started by the framework; the first test delivers its
        // start intent by hand through onStartCommand.
        service = Robolectric.buildService(ChatService.class).create();
    }

    @After
    public void stopService() {
        // Destroying the service keeps the one created for a test from handling events in the next
        // test.
        service.destroy();
    }

    /**
     * Builds the payload PushReceiver reads from EXTRA_EXTRA, a JSON object whose msgType and
     * groupId are both written as quoted strings; push("2", "") yields
     * {"msgType":"2","groupId":""}. groupId is an Object, so a row's id is written through its
     * string form.
     */
    private static Intent push(String msgType, Object groupId) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"msgType\":\"" + msgType + "\",\"groupId\":\"" + groupId + "\"}");
    }

    /**
     * setup() carries the screen through create, start and resume, so its tab fragments are
     * attached before lists are looked up.
     */
    private ChatNotificationActivity open(Intent intent) {
        return Robolectric.buildActivity(ChatNotificationActivity.class, intent).setup().get();
    }

    /**
     * Finds the tab fragment by its tag ("sys" or "push") and returns null while that fragment or
     * its view is missing. count() turns null into 0, so a waitFor on the count can start polling
     * before the tab exists.
     */
    private static ListView list(ChatNotificationActivity a, String tag) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null
                : (ListView) f.getView().findViewById(R.id.id_chat_notification_second_list);
    }

    /**
     * Opens the top-bar popup and clicks one of its items, such as R.id.layout_read or
     * R.id.layout_dele.
     */
    private void menu(ChatNotificationActivity a, int item) {
        a.onTopbarRightButtonSelected();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void notificationOpensTheMessageCenterAndItsGroupIsMarkedRead() throws Exception {
        String me = login(register());
        publish("审核通知", "上海", "浦东", "模特", "500");
        // The first type-"0" row is the review message that publish() leaves for the publisher;
        // its id becomes the push's groupId.
        Map<String, Object> row = messages().rows(member(me), "0").get(0);
        new PushReceiver().onReceive(app, push("0", row.get("id")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatNotificationActivity.class.getName(), opened.getComponent().getClassName());
        final ChatNotificationActivity a = open(opened);
        waitFor(() -> count(list(a, "sys")) == 1);

        // The screen asks for a service start with the updateMsg action, and
        // AppTestRunner.startedService returns that recorded intent. Handing it to the service is
        // what makes the row's "read" flag change.
        Intent update = AppTestRunner.startedService("com.belnevo.appnotice.chat.service.updateMsg");
        service.get().onStartCommand(update, 0, 1);
        waitFor(() -> Boolean.TRUE.equals(row.get("read")));
        // Backing out of a screen that a push opened goes to MainActivity.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A type-"2" push with an empty group opens the assistant and passes "2" as the extra
        // "ass".
        new PushReceiver().onReceive(app, push("2", ""));
        Intent assistant = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        assertEquals("2", assistant.getStringExtra("ass"));
    }

    @Test
    public void systemMessagesAreReadAndDeleted() throws Exception {
        // Publishing gives the publisher the review message, titled by the notice.
        String me = login(register());
        publish("先发的通告", "上海", "浦东", "模特", "500");
        publish("后发的通告", "上海", "浦东", "模特", "500");
        // Rows come newest first, so index 0 is the second notice; the title assertion on the
        // detail screen confirms this.
        Map<String, Object> newer = messages().rows(member(me), "0").get(0);
        final ChatNotificationActivity a = open(new Intent().putExtra("msgType", "system"));
        waitFor(() -> count(list(a, "sys")) == 2);

        // Clicking a row starts the detail with the MessageGroup under the key "detials", spelled
        // as the screen reads it, and marks that row read on the server.
        click(list(a, "sys"), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(newer.get("id"), ((MessageGroup) detail.getSerializableExtra("detials")).getId());
        waitFor(() -> Boolean.TRUE.equals(newer.get("read")));
        ChatSysMessageDetialActivity d = Robolectric.buildActivity(ChatSysMessageDetialActivity.class, detail)
                .setup().get();
        assertEquals("后发的通告", ((TextView) d.findViewById(R.id.chat_sysmsg_title)).getText().toString());

        ListView sys = list(a, "sys");
        // A long click opens a popup whose copy item puts the row's last content on the clipboard.
        sys.getOnItemLongClickListener().onItemLongClick(sys, sys.getAdapter().getView(0, null, sys), 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_copy).performClick();
        assertEquals(((MessageGroup) sys.getAdapter().getItem(0)).getLastContent(), UiUtil.paste(app));

        // Deleting row 1, the older message, shrinks the list at once. The server row goes later,
        // which is why the next check polls; the map that survives is the very one held as newer.
        swipeDelete(list(a, "sys"), 1);
        assertEquals(1, count(list(a, "sys")));
        waitFor(() -> messages().rows(member(me), "0").size() == 1);
        assertSame(newer, messages().rows(member(me), "0").get(0));
    }

    @Test
    public void newNoticeRecommendationsAreMarkedAllReadAndCleared() throws Exception {
        // Another member's notices become the member's new-notice recommendations.
        String me = register();
        login(register());
        String first = publish("模特招募", "上海", "浦东", "模特", "500").getId();
        publish("演员招募", "上海", "浦东", "演员", "600");
        login(me);
        // With newest first, index 1 is the first notice published and index 0 the second.
        Map<String, Object> older = messages().rows(member(me), "1").get(1);
        Map<String, Object> newer = messages().rows(member(me), "1").get(0);
        new PushReceiver().onReceive(app, push("1", newer.get("id")));
        final ChatNotificationActivity a = open(shadowOf(app).getNextStartedActivity());
        waitFor(() -> count(list(a, "push")) == 2);
        // Row 1 is the older recommendation; clicking it opens that notice by its id and marks
        // only that row read.
        click(list(a, "push"), 1);
        assertEquals(first, shadowOf(a).getNextStartedActivity().getStringExtra("NoticeId"));
        waitFor(() -> Boolean.TRUE.equals(older.get("read")));
        // "Mark all read" reaches the newer row too and closes the screen.
        menu(a, R.id.layout_read);
        waitFor(() -> Boolean.TRUE.equals(newer.get("read")));
        assertTrue(a.isFinishing());

        final ChatNotificationActivity b = open(new Intent().putExtra("msgType", "push"));
        waitFor(() -> count(list(b, "push")) == 2);
        // Clearing asks for confirmation in an alert; its commit button empties the member's
        // type-"1" rows on the server.
        menu(b, R.id.layout_dele);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.commit_btn).performClick();
        waitFor(() -> messages().rows(member(me), "1").isEmpty());

        // On a third opening nothing is left, so clearing only shows a toast.
        menu(open(new Intent().putExtra("msgType", "push")), R.id.layout_dele);
        assertEquals("暂无可清理的新通告", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Adds a type-"2" row with the same "6" and noticeId fields that a real sign-up leaves, as
     * NoticePublishTest's sign-up test checks through bak1 and businessId. It then attaches the
     * notice data the application screen reads: a name and an annManager whose longUrl ends in the
     * notice id. The returned map is the server's row, so later read flags show on it.
     */
    private static Map<String, Object> apply(String me, String noticeId, String content) {
        Map<String, Object> row = messages().add(me, "2", "6", noticeId, content);
        Map<String, Object> notice = new HashMap<String, Object>();
        notice.put("name", "模特招募");
        notice.put("annManager", Collections.singletonMap("longUrl", "http://manage/" + noticeId));
        row.put("annAnnouncement", notice);
        return row;
    }

    @Test
    public void assistantGroupsNewApplicationsWhichAreReadAndDeleted() throws Exception {
        String me = login(register());
        // One unrelated type-"2" row on notice n9 and two applications on n1 give the assistant
        // two groups: the n9 message, and one group holding both n1 applications.
        messages().add(me, "2", "2", "n9", "您的通告已通过审核");
        Map<String, Object> first = apply(me, "n1", "张三报名了模特");
        Map<String, Object> second = apply(me, "n1", "李四报名了模特");
        ChatAssistantActivity a = Robolectric.buildActivity(ChatAssistantActivity.class,
                new Intent().putExtra("ass", "2")).setup().get();
        final ListView groups = (ListView) a.findViewById(R.id.assisant_listview);
        waitFor(() -> count(groups) == 2);
        // Group 0 is the n1 group; opening it passes n1 as businessId to the applications screen.
        click(groups, 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("n1", opened.getStringExtra("businessId"));

        NewApplyNoticeActivity n = Robolectric.buildActivity(NewApplyNoticeActivity.class, opened).setup().get();
        final ListView applies = (ListView) n.findViewById(R.id.assisant_listview);
        waitFor(() -> count(applies) == 2);
        // The applications list shows the newest first: clicking row 0 opens the management url of
        // n1 and marks the second application read.
        click(applies, 0);
        assertEquals("http://manage/n1", shadowOf(n).getNextStartedActivity().getStringExtra("url"));
        waitFor(() -> Boolean.TRUE.equals(second.get("read")));
        // Every application of the group read: its row in the assistant is read too.
        click(applies, 1);
        assertEquals(View.INVISIBLE, groups.getAdapter().getView(0, null, groups)
                .findViewById(R.id.id_item_chatsysmsg_unread).getVisibility());
        // Row 1 is now the first application; deleting it removes that row from the server and
        // shows "已删除".
        swipeDelete(applies, 1);
        waitFor(() -> count(applies) == 1);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(messages().rows(member(me), "2").contains(first));

        // Deleting the n1 group leaves only the n9 message on the server.
        swipeDelete(groups, 0);
        waitFor(() -> count(groups) == 1);
        assertEquals(1, messages().rows(member(me), "2").size());

        // Opened with no extras, the applications screen shows an error toast and finishes.
        NewApplyNoticeActivity bad = Robolectric.buildActivity(NewApplyNoticeActivity.class).setup().get();
        assertEquals("传入参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }
}
