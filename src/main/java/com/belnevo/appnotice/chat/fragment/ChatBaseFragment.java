package com.belnevo.appnotice.chat.fragment;

import android.support.v4.app.Fragment;

import com.util.tool.UiUtil;

/** The base of the message-list fragments: a load hook and copying a message's text. */
public abstract class ChatBaseFragment extends Fragment {

    protected abstract void onLazyLoad();

    protected void copy(String text) {
        UiUtil.copy(text, getActivity());
    }
}
