package com.belnevo.appnotice.interfaces;
import android.util.Log;

import com.google.gson.Gson;
import com.belnevo.appnotice.model.ArmModel;
import com.belnevo.appnotice.model.CupModel;
import com.belnevo.appnotice.model.HairColorModel;
import com.belnevo.appnotice.model.HipModel;
import com.belnevo.appnotice.model.LegModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.ShoesSizeModel;
import com.belnevo.appnotice.model.ShoulderModel;
import com.belnevo.appnotice.model.SimpleModel;

import org.json.JSONException;

/**
 * Each method sends one POST through its own RestClient, logs the URL and raw body, and parses the
 * body with Gson into the model type it returns. Any exception is swallowed and null is returned,
 * so callers must check for null before reading fields.
 */
public class HttpInterfaces {

    /**
     * Every method replaces this with a new Gson, so it carries no state between calls. Calls
     * running on several threads against one instance all write this same field.
     */
    private Gson gson;

    /**
     * 获取臀围
     */
    public HipModel getHipList() {
        // Stays null if building the request, executing it, reading the response or parsing
        // throws. Gson also yields null for a null body, so null can mean either a failure or no
        // content.
        HipModel baseObj = null;
        try {

            RestClient client = new RestClient(AppConstants.URL_GET_HIP_DICT_LIST);
            // Dictionary reads go out as POST too. Every request in this class uses POST, whether
            // it reads or writes.
            client.Execute(RestClient.RequestMethod.POST);

            // The response is read straight after Execute, so this relies on Execute having
            // completed the request before returning.
            String result = client.getResponse();
            // The "" + concatenation turns a null body into the text "null", because Log.d throws
            // on a null message. These logs appear only after Execute returns, so a request that
            // throws leaves no URL line.
            Log.d("==获取臀围， URL", "" + AppConstants.URL_GET_HIP_DICT_LIST);
            Log.d("==获取臀围， 结果集==", "" + result);

            gson = new Gson();
            // A body whose shape does not match HipModel makes Gson throw JsonSyntaxException. The
            // general Exception clause below catches it, so the method returns null instead of
            // crashing.
            baseObj = gson.fromJson(result, HipModel.class);

        } catch (JSONException e) {
            // This clause has to stay ahead of the general Exception clause, since Java rejects a
            // catch of a subclass placed after its superclass. Both clauses only print the stack
            // trace.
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
        // The three values are sent exactly as given. Nothing here checks for empty strings,
        // number format or range, so any validation has to happen before this call.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList. Only the URL and the target model change.
        CupModel baseObj = null;
        try {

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
        // Like every profile post in this class, the response is parsed as MemberInfoEditModel,
        // whatever field was changed.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList, parsed into ShoulderModel.
        ShoulderModel baseObj = null;
        try {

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
        // The single value is forwarded unchanged under the key shoulderBreadth, and null comes
        // back on any failure.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList, parsed into ArmModel.
        ArmModel baseObj = null;
        try {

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
        // The value is sent as given and not checked here. The result type matches the other
        // profile posts.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList, parsed into LegModel.
        LegModel baseObj = null;
        try {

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
        // The value is forwarded unchanged, and the response is parsed as MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList, parsed into ShoesSizeModel.
        ShoesSizeModel baseObj = null;
        try {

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
        // The value is sent as given, and a null result means the request or the parse failed.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Same flow as getHipList, parsed into HairColorModel.
        HairColorModel baseObj = null;
        try {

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
        // The value is forwarded unchanged. A null return covers both transport and parse
        // failures.
        MemberInfoEditModel baseObj = null;
        try {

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
        // Parsed into MemberSettingModel, the same type postRemindSetting returns.
        MemberSettingModel baseObj = null;
        try {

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
        // Unlike the profile posts, this returns MemberSettingModel rather than
        // MemberInfoEditModel. Both code and value are sent as given.
        MemberSettingModel baseObj = null;
        try {

            RestClient client = new RestClient(AppConstants.URL_POST_REMIND_SETTING);
            client.AddParam("code", code);
            client.AddParam("value", value);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
			Log.d("==提交消息提醒设置，"+" URL：", ""+AppConstants.URL_POST_REMIND_SETTING);
			// Only code is logged. The value reaches the server but never the log.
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
        // getSignedUp, getHold, getFaced and getConfirmed differ only in their URL. All four send
        // annId and parse the body into PositionModel.
        PositionModel baseObj = null;
        try {

            RestClient client = new RestClient(AppConstants.URL_GET_SIGNED_UP);
            // annId is forwarded unchanged, and no check for null or empty happens here.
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
        // Same request shape as getSignedUp against the hold URL.
        PositionModel baseObj = null;
        try {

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
        // Same request shape as getSignedUp against the URL_GET_FACEED address.
        PositionModel baseObj = null;
        try {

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
        // Same request shape as getSignedUp against the confirmed URL.
        PositionModel baseObj = null;
        try {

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
        // ann_memb_ids is passed through as one string. Nothing here splits, joins or validates
        // it, so its format is fixed by the caller.
        SimpleModel baseObj = null;
        try {

            RestClient client = new RestClient(AppConstants.URL_POST_DELETE);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            // The fixed value ANDROID for fromTo is sent on deleteSignUp, addHold and removeHold.
            // It is the only constant parameter in this class.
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
        // Same shape as deleteSignUp, including the fixed fromTo value. Only the URL differs.
        SimpleModel baseObj = null;
        try {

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
        // Same shape as deleteSignUp against the remove-hold URL. A null return gives no sign of
        // whether the server applied the change.
        SimpleModel baseObj = null;
        try {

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
}
