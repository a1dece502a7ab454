/*
 * Drives a form for publishing a new notice or changing an existing one: title, start and end
 * dates, province and city, a registration deadline, contact methods, and up to ten position
 * entries. Each position is keyed by a millisecond-timestamp id that links three static
 * collections: positionNames for order, positions for models and dataViews for row views. Static
 * methods let other screens stage a change plus a flag, and onResume then applies it. Wheel-picker
 * dialogs write their choices into fields; the confirm button checks them in a fixed order,
 * converts positions to a JSON array and contacts through Gson, then submits on a background task.
 * Province, city, occupation and height lists load through the same task, and EventBus events
 * update contacts, deadline and date range.
 */
package com.belnevo.appnotice.report.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.fragment.BaseFragment;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityBaseModel;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeDeadTimeModel;
import com.belnevo.appnotice.model.NoticeReportDurationModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.belnevo.appnotice.notice.AddRemarksActivity;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.belnevo.appnotice.notice.ShowContactInfoActivity;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.LogUtils;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.MyDialog.MyDialogListener;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布
 */
@SuppressLint("SimpleDateFormat")
public class ReportFragment extends BaseFragment implements OnClickListener {
    private View contentView;
    private View view_title;

    /**
     * Filled by GetNoticeIdTask.TaskMain and read in its OnTaskDone.
     */
    UploadPhotoModel simpleModel;
    private TextView text_contact;
    private RelativeLayout rel_contact;
    private LinearLayout layout_position_view;// 职位列表
    private TextView et_report_mark;// 通告备注
    private EditText et_report_title;// 通告标题视图
    private LinearLayout layout_add_position;// 加号
    private TextView tv_title;
    private TextView tv_title_left;
    private TextView tv_title_right;

    private LinearLayout layout_times;
    private LinearLayout layout_reg_DeadDateTime;// 报名截止日期
    private ImageView iv_title_left;

    /**
     * Runs every background load and the submit, each paired with a progress message; created in
     * onCreateView before any call that uses it.
     */
    private ThreadWithDialogTask task;

    /**
     * Row views keyed by position id. The map is static so that onResume can apply changes staged
     * by the static methods below; it is recreated in initUIData and cleared in onDestroy.
     */
    public static HashMap<String, ViewHolder> dataViews;
    /**
     * Holds position ids, not occupation names, in the order rows were added; submission walks
     * this list, so it sets the order of the JSON array.
     */
    public static ArrayList<String> positionNames;
    /**
     * Position models keyed by the same id as positionNames and dataViews; the pickers and the
     * static methods replace entries here by id.
     */
    public static HashMap<String, PositionBaseModel> positions;

    /**
     * The position being worked on: set by the static methods for onResume, and by a row's click
     * listener before a picker opens, so each picker's OK handler writes into the right row.
     */
    public static PositionBaseModel positionModel = null;

    /**
     * One-shot flags set by the static methods below; onResume applies the staged change and
     * clears the flag.
     */
    public static boolean IsEdit = false;
    public static boolean IsDelete = false;
    public static boolean IsAdd = false;
    public static boolean isAddPrice = false;
    /**
     * Request code for AddRemarksActivity; onActivityResult matches on it to take the returned
     * remark.
     */
    private final int ADD_REMARK = 200;

    /**
     * Set when the occupation row is tapped before options have loaded, so the load's completion
     * opens the picker once and then clears the flag.
     */
    private boolean isPositionOptionShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread handlers receive posted events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_report, null);
        task = new ThreadWithDialogTask();
        // init must come before initUIData, which writes into the views that init looks up.
        init();
        initUIData();
        // These containers must exist before showCityPopupWindow runs; LoadGetProvinceThread fills
        // them when it completes.
        provinces = new ArrayList<>();
        citys = new HashMap<>();
        task.RunWithMsg(getActivity(), new LoadGetProvinceThread(), "加载中…");
        task.RunWithMsg(getActivity(), new LoadGetPositionsThread(), "加载中…");

        // 接收数据
        Bundle bundle = getArguments();
        // Arguments holding a noticeModel switch the form to modify mode. With no arguments a
        // single blank position row is added; a bundle without that key adds no row at all.
        if (bundle != null) {
            if (bundle.containsKey("noticeModel")) {
                noticeModel = (NoticeBaseModel) bundle.getSerializable("noticeModel");
                if (noticeModel != null) {
                    // Once anyone has signed up, canUpdate becomes false, and every later
                    // setEnabled(canUpdate) locks the fields except the remark. It has to be set
                    // before initNoticeModelData, which reads it.
                    if (Integer.parseInt(noticeModel.getParticipateNum()) > 0) {
                        canUpdate = false;
                        UiUtil.showToast(getActivity(), "此通告已有人报名,只能修改备注!");
                    }

                    noticeId = noticeModel.getId();
                    isModify = true;
                    tv_title.setText("修改通告");
                    iv_title_left.setVisibility(View.VISIBLE);
                    iv_title_left.setOnClickListener(this);
                    initNoticeModelData(noticeModel);
                    layout_add_position.setEnabled(canUpdate);
                }
            }
        } else {
            PositionBaseModel positionModel = new PositionBaseModel();
            addEmptyPositionView(positionModel);
        }
        return contentView;
    }

    /**
     * Puts the form back to a blank publish state, both when the view is created and after a
     * successful submit; it also recreates the three static position collections.
     */
    public void initUIData() {
        IsEdit = false;
        IsDelete = false;
        IsAdd = false;

        name = "";
        startDate = "";
        endDate = "";
        startTime = "";
        endTime = "";

        province = "";
        city = "";
        stopReg = "";
        stopDate = "";
        stopTime = "";
        positons = "";
        from = "ANDROID";

        remark = "";
        selectDateType = 0;
        selectTimeType = 0;
        positionNames = new ArrayList<>();
        positions = new HashMap<>();
        dataViews = new HashMap<>();
        positions_options = new ArrayList<>();

        // Marks every stored contact method as unselected with code "0" and blanks the value of
        // the fifth entry, the slot the contact event handler replaces when the list is full.
        if (CustomApplication.app.contactData != null && CustomApplication.app.contactData.size() > 0) {
            for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
                CustomApplication.app.contactData.get(i).setCode("0");
                if (i == 4) {
                    CustomApplication.app.contactData.get(i).setPropertyValue("");
                }
            }
        }
        // With every code now "0", this clears the contact label and leaves IsSelectContact false.
        initcontract();

        // The deadline defaults to today at 23时59分. The start and end times take the current time
        // here, but the confirm handler overwrites both with "00:00".
        String curDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        String curTime = new SimpleDateFormat("HH时mm分").format(new Date());
        startTime = curTime;
        endTime = curTime;

        // 默认截止为当天23:59
        stopDate = curDate;
        stopTime = "23时59分";
        stopReg = stopDate + stopTime;

        tv_starttime.setText(startTime);
        tv_endtime.setText(endTime);

        // Wraps the digits in grey and each unit character in black by closing and reopening font
        // tags around 年, 月 and 日, so "yyyy年MM月dd日" becomes grey yyyy, black 年, grey MM, and so on.
        String tmp_stopDate = stopDate.replace("年", "</font><font color = 'black'>年</font><font color = 'grey'>")
                .replace("月", "</font><font color = 'black'>月</font><font color = 'grey'>")
                .replace("日", "</font><font color = 'black'>日</font>");

        tv_reg_enddate.setText(Html.fromHtml("<font color = 'grey'>" + tmp_stopDate));

        // The same colouring for the time, with 时 and 分 as the black separators.
        String tmp_stopTime = stopTime.replace("时", "</font><font color = 'black'>时</font><font color = 'grey'>")
                .replace("分", "</font><font color = 'black'>分</font>");
        tv_reg_endtime.setText(Html.fromHtml("<font color = 'grey'>" + tmp_stopTime));

        et_report_title.setText("");
        et_report_mark.setText("");
        tv_startdate.setText("");
        tv_enddate.setText("");
        tv_address_province.setText("");
        tv_address_city.setText("");
        // Removes every position row; the collections were recreated above, so views and data both
        // start empty.
        layout_position_view.removeAllViews();
    }

    /**
     * Loads a server notice into the form. Dates arrive as epoch-millisecond strings and are
     * formatted into the 年月日 form; each *Str field strips the units to yyyyMMdd digits for the
     * integer comparisons in the confirm handler.
     */
    private void initNoticeModelData(NoticeBaseModel noticeModel) {
        name = noticeModel.getName();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        startDate = sdf.format(Long.parseLong(noticeModel.getStartDate()));
        startDateStr = startDate.replace("年", "").replace("月", "").replace("日", "");
        endDate = sdf.format(Long.parseLong(noticeModel.getEndDate()));
        endDateStr = endDate.replace("年", "").replace("月", "").replace("日", "");
        province = noticeModel.getProvince();
        city = noticeModel.getCity();

        stopDate = new SimpleDateFormat("yyyy年MM月dd日").format(Long.parseLong(noticeModel.getStopReg()));
        stopDateStr = stopDate.replace("年", "").replace("月", "").replace("日", "");
        stopTime = new SimpleDateFormat("HH时mm分").format(Long.parseLong(noticeModel.getStopReg()));
        // Kept in the concatenated yyyy年MM月dd日HH时mm分 form, the pattern ReportNotice parses before
        // sending.
        stopReg = new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(Long.parseLong(noticeModel.getStopReg()));

        // addEmptyPositionView gives each model a fresh timestamp id before setPositionData runs,
        // so setPositionData finds the row under that new id.
        for (int i = 0; i < noticeModel.getPositons().size(); i++) {
            PositionBaseModel positionBaseModel = noticeModel.getPositons().get(i);
            addEmptyPositionView(positionBaseModel);
            setPositionData(positionBaseModel);
        }
        from = "ANDROID";
        remark = noticeModel.getRemark();

        et_report_title.setText(name);
        tv_address_province.setText(province);
        tv_address_city.setText(city);

        tv_reg_enddate.setText(stopDate);
        tv_reg_endtime.setText(stopTime);

        if (!TextUtils.isEmpty(remark)) {
            et_report_mark.setText("" + remark);
        }
        // Calls the event handler directly to reuse its update of the date labels and of startDate
        // and endDate.
        onEventMainThread(new NoticeReportDurationModel(startDate, endDate));

        // 设置联系人信息
        ArrayList<AnnouncementContactBaseModel> annAnnouncementContacts = noticeModel.getAnnAnnouncementContacts();
        // For each stored contact, copies code and value from the notice contact with the same
        // propertyName. Stored contacts that find no match keep the "0" code set in initUIData.
        for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
            AnnouncementContactBaseModel model = CustomApplication.app.contactData.get(i);
            for (int j = 0; j < annAnnouncementContacts.size(); j++) {
                AnnouncementContactBaseModel model1 = annAnnouncementContacts.get(j);
                if (model.getPropertyName().equals(model1.getPropertyName())) {
                    CustomApplication.app.contactData.get(i).setCode(model1.getCode());
                    CustomApplication.app.contactData.get(i).setPropertyValue(model1.getPropertyValue());
                }
            }
        }
        initcontract();

        // When canUpdate is false these fields are locked, and the remark row stays the only
        // editable part.
        et_report_title.setEnabled(canUpdate);
        rl_startdate.setEnabled(canUpdate);
        rl_enddate.setEnabled(canUpdate);
        layout_address.setEnabled(canUpdate);
        tv_reg_enddate.setEnabled(canUpdate);
        tv_reg_endtime.setEnabled(canUpdate);
        rel_contact.setEnabled(canUpdate);
    }

    /**
     * Fills a row from a model. Sex containing "不限" is shown as "不限"; height gets a "cm" suffix
     * unless it is "不限". The two price constants map to their labels, and any other price is shown
     * with "元".
     */
    private void setPositionData(PositionBaseModel model) {
        ViewHolder viewHolder = dataViews.get(model.getId());
        if (viewHolder != null) {
            viewHolder.tv_position_title.setText(model.getName());
            if (model.getSex().contains("不限")) {
                viewHolder.tv_position_gander.setText("不限");
            } else {
                viewHolder.tv_position_gander.setText(model.getSex());
            }
            viewHolder.tv_position_num.setText(model.getNum());
            if ("不限".equalsIgnoreCase(model.getHeight())) {
                viewHolder.tv_position_height.setText("不限");
            } else {
                viewHolder.tv_position_height.setText(model.getHeight() + "cm");
            }
            String priceStr = model.getPrice();
            if (priceStr.equals(AppConstants.PRICE_ZBJ)) {
                viewHolder.tv_position_price.setText("自报价");
            } else if (priceStr.equals(AppConstants.PRICE_JGSL)) {
                viewHolder.tv_position_price.setText("价格私聊");
            } else {
                viewHolder.tv_position_price.setText(model.getPrice() + "元");
            }
            viewHolder.tv_position_title.setEnabled(canUpdate);
            viewHolder.tv_position_gander.setEnabled(canUpdate);
            viewHolder.tv_position_num.setEnabled(canUpdate);
            viewHolder.tv_position_height.setEnabled(canUpdate);
            viewHolder.tv_position_title.setEnabled(canUpdate);
        }
    }

    /**
     * Looks up the views and sets the title bar for publishing, with "确认" on the right. Most
     * clicks go to this fragment's onClick, which switches on view id.
     */
    public void init() {
        view_title = contentView.findViewById(R.id.view_title);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setImageResource(R.drawable.img_back1);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        tv_title.setText("发布");
        tv_title_left.setVisibility(View.GONE);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("确认");
        tv_title_right.setOnClickListener(this);
        tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right.setTextColor(getResources().getColor(R.color.white));

        rel_contact = (RelativeLayout) contentView.findViewById(R.id.rel_contact);
        rl_report_mark = (RelativeLayout) contentView.findViewById(R.id.rl_report_mark);
        text_contact = (TextView) contentView.findViewById(R.id.text_contact);
        layout_position_view = (LinearLayout) contentView.findViewById(R.id.layout_position_view);

        layout_add_position = (LinearLayout) contentView.findViewById(R.id.layout_add_position);
        et_report_title = (EditText) contentView.findViewById(R.id.et_report_title);// 通告标题
        et_report_mark = (TextView) contentView.findViewById(R.id.et_report_mark);// 通告备注
        rl_startdate = (RelativeLayout) contentView.findViewById(R.id.rl_startdate);
        rl_enddate = (RelativeLayout) contentView.findViewById(R.id.rl_enddate);
        tv_startdate = (TextView) contentView.findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) contentView.findViewById(R.id.tv_enddate);
        tv_starttime = (TextView) contentView.findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) contentView.findViewById(R.id.tv_endtime);
        tv_notice_duration_hint = (TextView) contentView.findViewById(R.id.tv_notice_duration_hint);
        tv_notice_endtime_hint = (TextView) contentView.findViewById(R.id.tv_notice_endtime_hint);
        layout_address = (LinearLayout) contentView.findViewById(R.id.layout_address);
        tv_address_province = (TextView) contentView.findViewById(R.id.tv_address_province);
        tv_address_city = (TextView) contentView.findViewById(R.id.tv_address_city);

        tv_reg_enddate = (TextView) contentView.findViewById(R.id.tv_reg_enddate);// 报名截止日期
        tv_reg_endtime = (TextView) contentView.findViewById(R.id.tv_reg_endtime);// 报名截止时间

        rel_contact.setOnClickListener(this);
        rl_report_mark.setOnClickListener(this);

        rl_startdate.setOnClickListener(this);
        rl_enddate.setOnClickListener(this);
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        layout_times = (LinearLayout) contentView.findViewById(R.id.layout_times);
        layout_reg_DeadDateTime = (LinearLayout) contentView.findViewById(R.id.layout_reg_DeadDateTime);
        // The start and end time rows are hidden; the confirm handler supplies "00:00" for both.
        layout_times.setVisibility(View.GONE);
        tv_reg_enddate.setOnClickListener(this);
        tv_reg_endtime.setOnClickListener(this);
        layout_reg_DeadDateTime.setOnClickListener(this);

        layout_add_position.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at ten positions, and adds a new blank row only if every existing
                // row passes isLastPositionCompleted.
                if (positions.size() >= 10) {
                    UiUtil.showToast(getActivity(), "最多选择10个职位");
                } else {
                    if (isLastPositionCompleted()) {
                        PositionBaseModel positionModel = new PositionBaseModel();
                        addEmptyPositionView(positionModel);
                    }
                }

            }
        });

        // The "00" format pads to two digits, so 7 becomes "07". Time.month counts from zero,
        // hence the +1; date defaults come from a GMT+8 clock, while hour and minute come from
        // Calendar in the default zone.
        myformat1 = new DecimalFormat("00");
        Time t = new Time("GMT+8");
        t.setToNow();
        year_value = t.year + "年";
        month_value = myformat1.format(t.month + 1) + "月";
        day_value = myformat1.format(t.monthDay) + "日";
        hour_value = myformat1.format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + "";
        minute_value = myformat1.format(Calendar.getInstance().get(Calendar.MINUTE)) + "";
    }

    /**
     * Checks every row in list order, not only the last, and stops at the first incomplete one
     * with a toast giving its 1-based number. An empty list counts as complete.
     */
    private boolean isLastPositionCompleted() {
        if (positionNames.size() > 0) {
            for (int i = 0; i < positionNames.size(); i++) {
                PositionBaseModel positionBaseModel = positions.get(positionNames.get(i));
                String position = positionBaseModel.getName();
                String gander = positionBaseModel.getSex();
                String height = positionBaseModel.getHeight();
                String num = positionBaseModel.getNum();
                String price = positionBaseModel.getPrice();
                // Name, sex and height must be non-empty. The count must be 1 to 999, and the
                // price must be a positive integer or one of the two price constants.
                if (position != null && position.length() > 0) {
                    if (gander != null && gander.length() > 0) {
                        if (height != null && height.length() > 0) {
                            if (TextUtils.isEmpty(num)) {
                                UiUtil.showToast(getActivity(), "请输入第" + (i + 1) + "个职位的人数");
                                return false;
                            } else if (Integer.parseInt(num) > 0 && Integer.parseInt(num) < 1000) {
                                positionBaseModel.setNum(num);
                                if (price != null
                                        && ((price.length() > 0 && Integer.parseInt(price) > 0)
                                                || AppConstants.PRICE_ZBJ.equals(price) || AppConstants.PRICE_JGSL.equals(price))) {
                                    // 该职位已填写完整
                                } else {
                                    UiUtil.showToast(getActivity(), "请完善第" + (i + 1) + "个职位的价格");
                                    return false;
                                }
                            } else {
                                // A count of "0" gets the "不能小于1" message and "1000" gets
                                // "不能大于999"; either way the row blocks submission.
                                if (Integer.parseInt(num) == 0) {
                                    UiUtil.showToast(getActivity(), "第" + (i + 1) + "个职位的人数不能小于1");
                                } else {
                                    UiUtil.showToast(getActivity(), "第" + (i + 1) + "个职位的人数不能大于999");
                                }

                                return false;
                            }
                        } else {
                            UiUtil.showToast(getActivity(), "请完善第" + (i + 1) + "个职位的身高");
                            return false;
                        }
                    } else {

                        UiUtil.showToast(getActivity(), "请完善第" + (i + 1) + "个职位的性别");
                        return false;
                    }
                } else {
                    UiUtil.showToast(getActivity(), "请完善第" + (i + 1) + "个职位的职业");
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public void refreshPositionUI() {

    }

    /**
     * Fetches the province tree with category type "01". TaskMain does the network call and
     * OnTaskDone rebuilds the lists, so a failed or non-success response leaves them as they were.
     */
    public class LoadGetProvinceThread implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            cityModel = null;
            HttpInterfaces interfaces = new HttpInterfaces(getActivity());
            cityModel = interfaces.getProvince(type);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (cityModel != null && cityModel.getStatus().equals("success")) {
                if (cityModel.getData() != null) {
                    // Both are cleared first, so index i of provinces is the name added in this
                    // pass and can key the city map.
                    provinces.clear();
                    citys.clear();
                    for (int i = 0; i < cityModel.getData().size(); i++) {
                        provinces.add(cityModel.getData().get(i).getName());

                        ArrayList<String> cityList = new ArrayList<String>();
                        for (int j = 0; j < cityModel.getData().get(i).getLeaf().size(); j++) {
                            cityList.add(cityModel.getData().get(i).getLeaf().get(j).getName());
                        }
                        // Maps each province name to its city names in server order;
                        // showCityPopupWindow sorts them when the picker opens.
                        citys.put(provinces.get(i), cityList);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    /**
     * Loads the occupation names the occupation picker offers. TaskMain fills positions_options,
     * and OnTaskDone opens the picker only when a tap is waiting on this load.
     */
    public class LoadGetPositionsThread implements ThreadWithDialogListener {

        PostMemberOccModel positionModels = null;

        @Override
        public boolean TaskMain() {
            HttpInterfaces interfaces = new HttpInterfaces(getActivity());
            positionModels = interfaces.getPosition2();

            if (positionModels == null) {
                UiUtil.showToast(getActivity(), "获取数据失败");
                return true;
            }
            if (positionModels.getStatus().equals("success")) {
                // A missing or empty list shows a toast and keeps the previous options.
                if (positionModels.getData() == null || positionModels.getData().size() <= 0) {
                    UiUtil.showToast(getActivity(), "获取数据失败");
                    return true;
                }
                positions_options.clear();
                for (int i = 0; i < positionModels.getData().size(); i++) {
                    String tmp_position = positionModels.getData().get(i).getName();
                    positions_options.add(tmp_position);
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // The flag is cleared before the check, so a load that returns nothing does not reopen
            // the picker on a later load.
            if (isPositionOptionShow) {
                isPositionOptionShow = false;
                if (positions_options.size() > 0) {
                    showPositionPopupWindow();
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    /**
     * Overwrites the model's id with the current time in milliseconds and registers model and row
     * under it in all three collections. It then wires the row's listeners and appends the row to
     * the list.
     */
    public void addEmptyPositionView(PositionBaseModel positionModel) {
        positionModel.setId(System.currentTimeMillis() + "");
        ViewHolder viewHolder = new ViewHolder();

        positionNames.add(positionModel.getId());
        positions.put(positionModel.getId(), positionModel);
        dataViews.put(positionModel.getId(), viewHolder);

        initPositionClickListener(viewHolder.view_content, positionModel);

        layout_position_view.addView(viewHolder.view_content);
    }

    /**
     * Takes the position out of all three collections and out of the layout, then clears
     * positionModel. remove(Object) drops the first matching id, and the loop drops any further
     * copies.
     */
    private void removePosition(PositionBaseModel model) {
        positions.remove(model.getId());
        positionNames.remove(model.getId());

        for (int i = 0; i < positionNames.size(); i++) {
            if (model.getId().equals(positionNames.get(i))) {
                positionNames.remove(i);
            }
        }

        ViewHolder holder = dataViews.remove(model.getId());

        layout_position_view.removeView(holder.view_content);
        positionModel = null;
    }

    /**
     * Used by onResume to show an added or edited position. It reuses the row already stored for
     * the id, or inflates a row and appends it, then fills the fields and re-registers the holder.
     */
    public void addAndRefreshPositionView(PositionBaseModel positionModel) {
        ViewHolder viewHolder;
        if (dataViews.containsKey(positionModel.getId())) {
            viewHolder = dataViews.get(positionModel.getId());
        } else {
            viewHolder = new ViewHolder();
            layout_position_view.addView(viewHolder.view_content);
        }

        viewHolder.tv_position_height.setText("" + positionModel.getHeight());
        viewHolder.tv_position_name.setText(positionModel.getName());

        viewHolder.tv_position_title.setText(positionModel.getName());
        viewHolder.tv_position_num.setText(positionModel.getNum());
        viewHolder.tv_position_gander.setText(positionModel.getSex());

        // An empty remark shows a grey "无"; the remark bar stays visible either way.
        if (positionModel.getRemark() == null || positionModel.getRemark().length() <= 0) {
            viewHolder.tv_position_desc.setText("无");
            viewHolder.tv_position_desc.setTextColor(getResources().getColor(R.color.grey));
            viewHolder.layout_remark.setVisibility(View.VISIBLE);// 有了备注项目,这个条如果没内容的话,就显示
        } else {
            viewHolder.tv_position_desc.setText(positionModel.getRemark());
            viewHolder.tv_position_desc.setTextColor(getResources().getColor(R.color.black));
            viewHolder.layout_remark.setVisibility(View.VISIBLE);
        }
        if (positionModel.getPrice() != null && positionModel.getPrice().equals(AppConstants.PRICE_ZBJ)) {
            viewHolder.tv_position_price.setText("自报价");
        } else if (positionModel.getPrice() != null && positionModel.getPrice().equals(AppConstants.PRICE_JGSL)) {
            viewHolder.tv_position_price.setText("价格私聊");
        } else {
            viewHolder.tv_position_price.setText(positionModel.getPrice());
        }
        // An interview value of "是" shows the label, but the lines after this branch hide the
        // checkbox and make it unclickable whatever the value.
        if (positionModel.getIsInterview().equals("是")) {
            viewHolder.ck_position_needoffer.setChecked(true);
            viewHolder.ck_position_needoffer.setVisibility(View.VISIBLE);
            viewHolder.tv_position_needoffer.setVisibility(View.VISIBLE);

        } else {
            viewHolder.ck_position_needoffer.setChecked(false);
            viewHolder.ck_position_needoffer.setVisibility(View.GONE);
            viewHolder.tv_position_needoffer.setVisibility(View.GONE);
        }
        viewHolder.ck_position_needoffer.setVisibility(View.GONE);
        viewHolder.ck_position_needoffer.setClickable(false);
        // The edit area carries the model as its tag, so the click opens AddPositionActivity with
        // the model the row was last filled from.
        viewHolder.layout_edit.setTag(positionModel);
        viewHolder.layout_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionBaseModel positionModel = (PositionBaseModel) v.getTag();
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddPositionActivity.class);
                intent.putExtra("Position", positionModel);
                startActivity(intent);
            }
        });
        // The content view's Boolean tag records whether it is expanded, and the arrow icon's tag
        // holds the content view; each tap flips visibility, icon and flag together.
        viewHolder.layout_content.setTag(true);
        viewHolder.layout_content.setVisibility(View.VISIBLE);
        viewHolder.tv_position_togle.setImageResource(R.drawable.img_report_position_up);
        viewHolder.tv_position_togle.setTag(viewHolder.layout_content);
        viewHolder.tv_position_togle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                View view = (View) v.getTag();
                if ((Boolean) view.getTag()) {
                    view.setVisibility(View.GONE);
                    ((ImageView) v).setImageResource(R.drawable.img_report_position_down);
                } else {
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) v).setImageResource(R.drawable.img_report_position_up);
                }
                view.setTag(!(Boolean) view.getTag());
            }
        });
        dataViews.put(positionModel.getId(), viewHolder);
    }

    /**
     * Inflates one position row and caches its child views. It calls getActivity(), so it can only
     * be built while the fragment is attached.
     */
    public class ViewHolder {
        View view_content;
        ImageView tv_position_togle;
        LinearLayout layout_content;
        LinearLayout layout_remark;
        TextView tv_position_name;
        TextView tv_position_height;

        TextView tv_position_title;
        EditText tv_position_num;
        TextView tv_position_gander;
        TextView tv_position_price;
        CheckBox ck_position_needoffer;
        TextView tv_position_needoffer;
        TextView tv_position_desc;
        LinearLayout layout_edit;
        ImageView iv_edit;

        public ViewHolder() {
            view_content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_position_item, null);
            tv_position_togle = (ImageView) view_content.findViewById(R.id.tv_position_togle);
            layout_content = (LinearLayout) view_content.findViewById(R.id.layout_content);
            tv_position_name = (TextView) view_content.findViewById(R.id.tv_position_name);
            tv_position_height = (TextView) view_content.findViewById(R.id.tv_position_height);

            tv_position_title = (TextView) view_content.findViewById(R.id.tv_position_title);
            tv_position_num = (EditText) view_content.findViewById(R.id.tv_position_num);
            tv_position_gander = (TextView) view_content.findViewById(R.id.tv_position_gander);
            tv_position_price = (TextView) view_content.findViewById(R.id.tv_position_price);
            ck_position_needoffer = (CheckBox) view_content.findViewById(R.id.ck_position_needoffer);
            tv_position_needoffer = (TextView) view_content.findViewById(R.id.tv_position_needoffer);
            tv_position_desc = (TextView) view_content.findViewById(R.id.tv_position_desc);
            layout_edit = (LinearLayout) view_content.findViewById(R.id.layout_edit);
            iv_edit = (ImageView) view_content.findViewById(R.id.iv_edit);
            layout_remark = (LinearLayout) view_content.findViewById(R.id.layout_remark);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {

            String PicUrl = data.getStringExtra("PicUrl");

        } else if (requestCode == ADD_REMARK) {

            // A result with no data leaves the remark unchanged; an empty returned remark clears
            // the field.
            if (data != null) {
                String remark = data.getStringExtra("remark");

                if (!TextUtils.isEmpty(remark)) {
                    et_report_mark.setText(remark);
                } else {
                    et_report_mark.setText("");
                }
            }

        }

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.rel_contact:// 跳转显示联系信息
            intent = new Intent(getActivity(), ShowContactInfoActivity.class);
            startActivity(intent);
            break;
        case R.id.tv_reg_enddate:
            selectDateType = 3;
            showDatePopupWindow();
            break;
        case R.id.tv_reg_endtime:
            selectTimeType = 3;
            showTimePopupWindow();
            break;

        // Validation runs in a fixed order, and only the first failing check shows its toast.
        case R.id.tv_title_right:
            // 比当前日期小
            String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

            name = et_report_title.getText().toString();
            remark = et_report_mark.getText().toString();

            // The time rows are hidden, so fixed times are sent; ReportNotice adds ":00" seconds,
            // giving "00:00:00".
            startTime = "00:00";

            endTime = "00:00";

            if (TextUtils.isEmpty(name)) {
                UiUtil.showToast(getActivity(), "通告名称不能为空");
            } else if (TextUtils.isEmpty(startDate)) {
                UiUtil.showToast(getActivity(), "开始日期不能为空");
            } else if (TextUtils.isEmpty(endDate)) {
                UiUtil.showToast(getActivity(), "结束日期不能为空");

            } // 不用填写时间
            else if (startTime.length() == 0) {
                UiUtil.showToast(getActivity(), "开始时间不能为空");
            } else if (endTime.length() == 0) {
                UiUtil.showToast(getActivity(), "结束时间不能为空");

            } else if (province.length() == 0) {
                UiUtil.showToast(getActivity(), "省份不能为空");
            } else if (city.length() == 0) {
                UiUtil.showToast(getActivity(), "城市不能为空");

            } // 报名日期及截至时间判断
            else if (stopDate.length() == 0) {
                UiUtil.showToast(getActivity(), "截止日期不能为空");
            } else {
                // stopDate can come from the date picker or from the deadline event, so the digit
                // form is rebuilt here before it is compared.
                stopDateStr = stopDate.replace("年", "").replace("月", "").replace("日", "");

                if (stopTime.length() == 0) {
                    UiUtil.showToast(getActivity(), "截止时间不能为空");
                } else if (positions.size() == 0) {
                    UiUtil.showToast(getActivity(), "至少选择一个职位");
                } else if (!IsSelectContact) {
                    UiUtil.showToast(getActivity(), "请选择联系方式");
                } else if (!isModify && Integer.parseInt(startDateStr) < Integer.parseInt(currentDate)) {
                    UiUtil.showToast(getActivity(), "开始日期不能小于当前日期");
                } else if (Integer.parseInt(endDateStr) < Integer.parseInt(startDateStr)) {
                    UiUtil.showToast(getActivity(), "结束日期不能小于开始日期");
                } else if (Integer.parseInt(endDateStr) < Integer.parseInt(currentDate)) {
                    UiUtil.showToast(getActivity(), "结束日期不能小于当前日期");
                } else if (Integer.parseInt(stopDateStr) < Integer.parseInt(currentDate)) {
                    UiUtil.showToast(getActivity(), "截至日期不能小于当前日期");
                } else {

                    // Every row has to pass before submitting. The time picker writes the deadline
                    // time with spaces, such as "09 时 30 分", and stripping them gives "09时30分",
                    // which fits the pattern ReportNotice parses.
                    if (isLastPositionCompleted()) {
                        stopReg = stopDate + stopTime.replace(" ", "");
                        // Serialises the whole contact list, entries with code "0" included.
                        contacts = new Gson().toJson(CustomApplication.app.contactData);
                        JSONArray array = null;
                        try {
                            array = new JSONArray();
                            // One JSON object per id in positionNames order; the "cm" suffix that
                            // the height text watcher copies into the model is stripped from the
                            // height.
                            for (int i = 0; i < positionNames.size(); i++) {
                                JSONObject jo = new JSONObject();
                                jo.put("name", positions.get(positionNames.get(i)).getName());
                                jo.put("num", positions.get(positionNames.get(i)).getNum());
                                jo.put("sex", positions.get(positionNames.get(i)).getSex());
                                jo.put("price", positions.get(positionNames.get(i)).getPrice());
                                jo.put("height", positions.get(positionNames.get(i)).getHeight().replace("cm", ""));
                                jo.put("isInterview", positions.get(positionNames.get(i)).getIsInterview());
                                jo.put("remark", positions.get(positionNames.get(i)).getRemark());
                                array.put(jo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        positons = array.toString();
                        task.RunWithMsg(getActivity(), new ReportNotice(), "正在提交…");
                    }
                }
            }
            break;

        case R.id.rl_startdate:
            selectDateType = 1;
            showDatePopupWindow();
            break;
        case R.id.rl_enddate:
            selectDateType = 2;
            showDatePopupWindow();
            break;
        case R.id.tv_starttime:
            selectTimeType = 1;
            showTimePopupWindow();
            break;
        case R.id.tv_endtime:
            selectTimeType = 2;
            showTimePopupWindow();
            break;
        case R.id.layout_address:
            showCityPopupWindow();
            break;
        case R.id.rl_report_mark:
            intent.setClass(getActivity(), AddRemarksActivity.class);
            intent.putExtra("from", "report");
            // Sends the trimmed current remark to the remark screen; the result comes back through
            // onActivityResult under ADD_REMARK.
            String remark = et_report_mark.getText().toString().trim();
            intent.putExtra("remark", remark);
            startActivityForResult(intent, ADD_REMARK);
            break;
        // The back icon is made visible and clickable only in modify mode.
        case R.id.iv_title_left:
            getActivity().finish();
            break;
        default:
            break;
        }
    }

    /**
     * Stages a price change for onResume, which rewrites only that row's price label. The
     * positions map must exist, which means initUIData has run.
     */
    public static void addPositionPrice(PositionBaseModel model) {
        if (model != null) {
            isAddPrice = true;
            positionModel = model;
            positions.put(model.getId(), model);
        }
    }

    /**
     * Gives the staged model a new timestamp id and appends it; onResume then builds or refreshes
     * its row through addAndRefreshPositionView.
     */
    public static void AddPositionData(PositionBaseModel model) {
        IsAdd = true;
        positionModel = model;
        positionModel.setId(System.currentTimeMillis() + "");
        positionNames.add(model.getId());
        positions.put(model.getId(), model);
    }

    /**
     * Replaces the model under its existing id; onResume refreshes the matching row.
     */
    public static void editPositionData(PositionBaseModel model) {
        IsEdit = true;
        positionModel = model;
        positions.put(model.getId(), model);
    }

    /**
     * Only stages the model. onResume removes it from the collections and the layout.
     */
    public static void deletePositionData(PositionBaseModel model) {
        IsDelete = true;
        positionModel = model;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies each staged change and resets its flag, so returning to the fragment applies a
        // change once.
        if (IsAdd) {
            IsAdd = false;
            addAndRefreshPositionView(positionModel);
            positionModel = null;
        }
        if (IsEdit) {
            IsEdit = false;
            addAndRefreshPositionView(positionModel);
            positionModel = null;
        }
        if (IsDelete) {
            IsDelete = false;
            // Removes the staged position from the map, the layout and the id list; the loop drops
            // every copy of the id.
            positions.remove(positionModel.getId());

            layout_position_view.removeView(dataViews.get(positionModel.getId()).view_content);
            dataViews.remove(positionModel.getId());
            for (int i = 0; i < positionNames.size(); i++) {
                if (positionModel.getId().equals(positionNames.get(i))) {
                    positionNames.remove(i);
                }
            }
            positionModel = null;
        }
        if (isAddPrice) {
            isAddPrice = false;
            // The price label mapping matches setPositionData; positionModel is left set after
            // this step.
            ViewHolder viewHolder = dataViews.get(positionModel.getId());
            if (positionModel.getPrice() != null && positionModel.getPrice().equals(AppConstants.PRICE_ZBJ)) {
                viewHolder.tv_position_price.setText("自报价");
            } else if (positionModel.getPrice() != null && positionModel.getPrice().equals(AppConstants.PRICE_JGSL)) {
                viewHolder.tv_position_price.setText("价格私聊");
            } else {
                viewHolder.tv_position_price.setText(positionModel.getPrice() + "元");
            }
        }
    }

    /**
     * Adds a posted contact method. With at most four entries it is appended; otherwise the fifth
     * entry is removed before appending, so with exactly five the new one takes index 4. The label
     * is then rebuilt.
     */
    public void onEventMainThread(AnnouncementContactBaseModel text) {
        Log.d("BUGYALUBAGAGAGA", "pushUnreadCount:ll");
        if (CustomApplication.app.contactData.size() <= 4) {
            CustomApplication.app.contactData.add(text);
        } else {
            CustomApplication.app.contactData.remove(4);
            CustomApplication.app.contactData.add(text);
        }
        initcontract();
    }

    /**
     * Updates the deadline hint and stopDate and stopTime; the confirm handler derives stopDateStr
     * from stopDate.
     */
    public void onEventMainThread(NoticeDeadTimeModel timeModel) {
        tv_notice_endtime_hint.setText(timeModel.getStopDate() + " " + timeModel.getStopTime());
        stopDate = timeModel.getStopDate();
        stopTime = timeModel.getStopTime();
    }

    /**
     * The locals shadow the fields of the same name, so only startDate and endDate change here;
     * the digit-only forms are set by initNoticeModelData and the date picker.
     */
    public void onEventMainThread(NoticeReportDurationModel durationModel) {
        String startDateStr = durationModel.getStartDate();
        String endDateStr = durationModel.getStopDate();
        tv_startdate.setText(startDateStr);
        tv_enddate.setText(endDateStr);

        startDate = durationModel.getStartDate();
        endDate = durationModel.getStopDate();
    }

    /**
     * Builds the contact label from entries that have a non-empty value and code "1", joined by
     * commas, so two such entries with words A and B give "A,B". IsSelectContact becomes true only
     * if at least one entry qualifies, and entries with no value are reset to code "0".
     */
    private void initcontract() {
        StringBuffer buffer = new StringBuffer();
        IsSelectContact = false;
        for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
            AnnouncementContactBaseModel model = CustomApplication.app.contactData.get(i);
            if (model != null) {
                String propertyValue = model.getPropertyValue();
                String showWordString = model.getShowWord();
                if (propertyValue != null && !"".equals(propertyValue)) {
                    String codeString = model.getCode();
                    if ("0".equals(codeString)) {
                        // 未选中的联系方式不显示
                    } else {
                        if ("1".equals(codeString)) {
                            if (TextUtils.isEmpty(buffer.toString())) {
                                buffer = buffer.append(showWordString);
                            } else {
                                buffer = buffer.append("," + showWordString);
                            }
                            IsSelectContact = true;
                        }
                    }
                } else {
                    model.setCode("0");
                }
            }
        }
        String showWordsString = buffer.toString();
        text_contact.setText(showWordsString + "");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // 日期对话框
    private TextView tv_startdate;
    private TextView tv_enddate;
    /**
     * Replaced by refreshDayPicker whenever the year or month changes, and read by the day wheel's
     * change listener.
     */
    String[] array_days;
    WheelView pv_year;
    WheelView pv_height;
    WheelView pv_hour;
    WheelView pv_minute;
    WheelView pv_month;
    WheelView pv_day;
    String hour_value = "";
    String minute_value = "";
    String year_value = "";
    String month_value = "";
    String day_value = "";
    private RelativeLayout rl_startdate;
    private RelativeLayout rl_enddate;
    /**
     * Digit-only yyyyMMdd forms of the selected dates, used for the integer comparisons on
     * confirm.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    private String stopDateStr = "";

    String height_value = "";

    /**
     * Filled by GetHeightThread; an empty list makes a tap on height start a load before the
     * picker opens.
     */
    private ArrayList<String> positions_heights = new ArrayList<String>();
    private HeightModel heightList;

    /**
     * Recomputed by initcontract; the confirm handler requires it to be true.
     */
    boolean IsSelectContact = false;

    /**
     * Wires one row's inputs to its model. The click handler first sets positionModel to the row's
     * current model by id, so the picker that opens writes into this row.
     */
    private void initPositionClickListener(View view, final PositionBaseModel model) {
        LinearLayout layout_position_item_type = (LinearLayout) view.findViewById(R.id.layout_position_item_type);
        LinearLayout layout_position_item_sex = (LinearLayout) view.findViewById(R.id.layout_position_item_sex);
        final LinearLayout layout_position_item_height = (LinearLayout) view.findViewById(R.id.layout_position_item_height);
        LinearLayout layout_position_item_price = (LinearLayout) view.findViewById(R.id.layout_position_item_price);
        LinearLayout layout_delete_position = (LinearLayout) view.findViewById(R.id.layout_delete_position);

        TextView tv_position_height = (TextView) view.findViewById(R.id.tv_position_height);
        EditText tv_position_num = (EditText) view.findViewById(R.id.tv_position_num);

        // Fires on every text change, including the picker's setText, so the model's height picks
        // up the shown text such as "170cm". The picker and the submit step strip the "cm".
        tv_position_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setHeight("" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_position_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks the model up by id on each keystroke, so the count goes into whichever
                // object the map holds now.
                positionModel = positions.get(model.getId());
                positionModel.setNum("" + s);
                positions.put(model.getId(), positionModel);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        OnClickListener positionOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                positionModel = positions.get(model.getId());
                switch (v.getId()) {
                case R.id.layout_position_item_type:
                    // With options loaded the picker opens at once; otherwise a load starts, and
                    // its completion opens the picker.
                    if (positions_options.size() > 0) {
                        showPositionPopupWindow();
                    } else {
                        isPositionOptionShow = true;
                        task.RunWithMsg(getActivity(), new LoadGetPositionsThread(), "加载中…");
                    }
                    break;

                case R.id.layout_position_item_sex:
                    showGanderPopupWindow();
                    break;

                case R.id.layout_position_item_height:
                    if (positions_heights == null || positions_heights.size() <= 0) {
                        task.RunWithMsg(getActivity(), new GetHeightThread(), "加载中...");
                    } else {
                        showHightPopupWindow();
                    }
                    break;

                case R.id.layout_position_item_price:
                    // Opens the price screen with the row's current model.
                    Intent intent = new Intent(getActivity(), PositionPriceActivity.class);
                    intent.putExtra("positionModel", positions.get(model.getId()));
                    startActivity(intent);
                    break;

                case R.id.layout_delete_position:
                    // Deletion needs confirmation in a dialog; only "确定" calls removePosition.
                    final MyDialog dialog = new MyDialog(getActivity());
                    String msgTitle = "要删除该职位吗";
                    dialog.setTitle("提示");
                    dialog.setMessage("确定" + msgTitle + "？");
                    dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    }, "确定", new MyDialogListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            removePosition(model);
                        }
                    });
                    dialog.show();
                    break;
                }
            }
        };

        layout_position_item_type.setOnClickListener(positionOnClickListener);
        layout_position_item_sex.setOnClickListener(positionOnClickListener);
        layout_position_item_height.setOnClickListener(positionOnClickListener);
        layout_position_item_price.setOnClickListener(positionOnClickListener);
        layout_delete_position.setOnClickListener(positionOnClickListener);

        // With canUpdate false every control in the row is disabled, delete included.
        layout_position_item_type.setEnabled(canUpdate);
        layout_position_item_sex.setEnabled(canUpdate);
        layout_position_item_height.setEnabled(canUpdate);
        layout_position_item_price.setEnabled(canUpdate);
        tv_position_num.setEnabled(canUpdate);
        layout_delete_position.setEnabled(canUpdate);
    }

    // 省市区
    String[] array_cities;
    private CityModel cityModel = null;
    private String city_text = "";
    private String province_text = "";
    ArrayList<String> provinces = null;
    HashMap<String, ArrayList<String>> citys = null;

    /**
     * Shows a province and city wheel built from the loaded lists. A remembered province_text or
     * city_text is preselected; otherwise the first entry is used. Changing province reloads the
     * city wheel and resets the city to its first entry, and only OK copies the choice into
     * province and city.
     */
    private void showCityPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_address_select1, null);
        final WheelView pv_province = (WheelView) pview.findViewById(R.id.pv_province);
        final WheelView pv_city = (WheelView) pview.findViewById(R.id.pv_city);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        final String[] array_provinces = provinces.toArray(new String[provinces.size()]);
        pv_province.setAdapter(new ArrayWheelAdapter<String>(array_provinces));
        pv_province.setVisibleItems(7);
        pv_province.setCurrentItem(0);
        if (province_text != null && province_text.length() > 0) {
            for (int i = 0; i < array_provinces.length; i++) {
                if (province_text.equals(array_provinces[i])) {
                    pv_province.setCurrentItem(i);
                }
            }
        } else {
            province_text = array_provinces[0];
        }

        ArrayList<String> cities = citys.get(province_text);
        // Sorts the list stored in citys in place, so the order also persists for later openings.
        Collections.sort(cities);
        array_cities = cities.toArray(new String[cities.size()]);

        pv_city.setAdapter(new ArrayWheelAdapter<String>(array_cities));
        pv_city.setVisibleItems(7);
        pv_city.setCurrentItem(0);

        if (city_text != null && city_text.length() > 0) {
            for (int i = 0; i < array_cities.length; i++) {
                if (city_text.equals(array_cities[i])) {
                    pv_city.setCurrentItem(i);
                }
            }
        } else {
            city_text = array_cities[0];
        }

        pv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                province_text = array_provinces[newValue];
                ArrayList<String> cities = citys.get(province_text);
                Collections.sort(cities);

                array_cities = cities.toArray(new String[cities.size()]);
                pv_city.setAdapter(new ArrayWheelAdapter<String>(array_cities));

                if (cities.size() > 0) {
                    pv_city.setCurrentItem(0);
                    city_text = cities.get(0);
                }
            }
        });

        pv_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                city_text = array_cities[newValue];
            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                province = province_text;
                city = city_text;
                tv_address_province.setText(province);
                tv_address_city.setText(city);
                tv_address_province.setTextColor(getResources().getColor(R.color.black));
                tv_address_city.setTextColor(getResources().getColor(R.color.black));
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private LinearLayout layout_address;
    private TextView tv_address_province;
    private TextView tv_address_city;
    private TextView tv_reg_enddate;
    private TextView tv_reg_endtime;
    private TextView tv_notice_duration_hint;
    private TextView tv_notice_endtime_hint;

    // 时间picker
    private TextView tv_starttime;
    private TextView tv_endtime;
    ArrayList<String> years;
    ArrayList<String> months;
    ArrayList<String> days;
    ArrayList<String> hours;
    ArrayList<String> minutes;
    private RelativeLayout rl_report_mark;
    private String name = "";
    private String startDate = "";
    private String endDate = "";
    private String startTime = "";
    private String endTime = "";

    private String province = "";
    private String city = "";
    private String stopReg = "";
    private String stopDate = "";
    private String stopTime = "";
    private String positons = "";
    private String from = "ANDROID";
    private String contacts = "";
    private String remark = "";
    private int selectDateType = 0;
    private int selectTimeType = 0;
    private DecimalFormat myformat1 = null;
    private String type = "01";
    private boolean isModify = false;
    private String noticeId = "";
    private NoticeBaseModel noticeModel;
    private boolean canUpdate = true;

    /**
     * Shows two-digit hour (00–23) and minute (00–59) wheels, preselected from hour_value and
     * minute_value. OK writes by selectTimeType: 1 and 2 store "HH:mm", such as "09:05", and 3
     * stores "09 时 05 分", whose spaces the confirm handler strips.
     */
    private void showTimePopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_time_select1, null);
        pv_hour = (WheelView) pview.findViewById(R.id.pv_hour);
        pv_minute = (WheelView) pview.findViewById(R.id.pv_minute);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        hours = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            hours.add("" + myformat1.format(i));
        }

        minutes = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            minutes.add("" + myformat1.format(i));
        }

        final String[] array_hours = hours.toArray(new String[hours.size()]);
        pv_hour.setAdapter(new ArrayWheelAdapter<String>(array_hours));
        pv_hour.setVisibleItems(7);
        pv_hour.setCurrentItem(0);
        if (hour_value != null && hour_value.length() > 0) {
            for (int i = 0; i < array_hours.length; i++) {
                if (hour_value.equals(array_hours[i])) {
                    pv_hour.setCurrentItem(i);
                }
            }
        } else {
            hour_value = array_hours[0];
        }

        final String[] array_minutes = minutes.toArray(new String[minutes.size()]);
        pv_minute.setAdapter(new ArrayWheelAdapter<String>(array_minutes));
        pv_minute.setVisibleItems(7);
        pv_minute.setCurrentItem(0);
        if (minute_value != null && minute_value.length() > 0) {
            for (int i = 0; i < array_minutes.length; i++) {
                if (minute_value.equals(array_minutes[i])) {
                    pv_minute.setCurrentItem(i);
                }
            }
        } else {
            minute_value = array_minutes[0];
        }

        pv_hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hour_value = array_hours[newValue];
            }
        });

        pv_minute.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute_value = array_minutes[newValue];
            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectTimeType) {
                case 1:
                    startTime = hour_value + ":" + minute_value;
                    tv_starttime.setText(startTime);
                    break;
                case 2:
                    endTime = hour_value + ":" + minute_value;
                    tv_endtime.setText(endTime);
                    break;
                case 3:
                    stopTime = hour_value + " 时 " + minute_value + " 分";
                    tv_reg_endtime.setText(Html.fromHtml("<font color = 'black'>" + stopTime + "</font>"));
                    break;
                }
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void showDatePopupWindow() {
        // Seeds the wheels from the date already chosen for the target field. An empty date fails
        // to parse; the exception is caught, and the previous year, month and day values stay.
        switch (selectDateType) {
        case 1:
            try {
                Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(startDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                year_value = cal.get(Calendar.YEAR) + "年";
                month_value = myformat1.format(cal.get(Calendar.MONTH) + 1) + "月";
                day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH)) + "日";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        case 2:
            try {
                Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(endDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                year_value = cal.get(Calendar.YEAR) + "年";
                month_value = myformat1.format(cal.get(Calendar.MONTH) + 1) + "月";
                day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH)) + "日";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        case 3:
            try {
                Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(stopDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                year_value = cal.get(Calendar.YEAR) + "年";
                month_value = myformat1.format(cal.get(Calendar.MONTH) + 1) + "月";
                day_value = myformat1.format(cal.get(Calendar.DAY_OF_MONTH)) + "日";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_date_select1, null);
        pv_year = (WheelView) pview.findViewById(R.id.pv_year);
        pv_month = (WheelView) pview.findViewById(R.id.pv_month);
        pv_day = (WheelView) pview.findViewById(R.id.pv_day);
        final TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        final TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        // The year wheel offers 1900 through 2099; the day list starts at 01–30 and
        // refreshDayPicker resizes it once a year or month is matched.
        years = new ArrayList<String>();
        for (int i = 1900; i < 2100; i++) {
            years.add(i + "年");
        }

        months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(myformat1.format(i) + "月");
        }

        days = new ArrayList<String>();
        for (int i = 1; i < 31; i++) {
            days.add(myformat1.format(i) + "日");
        }

        final String[] array_years = years.toArray(new String[years.size()]);
        pv_year.setAdapter(new ArrayWheelAdapter<String>(array_years));
        pv_year.setVisibleItems(7);
        pv_year.setCurrentItem(0);

        final String[] array_months = months.toArray(new String[months.size()]);
        pv_month.setAdapter(new ArrayWheelAdapter<String>(array_months));
        pv_month.setVisibleItems(7);
        pv_month.setCurrentItem(0);

        if (year_value != null && year_value.length() > 0) {
            for (int i = 0; i < array_years.length; i++) {
                if (year_value.equals(array_years[i])) {
                    pv_year.setCurrentItem(i);
                    refreshDayPicker();
                }
            }
        } else {
            year_value = array_years[0];
            refreshDayPicker();
        }

        if (month_value != null && month_value.length() > 0) {
            for (int i = 0; i < array_months.length; i++) {
                if (month_value.equals(array_months[i])) {
                    pv_month.setCurrentItem(i);
                    refreshDayPicker();
                }
            }
        } else {
            month_value = array_months[0];
            refreshDayPicker();
        }

        // days now holds the list from the last refreshDayPicker call, so the wheel gets the right
        // length for the chosen month.
        array_days = days.toArray(new String[days.size()]);
        pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));
        pv_day.setVisibleItems(7);
        pv_day.setCurrentItem(0);

        if (day_value != null && day_value.length() > 0) {
            for (int i = 0; i < array_days.length; i++) {
                if (day_value.equals(array_days[i])) {
                    pv_day.setCurrentItem(i);
                }
            }
        } else {
            day_value = array_days[0];
        }

        pv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year_value = array_years[newValue];
                refreshDayPicker();
            }
        });

        pv_month.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month_value = array_months[newValue];
                refreshDayPicker();
            }
        });

        pv_day.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day_value = array_days[newValue];
            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stores "yyyy年MM月dd日" and its yyyyMMdd digit form for the field chosen by
                // selectDateType, and shows it in black.
                String tmp_stopDate = "";
                switch (selectDateType) {
                case 1:
                    startDate = year_value + month_value + day_value;
                    startDateStr = startDate.replace("年", "").replace("月", "").replace("日", "");
                    tmp_stopDate = startDate.replace("年", "</font><font color = 'black'>年</font><font color = 'black'>")
                            .replace("月", "</font><font color = 'black'>月</font><font color = 'black'>")
                            .replace("日", "</font><font color = 'black'>日</font>");
                    tv_startdate.setText(Html.fromHtml("<font color = 'black'>" + tmp_stopDate));
                    break;
                case 2:
                    endDate = year_value + month_value + day_value;
                    endDateStr = endDate.replace("年", "").replace("月", "").replace("日", "");
                    tmp_stopDate = endDate.replace("年", "</font><font color = 'black'>年</font><font color = 'black'>")
                            .replace("月", "</font><font color = 'black'>月</font><font color = 'black'>")
                            .replace("日", "</font><font color = 'black'>日</font>");
                    tv_enddate.setText(Html.fromHtml("<font color = 'black'>" + tmp_stopDate));
                    break;
                case 3:
                    stopDate = year_value + month_value + day_value;
                    stopDateStr = stopDate.replace("年", "").replace("月", "").replace("日", "");
                    tmp_stopDate = stopDate.replace("年", "</font><font color = 'black'>年</font><font color = 'black'>")
                            .replace("月", "</font><font color = 'black'>月</font><font color = 'black'>")
                            .replace("日", "</font><font color = 'black'>日</font>");
                    tv_reg_enddate.setText(Html.fromHtml("<font color = 'black'>" + tmp_stopDate));
                    break;
                }
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Loads the height options. The value "-1" becomes "不限", and on success the height picker
     * opens at once. A success status with no data shows "网络异常", and a non-success status does
     * nothing.
     */
    public class GetHeightThread implements ThreadWithDialogListener {
        @Override
        public boolean TaskMain() {
            HttpInterfaces interfaces = new HttpInterfaces(getActivity());
            heightList = interfaces.getHeightList();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (heightList != null) {
                if (heightList.getStatus().equals("success")) {
                    if (heightList.getData() != null) {
                        ArrayList<CityBaseModel> data = heightList.getData();
                        positions_heights.clear();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getName().equalsIgnoreCase("-1")) {
                                positions_heights.add("不限");
                            } else {
                                positions_heights.add(data.get(i).getName() + "");
                            }
                        }
                        showHightPopupWindow();
                    } else {
                        UiUtil.showToast(getActivity(), "网络异常");
                    }
                }
            } else {
                UiUtil.showToast(getActivity(), "网络异常");
            }

            return true;
        }

    }

    /**
     * Reuses the single-wheel layout with the title set to "身高". The current model's height,
     * without "cm", picks the starting row by a contains test, and a later matching entry wins
     * over an earlier one.
     */
    private void showHightPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_gander_select1, null);
        pv_height = (WheelView) pview.findViewById(R.id.pv_gander);
        TextView tv_select_title = (TextView) pview.findViewById(R.id.tv_select_title);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        tv_select_title.setText("身高");
        final String[] array = positions_heights.toArray(new String[positions_heights.size()]);

        pv_height.setAdapter(new ArrayWheelAdapter<String>(array));
        pv_height.setVisibleItems(7);
        pv_height.setCurrentItem(0);
        if (positionModel != null && positionModel.getHeight() != null) {
            height_value = positionModel.getHeight().replace("cm", "");
        }
        if (height_value != null && height_value.length() > 0) {
            for (int i = 0; i < array.length; i++) {
                if (height_value.contains(array[i])) {
                    pv_height.setCurrentItem(i);
                }
            }
        } else {
            height_value = array[0];
        }

        pv_height.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                height_value = array[newValue];
            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = dataViews.get(positionModel.getId());
                // "不限" is stored as is. A number is shown with "cm" and stored without it, but the
                // height text watcher runs during setText, so the stored value is set after the
                // watcher's copy.
                if ("不限".equals(height_value)) {
                    viewHolder.tv_position_height.setText("不限");
                    positionModel.setHeight("不限");
                } else {
                    LogUtils.i("dev1", "height_value--" + height_value);
                    viewHolder.tv_position_height.setText(height_value + "cm");
                    positionModel.setHeight(height_value.replace("cm", ""));
                }
                positions.put(positionModel.getId(), positionModel);
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Rebuilds the day list for the chosen year and month. February has 29 days when the year is
     * divisible by 400, or by 4 but not by 100, so 2000 gets 29 and 1900 gets 28. The loop bounds
     * are exclusive, so i < 30 yields 01–29.
     */
    public void refreshDayPicker() {
        int y = Integer.parseInt(year_value.replace("年", ""));
        int m = Integer.parseInt(month_value.replace("月", ""));
        days.clear();
        if (m == 2) {
            if ((y % 100 == 0 && y % 400 == 0) || (y % 100 != 0 && y % 4 == 0)) {
                for (int i = 1; i < 30; i++) {
                    days.add(myformat1.format(i) + "日");
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    days.add(myformat1.format(i) + "日");
                }
            }
        } else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) {
            for (int i = 1; i < 32; i++) {
                days.add(myformat1.format(i) + "日");
            }
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            for (int i = 1; i < 31; i++) {
                days.add(myformat1.format(i) + "日");
            }
        }

        array_days = days.toArray(new String[days.size()]);
        pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));
        pv_day.setVisibleItems(7);
        // A stored day is preselected if the new list has it. With no stored day, the last day of
        // the month is chosen.
        if (day_value != null && day_value.length() > 0) {
            for (int i = 0; i < array_days.length; i++) {
                if (day_value.equals(array_days[i])) {
                    pv_day.setCurrentItem(i);
                }
            }
        } else {
            day_value = array_days[array_days.length - 1];
            pv_day.setCurrentItem(array_days.length - 1);
        }
    }

    WheelView pv_position;
    private ArrayList<String> positions_options;
    String position_value = "";

    /**
     * Occupation picker on the shared single-wheel layout. position_value is a field, so the last
     * confirmed choice carries over to the next row; when empty it is taken from the current
     * model's name.
     */
    private void showPositionPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_gander_select1, null);
        pv_position = (WheelView) pview.findViewById(R.id.pv_gander);
        TextView tv_select_title = (TextView) pview.findViewById(R.id.tv_select_title);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        tv_select_title.setText("职业选择");
        final String[] array = positions_options.toArray(new String[positions_options.size()]);

        pv_position.setAdapter(new ArrayWheelAdapter<String>(array));
        pv_position.setVisibleItems(7);
        pv_position.setCurrentItem(0);
        if (TextUtils.isEmpty(position_value) && positionModel != null) {
            position_value = positionModel.getName();
        }

        if (position_value != null && position_value.length() > 0) {
            for (int i = 0; i < array.length; i++) {
                if (position_value.equals(array[i])) {
                    pv_position.setCurrentItem(i);
                }
            }
        } else {
            position_value = array[0];
        }

        pv_position.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                position_value = array[newValue];
            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the choice into the current row's title and model and puts the model back
                // under its id.
                ViewHolder viewHolder = dataViews.get(positionModel.getId());
                viewHolder.tv_position_title.setText(position_value);
                positionModel.setName(position_value);
                positions.put(positionModel.getId(), positionModel);
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }

    // 性别
    WheelView pv_gander;
    String gander_value = "";
    String[] ganders;

    /**
     * Offers three choices, with "不限" first.
     */
    private void showGanderPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View pview = layoutInflater.inflate(R.layout.layout_gander_select1, null);
        pv_gander = (WheelView) pview.findViewById(R.id.pv_gander);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        ganders = new String[3];
        ganders[0] = "不限";
        ganders[1] = "男";
        ganders[2] = "女";

        pv_gander.setAdapter(new ArrayWheelAdapter<String>(ganders));
        pv_gander.setVisibleItems(7);
        pv_gander.setCurrentItem(0);
        if (TextUtils.isEmpty(gander_value) && positionModel != null) {
            gander_value = positionModel.getSex();
        }
        // The wheel starts at index 0, so the value is reset to match it; OK without scrolling
        // stores "不限".
        gander_value = ganders[0];
        pv_gander.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (newValue >= 0 && newValue < ganders.length) {
                    gander_value = ganders[newValue];
                } else {
                    gander_value = ganders[0];
                }

            }
        });

        final CustomDialog builder = new CustomDialog(getActivity(), R.style.my_dialog).create(pview, true, 1.0f, 0.4f,
                1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(gander_value)) {
                    gander_value = ganders[0];
                }
                ViewHolder viewHolder = dataViews.get(positionModel.getId());
                viewHolder.tv_position_gander.setText(gander_value);
                positionModel.setSex(gander_value);
                positions.put(positionModel.getId(), positionModel);
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Clears the shared static collections so they hold nothing from this form, then unregisters
     * from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        positionNames.clear();
        positions.clear();
        dataViews.clear();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Fetches a notice id and stores it in the application object on success; a non-success status
     * shows the server message.
     */
    private class GetNoticeIdTask implements ThreadWithDialogListener {
        @Override
        public boolean TaskMain() {
            HttpInterfaces interfaces = new HttpInterfaces(getActivity());
            simpleModel = interfaces.getNoticeId();
            return true;
        }

        @Override
        public boolean OnTaskDone() {

            if (simpleModel == null) {
                UiUtil.showToast(getActivity(), "获取失败");
                return false;
            } else {
                if (simpleModel.getStatus().equals("success")) {
                    Log.d("GetNoticeIdTask", "获取成功");
                    CustomApplication.app.noticeId = simpleModel.getData();
                    return true;
                } else {
                    UiUtil.showToast(getActivity(), simpleModel.getMessage() + "");
                    return true;
                }
            }
        }

        @Override
        public boolean OnTaskDismissed() {

            return true;
        }

    }

    /**
     * Submits the form. TaskMain builds the request on the background thread and OnTaskDone
     * reports the result and resets the form after success.
     */
    public class ReportNotice implements ThreadWithDialogListener {
        BaseDataObject dataObject = null;

        @Override
        public boolean TaskMain() {
            Date d_stopreg;
            try {
                // Parses the concatenated deadline and reformats it as "yyyy年MM月dd日 HH:mm", then
                // adds ":00". A parse failure returns false before any request is sent.
                d_stopreg = new SimpleDateFormat("yyyy年MM月dd日HH时mm分").parse(stopReg);
                String tmp_stopReg = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(d_stopreg);
                HttpInterfaces interfaces = new HttpInterfaces(getActivity());
                // The operation is "add" for a new notice and "update" in modify mode; noticeId is
                // empty for a new one.
                String isAdd = "add";
                if (isModify) {
                    isAdd = "update";
                }
                dataObject = interfaces.reportNotice(noticeId, name, startDate, endDate, startTime + ":00", endTime
                        + ":00", province, city, tmp_stopReg + ":00", positons, contacts, remark, from, isAdd);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {

            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataObject == null) {
                if (isModify) {
                    UiUtil.showToast(getActivity(), "修改通告失败！");
                } else {
                    UiUtil.showToast(getActivity(), "发布通告失败！");
                }

            } else {
                // Status codes 404, 500 and 502 show a server-error toast before the success check
                // below.
                if ("404".equals(dataObject.getStatusCode()) || "500".equals(dataObject.getStatusCode())
                        || "502".equals(dataObject.getStatusCode())) {
                    UiUtil.showToast(getActivity(), "服务器异常");
                }

            }
            // On success the notice list is flagged to refresh. In modify mode the host activity
            // finishes; the form is then reset with one blank row, the stored notice id is cleared
            // and NoticePublishActivity opens.
            if (dataObject != null && dataObject.getStatus().equals("success")) {
                NoticeFragment.IsRefresh = true;
                if (isModify) {
                    UiUtil.showToast(getActivity(), "修改通告成功！");
                    getActivity().finish();
                } else {
                    UiUtil.showToast(getActivity(), "发布通告成功！");
                }

                initUIData();
                PositionBaseModel positionModel = new PositionBaseModel();
                addEmptyPositionView(positionModel);
                CustomApplication.app.noticeId = "";
                Intent intent = new Intent(getActivity(), NoticePublishActivity.class);
                startActivity(intent);

            } else {
                if (dataObject != null) {
                    UiUtil.showToast(getActivity(), dataObject.getMessage() + "");
                } else {
                    if (isModify) {
                        UiUtil.showToast(getActivity(), "修改通告失败！");
                    } else {
                        UiUtil.showToast(getActivity(), "发布通告失败！");
                    }

                }

            }
            return true;
        }
    }
}
