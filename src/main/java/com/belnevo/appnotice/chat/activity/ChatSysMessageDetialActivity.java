/*
 * Shows one system message in detail: onCreate takes the MessageGroup passed under the "detials"
 * extra, sets up the top bar, then findViews binds three text views and fills them. The title is
 * chosen from the message's bak1 code, the body is the last content and the time is the last send
 * time formatted for display. The top bar's left control finishes the activity.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.tool.DateUtil;
import com.util.weight.CustomTopBarNew;

public class ChatSysMessageDetialActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener {

    private static final String TAG = ChatSysMessageDetialActivity.class.getSimpleName();

    private Context context;

    private MessageGroup messageGroup;

    /**控件begin*/
    private CustomTopBarNew topbar;
    private TextView chat_sysmsg_title;
    private TextView chat_sysmsg_content;
    private TextView chat_sysmsg_time;
    /**控件end*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_sys_msg_detial);
        // Read before findViews runs, since findViews fills the views from it; the intent is
        // expected to carry extras.
        messageGroup = (MessageGroup) getIntent().getExtras().get("detials");
        context = this;
        initTopbar();
        findViews();
    }

    private void findViews() {
        chat_sysmsg_title = (TextView) findViewById(R.id.chat_sysmsg_title);
        chat_sysmsg_content = (TextView) findViewById(R.id.chat_sysmsg_content);
        chat_sysmsg_time = (TextView) findViewById(R.id.chat_sysmsg_time);
        //设置数据
        if(messageGroup != null){
            String msgTypeString = messageGroup.getBak1();
            String msgContentString = messageGroup.getLastContent();
            // Title by code: "0" password change, "1" verification result, "2" the attached
            // announcement's name or a fixed review-result title when none is attached, "3"
            // warning, "5" feedback handling; any other code, including "4" or null, leaves the
            // layout's own title text in place.
            if("0".equals(msgTypeString)){
                chat_sysmsg_title.setText("修改密码");
            }else if("1".equals(msgTypeString)){
                chat_sysmsg_title.setText("认证结果");
            }else if("2".equals(msgTypeString)){
                if(messageGroup.getAnnAnnouncement() != null){
                    chat_sysmsg_title.setText(messageGroup.getAnnAnnouncement().getName());
                }else{
                    chat_sysmsg_title.setText("新通告审核结果");
                }
            }else if("3".equals(msgTypeString)){
                chat_sysmsg_title.setText("警告");
            }else if("5".equals(msgTypeString)){
                 chat_sysmsg_title.setText("反馈处理");
            }
            // Concatenating with "" means a null content shows as the text "null" instead of
            // passing null to setText.
            chat_sysmsg_content.setText("" + msgContentString);
            long sendTime = messageGroup.getLastSendTime();
            // The pattern gives a four-digit year, month and day separated by dots, then the
            // 24-hour time.
            String dateString = DateUtil.longToString(sendTime, "yyyy.MM.dd HH:mm");
            chat_sysmsg_time.setText(dateString);
        }
    }

    private void initTopbar() {
        topbar = (CustomTopBarNew) findViewById(R.id.id_chatnotification_topbar);
        topbar.setTopbarTitle("消息详情");
        topbar.setonTopbarNewLeftLayoutListener(this);
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
