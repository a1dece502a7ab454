package com.belnevo.appnotice.chat.fragment;

/**
 * 陌生人消息: the private conversations with people who are not among the member's contacts; a
 * long press goes to the listener, which offers deletion.
 */
public class ChattingStrangerFragment extends ChattingContactsFragment {

    public interface OnStrangerItemLongClickListener {
        void onStrangerItemLongClick(String targetId, String userName);
    }

    private OnStrangerItemLongClickListener mStrangerListener;

    public void setOnStrangerItemLongClickListener(OnStrangerItemLongClickListener listener) {
        mStrangerListener = listener;
    }

    @Override
    protected boolean listsContacts() {
        return false;
    }

    @Override
    protected void onConversationLongClick(String targetId, String userName) {
        if (mStrangerListener != null) {
            mStrangerListener.onStrangerItemLongClick(targetId, userName);
        }
    }
}
