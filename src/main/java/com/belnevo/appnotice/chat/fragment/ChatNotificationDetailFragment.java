/*
 * Shows one system message as a single padded TextView: its text, a blank line, then its send time
 * formatted as year.month.day hour:minute.
 */
package com.belnevo.appnotice.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.util.tool.DateUtil;

/** One system message in full: its text and send time (arguments "content" and "sendTime"). */
public class ChatNotificationDetailFragment extends ChatBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Arguments must be set before the view is created; a missing "content" shows as "null"
        // and a missing "sendTime" reads as 0.
        Bundle args = getArguments();
        view.setText(args.getString("content") + "\n\n"
                + DateUtil.longToString(args.getLong("sendTime"), "yyyy.MM.dd HH:mm"));
        return view;
    }

    @Override
    protected void onLazyLoad() {
    }
}
