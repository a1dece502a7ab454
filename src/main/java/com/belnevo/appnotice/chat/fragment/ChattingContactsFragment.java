/*
 * Builds one list from the contact groups the server returns and the IM client's private
 * conversations, split by whether a conversation's target account is in any group.
 * LoadContactsTask stores the server answer in contactsModel in TaskMain, and OnTaskDone fills
 * mGroups, mConversations and the row texts together, groups first, so a position maps to a group
 * or, past the groups, to a conversation. A subclass flips listsContacts to drop the group rows
 * and list the other conversations, and overrides onConversationLongClick to reach its own
 * listener.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belnevo.appnotice.chat.activity.ContactsGroupActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 联系人消息: the member's contact groups (a tap opens ContactsGroupActivity), then the private
 * conversations with contacts (a long press goes to the listener, which offers deletion).
 * ChattingStrangerFragment lists the conversations with everyone else instead.
 */
public class ChattingContactsFragment extends ChatBaseFragment {

    public interface OnContactsItemLongClickListener {
        void onContactsItemLongClick(String targetId, String userName);
    }

    private OnContactsItemLongClickListener mListener;
    private ListView mListView;
    private ChatContactsModel contactsModel;
    /**
     * Groups fill the first rows and mConversations the rest; both are cleared and refilled only
     * together, so positions stay aligned with the adapter.
     */
    private List<ChatContactsModel.ChatContactBean> mGroups = new ArrayList<ChatContactsModel.ChatContactBean>();
    private List<Conversation> mConversations = new ArrayList<Conversation>();

    public void setOnContactsItemLongClickListener(OnContactsItemLongClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only group rows open a screen; a tap on a conversation row does nothing here.
                if (position < mGroups.size()) {
                    Intent intent = new Intent(getActivity(), ContactsGroupActivity.class);
                    intent.putExtra("ChatContactBean", mGroups.get(position));
                    startActivity(intent);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on group rows are not consumed.
                if (position < mGroups.size()) {
                    return false;
                }
                // Conversation rows follow the groups: with 3 groups, position 5 is conversation
                // 2.
                Conversation c = mConversations.get(position - mGroups.size());
                onConversationLongClick(c.targetId, title(c));
                return true;
            }
        });
        // The list stays empty until the task finishes; every view creation starts a new load.
        new ThreadWithDialogTask().RunWithoutDialog(getActivity(), new LoadContactsTask(), true);
        return mListView;
    }

    /** Whether the conversations listed are those with contacts (else with strangers). */
    protected boolean listsContacts() {
        return true;
    }

    protected void onConversationLongClick(String targetId, String userName) {
        if (mListener != null) {
            mListener.onContactsItemLongClick(targetId, userName);
        }
    }

    private static String title(Conversation c) {
        // Falls back to the account id when the conversation has no title.
        return c.conversationTitle != null ? c.conversationTitle : c.targetId;
    }

    @Override
    protected void onLazyLoad() {
    }

    private class LoadContactsTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            contactsModel = new HttpInterfaces(getActivity()).getChatContacts();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // The fragment may have been detached while loading; stop before touching its activity
            // or views.
            if (getActivity() == null) {
                return false;
            }
            // The lists are cleared only after this check, so on failure the old rows and lists
            // stay in step.
            if (contactsModel == null || !"success".equals(contactsModel.getStatus())) {
                UiUtil.showToast(getActivity(), "加载失败");
                return true;
            }
            mGroups.clear();
            mConversations.clear();
            // Every group's accounts are gathered even when group rows are hidden, because the
            // other-people list needs them to leave contacts out.
            Set<String> contacts = new HashSet<String>();
            List<String> rows = new ArrayList<String>();
            for (ChatContactsModel.ChatContactBean group : contactsModel.getData()) {
                for (MemberInfoModel m : group.getMales()) {
                    contacts.add(m.getAccount());
                }
                for (MemberInfoModel m : group.getFemales()) {
                    contacts.add(m.getAccount());
                }
                if (listsContacts()) {
                    mGroups.add(group);
                    // The row is getPostion's value and the group's head count: 2 males and 3
                    // females give "(5)".
                    rows.add(group.getPostion() + " (" + (group.getMales().size() + group.getFemales().size()) + ")");
                }
            }
            // Only private conversations count; the equality keeps targets inside the contact set
            // when listing contacts and those outside it otherwise, so group conversations never
            // appear.
            for (Conversation c : RongIMClient.conversations) {
                if (c.conversationType == Conversation.ConversationType.PRIVATE
                        && contacts.contains(c.targetId) == listsContacts()) {
                    mConversations.add(c);
                    // The latest message, when present, goes on a second line in its string form.
                    rows.add(title(c) + (c.latestMessage == null ? "" : "\n" + c.latestMessage));
                }
            }
            mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
            return true;
        }
    }
}
