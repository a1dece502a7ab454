package com.belnevo.appnotice.interfaces;

import android.util.Log;

import com.google.gson.Gson;
import com.belnevo.appnotice.model.BusttModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberOccPriceModel;
import com.belnevo.appnotice.model.MemberOrderAddressModel;
import com.belnevo.appnotice.model.OrderAddressNumModel;
import com.belnevo.appnotice.model.PublishModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.TradeModel;
import com.belnevo.appnotice.model.WaistLineModel;
import com.belnevo.appnotice.model.WeightModel;
import com.util.tool.LogUtils;

import org.json.JSONException;

/**
 * Each public method sends one POST to a fixed endpoint from AppConstants, logs the raw reply and
 * maps it with Gson onto the matching model. A method returns null when building the client,
 * sending the request or parsing throws, and also when Gson yields null for a null or empty reply,
 * so every caller must check the result before use.
 */
public class HttpInterfaces {

    /**
     * Reassigned with a fresh Gson in every method just before parsing, so no method depends on a
     * value left here by an earlier call.
     */
    private Gson gson;

    /**
     * 获取我的 收款记录总额 接口
     */
    public SimpleModel getMyCollectionTotal() {
        // Stays null unless parsing completes. This null is the only failure signal the caller
        // gets, because exceptions are printed and swallowed below.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            // Parameters must be added before Execute, and getResponse reads what Execute
            // produced, so these steps keep this order in every method.
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // The "" + prefix makes a null URL or reply log as the text "null" instead of passing
            // null to Log.d.
            Log.d("==获取我的收款记录总额 ， URL", ""+AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            Log.d("==获取我的收款记录总额 ， 结果集==", ""+result);
            gson = new Gson();
            // A reply whose JSON shape does not fit SimpleModel makes Gson throw. That lands in
            // the general catch and leaves baseObj null.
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
            // Paging values go out as decimal strings with no range check, so zero or negative
            // numbers are sent as they are. For example, pageIndex 2 is sent as "2".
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
            // The "" + prefix turns a null evaluated into the literal text "null", so a null
            // argument is sent as those four letters.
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
            // As in getMyEvaluationList, a null evaluated is sent as the text "null".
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
            // imgIds goes out as one string whose format is left to the caller. Through the "" +
            // prefix, a null becomes the text "null".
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
            // Unlike the paging calls, these values reach AddParam without the "" + prefix, so a
            // null is handed on as null rather than as the text "null". The three lists are sent
            // as separate strings, and nothing here checks that their entries line up.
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
            // As in postPrice, provinces and citys are passed on as given, null included.
            client.AddParam("provinces", provinces);
            client.AddParam("citys", citys);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // This method logs its arguments instead of the endpoint URL.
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
            // remark is passed on as given and is also written to the log in full below.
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
            // videoLink is passed on as given, null included.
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
            // jobExp is passed on as given and is also logged in full below.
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
            RestClient client = new RestClient(AppConstants.URL_GET_HEIGHT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // Only this getter logs through LogUtils, and it omits the URL. The whole reply is
            // still written to the log.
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
            // height is passed on as given, with no check against the values from getHeightList.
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
            // weight is passed on as given, with no check against the values from getWeightList.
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
}
