package io.rong.imlib;

import android.app.Application;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import static org.junit.Assert.assertEquals;

/** The RongCloud stand-in's conversation list, as the app's group list shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationListTest {

    @After
    public void clear() {
        RongIMClient.conversations.clear();
    }

    private void add(ConversationType type, String targetId) {
        Conversation c = new Conversation();
        c.conversationType = type;
        c.targetId = targetId;
        RongIMClient.conversations.add(c);
    }

    /** The rows of a fresh group list, the way ConversationListActivity builds it. */
    private ListAdapter groupList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setUri(Uri.parse("rong://pkg/conversationlist?group=false"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return ((ListView) fragment.getView().findViewById(android.R.id.list)).getAdapter();
    }

    @Test
    public void removedConversationLeavesTheList() {
        add(ConversationType.GROUP, "g1");
        add(ConversationType.GROUP, "g2");
        add(ConversationType.PRIVATE, "p1");
        assertEquals(2, groupList().getCount());

        RongIMClient.getInstance().removeConversation(ConversationType.GROUP, "g1", null);
        ListAdapter rows = groupList();
        assertEquals(1, rows.getCount());
        assertEquals("g2", rows.getItem(0));
    }
}
