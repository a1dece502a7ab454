/*
 * Shows and edits the signed-in member's profile: avatar, gender, nickname, height, service areas,
 * contact methods, occupations and order price. Each resume re-reads the shared login model on
 * CustomApplication.app and fills the rows from it. Most rows open another screen with request
 * code 0, which onActivityResult ignores. A new avatar goes from camera (request 1) or gallery
 * (request 2) through a system crop (request 3) to an upload whose reply updates the shared model
 * and the chat SDK's user cache. Gender and height are posted by background tasks on one
 * ThreadWithDialogTask; each task's TaskMain stores the reply in a field that its OnTaskDone then
 * reads.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.CityBaseModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageUtils;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadPhotoParser;
import com.util.weight.CustomDialog;
import com.util.weight.RoundImageView;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "==PersonalDataActivity==";
    /**
     * The same object as this activity, set in onCreate. Dialogs, toasts, intents and the
     * background tasks use it as their Context.
     */
    private Activity context;
    private RelativeLayout rel_edit_photo, rel_gender, rel_nick_name, rel_height, rel_position, rel_address, rel_phone,
            rel_dicm, rel_size, rel_price, rel_introduce, rel_video;
    private ImageView iv_title_left, iv_title_right;
    private TextView tv_title, tv_title_left, tv_title_right;
    WheelView pv_height;

    /**
     * Created in onCreate after init has run, so it is still null during init. The gender and
     * height posts use it, while GetHeightThread makes its own instance.
     */
    private HttpInterfaces interfaces = null;
    /**
     * Reply of the height post. PostHeightTask.TaskMain writes it and its OnTaskDone reads it.
     * Null there means no reply came back.
     */
    private MemberInfoEditModel memberInfoEditModel;
    /**
     * Reply of the gender post, passed from PostPersonalInfoTask.TaskMain to its OnTaskDone in the
     * same way.
     */
    LoginModel loginModel;
    /**
     * Snapshot of CustomApplication.app.loginBaseModel taken by setUserInfo. setProfessionNames,
     * the price click and PostHeightTask read this copy, so they see the state as of the last
     * refresh.
     */
    private LoginBaseModel loginBaseModel = null;
    /**
     * Height list fetched by GetHeightThread.TaskMain and turned into picker entries by its
     * OnTaskDone.
     */
    private HeightModel heightList;
    // 服务器获取地址集合
    private ArrayList<MemberOrderAddressBaseModel> annMemberArea = new ArrayList<MemberOrderAddressBaseModel>();

    private View view_title;
    private TextView text_gender, text_nick_name, text_height, text_address, text_tel, text_price;
    private LinearLayout lin_experience, lin_position;
    private TextView text_experience;
    /**
     * Kept as a field because PostPersonalInfoTask posts the nickname together with the gender.
     * setUserInfo fills it, preferring the member record's name over the login name.
     */
    String nickName = "";
    String height = "";

    /**
     * Filled by setProfessionNames from occupation prices and never cleared there, so a value from
     * an earlier pass stays when no current occupation supplies one.
     */
    String lowPrice = "";
    String highPrice = "";

    Boolean isBundleSaved = false;

    private RoundImageView img_photo;
    /**
     * The gender dialog sets this before starting its post, so PostPersonalInfoTask.TaskMain sends
     * the new choice. setUserInfo overwrites it from the member record.
     */
    private String gender = "";
    private View contentView;
    int widthPixels;
    /**
     * Image-loader options for the avatar. The headimage drawable shows while loading, for an
     * empty URI and on failure. Results are cached in memory and on disc, decoded as RGB_565.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.headimage)
            .showImageForEmptyUri(R.drawable.headimage).showImageOnFail(R.drawable.headimage).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Shared runner for every ThreadWithDialogListener in this class, each started with a progress
     * message.
     */
    private ThreadWithDialogTask task;

    /**
     * The layout is inflated and kept in contentView before init, because init and setTitle look
     * views up through it. task and interfaces are created afterwards, since init uses neither.
     * The activity is also registered with the application object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PersonalDataActivity.this;
        widthPixels = CustomApplication.app.displayMetrics.widthPixels;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_my_personal_info, null);
        setContentView(contentView);
        init();
        task = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(this);
        CustomApplication.app.addActivity(this);
    }

    @Override
    protected void onResume() {
        // Refreshes every row from the shared login model on each resume, so edits saved by the
        // screens this one launches show up on return.
        super.onResume();
        setUserInfo();

        // The keyboard is first shown and then hidden against the content view's window token, so
        // it is always closed when the screen comes back.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentView, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * 初始化
     */
    public void init() {
        // Must run first: setTitle assigns iv_title_left, which gets its click listener at the end
        // of this method. With these arguments only the back icon and the title are visible.
        setTitle(View.GONE, View.VISIBLE, "个人资料", View.GONE);

        // img_photo and text_price are found through the activity and the rest through
        // contentView. Both searches cover the same tree, because contentView is the content view
        // set in onCreate.
        img_photo = (RoundImageView) findViewById(R.id.img_photo);
        rel_edit_photo = (RelativeLayout) contentView.findViewById(R.id.rel_edit_photo);
        rel_gender = (RelativeLayout) contentView.findViewById(R.id.rel_gender);
        text_gender = (TextView) contentView.findViewById(R.id.text_gender);
        rel_nick_name = (RelativeLayout) contentView.findViewById(R.id.rel_nick_name);
        text_nick_name = (TextView) contentView.findViewById(R.id.text_nick_name);

        rel_height = (RelativeLayout) contentView.findViewById(R.id.rel_height);
        text_height = (TextView) contentView.findViewById(R.id.text_height);

        text_address = (TextView) contentView.findViewById(R.id.text_address);

        text_tel = (TextView) contentView.findViewById(R.id.text_tel);

        rel_address = (RelativeLayout) contentView.findViewById(R.id.rel_address);

        rel_phone = (RelativeLayout) contentView.findViewById(R.id.rel_phone);
        rel_dicm = (RelativeLayout) contentView.findViewById(R.id.rel_dicm);
        rel_size = (RelativeLayout) contentView.findViewById(R.id.rel_size);

        rel_price = (RelativeLayout) contentView.findViewById(R.id.rel_price);
        text_price = (TextView) findViewById(R.id.text_price);
        rel_introduce = (RelativeLayout) contentView.findViewById(R.id.rel_introduce);
        rel_video = (RelativeLayout) contentView.findViewById(R.id.rel_video);
        lin_experience = (LinearLayout) contentView.findViewById(R.id.lin_experience);
        text_experience = (TextView) contentView.findViewById(R.id.text_experience);
        rel_position = (RelativeLayout) contentView.findViewById(R.id.rel_position);
        lin_position = (LinearLayout) contentView.findViewById(R.id.lin_position);

        // A grey "必填" placeholder for the occupation row. setProfessionNames clears lin_position,
        // so the placeholder stays only until setUserInfo finds a login model.
        TextView textView = new TextView(this);
        textView.setText("必填");
        textView.setTextColor(getResources().getColor(R.color.grey));
        textView.setTextSize(14);
        lin_position.addView(textView);

        // These rows are hidden but still get listeners below. A view that is gone receives no
        // taps, so their onClick branches are not reached while they stay hidden.
        rel_dicm.setVisibility(View.GONE);
        rel_size.setVisibility(View.GONE);
        rel_introduce.setVisibility(View.GONE);
        rel_video.setVisibility(View.GONE);
        lin_experience.setVisibility(View.GONE);
        iv_title_left.setOnClickListener(this);
        rel_edit_photo.setOnClickListener(this);
        rel_gender.setOnClickListener(this);
        rel_nick_name.setOnClickListener(this);
        rel_height.setOnClickListener(this);
        rel_address.setOnClickListener(this);
        rel_phone.setOnClickListener(this);
        rel_dicm.setOnClickListener(this);
        rel_size.setOnClickListener(this);
        rel_price.setOnClickListener(this);
        rel_introduce.setOnClickListener(this);
        rel_video.setOnClickListener(this);
        lin_experience.setOnClickListener(this);
        rel_position.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param TitleLeft   左边文字显示
     * @param TitleImg_L  左边图标显示
     * @param title       标题
     * @param TitleRight  右边文字显示
     */
    public void setTitle(int TitleLeft, int TitleImg_L, String title, int TitleRight) {
        // The int arguments are View visibility constants applied directly. The right icon is
        // looked up but left unchanged.
        view_title = contentView.findViewById(R.id.view_title);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(TitleLeft);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(TitleImg_L);
        iv_title_left.setImageResource(R.drawable.img_back1);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(TitleRight);
        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
    }

    /**
     * Fills every row from CustomApplication.app.loginBaseModel. When that is null it only logs
     * and leaves the rows as they were. It runs from onResume and again after a successful height
     * post.
     */
    private void setUserInfo() {
        loginBaseModel = CustomApplication.app.loginBaseModel;
        if (loginBaseModel == null) {
            Log.e(TAG, "loginBaseModel == null" + "登录信息为空");
        } else {
            MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
            annMemberArea = loginBaseModel.getAnnMemberArea();
            // Each area adds one token followed by a space. A null city or "不限" shows the
            // province, "无" adds only a space, and anything else shows the city. Example: (P1,
            // null), (P2, "不限"), (P3, "无"), (P4, C4) gives "P1 P2  C4 ". Null entries are skipped.
            if (annMemberArea == null || annMemberArea.size() == 0) {
                text_address.setText("");
            } else {
                StringBuffer cityBuffer = new StringBuffer();
                for (int i = 0; i < annMemberArea.size(); i++) {
                    MemberOrderAddressBaseModel model = annMemberArea.get(i);
                    if (model != null) {
                        String province = model.getProvince();
                        String city = model.getCity();
                        if (city == null) {
                            cityBuffer.append(province + " ");
                        } else if ("不限".equals(city)) {
                            cityBuffer.append(province + " ");
                        } else if ("无".equals(city)) {
                            cityBuffer.append(" ");
                        } else {
                            cityBuffer.append(city + " ");
                        }
                    }
                }
                text_address.setText("" + cityBuffer.toString());
            }
            // The login name is the fallback. It is replaced by the member record's name whenever
            // that record exists.
            nickName = loginBaseModel.getName();
            String exprence = "";
            // Starts as "" rather than null. When memberInfo is missing, the avatar load below
            // still runs, with only the base address as its tag.
            String userPhotoUrl = "";
            if (memberInfo != null) {
                nickName = memberInfo.getName();
                height = memberInfo.getHeight();
                String toTel = memberInfo.getMobile();
                String introduction = memberInfo.getRemark();
                String bust = memberInfo.getBust();
                String waistline = memberInfo.getWaistline();
                String hip = memberInfo.getHip();
                exprence = memberInfo.getJobExp();
                userPhotoUrl = memberInfo.getHeadimgurl();
                gender = memberInfo.getSex();

                // Only the presence of each contact method is shown, as a fixed label. Example:
                // phone and WeChat set, email and other contact empty gives "电话 微信 ".
                String phone = memberInfo.getMobile();
                String email = memberInfo.getEmail();
                String weChatNo = memberInfo.getWeChatNo();
                String otherContact = memberInfo.getOtherContact();

                if (phone != null && !"".equals(phone)) {
                    phone = "电话 ";
                } else {
                    phone = "";
                }
                if (email != null && !"".equals(email)) {
                    email = "邮箱 ";
                } else {
                    email = "";
                }
                if (weChatNo != null && !"".equals(weChatNo)) {
                    weChatNo = "微信 ";
                } else {
                    weChatNo = "";
                }
                if (otherContact != null && !"".equals(otherContact)) {
                    otherContact = "QQ";
                } else {
                    otherContact = "";
                }
                String contactWordString = phone + email + weChatNo + otherContact;
                text_tel.setText(contactWordString);
            } else {
                Log.e(TAG, "memberInfo == null");
            }
            if ("".equals(gender) || gender == null) {
                text_gender.setText("");
            } else {
                text_gender.setText("" + gender);
            }
            if ("".equals(nickName) || nickName == null) {
                text_nick_name.setText("设置昵称");
            } else {
                text_nick_name.setText("" + nickName);
            }
            // height is a field and is not reset when memberInfo is null, so the previous value is
            // shown then. Example: "170" shows "170cm"; empty or null shows "必填".
            if ("".equals(height) || height == null) {
                text_height.setText("必填");
            } else {
                text_height.setText(height + "cm");
            }
            if ("".equals(exprence) || exprence == null) {
                text_experience.setText("点击设置");
            } else {
                text_experience.setText(exprence + "");
            }

            // The server path is appended to the base address and stored as the view's tag,
            // because async reads the URL from the tag.
            if (userPhotoUrl != null) {
                img_photo.setTag("http://www.notice-server.example/files" + userPhotoUrl);
                // 网络获取
                async(img_photo);
            } else {
                Log.e(TAG, "userPhotoUrl == null");
            }

            // Reached only with a non-null login model, which setProfessionNames reads without its
            // own check.
            setProfessionNames();
        }
    }

    /**
     * 设置职业信息
     */
    private void setProfessionNames() {
        // Replaces all chips in lin_position, including the "必填" placeholder, with one disabled
        // grey TextView per occupation. An empty or null list leaves the row empty and the price
        // text untouched.
        ArrayList<MemberOccBaseModel> memberOccModels = loginBaseModel.getAnnMemberOcc();
        lin_position.removeAllViews();
        if (memberOccModels != null && memberOccModels.size() != 0) {
            for (int i = 0; i < memberOccModels.size(); i++) {
                MemberOccBaseModel model = memberOccModels.get(i);
                String professionName = model.getName();
                TextView textView = new TextView(context);
                textView.setText("" + professionName);
                textView.setTextColor(context.getResources().getColor(R.color.gray));
                textView.setTextSize(13.f);
                textView.setEnabled(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(15, 0, 0, 0); //4个参数按顺序分别是左上右下
                textView.setLayoutParams(lp);
                textView.setPadding(6, 3, 6, 3);
                lin_position.addView(textView);
                // The loop overwrites the prices, so the last occupation with a non-empty start
                // price sets lowPrice, and likewise for the end price. The two may come from
                // different occupations.
                MemberOccPriceBaseModel annMemberPrice = model.getMemberOccPriceBaseModel();
                if (annMemberPrice != null) {
                    String startPriceString = annMemberPrice.getStartPrice();
                    String endPriceString = annMemberPrice.getEndPrice();
                    if (startPriceString != null && !"".equals(startPriceString)) {
                        lowPrice = startPriceString;
                    }
                    if (endPriceString != null && !"".equals(endPriceString)) {
                        highPrice = endPriceString;
                    }

                }
            }
            // Both bounds must be non-empty. Example: "200" and "500" shows "200~500元". A high
            // value of "-3" instead shows "200元以上".
            if (!("").equals(lowPrice) && !("").equals(highPrice)) {
                if ("-3".equals(highPrice)) {
                    text_price.setText(lowPrice + "元以上");
                } else {
                    text_price.setText(lowPrice + "~" + highPrice + "元");
                }

            }

        }
    }

    /**
     * Every row that opens a screen uses request code 0, which onActivityResult does not handle.
     * The refresh on return comes from onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_edit_photo:
                showPickPhotoPopupWindow();
                break;
            case R.id.rel_nick_name:
                startActivityForResult(new Intent(context, MyNickNameActivity.class), 0);// 昵称设置
                break;
            case R.id.rel_gender:
                showSetGenderPopupWindow();
                break;
            case R.id.rel_height:
                // The height list is fetched only once. After GetHeightThread fills
                // positions_heights, later taps open the picker directly.
                if (positions_heights != null && positions_heights.size() > 0) {
                    showHightPopupWindow();
                } else {
                    task.RunWithMsg(this, new GetHeightThread(), "加载中...");
                }
                break;

            case R.id.rel_position:
                startActivityForResult(new Intent(this, com.belnevo.appnotice.mine.fragment.MyProfessionActivity.class), 0);// 职业设置
                break;
            case R.id.rel_address:
                startActivityForResult(new Intent(context, MyOrderAddressActivity.class), 0);
                break;
            case R.id.rel_price:
                // The price screen is blocked in two cases: when there is no login model or no
                // occupation, and when there is exactly one occupation whose value is "否" (the
                // toast says agents need no price). With two or more occupations it always opens.
                ArrayList<MemberOccBaseModel> annMemberOcc = loginBaseModel == null ? null : loginBaseModel.getAnnMemberOcc();
                if (annMemberOcc == null || annMemberOcc.size() == 0) {
                    Log.e(TAG, "职业集合为空");
                    UiUtil.showToast(context, "请先完善您的职业");
                    break;
                }

                if (annMemberOcc != null && annMemberOcc.size() == 1) {
                    MemberOccBaseModel model = annMemberOcc.get(0);
                    String value = model.getValue();
                    String proName = model.getName();
                    if ("否".equals(value)) {
                        Log.d(TAG, "选填：" + proName);
                        UiUtil.showToast(context, "经纪人不必填写接单价格");
                        break;
                    }
                }
                startActivityForResult(new Intent(context, com.belnevo.appnotice.mine.fragment.MyOrderPriceActivity.class), 0);
                break;
            case R.id.rel_size:
                startActivityForResult(new Intent(context, MySizeActivity.class), 0);
                break;
            case R.id.rel_introduce:
                startActivityForResult(new Intent(context, MyIntroductionActivity.class), 0);
                break;
            case R.id.rel_phone:
                startActivityForResult(new Intent(context, ContactInfoActivity.class), 0);
                break;
            case R.id.rel_dicm:
                startActivityForResult(new Intent(context, MyDicmlActivity.class), 0);
                break;
            case R.id.rel_video:
                startActivityForResult(new Intent(context, MyVideoLinkActivity.class), 0);
                break;
            case R.id.lin_experience:
                startActivityForResult(new Intent(context, MyJobExpActivity.class), 0);
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The camera path is kept across recreation. If the activity is destroyed while the camera
        // app is in front, request 1 can still build the file URI when the result arrives.
        bundle.putString("save_camera_fileName", camera_fileName);
        isBundleSaved = true;
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Restored only when present. Without it, camera_fileName would be null when request 1
        // returns after recreation.
        if (bundle.containsKey("save_camera_fileName")) {
            camera_fileName = bundle.getString("save_camera_fileName");
        }
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Set by startPhotoZoom and read when request 3 returns. uritempFile is where the crop writes
     * its output, and imgName is that file's bare name, handed to the upload.
     */
    Uri uritempFile;
    String imgName;

    /**
     * 剪切图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Builds a system crop request with a 1:1 frame and 400 by 400 output, written to a JPEG
        // under the upload cache directory instead of returned in the intent.
        Log.d(TAG, "裁剪图片宽高:" + CustomApplication.app.displayMetrics.widthPixels);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
        Log.d("Uri:", "" + uri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);// 裁剪框比例
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);// 输出图片大小

        // 保存截图
        imgName = System.currentTimeMillis() + ".jpg";
        // The current time in milliseconds becomes the file name, so each crop writes a new file.
        // Example: 1700000000000 gives "1700000000000.jpg".
        uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName);
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request 3 makes onActivityResult read uritempFile and start the upload.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results do nothing. The request codes chain as camera (1) or gallery (2) into
        // crop (3), and crop into upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 相机
                    // The camera was told to write to camera_fileName in takePhoto, so the data
                    // intent is not needed here.
                    Uri uri = Uri.fromFile(new File(camera_fileName));
                    startPhotoZoom(uri);
                    break;
                case 2:// 相册
                    if (data != null) {
                        // The picked content URI is resolved to a file path by AppFinal.getPath
                        // and then wrapped as a file URI for the crop.
                        String filePath = AppFinal.getPath(this, data.getData());
                        Uri uri1 = Uri.fromFile(new File(filePath));
                        startPhotoZoom(uri1);
                    }
                    break;
                case 3:
                    try {
                        // Reads the file the crop activity wrote to uritempFile. Only a missing
                        // or unreadable file is caught here.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // The decoded bitmap is wrapped in a drawable and passed to SendUserPhoto
                        // along with the bare file name.
                        Drawable dr = new BitmapDrawable(bitmap);

                        SendUserPhoto(imgName, dr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 设置性别
     */
    private void showSetGenderPopupWindow() {
        // Each of the three choices sets gender to its label, starts PostPersonalInfoTask on the
        // shared task and closes the dialog. The text on screen changes only when the post
        // succeeds.
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_set_gender, null);
        TextView tv_male = (TextView) pview.findViewById(R.id.tv_male);
        TextView tv_female = (TextView) pview.findViewById(R.id.tv_female);
        TextView tv_secret = (TextView) pview.findViewById(R.id.tv_secret);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
                .create(pview, true, 1, (float) 0.28, 1);
        builder.show();
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_male.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "男";
                task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");

                builder.dismiss();
            }
        });
        tv_secret.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gender = "保密";
                task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");
                builder.dismiss();
            }
        });
        tv_female.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gender = "女";//女
                task.RunWithMsg(PersonalDataActivity.this, new PostPersonalInfoTask(), "正在提交...");
                builder.dismiss();
            }
        });
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * 上传图片
     */
    private void showPickPhotoPopupWindow() {
        // Camera and gallery choices both close the dialog after starting their picker. The result
        // arrives in onActivityResult as request 1 or 2.
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_pick_photo_select, null);
        TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
        TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
                .create(pview, true, 1, (float) 0.216, 1);
        builder.show();
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_pick_from_take.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                builder.dismiss();
            }
        });
        tv_pick_from_dicm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
                builder.dismiss();
            }
        });
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Absolute path of the file the camera was asked to write. onSaveInstanceState saves it and
     * request 1 reads it.
     */
    private String camera_fileName;

    /**
     * 拍照
     */
    public void takePhoto() {
        // The image goes to CACHE_DIR_IMAGE as "nc_" plus the current milliseconds. EXTRA_OUTPUT
        // makes the camera write the full-size image there, not a thumbnail in the result.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppFinal.CACHE_DIR_IMAGE, "nc_" + System.currentTimeMillis() + ".jpg");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        camera_fileName = file.getAbsolutePath();
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * 从相册选择照片
     */
    public void selectPic() {
        // A GET_CONTENT request for images, wrapped in a chooser titled "选择图片" and returned as
        // request 2.
        Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
        localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
        startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);

    }

    /**
     * 上传图片至服务器
     */
    public void SendUserPhoto(String imgPath, Drawable dr) {

        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("imgType", "");

        // Only the bare name from startPhotoZoom is sent, under the file key "file2". reqVo posts
        // to the full upload address with a dialog and parses the reply with UpLoadPhotoParser.
        HashMap<String, String> mapFile = new HashMap<String, String>();
        mapFile.put("file2", imgPath);

        UpLoadPhotoParser jsonParser = new UpLoadPhotoParser();
        RequestVo reqVo = new RequestVo();
        reqVo.jsonParser = jsonParser;
        reqVo.requestFileMap = mapFile;
        reqVo.fullUrl = AppConstants.URL_POST_PHOTO;
        reqVo.useFullUrl = true;
        reqVo.showDlg = true;

        // A null reply or a status other than "success" only shows a failure toast, leaving the
        // shared model and the image unchanged.
        super.getDataByPost(reqVo, new DataCallback<UploadPhotoModel>() {
            @Override
            public void processData(UploadPhotoModel vo, boolean paramBoolean) {
                if (vo == null) {
                    UiUtil.showToast(context, "图像上传失败！");
                } else {
                    if ("success".equals(vo.getStatus())) {
                        UiUtil.showToast(context, "图像上传成功！");
                        String newImgUrl = vo.getData();
                        Log.d(TAG, "newImgUrl:" + newImgUrl);
                        // The new path is written into the shared login model, so the next
                        // setUserInfo builds the same tag.
                        CustomApplication.app.loginBaseModel.getAnnMember().setHeadimgurl("" + newImgUrl);
                        img_photo.setTag("http://www.notice-server.example/files" + newImgUrl);

                        async(img_photo);

                        // The chat SDK's cached user info is refreshed with the account, the name
                        // and the full image address just stored in the tag.
                        UserInfo userInfo = new UserInfo(CustomApplication.app.loginBaseModel.getAccount(), CustomApplication.app.loginBaseModel.getName(), Uri.parse((String) img_photo.getTag()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                    } else {
                        UiUtil.showToast(context, "图像上传失败！");
                        Log.d(TAG, "图像上传失败！");
                    }
                }
            }
        });

    }

    // 按标签中的地址加载图片
    @SuppressWarnings("deprecation")
    private void async(ImageView imageView) {
        // Callers must set the tag first. With no usable address, the options show the headimage
        // drawable instead.
        ImageUtils.display(imageView, (String) imageView.getTag(), options);
    }

    /**
     * 接口返回性别数据
     */
    private class PostPersonalInfoTask implements ThreadWithDialogListener {
        @Override
        public boolean TaskMain() {
            // Runs off the UI thread and posts the current nickName and gender, with "" as the
            // third argument. It returns true whether or not a reply came.
            loginModel = interfaces.postPersonalInfo(nickName, gender, "");
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            boolean result = false;
            if (loginModel == null) {
                result = false;
                UiUtil.showToast(context, "保存失败");
            } else {
                // On success the whole login model on the application object is replaced by the
                // reply. Later setUserInfo calls read the replacement.
                if (loginModel.getStatus().equals("success")) {
                    UiUtil.showToast(context, "保存成功！");

                    CustomApplication.app.loginModel = loginModel;
                    CustomApplication.app.loginBaseModel = loginModel.getData();
                    MemberInfoModel memberInfo = CustomApplication.app.loginBaseModel.getAnnMember();
                    Log.d(TAG, "更改之后的性别：" + memberInfo.getSex());
                    text_gender.setText("" + gender);

                } else {
                    // On a non-success status the server message is shown and the shared model is
                    // kept.
                    UiUtil.showToast(context, loginModel.getMessage());
                }
                result = true;
            }
            return result;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    /**
     * Picker entries from the height list, without "-1" names. onClick checks it to skip a second
     * fetch.
     */
    private ArrayList<String> positions_heights = new ArrayList<String>();

    /**
     * Fetches the height list in the background, then builds positions_heights and opens the
     * picker on completion.
     */
    public class GetHeightThread implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            HttpInterfaces interfaces = new HttpInterfaces(context);
            heightList = interfaces.getHeightList();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // A null reply or null data shows "网络异常". A non-success status shows nothing, and then
            // no picker opens.
            if (heightList != null) {
                if (heightList.getStatus().equals("success")) {
                    if (heightList.getData() != null) {
                        ArrayList<CityBaseModel> data = heightList.getData();
                        positions_heights.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // The compare ignores case and calls getName directly, so each entry
                            // needs a non-null name.
                            if (!data.get(i).getName().equalsIgnoreCase("-1")) {
                                positions_heights.add("" + data.get(i).getName());
                            }
                        }
                        showHightPopupWindow();
                    } else {
                        UiUtil.showToast(context, "网络异常");
                    }
                }
            } else {
                UiUtil.showToast(context, "网络异常");
            }

            return true;
        }
    }

    /**
     * Value the height post sends. The picker sets it from the stored height and updates it on
     * every wheel change.
     */
    String height_value = "";

    /**
     * 身高
     */
    private void showHightPopupWindow() {
        // The stored height is read from CustomApplication.app rather than the local snapshot. The
        // picker starts on the last entry that the stored value contains, or on index 50 when
        // nothing is stored.
        View pview = LayoutInflater.from(context).inflate(R.layout.layout_gander_select1, null);
        pv_height = (WheelView) pview.findViewById(R.id.pv_gander);
        String height = CustomApplication.app.loginBaseModel.getAnnMember().getHeight();

        height_value = height;
        TextView tv_select_title = (TextView) pview.findViewById(R.id.tv_select_title);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
        tv_select_title.setText("身高");
        final String[] array = positions_heights.toArray(new String[positions_heights.size()]);
        pv_height.setAdapter(new ArrayWheelAdapter<String>(array));
        pv_height.setVisibleItems(7);
        pv_height.setCurrentItem(0);
        // Later matches overwrite earlier ones. Example: entries "16" and "160" with stored "160"
        // both match, and the index of "160" is chosen. With no match the wheel stays at 0, while
        // height_value keeps the stored text.
        if (height != null && height.length() > 0) {
            for (int i = 0; i < array.length; i++) {
                if (height.contains(array[i])) {
                    pv_height.setCurrentItem(i);
                }
            }
        } else {
            // With no stored height, entry 50 is used both as the wheel position and as the value
            // sent if the user presses OK without scrolling.
            height_value = array[50];
            pv_height.setCurrentItem(50);
        }
        pv_height.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                height_value = array[newValue];
            }
        });
        final CustomDialog builder = new CustomDialog(context, R.style.my_dialog)
                .create(pview, true, 1, (float) 0.4, 1);
        builder.show();
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // OK posts height_value as it is now. Cancel discards the choice without a request.
        tv_show_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                task.RunWithMsg(context, new PostHeightTask(), "提交中...");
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
     * 身高
     */
    private class PostHeightTask implements ThreadWithDialogListener {
        /**
         * Captured when the task is built, before the post, so the state checked below is the one
         * from before the change.
         */
        MemberInfoModel memberInfo = loginBaseModel.getAnnMember();

        @Override
        public boolean TaskMain() {
            // Runs off the UI thread. The reply goes to memberInfoEditModel for OnTaskDone.
            memberInfoEditModel = interfaces.postHeight(height_value);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            boolean result = false;
            if (memberInfoEditModel == null) {
                result = false;
                UiUtil.showToast(context, "保存失败");
            } else {
                // When the earlier member state equals "3", the success toast adds that
                // re-certification is needed. Any other state shows a plain success toast.
                if (memberInfoEditModel.getStatus().equals("success")) {
                    String state = "";
                    if (memberInfo != null) {
                        state = memberInfo.getState();
                    }
                    if ("3".equals(state)) {
                        UiUtil.showToast(context, "保存成功,需重新认证");
                    } else {
                        UiUtil.showToast(context, "保存成功！");
                    }

                    // The reply's member record replaces the one in the shared login model.
                    // setUserInfo then re-reads everything, so the height row shows the new value.
                    MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
                    CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);

                    setUserInfo();
                } else {
                    UiUtil.showToast(context, memberInfoEditModel.getMessage());
                }
                result = true;
            }
            return result;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

    }
}
