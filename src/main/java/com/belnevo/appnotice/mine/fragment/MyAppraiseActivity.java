/*
 * Loads the member's evaluations on a background task with a loading dialog and lists them as text
 * rows. TaskMain fetches the list into the model field, and OnTaskDone runs after it. OnTaskDone
 * either shows a failure toast or turns each entry into one line of level, content and date in a
 * plain ListView.
 */
package com.belnevo.appnotice.mine.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.PublishModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的评价: the newest 20 evaluations the member received, worded as on the notice detail
 * (evaluated "1" 差评, "3" 中评, otherwise 好评).
 */
public class MyAppraiseActivity extends BaseActivity {

    private PublishModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appraise);
        ProfileEditActivity.setTitleBar(this, "我的评价", null);
        new ThreadWithDialogTask().RunWithMsg(this, new ThreadWithDialogListener() {
            @Override
            public boolean TaskMain() {
                // Asks for page 1 with 20 items and an empty third argument. The result is kept in
                // the field because OnTaskDone reads it later.
                model = new HttpInterfaces(MyAppraiseActivity.this).getEvaluationList(1, 20, "");
                return true;
            }

            @Override
            public boolean OnTaskDone() {
                // A null model or any status other than "success" ends with a toast, and the list
                // is never set.
                if (model == null || !"success".equals(model.getStatus())) {
                    UiUtil.showToast(MyAppraiseActivity.this, "获取评价失败");
                    return false;
                }
                List<String> rows = new ArrayList<String>();
                for (Map<String, String> e : model.getData()) {
                    String level = "1".equals(e.get("evaluated")) ? "差评" : "3".equals(e.get("evaluated")) ? "中评" : "好评";
                    // createDate must be a numeric epoch-milliseconds string, because
                    // Long.parseLong accepts nothing else. The date is printed as yyyy-MM-dd in
                    // the device's time zone.
                    rows.add(level + "：" + e.get("evaluatedContent") + " "
                            + new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(e.get("createDate"))));
                }
                ((ListView) findViewById(R.id.list_records)).setAdapter(new ArrayAdapter<String>(
                        MyAppraiseActivity.this, android.R.layout.simple_list_item_1, rows));
                return true;
            }

            @Override
            public boolean OnTaskDismissed() {
                return true;
            }
        }, "正在加载…");
        CustomApplication.app.addActivity(this);
    }
}
