/*
 * Searches contacts on demand and lists the results. Typing only toggles the clear button. The
 * search runs when the top bar's right button is pressed, which empties mDatas and hands a
 * SearchTask to ThreadWithDialogTask with a progress message. The task's TaskMain stores the HTTP
 * response in searchDataModel and OnTaskDone reads that field, so the two must run in that order;
 * it then fills mDatas and notifies the adapter, or shows a toast. Tapping a result opens the
 * person's detail page.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.SearchContactsAdapter;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.SearchDataBean;
import com.belnevo.appnotice.model.SearchDataModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener
        ,CustomTopBarNew.OnTopbarNewRightButtonListener,AdapterView.OnItemClickListener
{

    private static final String TAG = "searchContacts";
    /**
     * This same list object is handed to the adapter; it is cleared and refilled in place,
     * followed by a notify each time.
     */
    private List<SearchDataBean> mDatas = new ArrayList<SearchDataBean>();

    private EditText mSearchText;
    private Button mCancelSearch;
    private ListView mListView;
    private View emptyView;

    private SearchContactsAdapter mAdapter;
    /**控件begin*/
    private CustomTopBarNew topbar;
    /**控件end*/

    private ThreadWithDialogTask threadWithDialogTask;

    /**
     * Written by SearchTask.TaskMain and read by OnTaskDone; it keeps the last response until the
     * next search overwrites it.
     */
    private SearchDataModel searchDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_contacts);

        init();
    }

    private void init() {
        initTopbar();

        threadWithDialogTask = new ThreadWithDialogTask();

        mSearchText = (EditText) findViewById(R.id.id_search_contacts_edit);
        mSearchText.addTextChangedListener(new SearchWatcher());

        mCancelSearch = (Button) findViewById(R.id.ic_search_contacts_cancel);
        mCancelSearch.setOnClickListener(mCancelClickListener);

        mListView = (ListView) findViewById(R.id.id_search_contacts_list);
        emptyView = findViewById(R.id.id_search_contacts_empty);
        // The empty view shows whenever the adapter has no rows, including before the first search
        // and right after a new search clears the list.
        mListView.setEmptyView(emptyView);

        mAdapter = new SearchContactsAdapter(this,mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void initTopbar() {
        topbar = (CustomTopBarNew) findViewById(R.id.id_search_topbar);
        topbar.setTopbarTitle("搜索");
        topbar.setRightText("搜索");
        topbar.setRightBtnDrable(R.drawable.topbar_right_back);
        topbar.setonTopbarNewLeftLayoutListener(this);
        topbar.setOnTopbarNewRightButtonListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing focus and hiding the soft keyboard when the screen stops means the keyboard
        // does not stay open over the next screen.
        if (mSearchText.hasFocus()) {
            mSearchText.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
    }

    @Override
    public void onTopbarRightButtonSelected() {
        // Old results are cleared before the request starts, so a failed or empty search does not
        // leave the previous list on screen.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();

        String searchText = mSearchText.getText().toString();
        // The current text is captured at this moment and passed to the task; an empty box is
        // still sent.
        threadWithDialogTask.RunWithMsg(this, new SearchTask(searchText), "搜索中...");
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares the logged-in account with the result's mobile number. The user's own entry
        // opens the detail page with hideBottom true and no userId or userName extras, while
        // anyone else gets both plus hideBottom false.
        String currentUserId =  CustomApplication.app.loginBaseModel.getAccount();
        String targetId = mAdapter.getItem(position).getMobile();
        String remarkName = mAdapter.getItem(position).getRemarkName();

        Intent intent = new Intent(this, ChatPersonDetailActivity.class);

        if(currentUserId.equals(targetId)){
            intent.putExtra("hideBottom", true);
            startActivity(intent);
        } else{
            intent.putExtra("hideBottom", false);
            intent.putExtra("userId",targetId);
            intent.putExtra("userName",remarkName);

            startActivity(intent);
        }
    }

    private class SearchWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The clear button is enabled only while the box has text; clearing through that
            // button fires this again and disables it.
            if (s.length() > 0) {
                mCancelSearch.setEnabled(true);
            } else {
                mCancelSearch.setEnabled(false);
            }
        }
    }

    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mSearchText.setText("");
        }
    };

    private class SearchTask implements ThreadWithDialogListener{
        /**
         * Holds the text typed into the search box when the search started; it is the query sent
         * to searchFriends.
         */
        String userId;

        public SearchTask(String userId){
            this.userId = userId;
        }

        @Override
        public boolean TaskMain() {
            Log.d(TAG, "task start");
            HttpInterfaces interfaces = new HttpInterfaces(ContactsSearchActivity.this);
            searchDataModel = interfaces.searchFriends(userId);
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            Log.d(TAG, "task done");
            // Only a non-null response with status "success" counts. A success with an empty list
            // shows a no-result toast, and anything else shows a search-failed toast.
            if(searchDataModel != null && searchDataModel.getStatus().equals("success")){
                if(searchDataModel.getData().size() == 0){
                    Toast.makeText(ContactsSearchActivity.this, "没有找到该联系人", Toast.LENGTH_SHORT).show();
                }else{
                    mDatas.addAll(searchDataModel.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                Toast.makeText(ContactsSearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }
}
