/*
 * Lists the member's payments and received payments as plain text rows. One background task with a
 * loading dialog fetches both record lists, page 1 with 20 records each. OnTaskDone requires both
 * replies to succeed. addRows then writes all payments first and then all received payments into
 * one ListView.
 */
package com.belnevo.appnotice.mine.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.TradeModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易记录: the member's payments for notices and the payments received, newest 20 of each.
 */
public class MyTradeRecordActivity extends BaseActivity {

    private TradeModel pays, collections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade_record);
        ProfileEditActivity.setTitleBar(this, "交易记录", null);
        new ThreadWithDialogTask().RunWithMsg(this, new ThreadWithDialogListener() {
            @Override
            public boolean TaskMain() {
                HttpInterfaces interfaces = new HttpInterfaces(MyTradeRecordActivity.this);
                pays = interfaces.getMyPayRecordList(1, 20);
                // Both calls run one after the other on the same background task, so the dialog
                // stays up until the second one returns.
                collections = interfaces.getMyCollectionRecordList(1, 20);
                return true;
            }

            @Override
            public boolean OnTaskDone() {
                // If either list fails, both are discarded: the screen shows a toast and no rows,
                // even when the other reply succeeded.
                if (pays == null || collections == null || !"success".equals(pays.getStatus())
                        || !"success".equals(collections.getStatus())) {
                    UiUtil.showToast(MyTradeRecordActivity.this, "获取交易记录失败");
                    return false;
                }
                List<String> rows = new ArrayList<String>();
                addRows(rows, "付款", pays);
                addRows(rows, "收款", collections);
                ((ListView) findViewById(R.id.list_records)).setAdapter(new ArrayAdapter<String>(
                        MyTradeRecordActivity.this, android.R.layout.simple_list_item_1, rows));
                return true;
            }

            @Override
            public boolean OnTaskDismissed() {
                return true;
            }
        }, "正在加载…");
        CustomApplication.app.addActivity(this);
    }

    /** One line a record: kind, notice name, amount and the date (payTime in epoch milliseconds). */
    private static void addRows(List<String> rows, String kind, TradeModel model) {
        // A successful reply without data adds no rows of that kind.
        if (model.getData() == null) {
            return;
        }
        for (Map<String, String> r : model.getData()) {
            // For example, a record with name N and payPrice 10 gives "付款 N 10元 " followed by its
            // date as yyyy-MM-dd. payTime must parse as a long.
            rows.add(kind + " " + r.get("name") + " " + r.get("payPrice") + "元 "
                    + new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(r.get("payTime"))));
        }
    }
}
