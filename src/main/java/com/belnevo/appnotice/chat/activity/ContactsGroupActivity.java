/*
 * Shows one contact group: the ChatContactBean passed in the intent supplies the top-bar title and
 * feeds ContactsGroupAdapter. Tapping a user icon opens ChatPersonDetailActivity for a result.
 * When it comes back with a remark name, the matching member in the male or female list is renamed
 * in place and the adapter is refreshed. The position field carries which list was tapped from the
 * click to the result callback.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.ContactsGroupAdapter;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.weight.CustomTopBarNew;

import java.util.List;

/**
 * @description 通讯录
 */
public class ContactsGroupActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener,ContactsGroupAdapter.OnUserClickListener {

    private ListView mListView;

    private ContactsGroupAdapter mContactGroupAdapter;

    ChatContactsModel.ChatContactBean chatContactBean;

    /**
     * Stays -1 until an icon is clicked; onActivityResult only maps 0 and 1 to a list, so any
     * other value makes it return without changes.
     */
    private int position=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contacts_group);

        // Must be non-null, because initTopbar and init both dereference it.
        chatContactBean = (ChatContactsModel.ChatContactBean)getIntent().getSerializableExtra("ChatContactBean");

        initTopbar();

        init();
    }

    private void initTopbar() {
        CustomTopBarNew topbar = (CustomTopBarNew) findViewById(R.id.id_contactsgroup_topbar);
        topbar.setonTopbarNewLeftLayoutListener(this);
        topbar.setTopbarTitle(chatContactBean.getPostion());
    }

    private void init(){
        mListView = (ListView) findViewById(R.id.id_contactsgroup_list);
        mContactGroupAdapter = new ContactsGroupAdapter(this,chatContactBean,this);
        mListView.setAdapter(mContactGroupAdapter);
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    @Override
    public void onUserIconClick(int position, String userId,String remarkName) {

        Intent intent = new Intent(this, ChatPersonDetailActivity.class);
        // Saved here because the returned intent carries only remarkName and userId, not which
        // list the tap came from.
        this.position = position;
        intent.putExtra("userId",userId);
        intent.putExtra("userName",remarkName);

        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String remarkUserName = data.getStringExtra("remarkName");
            String userId = data.getStringExtra("userId");
            List<MemberInfoModel> memberInfo = null;
            // Example: a tap with position 1 that returns userId "u1" searches getFemales() and
            // sets the remark name on every member whose account equals "u1".
            if(position == 0){
                memberInfo = chatContactBean.getMales();
            }else if(position == 1){
                memberInfo = chatContactBean.getFemales();
            }
            if(memberInfo == null){
                return;
            }
            for(MemberInfoModel memberInfoModel : memberInfo){
                if(memberInfoModel.getAccount().equals(userId)){
                    memberInfoModel.setRemarkName(remarkUserName);
                }
            }
           // The adapter was built from this same bean, so notifying it after editing the members
           // lets the list redraw the new names.
           mContactGroupAdapter.notifyDataSetChanged();
        }
    }
}
