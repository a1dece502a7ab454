// Stand-in for the RongCloud IM SDK (io.rong, IMKit/IMLib 2.x): the SDK can't be had here.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The conversations of the types named in the Uri's query (rong://pkg/conversationlist?group=false),
 * one row each: the title and the last message. Clicks go to the listener set
 * with RongIM.setConversationListBehaviorListener.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<UIConversation> items = new ArrayList<UIConversation>();
        List<String> rows = new ArrayList<String>();
        for (Conversation c : RongIMClient.conversations) {
            if (uri != null && uri.getQueryParameter(c.conversationType.getName()) != null) {
                UIConversation item = new UIConversation(c);
                items.add(item);
                String row = item.getUIConversationTitle();
                if (c.latestMessage != null) {
                    row += "\n" + c.latestMessage;
                }
                rows.add(row);
            }
        }

        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // The kit's own handling (opening the conversation) is not part of this stand-in.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l != null) {
                    l.onConversationClick(getActivity(), view, items.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(getActivity(), view, items.get(position));
            }
        });
        return list;
    }
}
