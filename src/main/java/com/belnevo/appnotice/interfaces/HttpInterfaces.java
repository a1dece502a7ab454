/*
 * Wraps the notice app's server API as one Java method per endpoint; each method builds a
 * RestClient for one address, adds form parameters, runs the request, logs the reply text and maps
 * it with Gson onto a model class. Most addresses come from AppConstants, while the chat, friend
 * and push-message calls use fixed addresses written inside the method. Most failures are caught
 * and printed, so callers usually get null, an empty string or a pre-built empty model instead of
 * an exception. The methods are independent and need no call order. They share only the gson field
 * and the Context, which is used to start a retry service when posting the push registration id
 * fails. Device identity values are read from CustomApplication.app at the moment of each call.
 */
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
import com.belnevo.appnotice.model.BusttModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.MemberOccPriceModel;
import com.belnevo.appnotice.model.MemberOrderAddressModel;
import com.belnevo.appnotice.model.OrderAddressNumModel;
import com.belnevo.appnotice.model.PublishModel;
import com.belnevo.appnotice.model.TradeModel;
import com.belnevo.appnotice.model.WaistLineModel;
import com.belnevo.appnotice.model.WeightModel;
import com.belnevo.appnotice.model.ArmModel;
import com.belnevo.appnotice.model.CupModel;
import com.belnevo.appnotice.model.HairColorModel;
import com.belnevo.appnotice.model.HipModel;
import com.belnevo.appnotice.model.LegModel;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.ShoesSizeModel;
import com.belnevo.appnotice.model.ShoulderModel;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.AnnouncementContactModel;
import com.belnevo.appnotice.model.BaseDataListObject;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.NoticeSingleModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.model.VersionModel;
import com.google.gson.reflect.TypeToken;
import com.belnevo.appnotice.interfaces.RestClient.RequestMethod;
import com.belnevo.appnotice.model.BaseResultObject;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.ImagesModel;
import com.belnevo.appnotice.model.MessageGroupTextModel;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticeMessageInfoModel;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.model.SearchDataModel;
import com.belnevo.appnotice.model.UnReadNotificationCountModel;
import java.net.UnknownHostException;
import org.json.JSONObject;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.belnevo.appnotice.model.AliPayModel;
import com.belnevo.appnotice.model.AllContactsModel;
import com.belnevo.appnotice.model.AllGroupModel;
import com.belnevo.appnotice.model.DataCardBaseModel;
import com.belnevo.appnotice.model.DataCardModel;
import com.belnevo.appnotice.model.DataCardNetModel;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.belnevo.appnotice.model.MessageChatGroupModel;
import com.belnevo.appnotice.model.MessageGroupReceiverModel;
import com.belnevo.appnotice.model.MessageGroupSentBean;
import com.belnevo.appnotice.model.NoticeBeanItem;
import com.belnevo.appnotice.model.NoticeBeanPayType;
import com.belnevo.appnotice.model.NoticeContactBean;
import com.belnevo.appnotice.model.PayNoticeBeanType;
import com.belnevo.appnotice.model.WxPayModel;
import com.util.wxpay.WxPayInfoModel;

/**
 * Holds no per-request data: every method creates its own RestClient, so one instance can serve
 * any number of calls, and a failed call leaves nothing behind that affects the next one.
 */
public class HttpInterfaces {

    /**
     * Read only by startPostRegistrationIdService, which needs it for the package name and to
     * start the retry service; none of the request methods use it.
     */
    private Context context;
    /**
     * Shared parser that is replaced by a new default Gson in most methods, while others read it
     * as is; every assignment is a plain new Gson(), so any instance parses the same way.
     */
    private Gson gson;

    /**
     * Building the parser here means the methods that read the field without reassigning it, such
     * as updateSysNotificationState, createGroup and postJPushRegistrationId, find a usable
     * instance even when they are the first call made on this object.
     */
    public HttpInterfaces(Context context) {
        this.context = context;
        gson = new Gson();
    }

    // 计算档位
    public BaseDataObject calcGear(String deviceid) {
        // Posts the device id alone and maps the reply to BaseDataObject; Gson returns null for a
        // null or empty reply text, and any exception leaves the initial null, so callers must
        // check for null in both cases.
        BaseDataObject baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_CALC_GEAR);
            client.AddParam("deviceid", deviceid);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            // A fresh default instance replaces the shared one before parsing; because its
            // configuration matches the constructor's, the swap changes nothing about how the
            // reply is read.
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
     * 退出登录
     */
    public SimpleModel loginout() {
        // Sends the logout request with no form parameters at all, so the only input is whatever
        // RestClient attaches on its own; the reply is mapped to SimpleModel or left null on
        // failure.
        SimpleModel baseObj = null;
        String result = null;

        try {
            RestClient client = new RestClient(AppConstants.URL_LOGOUT);

            // The address is logged before execution, so the log shows which endpoint was tried
            // even when the request then throws and the method returns null.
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
            // Picks the identifier sent as both imei and alias: the IMEI when it is non-null and
            // non-empty, otherwise the stored login user name. Example: IMEI null and stored name
            // "u1" gives imei=u1 and alias=u1.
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
            // The platform marker is added after the identifier branch, so it is present whichever
            // identifier was chosen.
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            // The address and reply are logged after execution here, so a request that throws
            // leaves no address line in the log for this call.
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
        // Sends only memberId and reads the reply as LoginModel, the same type the login calls
        // return, so the caller can handle the identification state with the same model class.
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
            // The code parameter is passed through untouched; this method only forwards it and
            // maps the reply to LoginModel.
            client.AddParam("code", code);
            // Same identifier rule as postIMEI, except that the fallback is the WeChat nickname
            // held by the application object, so a missing IMEI sends the nickname as both imei
            // and alias.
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
            // Account and password go out as typed; the password is not logged here, while the
            // full reply text is logged after execution.
            client.AddParam("account", username);
            client.AddParam("password", pwd);
            // With no usable IMEI the user name entered for this login doubles as imei and alias,
            // so the identifier follows the account rather than the device.
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
            } else {
                // 没有IMEI时使用用户名
                client.AddParam("imei", username);
                client.AddParam("alias", username);
            }
            client.AddParam("from", from);
            // openId is taken from the application object at call time and sent as it is, so its
            // value depends on what earlier code stored there before login was called.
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
            // Uses the same endpoint constant as login but adds no parameters, so the server
            // receives a login request without account or password; the reply is mapped to
            // BaseDataObject.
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
        UploadPhotoModel baseObj = null;
        String result = null;
        try {
            // Account and state are forwarded as given and the reply is read as UploadPhotoModel,
            // a model type this class also uses for getNoticeId.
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
            // Sends the registration fields plus the platform marker; the verification code goes
            // out under msg_code and the invitation code under invitationCode.
            RestClient client = new RestClient(AppConstants.URL_REGISTER);
            client.AddParam("account", userName);
            client.AddParam("password", pwd);
            client.AddParam("msg_code", msgCode);
            client.AddParam("invitationCode", invitationCode);
            client.AddParam("state", state);
            client.AddParam("fromTo", "ANDROID");
            // Identifier rule as in login: IMEI when present, otherwise the account name being
            // registered becomes both imei and alias.
            if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
                client.AddParam("imei", CustomApplication.app.IMEI);
                client.AddParam("alias", CustomApplication.app.IMEI);
            } else {
                client.AddParam("imei", userName);
                client.AddParam("alias", userName);
            }
            // String concatenation turns a null openId into the four-character text "null", so
            // this key always carries a value, unlike login, which passes openId unchanged.
            client.AddParam("wxOpenId", "" + CustomApplication.app.openId);

            Log.d("==注册 ， account==", "" + userName);

            // The password is logged as a fixed mask, while account, verification code, invitation
            // code and openId are logged in plain text.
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
        // Fetches the server's limit on how many positions may be chosen; the reply is mapped to
        // PositionCountModel and returned.
        PositionCountModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            Log.d("==最多选择的职位数 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionCountModel.class);
            // This print runs after baseObj is assigned, so if the reply has no data part the
            // NullPointerException is caught and the parsed object is still returned; only a reply
            // that maps to null gives a null result.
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
        // Sends no parameters and maps the position list to PostMemberOccModel; getPosition2 is
        // identical except for the endpoint constant.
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
            // Same request shape and result type as getPosition; only the address constant
            // differs, so both can be read by the same caller code.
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
            // A null name is replaced by an empty string before sending, while sex and occName are
            // added as given without such substitution.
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
            // Posts to the skip endpoint with no parameters and returns the reply as LoginModel,
            // the same type postPersonalInfo returns, so both paths can be handled alike.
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
        PostMemberOccModel baseObj = null;
        String result = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_POSITION_LIST);
            // Sends the chosen occupation text and maps the reply to PostMemberOccModel, the type
            // the position list calls also return.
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
            // The nickname goes out under the key name, the same key postPersonalInfo uses, and
            // the reply is mapped to MemberInfoEditModel.
            client.AddParam("name", nickName);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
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
            // All four contact fields are sent in one request with their values unchanged, so a
            // field the caller wants to keep must be passed with its current value.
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
            // The name argument is sent under the key realName, with sex, idCard and idCardDate
            // unchanged.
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
            // company is sent under the key written here as commpany; the key text is what the
            // server receives, so changing it changes the request.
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
            // Sends no parameters and maps the total to SimpleModel; getMyCollectionTotal does the
            // same against its own endpoint.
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



    /**
     * 获取我的 收款记录总额 接口
     */
    public SimpleModel getMyCollectionTotal() {
        SimpleModel baseObj = null;
        try {
            // The reply text is a local here rather than a method-level variable, but the flow is
            // the same: execute, read, log, parse, with null on failure.
            RestClient client = new RestClient(AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的收款记录总额 ， URL", ""+AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            Log.d("==获取我的收款记录总额 ， 结果集==", ""+result);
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
     * 获取我的 付款记录列表 接口
     */
    public TradeModel getMyPayRecordList(int pageIndex, int pageSize) {
        TradeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PAY_RECORD_LIST);
            // Page numbers are turned into text by concatenation, so pageIndex 2 and pageSize 20
            // are sent as "2" and "20"; the reply maps to TradeModel.
            client.AddParam("pageIndex", ""+pageIndex);
            client.AddParam("pageSize", ""+pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的付款记录 ， URL", ""+AppConstants.URL_GET_PAY_RECORD_LIST);
            Log.d("==获取我的付款记录 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的 收款记录列表 接口
     */
    public TradeModel getMyCollectionRecordList(int pageIndex, int pageSize) {
        TradeModel baseObj = null;
        try {
            // Same paging conversion and TradeModel result as getMyPayRecordList, against the
            // collection record endpoint.
            RestClient client = new RestClient(AppConstants.URL_GET_COLLECTION_RECORD_LIST);
            client.AddParam("pageIndex", ""+pageIndex);
            client.AddParam("pageSize", ""+pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的收款记录 ， URL", ""+AppConstants.URL_GET_COLLECTION_RECORD_LIST);
            Log.d("==获取我的收款记录 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的 评价通告数量 接口
     */
    public TradeModel getMyEvaluationNum() {
        TradeModel baseObj = null;
        try {
            // Sends nothing and reads the count reply as TradeModel, the same type used for the
            // record lists.
            RestClient client = new RestClient(AppConstants.URL_GET_MY_EVALUATION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我评价通告的数量 ， URL", ""+AppConstants.URL_GET_MY_EVALUATION_NUM);
            Log.d("==获取我评价通告的数量 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我对别人的评价 接口
     */
    public PublishModel getMyEvaluationList(int pageIndex, int pageSize, String evaluated) {
        PublishModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_EVALUATION_LIST);
            client.AddParam("pageIndex", ""+pageIndex);
            client.AddParam("pageSize", ""+pageSize);
            // Concatenation turns a null evaluated value into the text "null", so the key is
            // always sent; paging values are converted to text as in the other list calls.
            client.AddParam("evaluated", ""+evaluated);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我对别人的评价 ， URL", ""+AppConstants.URL_GET_MY_EVALUATION_LIST);
            Log.d("==获取我对别人的评价 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PublishModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取评价我的通告的数量 接口
     */
    public TradeModel getEvaluationNum() {
        TradeModel baseObj = null;
        try {
            // Count request with no parameters, mapped to TradeModel like getMyEvaluationNum.
            RestClient client = new RestClient(AppConstants.URL_GET_EVALUATION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取评价我的通告的数量 ， URL", ""+AppConstants.URL_GET_EVALUATION_NUM);
            Log.d("==获取评价我的通告的数量 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取 收到的评价 接口
     */
    public PublishModel getEvaluationList(int pageIndex, int pageSize, String evaluated) {
        PublishModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_EVALUATION_LIST);
            client.AddParam("pageIndex", ""+pageIndex);
            client.AddParam("pageSize", ""+pageSize);
            // Same parameters and PublishModel result as getMyEvaluationList, but sent to the
            // received-evaluations endpoint.
            client.AddParam("evaluated", ""+evaluated);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取 收到的评价 ， URL", ""+AppConstants.URL_GET_EVALUATION_LIST);
            Log.d("==获取 收到的评价 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PublishModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取相册 接口
     */
    public ImageModel getDicm() {
        ImageModel baseObj = null;
        try {
            // Sends no parameters and maps the album reply to ImageModel; deleteFromDicm returns
            // the same type.
            RestClient client = new RestClient(AppConstants.URL_GET_PHOTOS);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取相册 ， URL", ""+AppConstants.URL_GET_PHOTOS);
            Log.d("==获取相册 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ImageModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 删除相册 接口
     */
    public ImageModel deleteFromDicm(String imgIds) {
        ImageModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_IMG_DELETE);
            // All ids travel in one imgIds string built by the caller; concatenation turns null
            // into the text "null".
            client.AddParam("imgIds", ""+imgIds);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==删除相册 ， URL", ""+AppConstants.URL_POST_IMG_DELETE);
            Log.d("==删除相册 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ImageModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取接单价格 接口
     */
    public MemberOccPriceModel getPrice() {
        MemberOccPriceModel baseObj = null;
        try {
            // Reads the price settings with no parameters into MemberOccPriceModel, the type
            // postPrice also returns.
            RestClient client = new RestClient(AppConstants.URL_GET_PRICE);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取接单价格 ， URL", ""+AppConstants.URL_GET_PRICE);
            Log.d("==获取接单价格 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOccPriceModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交接单价格 接口
     */
    public MemberOccPriceModel postPrice(String occIds, String startPrices, String endPrices) {
        MemberOccPriceModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_PRICE);
            // The three strings are sent side by side as given; this method does not compare their
            // contents or counts.
            client.AddParam("occIds", occIds);
            client.AddParam("startPrices", startPrices);
            client.AddParam("endPrices", endPrices);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交接单价格 ， URL", ""+AppConstants.URL_POST_PRICE);
            Log.d("==提交接单价格 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOccPriceModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取接单地址最大个数 接口
     */
    public OrderAddressNumModel getOrderAddressNum() {
        OrderAddressNumModel baseObj = null;
        try {
            // Sends nothing and maps the limit to OrderAddressNumModel.
            RestClient client = new RestClient(AppConstants.URL_GET_ORDER_ADDRESS_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取接单地址最大个数 ， URL", ""+AppConstants.URL_GET_ORDER_ADDRESS_NUM);
            Log.d("==获取接单地址最大个数 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, OrderAddressNumModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交接单地址 接口
     */
    public MemberOrderAddressModel postOrderAddress(String provinces, String citys) {
        MemberOrderAddressModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_ORDER_ADDRESS);
            // Provinces and cities go out as two separate strings; the log lines record these
            // arguments rather than the address.
            client.AddParam("provinces", provinces);
            client.AddParam("citys", citys);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交接单地址 ， provinces：", ""+provinces);
            Log.d("==提交接单地址 ， citys：", ""+citys);
            Log.d("==提交接单地址 ， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOrderAddressModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人说明 接口
     */
    public MemberInfoEditModel postRemark(String remark) {
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_REMARK);
            // Sends the remark text and maps the reply to MemberInfoEditModel; the argument itself
            // is logged as well.
            client.AddParam("remark", remark);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交个人说明 ， URL：", ""+AppConstants.URL_POST_REMARK);
            Log.d("==提交个人说明 ， Param：", ""+remark);
            Log.d("==提交个人说明 ， 结果集==", ""+result);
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
     * 提交视频链接 接口
     */
    public MemberInfoEditModel postVideoLink(String videoLink) {
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_VIDEO_LINK);
            // Sends the link as given under videoLink and returns the reply as
            // MemberInfoEditModel.
            client.AddParam("videoLink", videoLink);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交视频链接 ， URL", ""+AppConstants.URL_POST_VIDEO_LINK);
            Log.d("==提交视频链接 ， 结果集==", ""+result);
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
     * 提交从业经验 接口
     */
    public MemberInfoEditModel postJobExp(String jobExp) {
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_JOB_EXP);
            // Sends the experience text under jobExp; the argument and reply are both logged.
            client.AddParam("jobExp", jobExp);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交从业经验 ， URL", ""+AppConstants.URL_POST_JOB_EXP);
            Log.d("==提交从业经验 ， param:", ""+jobExp);
            Log.d("==提交从业经验 ， 结果集==", ""+result);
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
     * 获取身高列表 接口
     */
    public HeightModel getHeightList() {
        HeightModel baseObj = null;
        try {
            // Fetches the height choices with no parameters; unlike its neighbours this logs only
            // the reply through LogUtils, not the address.
            RestClient client = new RestClient(AppConstants.URL_GET_HEIGHT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            LogUtils.d("==获取身高， 结果集==" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, HeightModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交身高 接口
     */
    public MemberInfoEditModel postHeight(String height) {
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_HEIGHT);
            // Sends the height text and returns MemberInfoEditModel, the result type shared by all
            // profile-attribute posts in this class.
            client.AddParam("height", height);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交身高， URL", ""+AppConstants.URL_POST_HEIGHT);
            Log.d("==提交身高， 结果集==", ""+result);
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
     * 获取体重列表 接口
     */
    public WeightModel getWeightList() {
        WeightModel baseObj = null;
        try {
            // Fetches the weight choices into WeightModel with no parameters.
            RestClient client = new RestClient(AppConstants.URL_GET_WEIGHT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取体重， URL", ""+AppConstants.URL_GET_WEIGHT_DICT_LIST);
            Log.d("==获取体重， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, WeightModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交体重 接口
     */
    public MemberInfoEditModel postWeight(String weight) {
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_WEIGHT);
            // Sends the weight text under weight and returns MemberInfoEditModel.
            client.AddParam("weight", weight);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交体重， URL", ""+AppConstants.URL_POST_WEIGHT);
            Log.d("==提交体重， 结果集==", ""+result);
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
     * 获取胸围列表 接口
     */
    public BusttModel getBusttList() {
        BusttModel baseObj = null;
        try {
            // Fetches the bust choices into BusttModel; there is no separate bust post, since
            // postBwh sends bust together with waistline and hip.
            RestClient client = new RestClient(AppConstants.URL_GET_BUSTT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取胸围， URL", ""+AppConstants.URL_GET_BUSTT_DICT_LIST);
            Log.d("==获取胸围， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, BusttModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取腰围列表 接口
     */
    public WaistLineModel getWaistLineList() {
        WaistLineModel baseObj = null;
        try {
            // Fetches the waistline choices into WaistLineModel; the chosen value is sent through
            // postBwh.
            RestClient client = new RestClient(AppConstants.URL_GET_WAISTLINE_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取腰围， URL", ""+AppConstants.URL_GET_WAISTLINE_DICT_LIST);
            Log.d("==获取腰围， 结果集==", ""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, WaistLineModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }



    /**
     * 获取臀围
     */
    public HipModel getHipList() {
        HipModel baseObj = null;
        try {

            // Fetches the hip choices into HipModel with no parameters.
            RestClient client = new RestClient(AppConstants.URL_GET_HIP_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取臀围， URL", "" + AppConstants.URL_GET_HIP_DICT_LIST);
            Log.d("==获取臀围， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, HipModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交三围
     */
    public MemberInfoEditModel postBwh(String bust, String waistline,
                                       String hip) {
        MemberInfoEditModel baseObj = null;
        try {

            // Bust, waistline and hip go out together in one request, so all three must be
            // supplied on each call; this class has no post for just one of them.
            RestClient client = new RestClient(AppConstants.URL_POST_BWH);
            client.AddParam("bust", bust);
            client.AddParam("waistline", waistline);
            client.AddParam("hip", hip);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交三围， URL", "" + AppConstants.URL_POST_BWH);
            Log.d("==提交三围， 结果集==", "" + result);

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
     * 获取罩杯
     */
    public CupModel getCupList() {
        CupModel baseObj = null;
        try {

            // Fetches the cup choices into CupModel with no parameters.
            RestClient client = new RestClient(AppConstants.URL_GET_CUP_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取罩杯， URL", "" + AppConstants.URL_GET_CUP_DICT_LIST);
            Log.d("==获取罩杯， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, CupModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交罩杯
     */
    public MemberInfoEditModel postCup(String cup) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the chosen cup text and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_CUP);
            client.AddParam("cup", cup);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交罩杯， URL", "" + AppConstants.URL_POST_CUP);
            Log.d("==提交罩杯， 结果集==", "" + result);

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
     * 获取肩宽
     */
    public ShoulderModel getShoulderList() {
        ShoulderModel baseObj = null;
        try {

            // Fetches the shoulder breadth choices into ShoulderModel.
            RestClient client = new RestClient(AppConstants.URL_GET_SHOULDER_BREADTH);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取肩宽， URL", "" + AppConstants.URL_GET_SHOULDER_BREADTH);
            Log.d("==获取肩宽， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, ShoulderModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交肩宽
     */
    public MemberInfoEditModel postShoulderBreadth(String shoulderBreadth) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the value under shoulderBreadth and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_SHOULDER_BREADTH);
            client.AddParam("shoulderBreadth", shoulderBreadth);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交肩宽， URL", "" + AppConstants.URL_POST_SHOULDER_BREADTH);
            Log.d("==提交肩宽， 结果集==", "" + result);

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
     * 获取臂展
     */
    public ArmModel getArmList() {
        ArmModel baseObj = null;
        try {

            // Fetches the arm width choices into ArmModel.
            RestClient client = new RestClient(AppConstants.URL_GET_ARM_WIDTH);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取臂展， URL", "" + AppConstants.URL_GET_ARM_WIDTH);
            Log.d("==获取臂展， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, ArmModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交臂展
     */
    public MemberInfoEditModel postArmWidth(String armWidth) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the value under armWidth and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_ARM_WIDTH);
            client.AddParam("armWidth", armWidth);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交臂展， URL", "" + AppConstants.URL_POST_ARM_WIDTH);
            Log.d("==提交臂展， 结果集==", "" + result);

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
     * 获取腿长
     */
    public LegModel getLegList() {
        LegModel baseObj = null;
        try {

            // Fetches the leg length choices into LegModel.
            RestClient client = new RestClient(AppConstants.URL_GET_LEG_LENGTH);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取腿长， URL", "" + AppConstants.URL_GET_LEG_LENGTH);
            Log.d("==获取腿长， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, LegModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交腿长
     */
    public MemberInfoEditModel postLegLength(String legLength) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the value under legLength and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_LEG_LENGTH);
            client.AddParam("legLength", legLength);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交腿长，URL", "" + AppConstants.URL_POST_LEG_LENGTH);
            Log.d("==提交腿长， 结果集==", "" + result);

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
     * 获取鞋码
     */
    public ShoesSizeModel getShoesSizeList() {
        ShoesSizeModel baseObj = null;
        try {

            // Fetches the shoe size choices into ShoesSizeModel.
            RestClient client = new RestClient(AppConstants.URL_GET_SHOE_SIZE);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取鞋码， URL", "" + AppConstants.URL_GET_SHOE_SIZE);
            Log.d("==获取鞋码， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, ShoesSizeModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交鞋码
     */
    public MemberInfoEditModel postShoeSize(String shoeSize) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the value under shoeSize and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_SHOE_SIZE);
            client.AddParam("shoeSize", shoeSize);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交鞋码， URL", "" + AppConstants.URL_POST_SHOE_SIZE);
            Log.d("==提交鞋码， 结果集==", "" + result);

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
     * 获取发色
     */
    public HairColorModel getHairColorList() {
        HairColorModel baseObj = null;
        try {

            // Fetches the hair color choices into HairColorModel.
            RestClient client = new RestClient(AppConstants.URL_GET_HAIR_COLOR);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==获取发色， URL", "" + AppConstants.URL_GET_HAIR_COLOR);
            Log.d("==获取发色， 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, HairColorModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交发色
     */
    public MemberInfoEditModel postHairColor(String hairColor) {
        MemberInfoEditModel baseObj = null;
        try {

            // Sends the value under hairColor and returns MemberInfoEditModel.
            RestClient client = new RestClient(AppConstants.URL_POST_HAIR_COLOR);
            client.AddParam("hairColor", hairColor);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==提交发色， URL", "" + AppConstants.URL_POST_HAIR_COLOR);
            Log.d("==提交发色， 结果集==", "" + result);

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
     * 获取设置的消息提醒
     */
    public MemberSettingModel getRemindSetting() {
        MemberSettingModel baseObj = null;
        try {

            // Reads the reminder settings with no parameters into MemberSettingModel, the same
            // type postRemindSetting returns.
            RestClient client = new RestClient(AppConstants.URL_GET_REMIND_SETTING);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==获取消息提醒设置，" + " URL：", "" + AppConstants.URL_GET_REMIND_SETTING);
			Log.d("==获取消息提醒设置 ，" + " 结果集==", "" + result);

            gson = new Gson();
            baseObj = gson.fromJson(result, MemberSettingModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交设置的消息提醒
     */
    public MemberSettingModel postRemindSetting(String code, String value) {
        MemberSettingModel baseObj = null;
        try {

            RestClient client = new RestClient(AppConstants.URL_POST_REMIND_SETTING);
            // One call changes one setting: code names it and value is its new state; only code is
            // logged, not value.
            client.AddParam("code", code);
            client.AddParam("value", value);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==提交消息提醒设置，"+" URL：", ""+AppConstants.URL_POST_REMIND_SETTING);
			Log.d("==提交消息提醒设置 ，"+" Param：", ""+code);
			Log.d("==提交消息提醒设置 ，"+" 结果集==", ""+result);

            gson = new Gson();
            baseObj = gson.fromJson(result, MemberSettingModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取报名已报名用户
     */
    public PositionModel getSignedUp(String annId) {
        PositionModel baseObj = null;
        try {

            // Sends the notice id and maps the applicants to PositionModel; getHold, getFaced and
            // getConfirmed share this shape and differ only by endpoint.
            RestClient client = new RestClient(AppConstants.URL_GET_SIGNED_UP);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==查询已报名用户，"+" URL：", ""+AppConstants.URL_GET_SIGNED_UP);
			Log.d("==查询已报名用户 ，"+" Param：", ""+annId);
			Log.d("==查询已报名用户 ，"+" 结果集==", ""+result);

            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取报名待定人员
     */
    public PositionModel getHold(String annId) {
        PositionModel baseObj = null;
        try {

            // Same annId request and PositionModel result as getSignedUp, against the hold list
            // endpoint.
            RestClient client = new RestClient(AppConstants.URL_GET_HOLD);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==查询待定人员，"+" URL：", ""+AppConstants.URL_GET_HOLD);
			Log.d("==查询待定人员 ，"+" Param：", ""+annId);
			Log.d("==查询待定人员 ，"+" 结果集==", ""+result);

            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取报名面试人员
     */
    public PositionModel getFaced(String annId) {
        PositionModel baseObj = null;
        try {

            // Same annId request and PositionModel result, against the interview list endpoint.
            RestClient client = new RestClient(AppConstants.URL_GET_FACEED);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==查询面试人员，"+" URL：", ""+AppConstants.URL_GET_FACEED);
			Log.d("==查询面试人员 ，"+" Param：", ""+annId);
			Log.d("==查询面试人员 ，"+" 结果集==", ""+result);

            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取报名确认人员
     */
    public PositionModel getConfirmed(String annId) {
        PositionModel baseObj = null;
        try {

            // Same annId request and PositionModel result, against the confirmed list endpoint.
            RestClient client = new RestClient(AppConstants.URL_GET_CONFIRMED);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==查询确认人员，"+" URL：", ""+AppConstants.URL_GET_CONFIRMED);
			Log.d("==查询确认人员 ，"+" Param：", ""+annId);
			Log.d("==查询确认人员 ，"+" 结果集==", ""+result);

            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 删除报名
     */
    public SimpleModel deleteSignUp(String ann_memb_ids) {
        SimpleModel baseObj = null;
        try {

            // The ids travel as one string built by the caller, together with the platform marker;
            // the reply maps to SimpleModel.
            RestClient client = new RestClient(AppConstants.URL_POST_DELETE);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==删除报名，"+" URL：", ""+AppConstants.URL_POST_DELETE);
			Log.d("==删除报名 ，"+" Param：", ""+ann_memb_ids);
			Log.d("==删除报名 ，"+" 结果集==", ""+result);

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
     * 加入待定
     */
    public SimpleModel addHold(String ann_memb_ids) {
        SimpleModel baseObj = null;
        try {

            // Same ids-plus-platform request shape as deleteSignUp, against the add-to-hold
            // endpoint.
            RestClient client = new RestClient(AppConstants.URL_POST_ADD_HOLD);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==加入待定，"+" URL：", ""+AppConstants.URL_POST_ADD_HOLD);
			Log.d("==加入待定 ，"+" Param：", ""+ann_memb_ids);
			Log.d("==加入待定 ，"+" 结果集==", ""+result);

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
     * 取消待定
     */
    public SimpleModel removeHold(String ann_memb_ids) {
        SimpleModel baseObj = null;
        try {

            // Same request shape, against the remove-from-hold endpoint; the reply maps to
            // SimpleModel.
            RestClient client = new RestClient(AppConstants.URL_POST_REMOVE_HOLD);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==取消待定，"+" URL：", ""+AppConstants.URL_POST_REMOVE_HOLD);
			Log.d("==取消待定 ，"+" Param：", ""+ann_memb_ids);
			Log.d("==取消待定 ，"+" 结果集==", ""+result);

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
     * Calls the server endpoints for notices, options, areas and contacts: each
     * method sends a POST request, logs the response and parses it with Gson.
     */


	/**
	 * 取消面试
	 * @param ann_memb_ids
	 * @return
	 */
	public SimpleModel removeInterview(String ann_memb_ids) {
		SimpleModel baseObj = null;
		RestClient client;
		try {
			// Sends the ids with the platform marker to the interview-cancel endpoint and maps the
			// reply to SimpleModel.
			client = new RestClient(AppConstants.URL_DELETE_INVITE_INTERVIEW);
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==取消面试， URL：", "" + AppConstants.URL_DELETE_INVITE_INTERVIEW);
			Log.d("==取消面试 ， Param：", "" + ann_memb_ids);
			Log.d("==取消面试 ， 结果集==", "" + result);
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
	 * 发送邮件
	 * 
	 * @param ann_memb_ids
	 * @param isContainMobile
	 * @param email
	 * @return
	 */
	public SimpleModel postEmail(String ann_memb_ids, String isContainMobile, String email) {
		SimpleModel baseObj = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_POST_EMAIL);
			// The ids argument is sent under annAnnoMembIds, not ann_memb_ids as in the
			// neighbouring calls, along with the mobile flag and target email.
			client.AddParam("annAnnoMembIds", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("isContainMobile", isContainMobile);
			client.AddParam("email", email);

			// Parameters are logged before execution, so they are recorded even when the send then
			// fails.
			Log.d("==发送邮件， URL：", "" + AppConstants.URL_POST_EMAIL);
			Log.d("==发送邮件 ， Param：annAnnoMembIds：", "" + ann_memb_ids);
			Log.d("==发送邮件 ， Param：isContainMobile：", "" + isContainMobile);
			Log.d("==发送邮件 ， Param：email：", "" + email);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==取消面试 ， 结果集==", "" + result);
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
	 * 评价检查
	 * 
	 * @param ann_memb_ids
	 * @return
	 */
	public SimpleModel appraiseCheck(String ann_memb_ids) {
		SimpleModel baseObj = null;
		RestClient client;
		try {
			// Sends the ids for a pre-check before evaluating and maps the reply to SimpleModel;
			// the caller decides from it whether to call appraise.
			client = new RestClient(AppConstants.URL_POST_APPRAISE_CHECK);
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==评价检查， URL：", "" + AppConstants.URL_POST_APPRAISE_CHECK);
			Log.d("==评价检查 ， ann_memb_ids：", "" + ann_memb_ids);
			Log.d("==评价检查 ， 结果集==", "" + result);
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
	 * 评价
	 * 
	 * @param ann_memb_ids
	 * @param evaluatedContents
	 * @param evaluateds
	 * @return
	 */
	public SimpleModel appraise(String ann_memb_ids, String evaluatedContents, String evaluateds) {
		SimpleModel baseObj = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_POST_APPRAISE);
			// Contents and ratings are passed as two strings in the plural keys evaluatedContents
			// and evaluateds, matched to the ids argument by the caller.
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("evaluatedContents", evaluatedContents);
			client.AddParam("evaluateds", evaluateds);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();

			Log.d("==评价， URL：", "" + AppConstants.URL_POST_APPRAISE);
			Log.d("==评价 ， ann_memb_ids：", "" + ann_memb_ids);
			Log.d("==评价 ， evaluatedContents：", "" + evaluatedContents);
			Log.d("==评价 ， evaluateds：", "" + evaluateds);
			Log.d("==评价 ， 结果集==", "" + result);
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
	 * 付款检查
	 * @param ann_memb_ids
	 * @return
	 */
	public SimpleModel noticePayCheck(String ann_memb_ids) {

		SimpleModel baseObj = null;
		RestClient client;
		try {
			// Sends the ids for a pre-check before paying and maps the reply to SimpleModel;
			// noticePay is the matching action call.
			client = new RestClient(AppConstants.URL_POST_PAY_CHECK);
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==付款检查， URL：", "" + AppConstants.URL_POST_PAY_CHECK);
			Log.d("==付款检查 ， ann_memb_ids：", "" + ann_memb_ids);
			Log.d("==付款检查 ， 结果集==", "" + result);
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
	 * 付款
	 * @param ann_memb_ids
	 * @param payRemarks
	 * @param prices
	 * @return
	 */
	public SimpleModel noticePay(String ann_memb_ids, String payRemarks, String prices) {
		SimpleModel baseObj = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_POST_PAY);
			// Remarks and prices go out as single strings beside the ids, with the platform
			// marker; the reply maps to SimpleModel.
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("payRemarks", payRemarks);
			client.AddParam("prices", prices);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();

			Log.d("==付款， URL：", "" + AppConstants.URL_POST_PAY);
			Log.d("==评价 ， ann_memb_ids：", "" + ann_memb_ids);
			Log.d("==付款 ， payRemarks：", "" + payRemarks);
			Log.d("==付款 ， prices：", "" + prices);
			Log.d("==付款 ， 结果集==", "" + result);
			gson = new Gson();
			baseObj = gson.fromJson(result, SimpleModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseObj;
	}

	// ////////////////////////////////////// 通告数据 /////////////////////////

	/**
	 * 获取列表通告数据
	 * @param serverTime
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public NoticeModel getNotices(String serverTime, String pageIndex, String pageSize) {
		NoticeModel dataObject = null;
		RestClient client;
		try {
			// Paging and serverTime are all passed as text exactly as given; the list reply maps
			// to NoticeModel.
			client = new RestClient(AppConstants.URL_GET_NOTICE);
			client.AddParam("serverTime", serverTime);
			client.AddParam("pageIndex", pageIndex);
			client.AddParam("pageSize", pageSize);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getNotices==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, NoticeModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataObject;
	}

	/**
	 * 按检索项获取列表通告数据
	 * 
	 * @param serverTime
	 * @param pageIndex
	 * @param pageSize
	 * @param propertyNames
	 * @param propertyValues
	 * @return
	 */
	public NoticeModel getNotices2(String serverTime, String pageIndex, String pageSize, String propertyNames, String propertyValues) {
		NoticeModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_NOTICE);
			client.AddParam("serverTime", serverTime);
			client.AddParam("pageIndex", pageIndex);
			client.AddParam("pageSize", pageSize);
			// Same endpoint and parameters as getNotices, plus a property name string and a
			// property value string for filtering.
			client.AddParam("propertyNames", propertyNames);
			client.AddParam("propertyValues", propertyValues);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getNotices==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, NoticeModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 获取检索选项
	 * @return
	 */
	public OptionModel getOptions() {
		OptionModel dataObject = null;
		RestClient client;
		try {
			// Sends no parameters and maps the filter options to OptionModel.
			client = new RestClient(AppConstants.URL_GET_OPTION);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getOptions==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, OptionModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 获取待定、截止检索项
	 * 
	 * @return
	 */
	public OptionModel getErtraOptions() {
		OptionModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_OPTION);
			// Uses the getOptions endpoint but adds the two query keys with empty values; the
			// reply is still mapped to OptionModel.
			client.AddParam("SYS_Query_Undetermined", "");
			client.AddParam("SYS_Query_Deadline", "");
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getOptions==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, OptionModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 广告页面数据
	 * 
	 * @return
	 */
	public AdvModel getAdvPics() {
		AdvModel dataObject = null;
		RestClient client;
		try {
			// Fetches the advertisement data with no parameters into AdvModel.
			client = new RestClient(AppConstants.URL_GET_ADVPIC);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getAdvPics==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, AdvModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 点击量统计
	 * 
	 * @param id
	 * @return
	 */
	public BaseDataListObject getStatisticsClick(String id) {
		BaseDataListObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_STATISTIC_CLICK);
			// The id argument is sent under businessId and the reply is mapped to
			// BaseDataListObject.
			client.AddParam("businessId", id);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getStatisticsClick==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataListObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;

	}

	/**
	 * 获取省份列表
	 * 
	 * @param type
	 * @return
	 */
	public CityModel getProvince(String type) {
		CityModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_PROVINCE);
			// Sends type and maps the province list to CityModel; getProvince1 reaches a separate
			// endpoint with no parameter and the same result type.
			client.AddParam("type", type);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getProvince==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, CityModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 获取省份列表（无参数）
	 * 
	 * @return
	 */
	public CityModel getProvince1() {
		CityModel dataObject = null;
		RestClient client;
		try {
			// No-parameter form of the province request, returning the same CityModel type.
			client = new RestClient(AppConstants.URL_GET_PROVINCE1);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getProvince1==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, CityModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 获取省份对应的城市
	 * 
	 * @param provinceName
	 * @return
	 */
	public BaseDataObject getCity(String provinceName) {
		BaseDataObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_CITY);
			// Sends the province name, not an id, and maps the reply to BaseDataObject rather than
			// CityModel.
			client.AddParam("provinceName", provinceName);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getCity==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataObject;
	}

	/**
	 * 设置检索选项
	 * 
	 * @param propertyNames
	 * @param propertyValues
	 * @return
	 */
	public BaseDataObject setOption(String propertyNames, String propertyValues) {
		BaseDataObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_SET_OPTION);
			// Saves the filter as one property name string and one value string, the same two keys
			// getNotices2 sends.
			client.AddParam("propertyNames", propertyNames);
			client.AddParam("propertyValues", propertyValues);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==setOption==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 设置待定、截止检索项
	 * 
	 * @param undetermined
	 * @param deadline
	 * @return
	 */
	public BaseDataObject setErtraOption(String undetermined, String deadline) {
		BaseDataObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_SET_OPTION);
			// Writes to the same endpoint as setOption, but under the two query keys that
			// getErtraOptions sends.
			client.AddParam("SYS_Query_Undetermined", undetermined);
			client.AddParam("SYS_Query_Deadline", deadline);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==setOption==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	// ////////////////////////////////////// 发布通知 /////////////////////////

	/**
	 * 获取通告详细信息
	 * @param annId
	 * @return
	 */
	public NoticeSingleModel getNoticeDetail(String annId) {
		NoticeSingleModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_NOTICEDETAIL);
			// Sends the notice id and maps the full notice to NoticeSingleModel; the reply is
			// logged through LogUtils.
			client.AddParam("annId", annId);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			LogUtils.d("通告详情--" + result);
			gson = new Gson();
			dataObject = gson.fromJson(result, NoticeSingleModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataObject;
	}

	/**
	 * 预获取通告ID
	 * @return
	 */
	public UploadPhotoModel getNoticeId() {
		UploadPhotoModel dataObject = null;
		RestClient client;
		try {
			// Requests a new notice id with no parameters and reads it as UploadPhotoModel.
			client = new RestClient(AppConstants.URL_GET_NOTICE_ID);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==获得通告id==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, UploadPhotoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 通知对应的联系人列表
	 * @param annId
	 * @return
	 */
	public AnnouncementContactModel getNoticeContacts(String annId) {
		AnnouncementContactModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_GET_CONTACTS);
			// Sends annId and maps the contact list to AnnouncementContactModel.
			client.AddParam("annId", annId);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getNoticeContacts==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, AnnouncementContactModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 设置联系人显示方式
	 * @param contactId
	 * @param code
	 * @return
	 */
	public SimpleModel postContactShowWay(String contactId, String code) {
		SimpleModel dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_POST_SET_CONTACT_SHOWAY);
			// Sends the contact id with a display code and maps the reply to SimpleModel.
			client.AddParam("contactId", contactId);
			client.AddParam("code", code);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==postContactShowWay==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, SimpleModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 保存通告信息（新建,修改）<br/>
	 * 日期中的“年”“月”替换为“.”，“日”去掉后再提交。
	 * 
	 * @param noticeId
	 * @param name
	 * @param startDate
	 * @param endDate
	 * @param startTime
	 * @param endTime
	 * @param province
	 * @param city
	 * @param stopReg
	 * @param positons
	 * @param contacts
	 * @param remark
	 * @param from
	 * @param isAdd
	 * @return
	 */
	public BaseDataObject reportNotice(String noticeId, String name, String startDate, String endDate, String startTime, String endTime, String province,
			String city, String stopReg, String positons, String contacts, String remark, String from, String isAdd) {
		BaseDataObject dataObject = null;
		// The three date strings are rewritten before the try block, so a null startDate, endDate
		// or stopReg throws NullPointerException to the caller. Example: "Y年M月D日" becomes "Y.M.D";
		// times are sent unchanged.
		startDate = startDate.replace("年", ".");
		startDate = startDate.replace("月", ".");
		startDate = startDate.replace("日", "");
		endDate = endDate.replace("年", ".");
		endDate = endDate.replace("月", ".");
		endDate = endDate.replace("日", "");
		stopReg = stopReg.replace("年", ".");
		stopReg = stopReg.replace("月", ".");
		stopReg = stopReg.replace("日", "");
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_ADD_NOTICE);
			// The notice id comes first, so the same call serves both new and edited notices.
			client.AddParam("id", noticeId);
			client.AddParam("name", name);
			client.AddParam("str_startDate", startDate);
			client.AddParam("str_endDate", endDate);
			client.AddParam("str_startTime", startTime);
			client.AddParam("str_endTime", endTime);
			client.AddParam("province", province);
			client.AddParam("city", city);
			client.AddParam("str_stopReg", stopReg);
			client.AddParam("positons", positons);
			client.AddParam("contacts", contacts);
			client.AddParam("remark", remark);
			// The caller's from value is sent under fromTo, so this endpoint gets the platform
			// marker from the argument rather than a fixed text.
			client.AddParam("fromTo", from);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			LogUtils.d("发布result--" + result);
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataObject;
	}

	/**
	 * 收藏
	 * 
	 * @param annId
	 * @return
	 */
	public BaseDataObject getNoticeCollect(String annId) {
		BaseDataObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_NOTICE_COLLECT);
			// Sends annId to the collect endpoint and maps the reply to BaseDataObject.
			client.AddParam("annId", annId);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getNoticeCollect==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 * 取消收藏
	 * 
	 * @param annId
	 * @return
	 */
	public BaseDataObject getNoticeCollectCancle(String annId) {
		BaseDataObject dataObject = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_NOTICE_UNCOLLECT);
			// Same annId request against the uncollect endpoint.
			client.AddParam("annId", annId);
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==getNoticeCollectCancle==", result + "");
			gson = new Gson();
			dataObject = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataObject;
	}



    /**
     * Posts paging text for the collected notice list and maps it to NoticeModel; this logs
     * through LogUtils with its own tag.
     */
    public NoticeModel getNoticesCollected(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_COLLECTED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            LogUtils.logL("appdev", "\u6211\u7684\u6536\u85cfResult--" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }


    /**
     * Adds a state filter before the paging values; the four numbered signup lists below send only
     * paging.
     */
    public NoticeModel getNoticesSignup(String pageIndex, String pageSize,
                                        String state) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP);
            client.AddParam("state", state);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesSignup==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Same paging request as getNoticesSignup without the state key, against the first numbered
     * signup list endpoint.
     */
    public NoticeModel getNoticesSignup1(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP1);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesSignup==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Paging request against the second numbered signup list endpoint, mapped to NoticeModel.
     */
    public NoticeModel getNoticesWaited(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP2);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesWaited==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Paging request against the third numbered signup list endpoint.
     */
    public NoticeModel getNoticesInviewed(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP3);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesInviewed==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Paging request against the fourth numbered signup list endpoint.
     */
    public NoticeModel getNoticesConfirmed(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP4);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesConfirmed==", result + "");
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;

    }

    /**
     * Paging request against the wait-checked endpoint, mapped to NoticeModel.
     */
    public NoticeModel getNoticesUndetermined(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_WAIT_CHECKED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesPublished==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;

    }


    /**
     * Paging request for the published list, logged through LogUtils.
     */
    public NoticeModel getNoticesPublished(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_PUBLISH);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            LogUtils.logL("\u6211\u7684\u53d1\u5e03Result--" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;

    }

    /**
     * The caller supplies fromTo here, whereas many calls above add a fixed platform marker.
     */
    public BaseDataObject getSignUpCancle(String ann_anno_memb_id,
                                          String fromTo) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_SIGNUP_CANCLE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getSignUpCancle==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Same two parameters as getSignUpCancle, against the signup delete endpoint.
     */
    public BaseDataObject getSignUpDelete(String ann_anno_memb_id,
                                          String fromTo) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_SIGNUP_DELETE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getSignUpDelete==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * The cancel reply is mapped to NoticeModel, not BaseDataObject, so callers read it as a
     * list-shaped model.
     */
    public NoticeModel getUndeterminedCancle(String ann_anno_memb_id,
                                             String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_WAIT_CANCLE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUndeterminedCancle==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Sends the signup id and fromTo to the interview-agree endpoint and maps the reply to
     * NoticeModel.
     */
    public NoticeModel getInViewAgree(String ann_anno_memb_id, String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_INVIEW_AGREE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getInViewAgree==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Same parameters as getInViewAgree, against the interview-refuse endpoint.
     */
    public NoticeModel getInViewRefuse(String ann_anno_memb_id, String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_INVIEW_REFUSE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getInViewAgree==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Same parameters, against the notice confirm endpoint.
     */
    public NoticeModel getNoticeConfirm(String ann_anno_memb_id,
                                        String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_CONFIRM);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeConfirm==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }


    /**
     * Same parameters, against the notice refuse endpoint.
     */
    public NoticeModel getNoticeRefuse1(String ann_anno_memb_id,
                                        String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_REFUSE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Two-argument form that sends the signup id and fromTo and returns NoticeModel; the
     * one-argument getNoticeDelete below deletes by notice id and returns BaseDataObject.
     */
    public NoticeModel getNoticeDelete(String ann_anno_memb_id,
                                       String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_DELETE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse1==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Paging request against the interview-checked endpoint.
     */
    public NoticeModel getInViewChecked(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_INVIEW_CHECKED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse1==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Same signup-id request against the second refuse endpoint.
     */
    public NoticeModel getNoticeRefuse2(String ann_anno_memb_id,
                                        String fromTo) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_INVIEW_REFUSE2);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse2==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Paging request against the second confirm endpoint.
     */
    public NoticeModel getNoticeConfirmed(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_CONFIRM2);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeConfirmed==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dataObject;
    }

    /**
     * Uses the singular keys evaluatedContent and evaluated for one signup, unlike appraise, which
     * sends plural keys for several; the platform marker is fixed.
     */
    public BaseDataObject getNoticeEvaluate(String ann_anno_memb_id,
                                            String evaluatedContent, String evaluated) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_EVALUATE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("evaluatedContent", evaluatedContent);
            client.AddParam("evaluated", evaluated);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeEvaluate==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * All seven arguments go out under their own keys with no substitution, the position id under
     * the key positonId as spelled here.
     */
    public BaseDataObject getNoticeSignUp(String positonId,
                                          String annAnnoMembId, String videoLink, String price,
                                          String remark, String annMembId, String fromTo) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_SIGNUP);
            client.AddParam("positonId", positonId);
            client.AddParam("annAnnoMembId", annAnnoMembId);
            client.AddParam("videoLink", videoLink);
            client.AddParam("price", price);
            client.AddParam("remark", remark);
            client.AddParam("annMembId", annMembId);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeSignUp==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Three-argument form that sends the new registration date and time separately; the
     * two-argument overload below sends one stopReg value to the same endpoint.
     */
    public BaseDataObject getNoticeDelayStopReg(String annId,
                                                String regDate, String regTime) {
        BaseDataObject object = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICE_DELAYSTOPREG);
            client.AddParam("annId", annId);
            client.AddParam("regDate", regDate);
            client.AddParam("regTime", regTime);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeDelayStopReg==", "" + result);
            gson = new Gson();
            object = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return object;
    }

    /**
     * Sends the ids with interview place, date and remark plus the fixed platform marker.
     */
    public BaseDataObject getNoticeInviteInview(String ann_memb_ids,
                                                String interviewPlace, String interviewDate,
                                                String interviewRemark) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_POST_INVITE_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewDate", interviewDate);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteInview==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Sends a start and end date and time, an effective time, place and remark;
     * getNoticeInviteConfirm2 sends the same keys to a different endpoint.
     */
    public BaseDataObject getNoticeInviteConfirm(String ann_memb_ids,
                                                 String startDate, String startTime,String endDate, String endTime,String effectiveTime,
                                                 String interviewPlace, String interviewRemark) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_POST_HOLD_CONFIRM_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("startDate", startDate);
            client.AddParam("startTime", startTime);
            client.AddParam("endDate", endDate);
            client.AddParam("endTime", endTime);
            client.AddParam("effectiveTime", effectiveTime);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteConfirm==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Same eight values as getNoticeInviteConfirm, sent to the confirm-invite endpoint.
     */
    public BaseDataObject getNoticeInviteConfirm2(String ann_memb_ids,
                                                  String startDate, String startTime,String endDate, String endTime,String effectiveTime,
                                                  String interviewPlace, String interviewRemark) {
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_CONFIRM_INVITE_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("startDate", startDate);
            client.AddParam("startTime", startTime);
            client.AddParam("endDate", endDate);
            client.AddParam("endTime", endTime);
            client.AddParam("effectiveTime", effectiveTime);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteConfirm2==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Sends the caller's version text with type fixed at "1" and maps the reply to VersionModel.
     */
    public VersionModel getVersionUpdate(String version) {
        VersionModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_Update_VersionCode);
            client.AddParam("version", version);
            client.AddParam("type", "1");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getVersionUpdate==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, VersionModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }

	/**
	 * 修改用户备注
	 * 
	 * @param remarkName
	 *            用户名称
	 * @param account
	 *            用户帐号
	 * @return
	 */
	public BaseDataObject getUpdateNickName(String remarkName, String account) {
		BaseDataObject dataModel = null;
		try {
			// Sends the new remark name and the target account and maps the reply to
			// BaseDataObject.
			RestClient client = new RestClient(AppConstants.URL_Update_NickName);
			client.AddParam("remarkName", remarkName);
			client.AddParam("account", account);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getUpdateNickName==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 判断投递状态
	 * 
	 * @param positonId
	 *            岗位ID
	 * 
	 * @return
	 */
	public BaseResultObject getNoticeSignUpCheck(String positonId) {
		// The fully qualified name is the same BaseResultObject class as the import, so either
		// form refers to one type.
		com.belnevo.appnotice.model.BaseResultObject dataModel = null;
		try {
			RestClient client = new RestClient(AppConstants.URL_NOTICE_SIGNUP_CHECKED);
			client.AddParam("positonId", positonId);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeSignUpCheck==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response,
					com.belnevo.appnotice.model.BaseResultObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 获取岗位上传的照片
	 * 
	 * @param annAnnoMembId
	 *            报名的岗位ID
	 * 
	 * @return
	 */
	public ImagesModel getNoticeSignUpPhoto(String loginMemberId, String annAnnoMembId) {
		ImagesModel dataModel = null;
		try {
			// Only annAnnoMembId is sent; the reply maps to ImagesModel.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_PHOTO);
			client.AddParam("annAnnoMembId", annAnnoMembId);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeSignUpPhoto==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, ImagesModel.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 添加公告备注
	 * 
	 * @param annId
	 *            公告ID
	 * @param remark
	 *            备注
	 * @return
	 */
	public BaseDataObject getNoticeAddRemark(String annId, String remark) {
		BaseDataObject dataModel = null;
		try {
			// Sends the notice id with the remark text.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_ADDREMARK);
			client.AddParam("annId", annId);
			client.AddParam("remark", remark);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeAddRemark==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 延期停止报名
	 * 
	 * @param annId
	 *            公告ID
	 * @param stopReg
	 *            停止报名
	 * @return
	 */
	public BaseDataObject getNoticeDelayStopReg(String annId, String stopReg) {
		BaseDataObject dataModel = null;
		try {
			// Two-argument overload: one stopReg value to the same endpoint the three-argument
			// form uses with regDate and regTime.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_DELAYSTOPREG);
			client.AddParam("annId", annId);
			client.AddParam("stopReg", stopReg);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeDelayStopReg==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 管理者报名
	 * 
	 * @param positonId
	 *            岗位ID
	 * 
	 * @return
	 */
	public BaseDataObject getNoticeManaSignup(String positonId) {
		BaseDataObject dataModel = null;
		try {
			// Sends only the position id and maps the reply to BaseDataObject.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_ManaSignup);
			client.AddParam("positonId", positonId);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeManaSignup==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 选择照片接口
	 * 
	 * @param imgIds
	 *            要选择的图片id
	 * @param ann_anno_memb_id
	 * 			  岗位id
	 * @return
	 */
	public ImagesModel getNoticeSelectPhoto(String imgIds, String ann_anno_memb_id) {
		ImagesModel dataModel = null;
		try {
			// The image ids and the signup id are sent together; ann_anno_memb_id goes out under
			// annAnnoMembId.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_PicSelect);
			client.AddParam("imgIds", imgIds);
			client.AddParam("annAnnoMembId", ann_anno_memb_id);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();
			
			Log.d("==getNoticeSelectPhoto==", response + "");
			
			gson = new Gson();
			dataModel = gson.fromJson(response, ImagesModel.class);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 删除图片
	 * 
	 * @param imgIds
	 *            要删除的图片id
	 * @return
	 */
	public ImagesModel getNoticeDeletePhoto(String imgIds) {
		ImagesModel dataModel = null;
		try {
			// Sends the image ids and maps the reply to ImagesModel, the same type the select call
			// returns.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_PicDelete);
			client.AddParam("imgIds", imgIds);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeDeletePhoto==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, ImagesModel.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 *删除公告 
	 * 
	 * @param annId
	 *            公告ID
	 * @return
	 */
	public BaseDataObject getNoticeDelete(String annId) {
		BaseDataObject dataModel = null;
		try {
			// Deletes by notice id; see the two-argument overload above for the signup-level call.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_Delete);
			client.AddParam("annId", annId);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeDelete==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 我的公告---我发布的---报名状态切换
	 * 
	 * @param position_ids
	 *            岗位ID
	 * @param states
	 *            要切换成的状态
	 * @param annId
	 *            公告ID
	 * @return
	 */
	public BaseDataObject getNoticeSwitchSignUp(String position_ids, String states, String annId) {
		BaseDataObject dataModel = null;
		try {
			// Position ids and target states are two parallel strings sent with the notice id.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_SWITCH_SIGNUP);
			client.AddParam("position_ids", position_ids);
			client.AddParam("states", states);
			client.AddParam("annId", annId);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeSwitchSignUp==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	
	/**
	 * 我的公告---处理状态 [我发布的]
	 * 
	 * @param state
	 *            处理状态
	 * 
	 * @return
	 */
	public BaseDataObject getNoticeUserManage(String state, String status, String ann_anno_memb_id) {
		BaseDataObject dataModel = null;
		try {
			// The state argument goes out as annHandleState and status as annStatus, with the
			// fixed platform marker.
			RestClient client = new RestClient(AppConstants.URL_NOTICE_USER_MANAGE);
			client.AddParam("annHandleState", state);
			client.AddParam("annStatus", status);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getNoticeUserManage==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}
	/**
	 *  词条选择
	 * @param propertyNames 属性名
	 * @param propertyValues 属性值
	 * @return
	 */
	public BaseDataObject getSaveOptionNoLogin(String propertyNames,
			String propertyValues) {
		BaseDataObject dataModel = null;
		try {
			// Saves a filter selection using the same two keys as setOption, against an endpoint
			// used without login.
			RestClient client = new RestClient(AppConstants.URL_SAVEOPTIONNOLOGIN);
			client.AddParam("propertyNames", propertyNames);
			client.AddParam("propertyValues", propertyValues);
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getSaveOptionNoLogin==", response + "");

			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}


	/**
	 * 获取聊天联系人列表
	 * 
	 * @return
	 */
	public ChatContactsModel getChatContacts() {
		// Starting from an empty string lets the final log line run even when the request fails
		// before a reply is read.
		String response = "";
		ChatContactsModel dataModel = null;
		try {
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/friends");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			gson = new Gson();
			// The TypeToken names a plain class, so this parses exactly as passing
			// ChatContactsModel.class would.
			dataModel = gson.fromJson(response,
					new TypeToken<ChatContactsModel>() {
					}.getType());

		} catch (JSONException e) {
			Log.d("==getChatContacts==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getChatContacts==", "Exception:", e);
			e.printStackTrace();
		}
		// Logged after the try block, so it records an empty string when the request never
		// produced a reply.
		Log.d("==getChatContacts==", "getChatContacts:" + response);
		return dataModel;
	}

	/**
	 * 获取用户的关注状态
	 * 
	 * @param userId
	 *            另一用户的Id
	 * @return
	 */
	public String getUserAttentionState(String userId) {
		String result = "";

		// Reads the reply with org.json instead of Gson; getString throws JSONException when data
		// is missing, and the method then returns an empty string instead of null.
		try {
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/validateUserLink");
			client.AddParam("account", userId);
			client.Execute(RequestMethod.POST);

			String response = client.getResponse();

			JSONObject obj = new JSONObject(response);
			result = obj.getString("data");

		} catch (JSONException e) {
			Log.d("==getUserAttentionState==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getUserAttentionState==", "Exception:", e);
			e.printStackTrace();
		}
		Log.d("==getUserAttentionState==", result);
		return result;
	}

	/**
	 * 刷新用户的关注状态
	 * 
	 * @param userId
	 *            用户的Id
	 * @param attentionState
	 *            用户的关注状态
	 * @return
	 */
	public BaseDataObject refreshUserAttentionState(String userId,
			String attentionState) {
		String response = "";
		BaseDataObject dataModel = null;
		try {
			// Sends the new state with the other user's id under accountB and maps the reply to
			// BaseDataObject.
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/attention/userlink");
			client.AddParam("state", attentionState);
			client.AddParam("accountB", userId);
			client.Execute(RequestMethod.POST);

			response = client.getResponse();
			gson = new Gson();
			dataModel = gson.fromJson(response, BaseDataObject.class);
		} catch (JSONException e) {
			Log.d("==refreshUserAttentionState==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==refreshUserAttentionState==", "Exception:", e);
			e.printStackTrace();
		}
		Log.d("==refreshUserAttentionState==", response + "");
		return dataModel;
	}

	/**
	 * 获取对方的资料
	 * 
	 * @param userId
	 * @return
	 */
	public MemberInfoEditModel getUserInfo(String userId) {
		MemberInfoEditModel dataModel = null;
		try {
			// The user id is sent as memberId with the fixed platform marker; the reply maps to
			// MemberInfoEditModel.
			RestClient client = new RestClient(AppConstants.URL_GET_USERINFO);
			client.AddParam("memberId", userId);
			client.AddParam("fromTo", "ANDROID");
			client.Execute(RequestMethod.POST);
			String response = client.getResponse();

			Log.d("==getUserInfo==", "==获取好友资料， " + "URL：" + AppConstants.URL_GET_USERINFO);
			Log.d("==getUserInfo==", "memberId:" + userId);
			Log.d("==getUserInfo==", "result" + ":" + response);

			gson = new Gson();
			dataModel = gson.fromJson(response, MemberInfoEditModel.class);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataModel;
	}

	/**
	 * 获取用户备注名和头像
	 */
	public String[] getUserRemarkName(String userId) {
		String response = "";

		// Two slots: index 0 for the remark name and 1 for the head image address; a slot stays
		// null if the reply lacks it.
		String[] remarkName = new String[2];
		try {
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/findMemberInfo");
			client.AddParam("account", userId);
			client.Execute(RequestMethod.POST);

			response = client.getResponse();

			Log.d("==getUserRemarkName==", response);

			JSONObject obj = new JSONObject(response);
			JSONObject objc = obj.getJSONObject("data");

			// The fields are read in order, so if headimgurl is missing the first slot is already
			// filled and only the second stays null.
			remarkName[0] = objc.getString("remarkName");
			remarkName[1] = objc.getString("headimgurl");

		} catch (JSONException e) {
			Log.d("==getUserRemarkName==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getUserRemarkName==", "Exception:", e);
			e.printStackTrace();
		}
		Log.d("==getUserRemarkName==", remarkName.toString());
		return remarkName;
	}

	/**
	 * 获取用户的关注类型
	 * 
	 * @param userId
	 *            另外一个用户的Id
	 * @return
	 */
	public String getUserType(String userId) {
		String result = "";
		try {
			// Sends the same request as getUserAttentionState and returns the same data text, or
			// an empty string on failure.
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/validateUserLink");
			client.AddParam("account", userId);
			client.Execute(RequestMethod.POST);

			String response = client.getResponse();

			JSONObject obj = new JSONObject(response);
			result = obj.getString("data");
		} catch (JSONException e) {
			Log.d("==getUserType==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getUserType==", "Exception:", e);
			e.printStackTrace();
		}
		Log.d("==getUserType==", result);
		return result;
	}

	/**
	 * 搜索好友
	 * 
	 * @param remarkName
	 *            要搜索的好友名称
	 * @return
	 */
	public SearchDataModel searchFriends(String remarkName) {
		String response = "";
		SearchDataModel m = null;
		try {
			// The name searched for is sent under accountB.
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/find/friends");
			client.AddParam("accountB", remarkName);
			client.Execute(RequestMethod.POST);

			response = client.getResponse();

			m = new Gson().fromJson(response, SearchDataModel.class);
			// If the reply maps to null, this call throws a NullPointerException that the catch
			// handles, and null is returned.
			Log.d("==searchFriends==", "" + m.toString());
		} catch (JSONException e) {
			Log.d("==searchFriends==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==searchFriends==", "Exception:", e);
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 获取未读通知消息数量
	 * 
	 * @return
	 */
	public UnReadNotificationCountModel getUnreadMessageCount() {
		String response = "";
		UnReadNotificationCountModel m = null;
		// Takes no parameters; UnknownHostException is caught first only to give it its own log
		// message, and every failure returns null.
		try {
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/find/umread/num");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			m = new Gson().fromJson(response, UnReadNotificationCountModel.class);
			Log.d("==getUnreadMessageCount==", "unreadCount" + response);
		} catch (UnknownHostException e) {
			Log.d("==getUnreadMessageCount==", "UnknownHostException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getUnreadMessageCount==", "Exception:", e);
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 获取系统通知列表
	 * 
	 * @return
	 */
	public NoticeMessageGroupModel getSysNotificationList() {
		String response = "";
		NoticeMessageGroupModel m = null;
		// Sends no parameters and maps the message groups to NoticeMessageGroupModel.
		try {
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/find/messageList");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			Log.d("==getSysNotification==", "response:" + response);
			m = new Gson().fromJson(response, NoticeMessageGroupModel.class);

			// A null parse result makes this line throw, which the catch handles, so the method
			// returns null.
			Log.d("==getSysNotification==", "result:" + m.toString());
		} catch (JSONException e) {
			Log.d("==getSysNotification==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getSysNotification==", "Exception:", e);
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 获取新消息列表
	 * 
	 * @return
	 */
	public NoticeMessageInfoModel getNewMessageInfo() {
		String response = "";
		NoticeMessageInfoModel m = null;
		try {
			// Takes no parameters; on failure the exception is logged through LogUtils and null is
			// returned.
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/find/new/messageList");
			client.Execute(RequestMethod.POST);
			
			response = client.getResponse();
			m = new Gson().fromJson(response, NoticeMessageInfoModel.class);
			LogUtils.d("ChattingFragment response--" + response);
		} catch (UnknownHostException e) {
			LogUtils.d("UnknownHostException:--" + e);
			e.printStackTrace();
		} catch (Exception e) {
			LogUtils.d("Exception:--" + e);
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 获取推送通知列表
	 * 
	 * @param messageType
	 *            消息类型
	 * @param pageIndex
	 *            刷新时的第几页
	 * @param pageSize
	 *            信息的多少
	 * @return
	 */
	public PushNoticeModel getPushNotificationList(String messageType,
			int pageIndex, int pageSize) {
		String response = "";
		PushNoticeModel model = null;
		try {
			// Page numbers are concatenated into text, so 1 and 10 are sent as "1" and "10";
			// messageType goes out as msgType.
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/find/messageList/page");
			client.AddParam("msgType", messageType);
			client.AddParam("pageIndex", pageIndex + "");
			client.AddParam("pageSize", pageSize + "");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();

			LogUtils.logL("报名通知response---" + response);
			model = new Gson().fromJson(response, PushNoticeModel.class);

		} catch (UnknownHostException e) {
			LogUtils.d("UnknownHostException:" + e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getPushNotificationList==", "Exception:", e);
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取系统通知详情
	 * 
	 * @param businessId
	 *            通知集合ID
	 * @param type
	 *            加载更多时的第几页
	 * @param scroller
	 *            信息的多少
	 * @return
	 */
	public MessageGroupTextModel getSysNotificationDetail(String businessId,
			int type, String scroller) {
		String response = "";
		MessageGroupTextModel model = null;
		try {
			// The id is sent as annId, type is turned into text by String.valueOf for pageIndex,
			// and scroller is sent as pageSize.
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/get/sysPushMsg");
			client.AddParam("annId", businessId);
			client.AddParam("pageIndex", String.valueOf(type));
			client.AddParam("pageSize", scroller);
			client.Execute(RequestMethod.POST);

			response = client.getResponse();
			Log.d("==getSysNotificationDetail==", "response:" + response);
			model = new Gson().fromJson(response, MessageGroupTextModel.class);
		} catch (JSONException e) {
			Log.d("==getSysNotificationDetail==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getSysNotificationDetail==", "Exception:", e);
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 修改系统通知未读状态
	 * 
	 * @param messageTypeId
	 *            通知ID
	 * @return
	 */
	public BaseDataObject updateSysNotificationState(String messageTypeId) {
		String result = "";
		BaseDataObject dataModel = null;
		try {
			// The id goes out as groupId, and parsing uses the shared gson field as it stands.
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/change/msgState");
			client.AddParam("groupId", messageTypeId);
			client.Execute(RequestMethod.POST);
			result = client.getResponse();
			Log.d("==updateSysNotificationState==", "response:" + result);
			dataModel = gson.fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			Log.d("==updateSysNotificationState==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==updateSysNotificationState==", "Exception:", e);
			e.printStackTrace();
		}
		return dataModel;
	}

	/**
	 * 删除系统通知信息
	 * 
	 * @param groupId
	 *            通知组ID
	 * @param delType
	 *            删除类型
	 * @return
	 */
	public NoticeMessageGroupModel deleteSysNotification(String groupId,
			String delType) {
		String response = "";
		NoticeMessageGroupModel m = null;
		try {
			// Sends the group id and delete type and maps the reply to NoticeMessageGroupModel.
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/delete/message");
			client.AddParam("groupId", groupId);
			client.AddParam("delType", delType);
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			Log.d("BUGYALUBAGAGAGA", "pushUnreadCount:lll");
			m = new Gson().fromJson(response, NoticeMessageGroupModel.class);
			// A null parse result throws here and is caught, so the method returns null.
			Log.d("==deleteSysNotification==", "result:" + m.toString());
		} catch (JSONException e) {
			Log.d("==deleteSysNotification==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getSysNotification==", "Exception:", e);
			e.printStackTrace();
		}
		return m;
	}

    // Sends requests to the server for messages, groups, contacts, data cards, applications and
    // payments, then parses the replies with Gson.
	public NoticeMessageGroupModel clearMsgNotification(String msgType) {
		NoticeMessageGroupModel result = null;
		try {
			// Clears all messages of one type and maps the reply to NoticeMessageGroupModel; the
			// type is logged with the reply.
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/delete/message/byMsgType");
			restClient.AddParam("msgType", msgType);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			
			Log.d("==clearMsgNotification==", "msgType:" + msgType);
			Log.d("==clearMsgNotification==", "response:" + response);
			Log.d("BUGYALUBAGAGAGA","pushUnreadCount:r");
			result = new Gson().fromJson(response,
					NoticeMessageGroupModel.class);
			// A null parse result throws here and is caught, so result is returned as null.
			Log.d("==clearMsgNotification==", "result:" + result.toString());
		} catch (JSONException e) {
			Log.d("==clearMsgNotification==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==getSysNotification==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 应用推送创建会话组
	 * 
	 */
	public MessageChatGroupModel createGroup(String annId, String userAccounts) {
		MessageChatGroupModel result = null;
		try {
			// The account list argument is sent under the key userIds together with the notice id.
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/create/group");
			restClient.AddParam("annId", annId);
			restClient.AddParam("userIds", userAccounts);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			Log.d("==createGroup==", "response:" + response);
			result = gson.fromJson(response, MessageChatGroupModel.class);
		} catch (JSONException e) {
			Log.d("==createGroup==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==createGroup==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询会话组信息
	 * 
	 */
	public MessageChatGroupModel queryGroupInfo(String groupId) {
		MessageChatGroupModel result = null;
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/find/message/group");
			// The group id is sent under the key id, not groupId as in the calls that follow.
			restClient.AddParam("id", groupId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			Log.d("==queryGroupInfo==", "response:" + response);
			result = gson.fromJson(response, MessageChatGroupModel.class);
		} catch (JSONException e) {
			Log.d("==queryGroupInfo==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==queryGroupInfo==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 向会话组中添加联系人
	 * 
	 */
	public MessageChatGroupModel addContactsToGroup(String groupId,
			String userIds) {
		MessageChatGroupModel result = null;
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/join/group");
			// The group id and the user ids string are sent together.
			restClient.AddParam("groupId", groupId);
			restClient.AddParam("userIds", userIds);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			Log.d("==addContactsToGroup==", "response:" + response);
			result = gson.fromJson(response, MessageChatGroupModel.class);
		} catch (JSONException e) {
			Log.d("==addContactsToGroup==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==addContactsToGroup==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询组中的联系人
	 * 
	 */
	public MessageGroupReceiverModel findContactsFromGroup(String groupId) {
		MessageGroupReceiverModel result = null;
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/find/groupReceiver");
			// Parsing comes before the log line, so a parse failure skips the response log and
			// goes to the catch.
			restClient.AddParam("groupId", groupId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			result = gson.fromJson(response, MessageGroupReceiverModel.class);
			Log.d("==MessageGroupReceiverModel==", "response:" + response);
		} catch (JSONException e) {
			Log.d("==MessageGroupReceiverModel==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==MessageGroupReceiverModel==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 发送消息到聊天组
	 * 
	 */
	public MessageChatGroupModel sendMessageToUsers(
			MessageGroupSentBean messageSent) {
		MessageChatGroupModel result = null;
		try {
			RestClient rc = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/publish/group/message");
			// Content, type, group id and voice time are always added, read from the bean in that
			// order.
			rc.AddParam("content", messageSent.getContent()); // 内容
			rc.AddParam("type", messageSent.getType()); // 类型
			rc.AddParam("groupId", messageSent.getGroupId()); // 会话组id
			rc.AddParam("voiceTime", messageSent.getVoiceTime()); // 语音时间

			// 图片和语音消息需要附带文件
			if (messageSent.getType().equals(MessageGroupSentBean.MessageSentType.IMAGE.name())
					|| messageSent.getType().equals(
							MessageGroupSentBean.MessageSentType.VOICE.name())) {
				rc.AddParam("filePath", messageSent.getFilePath());
			}
			// POSTFILE is used for every message, text included, whether or not a file path was
			// added.
			rc.Execute(RestClient.RequestMethod.POSTFILE);
			String response = rc.getResponse();

			Log.d("==sendMessageToUsers==", "response:" + response);
			result = gson.fromJson(response, MessageChatGroupModel.class);
		} catch (JSONException e) {
			Log.d("==sendMessageToUsers==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("==sendMessageToUsers==", "Exception:", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除会话组
	 * 
	 */
	public void deleteGroup(String groupId) {
		// Returns nothing, so a failure is only logged and the caller cannot tell that the delete
		// did not happen.
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/delete/group");
			restClient.AddParam("groupId", groupId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			Log.d("deleteGroup", "response:" + response);
		} catch (JSONException e) {
			Log.d("deleteGroup", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("deleteGroup", "Exception:", e);
			e.printStackTrace();
		}
	}
	/**
	 * 获取用户所有联系人（朋友）
	 * 
	 */
	public AllContactsModel getUserAllContacts() {
		// The pre-built empty model is returned when an exception occurs first, but a reply that
		// Gson maps to null replaces it, so the result can still be null.
		AllContactsModel dataObject = new AllContactsModel();
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/allFriends");
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			Log.d("==getUserAllContacts==", "result:" + result);
			gson = new Gson();
			dataObject = gson.fromJson(result, AllContactsModel.class);
		} catch (JSONException e) {
			Log.e("==getUserAllContacts==", "e;", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("==getUserAllContacts==", "e;", e);
			e.printStackTrace();
		}
		return dataObject;
	}

	/**
	 *  获取用户所有的群组信息
	 *  
	 * 
	 */
	public AllGroupModel getUserAllGroup() {
		// Same rule as getUserAllContacts: empty model on exception, null for an empty reply;
		// parsing uses the shared gson field.
		AllGroupModel dataObject = new AllGroupModel();
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/pushTalk/find/message/groupList");
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			Log.d("==getUserAllGroup==", "result:" + result);
			dataObject = gson.fromJson(result, AllGroupModel.class);
		} catch (JSONException e) {
			Log.e("==getUserAllGroup==", "e;", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("==getUserAllGroup==", "e;", e);
			e.printStackTrace();
		} 
		return dataObject;
	}
	
	// 设备标识提交到服务器，提交失败时启动服务重新提交
	public void postJPushRegistrationId(String registrationId){		
		// Sends the registration id; any outcome other than a parsed reply with status success
		// hands the id to the retry service.
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/ann/front/register/login/add/registrationId");
			restClient.AddParam("registrationId", registrationId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			BaseDataObject dataObject = gson.fromJson(result, BaseDataObject.class);
			// The null check comes first, so an empty reply also triggers the retry instead of
			// failing on getStatus.
			if(dataObject == null || !"success".equals( dataObject.getStatus() )){
				startPostRegistrationIdService(registrationId);
			}
			Log.d("==postJPushRegistrationId==", "result:" + result);
		} catch (JSONException e) {
			Log.e("==postJPushRegistrationId==", "e;", e);
			e.printStackTrace();
			// On an exception the retry service starts too, so every failing path ends in a retry
			// attempt.
			startPostRegistrationIdService(registrationId);
		} catch (Exception e) {
			Log.e("==postJPushRegistrationId==", "e;", e);
			e.printStackTrace();
			startPostRegistrationIdService(registrationId);
		} 
	}

	// 启动服务重新提交设备标识
	private void startPostRegistrationIdService(String registrationId) {
		// The action string and the app's own package name point the intent at the retry service;
		// the id is passed as an extra under registrationId.
		Intent postIntent = new Intent();
		postIntent.putExtra("registrationId", registrationId);
		postIntent.setAction("com.belnevo.appnotice.chat.service.postRegistrationId");
		postIntent.setPackage(context.getApplicationInfo().packageName);
		context.startService(postIntent);
	}
	
	
	
	// 全部设置为已读
	public NoticeMessageGroupModel MakeAllRead(String msgType){
		// Marks all messages of one type as read and maps the reply to NoticeMessageGroupModel.
		NoticeMessageGroupModel result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_ALL_READ);
			restClient.AddParam("msgType", msgType);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();

			Log.d("==MakeAllRead==", "msgType:" + msgType);
			Log.d("==MakeAllRead==", "response:" + response);
			result = new Gson().fromJson(response,
					NoticeMessageGroupModel.class);
			// A null parse result throws here; the catch prints it without logging a tag, and null
			// is returned.
			Log.d("==MakeAllRead==", "result:" + result.toString());
		} catch (JSONException e) {
			Log.d("==MakeAllRead==", "JSONException:", e);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	

	// 查看通知内联系人信息
	public BaseDataObject getContactBean(String id) {
		// The id argument is sent as annId to look up contact details for a notice.
		BaseDataObject response = null;
		try {
			RestClient restClient = new RestClient(
				AppConstants.URL_LOOK_CONTACT);
			restClient.AddParam("annId", id);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			response = new Gson().fromJson(result, BaseDataObject.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	// 获取用户消息
	public NoticeContactBean getUserMsg(){
		// Sends no parameters and maps the reply to NoticeContactBean.
		NoticeContactBean baseObj = null;
		try {
			RestClient restClient = new RestClient(
				AppConstants.URL_USER_MES);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			gson = new Gson();
			baseObj = gson.fromJson(result, NoticeContactBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseObj;
	}
	
	//获取资料卡
	public DataCardBaseModel getDataCard(String service,DataCardModel model){
		// The client is built outside the try block, so an exception while adding parameters
		// reaches the caller instead of returning null.
		DataCardBaseModel resultModel = null;
		RestClient restClient = new RestClient(
			AppConstants.URL_NEW_ADDRESS);
		restClient.AddParam("service", service);
		// With a null model the data key is left out, so only service is sent; otherwise the model
		// is sent as one JSON text under data.
		if(model != null){
			Gson gson = new Gson();
			String data = gson.toJson(model);
			restClient.AddParam("data", data);
		}
		try {
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			LogUtils.i("资料卡result--" + result);
			Gson gson = new Gson();
			resultModel = gson.fromJson(result, DataCardBaseModel.class);
			
		} catch (Exception e) {
			LogUtils.i("出错了--" + e);
			e.printStackTrace();
		}
		return resultModel;
	}
	
	//资料卡
	public DataCardNetModel getDataCards(String service,DataCardNewModel model){
		// Same flow as getDataCard, but it serializes DataCardNewModel and maps the reply to
		// DataCardNetModel.
		DataCardNetModel resultModel = null;
		RestClient restClient = new RestClient(
				AppConstants.URL_NEW_ADDRESS);
			restClient.AddParam("service", service);
			if(model != null){
				Gson gson = new Gson();
				String data = gson.toJson(model);
				restClient.AddParam("data", data);
			}
		try {
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			LogUtils.i("资料卡results--" + result);
			Gson gson = new Gson();
			resultModel = gson.fromJson(result, DataCardNetModel.class);
			
		} catch (Exception e) {
			LogUtils.i("出错了--" + e);
			e.printStackTrace();
		}
		return resultModel;
	}
	
	//报名
	public BaseDataObject applyPosition(String memberCardId,String postionId,String annAnnouncementId,String special){
		// Setup runs outside the try block, so only execution and parsing errors are turned into a
		// null result.
		BaseDataObject mDataObject = null;
		RestClient client = new RestClient(
				AppConstants.URL_APPLY_POSITION);
			// The four arguments become string properties of one JSON object, sent as text under
			// data with a fixed service name.
			JsonObject jo=new JsonObject();
			jo.addProperty("memberCardId",memberCardId);
			jo.addProperty("postionId",postionId);
			jo.addProperty("annAnnouncementId", annAnnouncementId);
			jo.addProperty("special", special);
			client.AddParam("service", "ann_front_apply_add");
			client.AddParam("data", jo.toString());
		try {
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Gson gson = new Gson();
			mDataObject = gson.fromJson(result, BaseDataObject.class);
			LogUtils.i("报名result--" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDataObject;
	}
	
	//报名历史
	public NoticeModel getApplyHistory(int pageIndex,int pageSize){
		// The service name comes from AppConstants and the page numbers are concatenated into
		// text.
		NoticeModel model = null;
		RestClient client = new RestClient(
				AppConstants.URL_GET_APPLY_HISTORY);
		client.AddParam("service", AppConstants.MINE_APPLY_HISTORY);
		client.AddParam("pageIndex", "" + pageIndex);
		client.AddParam("pageSize",""+pageSize );
		try {
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Gson gson = new Gson();
			model = gson.fromJson(result, NoticeModel.class);
			LogUtils.logL("报名历史result--" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	//删除报名
	public BaseDataObject deleteApplyPosition(String applyId){
		// Sends the apply id and returns the reply typed as BaseDataObject.
		BaseDataObject baseObj = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_DELETE_APPLY);
			restClient.AddParam("applyId", applyId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			LogUtils.i("删除报名--" + result);
			gson = new Gson();
			// Parses into SimpleModel but stores it in a BaseDataObject variable; this compiles
			// only because SimpleModel is a subtype of BaseDataObject.
			baseObj = gson.fromJson(result, SimpleModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return baseObj;
	}
	
	// 查询新报名
	public  PushNoticeModel getNewApplyInfo(String businessId,int pageIndex,int pageSize){
		// Concatenation sends a null businessId as "null" and turns the page numbers into text.
		PushNoticeModel noticeModel = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_NEW_APPLY_INFO);
			restClient.AddParam("businessId", businessId+"");
			restClient.AddParam("pageIndex", pageIndex+"");
			restClient.AddParam("pageSize", pageSize+"");
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			LogUtils.logL("查询新报名--" + result);
			gson = new Gson();
			noticeModel = gson.fromJson(result, PushNoticeModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return noticeModel;
	}
	
	//删除新报名
	public NoticeMessageGroupModel deleteNewApplyGroup(String businessId,
			String msgType,String messageState){
		// Sends the business id, message type and state, and maps the reply to
		// NoticeMessageGroupModel.
		NoticeMessageGroupModel result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_DELETE_NEW_APPLY_GROUP);
			restClient.AddParam("businessId", businessId);
			restClient.AddParam("msgType", msgType);
			restClient.AddParam("messageState",messageState);
			restClient.Execute(RestClient.RequestMethod.POST);
			String response = restClient.getResponse();
			LogUtils.i("删除新报名通知组合 result--" + response);
			result = new Gson().fromJson(response,
					NoticeMessageGroupModel.class);
		} catch (JSONException e) {
			LogUtils.i("删除新报名通知组合 JSONException:--" + e);
			e.printStackTrace();
		} catch (Exception e) {
			LogUtils.i("删除新报名通知组合 Exception:--" + e);
			e.printStackTrace();
		}
		return result;
	}
	
	//获取微信支付信息
	public WxPayInfoModel getWXPayInfo(){
		// Executes with Execute_s, with no method argument and no parameters, and maps the reply
		// to WxPayInfoModel.
		WxPayInfoModel model = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_WX_PAY_INFO);
			restClient.Execute_s();
			String response = restClient.getResponse();
			LogUtils.i("wxPayResult=="+response);
			model = new Gson().fromJson(response,
					WxPayInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	//通告豆使用记录
	public NoticeBeanItem getBeanUserHistory(int pageIndex){
		NoticeBeanItem result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_PAY_BEAN_USE_HISTORY);
			restClient.AddParam("service", "ann_front_query_find_memberTgdLogNew");
			// pageIndex goes into the JSON as a number, so 3 becomes {"pageIndex":3}, sent as text
			// under data.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("pageIndex", pageIndex);
			restClient.AddParam("data", jsonObject.toString());
			restClient.Execute_s();
			String response = restClient.getResponse();
			result = new Gson().fromJson(response,
					NoticeBeanItem.class);
			LogUtils.i("通告豆使用记录--" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//通告豆充值设置数量
	public PayNoticeBeanType getBeanPayType(){
		// Sends only a fixed service name through Execute_s and maps the reply to
		// PayNoticeBeanType.
		PayNoticeBeanType result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_PAY_BEAN_TYPE);
			restClient.AddParam("service", "ann_front_dicdata_find_tgd_recharge_json");
			restClient.Execute_s();
			String response = restClient.getResponse();
			LogUtils.i("通告豆充值设置数量--" + response);
			result = new Gson().fromJson(response,
					PayNoticeBeanType.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//通告豆付款方式
	public NoticeBeanPayType getPayType(){
		// Sends only a fixed service name and maps the reply to NoticeBeanPayType.
		NoticeBeanPayType result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_PAY_GET_TYPE);
			restClient.AddParam("service", "pay_find_payconfig_list");
			restClient.Execute_s();
			String response = restClient.getResponse();
			LogUtils.i("通告豆付款方式--" + response);
			result = new Gson().fromJson(response,
					NoticeBeanPayType.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//通告豆支付宝支付
	public AliPayModel pay_by_alipay(String data){
		// The caller's data text is sent unchanged under data beside a fixed service name.
		AliPayModel result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_PAY_ALIPAY);
			restClient.AddParam("service", "pay_forword");
			restClient.AddParam("data", data);
			restClient.Execute_s();
			String response = restClient.getResponse();
			LogUtils.i("通告豆支付宝支付--" + response);
			result = new Gson().fromJson(response,
					AliPayModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//通告豆微信支付
	public WxPayModel pay_by_wx(String data){
		// Uses the same address and service name as pay_by_alipay; only the result type,
		// WxPayModel, differs.
		WxPayModel result = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_PAY_ALIPAY);
			restClient.AddParam("service", "pay_forword");
			restClient.AddParam("data", data);
			restClient.Execute_s();
			String response = restClient.getResponse();
			LogUtils.i("通告豆微信支付--" + response);
			result = new Gson().fromJson(response,
					WxPayModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
