/*
 * Drives the chat screens against the server replacement: each test opens a screen from the
 * messages menu over a bare host activity, follows the intents screens start, and waits on the
 * main looper until background loads fill the views. The setup registers three members, logs in as
 * the last and, through the search screen, starts conversations with a stranger and with a
 * followed friend, so every test begins with those two in RongIMClient's conversation list. menu,
 * choose and opened chain together: menu picks a menu entry by position, opened builds the
 * activity from the intent the previous screen started.
 */
package com.belnevo.appnotice.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatGroupInfoActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.chat.activity.ContactsGroupActivity;
import com.belnevo.appnotice.chat.activity.ContactsSearchActivity;
import com.belnevo.appnotice.chat.activity.ConversationListActivity;
import com.belnevo.appnotice.chat.activity.MessageMenu;
import com.belnevo.appnotice.chat.service.ChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.text;
import static com.belnevo.appnotice.AppTestRunner.waitFor;
import static com.belnevo.appnotice.AppTestRunner.withText;
import static com.belnevo.appnotice.chat.Chats.*;
import static com.belnevo.appnotice.notice.Notices.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: conversation lists, contact groups and remark names, search, group members. */
@RunWith(AppTestRunner.class)
public class ChatTest {

    private String friend;
    private String stranger;
    private String me;

    /** Me, who follows a friend (a contact then) and starts a conversation with the friend and a stranger. */
    @Before
    public void contactsAndConversations() throws Exception {
        // Registering leaves the session with the new member, so me is registered last and then
        // logged in.
        friend = register();
        stranger = register();
        me = login(register());
        // The list is reached through the class and so is shared by tests; clearing it leaves only
        // this setup's conversations.
        RongIMClient.conversations.clear();
        // The stranger is never followed and stays out of the contacts.
        talkTo(stranger, false);
        talkTo(friend, true);
    }

    /** Finds the member with 搜索联系人 and, on their 个人资料, follows them if asked and taps 发消息. */
    private static void talkTo(String who, boolean follow) throws Exception {
        // Entry 6 of the messages menu is 搜索联系人.
        ContactsSearchActivity a = choose(ContactsSearchActivity.class, 6);
        final ListView found = (ListView) a.findViewById(R.id.id_search_contacts_list);
        search(a, who);
        // Phone numbers are unique, so exactly one row means the result has loaded.
        waitFor(() -> count(found) == 1);
        click(found, 0);
        final ChatPersonDetailActivity person = opened(ChatPersonDetailActivity.class, a);
        // The details load in the background.
        waitFor(() -> text(person, R.id.id_person_detail_info).contains(who));
        if (follow) {
            person.findViewById(R.id.id_person_detail_follow).performClick();
            // The button flips to 取消关注 only once the follow is done.
            waitFor(() -> "取消关注".equals(text(person, R.id.id_person_detail_follow)));
        }
        // Nothing is checked here; tests see the started conversation through
        // RongIMClient.conversations.
        person.findViewById(R.id.id_person_detail_send).performClick();
    }

    /** Opens the messages menu over a bare screen and chooses an entry; returns that screen. */
    private static Activity menu(int item) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Kept so the wait can tell the menu from an older dialog.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        MessageMenu.show(host);
        // The menu comes after the unread counts, which load under a progress dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Clicking by position starts that entry's screen from the host.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return host;
    }

    private static <T extends Activity> T opened(Class<T> screen, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each start can be opened only
        // once; setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T choose(Class<T> screen, int item) throws Exception {
        return opened(screen, menu(item));
    }

    private static ListView list(ConversationListActivity a) {
        // The support library wraps a fragment's view in a frame.
        ViewGroup frame = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
        // Null until the fragment's view exists; otherwise its first child is the list.
        return frame == null ? null : (ListView) frame.getChildAt(0);
    }

    @Test
    public void conversationListsSplitContactsFromStrangersAndDeleteOne() throws Exception {
        // Publishing gives me one system message, counted in the menu's first entry as the next
        // assertion shows.
        publish("联系人测试", "上海", "浦东", "模特", "500");
        // Entry 3 lists conversations with contacts, entry 4 those with strangers.
        final ConversationListActivity contacts = choose(ConversationListActivity.class, 3);
        assertEquals("系统消息 (1)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        waitFor(() -> count(list(contacts)) == 2);
        assertEquals(friend, list(contacts).getAdapter().getItem(1));

        ListView l = list(contacts);
        // Long-pressing the friend's row and confirming deletes that conversation, leaving only
        // the stranger's.
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.commit_btn).performClick();
        assertEquals(1, RongIMClient.conversations.size());
        waitFor(() -> count(list(contacts)) == 1);

        final ConversationListActivity strangers = choose(ConversationListActivity.class, 4);
        waitFor(() -> count(list(strangers)) == 1);
        assertEquals(stranger, list(strangers).getAdapter().getItem(0));
    }

    @Test
    public void contactGroupOpensAPersonWhoseRemarkNameComesBack() throws Exception {
        final ConversationListActivity contacts = choose(ConversationListActivity.class, 3);
        waitFor(() -> count(list(contacts)) == 2);
        // Row 0 opens the contact group screen.
        click(list(contacts), 0);
        ContactsGroupActivity group = opened(ContactsGroupActivity.class, contacts);
        ListView members = (ListView) group.findViewById(R.id.id_contactsgroup_list);
        // getView builds the row afresh; tapping the friend's name starts the detail screen for a
        // result.
        withText(members.getAdapter().getView(0, null, members), friend).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(friend, detail.intent.getStringExtra("userId"));

        final ChatPersonDetailActivity person = Robolectric.buildActivity(ChatPersonDetailActivity.class,
                detail.intent).setup().get();
        final TextView info = (TextView) person.findViewById(R.id.id_person_detail_info);
        waitFor(() -> info.getText().toString().contains("账号：" + friend));
        // The friend was followed in setup.
        assertEquals("取消关注", text(person, R.id.id_person_detail_follow));
        ((EditText) person.findViewById(R.id.id_person_detail_remark)).setText("小王");
        person.findViewById(R.id.id_person_detail_save).performClick();
        // RESULT_OK comes once the remark is saved; handing it back lets the group screen show the
        // new name.
        waitFor(() -> shadowOf(person).getResultCode() == Activity.RESULT_OK);
        shadowOf(group).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(person).getResultIntent());
        assertNotNull(withText(members.getAdapter().getView(0, null, members), "小王"));

        // After the next login the chat service gives the IM the remark name.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class,
                new Intent("com.belnevo.appnotice.chat.service.setUserInfo")).create().startCommand(0, 1);
        // Waits until the service has given the IM the remark as the conversation's title;
        // destroying the service keeps it out of the steps after.
        waitFor(() -> "小王".equals(RongIMClient.conversations.get(0).conversationTitle));
        service.destroy();

        // Unfollowed, the friend is a stranger again.
        person.findViewById(R.id.id_person_detail_follow).performClick();
        // After unfollowing, both conversations appear under strangers.
        waitFor(() -> "关注".equals(text(person, R.id.id_person_detail_follow)));
        final ConversationListActivity strangers = choose(ConversationListActivity.class, 4);
        waitFor(() -> count(list(strangers)) == 2);
    }

    private static void search(ContactsSearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.id_search_contacts_edit)).setText(text);
        // Runs the search as tapping the right top-bar button would.
        a.onTopbarRightButtonSelected();
    }

    @Test
    public void searchFindsPeopleAndSaysWhenNoneMatch() throws Exception {
        final ContactsSearchActivity a = choose(ContactsSearchActivity.class, 6);
        final ListView list = (ListView) a.findViewById(R.id.id_search_contacts_list);
        search(a, stranger);
        waitFor(() -> count(list) == 1);
        click(list, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(stranger, detail.getStringExtra("userId"));
        // The default true makes a missing extra fail too; a stranger's screen keeps its bottom
        // bar.
        assertFalse(detail.getBooleanExtra("hideBottom", true));

        search(a, me);
        waitFor(() -> count(list) == 1);
        click(list, 0);
        detail = shadowOf(a).getNextStartedActivity();
        // My own account hides the bottom bar and passes no userId.
        assertTrue(detail.getBooleanExtra("hideBottom", false));
        assertNull(detail.getStringExtra("userId"));

        search(a, "nobody");
        waitFor(() -> "没有找到该联系人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(list));
    }

    @Test
    public void groupMembersOpenFromTheGroupConversations() throws Exception {
        // The server's group has me and the friend, in that order, so the friend is grid position
        // 1.
        messages().groups.put("g" + me, new ArrayList<String>(Arrays.asList(me, friend)));
        Conversation group = new Conversation();
        group.conversationType = Conversation.ConversationType.GROUP;
        group.targetId = "g" + me;
        group.conversationTitle = "剧组群";
        RongIMClient.conversations.add(group);
        // Entry 7 shows a second list whose first item is taken as the group added above.
        Activity host = menu(7);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ChatGroupInfoActivity a = opened(ChatGroupInfoActivity.class, host);
        final GridView grid = (GridView) a.findViewById(R.id.id_group_contacts_list);
        waitFor(() -> count(grid) == 2);
        click(grid, 1);
        assertEquals(friend, shadowOf(a).getNextStartedActivity().getStringExtra("userId"));

        // An unknown group id makes the member load fail, reported by a toast.
        Robolectric.buildActivity(ChatGroupInfoActivity.class, new Intent().putExtra("groupId", "none")).setup();
        waitFor(() -> "加载失败...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
