/*
 * Shows one kind of chat conversation list, chosen by the "conversationType" preference. "private"
 * shows ChattingContactsFragment, "stranger" shows ChattingStrangerFragment and "group" shows the
 * RongIM ConversationListFragment for group conversations, each in the conversationlist container.
 * onCreate adds the fragment and sets the title, and onResume replaces it with a fresh instance
 * every time the screen returns. Long clicks from the two custom fragments open a dialog that
 * clears and removes that private conversation through the RongIM client and then rebuilds the
 * fragment.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.fragment.ChattingContactsFragment;
import com.belnevo.appnotice.chat.fragment.ChattingStrangerFragment;
import com.util.weight.CustomTopBarNew;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * @description 会话列表
 */
public class ConversationListActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener,ChattingStrangerFragment.OnStrangerItemLongClickListener,ChattingContactsFragment.OnContactsItemLongClickListener {

    private static final String TAG = "conversationList";

    /**
     * Read once in onCreate and reused by refreshFragment. Any value other than the three known
     * ones, including the empty default, leaves the container empty and the title unset.
     */
    private String conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_conversationlist);

        // Set through a static RongIM method; both callbacks return false, so neither claims the
        // click.
        RongIM.setConversationListBehaviorListener(new ChatConversationListBehaviorListener());

        CustomTopBarNew topbar = (CustomTopBarNew) findViewById(R.id.id_conversationlist_topbar);
        topbar.setonTopbarNewLeftLayoutListener(this);

        conversationType = CustomApplication.app.preferencesUtil.getValue("conversationType","");
        if("private".equals(conversationType)){
            topbar.setTopbarTitle("联系人消息");
            enterPrivateFragment();
        }else if("stranger".equals(conversationType)){
            topbar.setTopbarTitle("陌生人消息");
            enterStrangerFragment();
        }else if("group".equals(conversationType)){
            topbar.setTopbarTitle("群组消息");
            enterGroupFragment();
        }
    }

    private void enterPrivateFragment(){
        ChattingContactsFragment conatctsFragment = new ChattingContactsFragment();
        // The long-click listener is attached before the commit, so it is in place when the list
        // appears.
        conatctsFragment.setOnContactsItemLongClickListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.conversationlist, conatctsFragment);
        ft.commit();
    }

    private void enterStrangerFragment(){
        ChattingStrangerFragment strangerFragment = new ChattingStrangerFragment();
        strangerFragment.setOnStrangerItemLongClickListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.conversationlist, strangerFragment);
        ft.commit();
    }

    private void enterGroupFragment(){
        ConversationListFragment fragment = new ConversationListFragment();
        // The URI is built from this app's package name, points at the conversation list path and
        // names the group conversation type with the value "false"; the fragment takes its
        // configuration from it.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();

        fragment.setUri(uri);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.conversationlist, fragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first start the fragment just added is at once
        // replaced by a new one. Later resumes reload the list, for example after coming back from
        // a chat.
        refreshFragment();
    }

    private void refreshFragment(){
        if("private".equals(conversationType)){
            ChattingContactsFragment contactsFragment = new ChattingContactsFragment();
            contactsFragment.setOnContactsItemLongClickListener(this);

            // replace, not add, so repeated resumes keep a single fragment in the container
            // instead of stacking them.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.conversationlist, contactsFragment);
            ft.commit();
        }else if("stranger".equals(conversationType)){
            ChattingStrangerFragment strangerFragment = new ChattingStrangerFragment();
            strangerFragment.setOnStrangerItemLongClickListener(this);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.conversationlist, strangerFragment);
            ft.commit();
        }else if("group".equals(conversationType)){
            ConversationListFragment fragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .build();

            fragment.setUri(uri);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.conversationlist, fragment);
            ft.commit();
        }
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    @Override
    public void onStrangerItemLongClick(String targetId, String userName) {
        // Both custom fragments lead to the same dialog with the PRIVATE type; the user name is
        // not used.
        showDelDialog(targetId, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onContactsItemLongClick(String targetId, String userName) {
        showDelDialog(targetId, Conversation.ConversationType.PRIVATE);
    }


    private class ChatConversationListBehaviorListener implements  RongIM.ConversationListBehaviorListener {
        @Override
        public boolean onConversationClick(Context context, View view, final UIConversation uiConversation) {
            return false;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, final UIConversation uiConversation) {
            return false;
        }
    }

    private void showDelDialog(final String targetId,final  Conversation.ConversationType type){
        // Created but not yet shown; both button handlers close over this one instance so either
        // can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_conv, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        Button ok = (Button) view.findViewById(R.id.commit_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);

        // The target id is inserted into the dialog_title_del format string.
        title.setText(String.format(getString(R.string.dialog_title_del),targetId));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages are cleared first and the conversation is removed next. Both calls pass
                // no callback, and the list is rebuilt right after without waiting for either.
                RongIMClient.getInstance().clearMessages(type, targetId, null);
                RongIMClient.getInstance().removeConversation(type, targetId, null);
                // For a group conversation, a service is also started by the deleteGroup action,
                // limited to this app's package.
                if (type.equals(Conversation.ConversationType.GROUP)) {
                    Intent delGroupIntent = new Intent();
                    delGroupIntent.setAction("com.belnevo.appnotice.chat.service.deleteGroup");
                    delGroupIntent.setPackage(getApplicationInfo().packageName);
                    startService(delGroupIntent);
                }

                // Rebuilding the fragment makes the list reload after the removal.
                refreshFragment();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // Set after show() because an AlertDialog builds its own content when it is first shown; a
        // view set earlier would be replaced.
        dialog.setContentView(view);
    }
}
