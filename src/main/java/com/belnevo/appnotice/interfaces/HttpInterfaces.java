package com.belnevo.appnotice.interfaces;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.util.tool.LogUtils;

import org.json.JSONException;

/**
 * Each method here performs one synchronous call: it builds a RestClient for a single URL
 * constant, adds form parameters, executes a POST, reads the response right after Execute returns,
 * and parses it with Gson into the method's return type. No method throws to its caller. Every
 * failure surfaces only as a null result or, where noted, as a partly filled model.
 */
public class HttpInterfaces {

    private Context context;
    private Gson gson;

    /**
     * Construction does no network work. Requests start only when one of the methods below is
     * called, and each call builds its own RestClient, so no request state carries over between
     * calls.
     */
    public HttpInterfaces(Context context) {
        this.context = context;
        gson = new Gson();
    }

    // 计算档位
    public BaseDataObject calcGear(String deviceid) {
        BaseDataObject baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_CALC_GEAR);
            client.AddParam("deviceid", deviceid);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            gson = new Gson();
            // Gson returns null for a null or empty response string without throwing. A null
            // return therefore covers both a thrown error and an empty body.
            baseObj = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 退出登录
     */
    public SimpleModel loginout() {
        // The request carries no parameters, so which session is ended depends entirely on what
        // RestClient sends with every request.
        SimpleModel baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_LOGOUT);

            // The URL is logged before Execute, so this line appears even when the request then
            // fails.
            Log.d("==退出登录 ，URL ==", "" + AppConstants.URL_LOGOUT);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==退出登录结果集==", "result:"+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 发送当前设备IMEI手机串号
     */
    public SimpleModel postIMEI() {

        SimpleModel baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_POST_IMEI);
            // imei and alias always carry the same value. When the device IMEI is null or empty,
            // the saved login username takes its place. With no saved username, the preference
            // default makes both the empty string.
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
                Log.d("==发送当前设备IMEI手机串号 ， Param：", "" + CustomApplication.app.IMEI);
            } else {
                // 没有IMEI时使用登录用户名
                String userNameString = CustomApplication.app.preferencesUtil.getValue("Login_Username","");
                client.AddParam("imei", userNameString);
                client.AddParam("alias", userNameString);
                Log.d("==发送当前userNameString ， Param：", "" + userNameString);
            }
            // postIMEI and register send a fixed fromTo value of ANDROID. login instead sends a
            // caller-supplied value under the different key "from".
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==发送当前设备IMEI手机串号， URL：", "" + AppConstants.URL_POST_IMEI);
            Log.d("==发送当前设备IMEI手机串号 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取认证状态
     */
    public LoginModel getIdentificationInfo(String memberId) {
        LoginModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_IDENTIFICATION_STATE);
            client.AddParam("memberId", memberId);
            Log.d("==获取认证状态 ，URL ==", "" + AppConstants.URL_GET_IDENTIFICATION_STATE);
            Log.d("==获取认证状态 ，memberId ==", "" + memberId);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==获取认证状态==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取微信信息
     */
    public LoginModel getWeChatInfo(String code) {
        LoginModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_LOGIN_WITH_WC);
            client.AddParam("code", code);
            // Only the IMEI is checked for null or empty. The nickname used in the else branch is
            // read from the application object as it stands at call time.
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
            } else {
                // 没有IMEI时使用微信昵称
                String weChatName = CustomApplication.app.weChatNickName;
                client.AddParam("imei", weChatName);
                client.AddParam("alias", weChatName);
            }
            Log.d("==拉取微信信息 ，URL ==", "" + AppConstants.URL_LOGIN_WITH_WC);
            Log.d("==拉取微信信息 ，code ==", "" + code);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==拉取微信信息==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }


    /**
     * 登录
     */
    public LoginModel login(String username, String pwd, String from) {

        LoginModel baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_LOGIN);
            client.AddParam("account", username);
            client.AddParam("password", pwd);
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
            } else {
                // 没有IMEI时使用用户名
                client.AddParam("imei", username);
                client.AddParam("alias", username);
            }
            // The caller decides this value. The openId below is added whether or not the IMEI
            // branch ran.
            client.AddParam("from", from);
            client.AddParam("openId", CustomApplication.app.openId);
            Log.d("==login==","openId:"+CustomApplication.app.openId);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==login==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 校验是否登录
     */
    public BaseDataObject loginValidate() {
        BaseDataObject baseObj = null;
        String result = null;

        try {
            // This posts to the same endpoint as login but adds no parameters. The reply is parsed
            // as BaseDataObject, not LoginModel, so only the base fields are available to the
            // caller.
            RestClient client = new RestClient(AppConstants.URL_LOGIN);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==loginValidate==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取验证码
     */
    public UploadPhotoModel getVerificationCode(String account, String state) {
        // The reply is parsed as UploadPhotoModel. The state value is forwarded unchanged, so the
        // caller chooses it.
        UploadPhotoModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_VERIFICATCODE);
            client.AddParam("account", account);
            client.AddParam("state", state);
            Log.d("==获取短信验证码 ，URL ==", "" + AppConstants.URL_GET_VERIFICATCODE);
            Log.d("==获取短信验证码 ，account ==", "" + account);
            Log.d("==获取短信验证码 ，state ==", "" + state);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==获取短信验证码 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, UploadPhotoModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 注册
     */
    public RegisterModel register(String userName, String pwd, String msgCode, String invitationCode, String state) {
        RegisterModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_REGISTER);
            client.AddParam("account", userName);
            client.AddParam("password", pwd);
            client.AddParam("msg_code", msgCode);
            client.AddParam("invitationCode", invitationCode);
            client.AddParam("state", state);
            client.AddParam("fromTo", "ANDROID");
            // This follows the same rule as login. Without a usable IMEI, the account name doubles
            // as both imei and alias, so one account always maps to one alias here.
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
            } else {
                client.AddParam("imei", userName);
                client.AddParam("alias", userName);
            }
            // Concatenating with "" turns a null openId into the text "null", so the server gets
            // that word rather than an absent value. The login method passes openId without this
            // concatenation, so the two requests can differ for the same null.
            client.AddParam("wxOpenId", "" + CustomApplication.app.openId);

            Log.d("==注册 ， account==", "" + userName);

            // Only the password is masked in the log. The account, SMS code, invitation code and
            // openId logged below are written as given.
            Log.d("==注册 ， password==", "******");
            Log.d("==注册 ， msg_code==", "" + msgCode);
            Log.d("==注册 ， invitationCode==", "" + invitationCode);
            Log.d("==注册 ， wxOpenId==", "" + CustomApplication.app.openId);

            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==注册 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, RegisterModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取最多选择的职位数
     */
    public PositionCountModel getPositionCount() {
        // Unlike the other methods, this one can return a non-null model after an exception, as
        // explained at the print below.
        PositionCountModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==最多选择的职位数 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionCountModel.class);
            // If the parsed model or its data object is null, this line throws. The generic catch
            // below absorbs it, and because baseObj was already assigned, the parsed model is
            // still returned rather than null. Callers must therefore check getData() themselves.
            System.out.println("==最多选择的职位数==" + baseObj.getData().getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    // 获取职业列表
    public PostMemberOccModel getPosition() {
        PostMemberOccModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==获取职业列表 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    // 获取职业列表
    public PostMemberOccModel getPosition2() {
        PostMemberOccModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_LIST2);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==获取职业列表 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人初步资料
     */
    public LoginModel postPersonalInfo(String name, String sex, String occName) {
        LoginModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SELFINFO);
            // Only name is replaced by the empty string when null. sex and occName are passed
            // through unchanged.
            client.AddParam("name", name == null ? "" : name);
            client.AddParam("sex", sex);
            client.AddParam("occName", occName);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==提交个人初步资料 ，URL==", "" + AppConstants.URL_POST_SELFINFO);
            Log.d("==提交个人初步资料 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 跳过提交个人初步资料
     */
    public LoginModel postPersonalInfoSkip() {
        LoginModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SKIP_SELFINFO);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==跳过提交个人初步资料 ，URL==", "" + AppConstants.URL_POST_SKIP_SELFINFO);
            Log.d("==跳过提交个人初步资料， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人职业设置
     */
    public PostMemberOccModel postProfessionInfo(String occName) {
        // occName is sent as a single parameter. Any joining of several chosen positions has to
        // happen before this call.
        PostMemberOccModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_POSITION_LIST);
            client.AddParam("occName", occName);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==提交职业设置 ，URL==", "" + AppConstants.URL_POST_POSITION_LIST);
            Log.d("==提交职业设置， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交修改昵称
     */
    public MemberInfoEditModel postNickName(String nickName) {
        MemberInfoEditModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_NICK_NAME);
            client.AddParam("name", nickName);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            // The full response body is logged through LogUtils here, while the other methods use
            // android.util.Log.
            LogUtils.i("postNickNameResult--" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交联系方式
     */
    public MemberInfoEditModel postContactInfo(String mobile, String email, String weChatNo, String otherContact) {
        MemberInfoEditModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_CONTACT);
            client.AddParam("mobile", mobile);
            client.AddParam("email", email);
            client.AddParam("weChatNo", weChatNo);
            client.AddParam("otherContact", otherContact);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==提交个人联系方式 ， URL", "" + AppConstants.URL_POST_CONTACT);
            Log.d("==提交个人联系方式 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人认证
     */
    public MemberInfoEditModel postIdentificationPersonal(String name, String sex, String idCard, String idCardDate) {
        MemberInfoEditModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_INENTIFICATION_PERSONAL);
            client.AddParam("realName", name);
            client.AddParam("sex", sex);
            client.AddParam("idCard", idCard);
            client.AddParam("idCardDate", idCardDate);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==提交个人认证 ， URL", "" + AppConstants.URL_POST_INENTIFICATION_PERSONAL);
            Log.d("==提交个人认证 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交机构认证
     */
    public MemberInfoEditModel postIdentificationOrgazination(String name, String sex, String idCard, String idCardDate,
                                                              String company, String position) {
        MemberInfoEditModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_INENTIFICATION_ORGANIZATION);
            client.AddParam("realName", name);
            client.AddParam("sex", sex);
            client.AddParam("idCard", idCard);
            client.AddParam("idCardDate", idCardDate);
            // The key is sent exactly as spelled here. Changing the spelling changes the field
            // name the server receives.
            client.AddParam("commpany", company);
            client.AddParam("position", position);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==提交机构认证 ， URL", "" + AppConstants.URL_POST_INENTIFICATION_ORGANIZATION);
            Log.d("==提交机构认证 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的付款记录总额
     */
    public SimpleModel getMyPayTotal() {
        SimpleModel baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_PAY_TOTAL);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==获取我的付款记录总额 ， URL", "" + AppConstants.URL_GET_MY_PAY_TOTAL);
            Log.d("==获取我的付款记录总额 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }
}
