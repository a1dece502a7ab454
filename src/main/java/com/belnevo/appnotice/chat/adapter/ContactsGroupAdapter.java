/*
 * Adapts one contact group to exactly two rows. getItem returns the males for row 0 and the
 * females otherwise, with an empty list in place of null. getView builds each row anew: a gray
 * header with the count, then one clickable TextView per member. A tap passes the row index, the
 * member's account and the remark name to the listener.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.MemberInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one contact group in two rows: row 0 the males (男), row 1 the females (女),
 * each member by the remark name the server gives (their name when the member gave none). A tap
 * on a member calls OnUserClickListener with the row, the member's account and remark name.
 */
public class ContactsGroupAdapter extends BaseAdapter {

    public interface OnUserClickListener {
        void onUserIconClick(int position, String userId, String remarkName);
    }

    private Context context;
    private ChatContactsModel.ChatContactBean chatContactBean;
    private OnUserClickListener listener;

    public ContactsGroupAdapter(Context context, ChatContactsModel.ChatContactBean chatContactBean,
            OnUserClickListener listener) {
        this.context = context;
        this.chatContactBean = chatContactBean;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There are always two rows, even when both lists are empty; each then shows a header
        // ending in "(0)".
        return 2;
    }

    @Override
    public List<MemberInfoModel> getItem(int position) {
        // Any position other than 0 gives the females.
        List<MemberInfoModel> members = position == 0 ? chatContactBean.getMales() : chatContactBean.getFemales();
        return members == null ? new ArrayList<MemberInfoModel>() : members;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Converts 10 dp to pixels: at density 3.0 the padding is 30 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        // convertView is not reused; a new row and its member views are built on every call.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        List<MemberInfoModel> members = getItem(position);
        TextView header = new TextView(context);
        // With three males, row 0's header reads "男 (3)".
        header.setText((position == 0 ? "男" : "女") + " (" + members.size() + ")");
        header.setTextColor(Color.GRAY);
        header.setPadding(pad, pad, pad, 0);
        row.addView(header);
        for (final MemberInfoModel member : members) {
            TextView user = new TextView(context);
            user.setText(member.getRemarkName());
            user.setPadding(pad, pad, pad, pad);
            user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the row index, 0 or 1, not the member's place in the list.
                    listener.onUserIconClick(position, member.getAccount(), member.getRemarkName());
                }
            });
            row.addView(user);
        }
        return row;
    }
}
