package com.belnevo.appnotice.interfaces;
import android.util.Log;

import com.google.gson.Gson;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.VersionModel;
import com.util.tool.LogUtils;

import org.json.JSONException;

/**
 * One wrapper per server endpoint. Each call builds a new RestClient, adds form parameters, sends
 * a POST and maps the response body with Gson onto the model type it returns. No method here
 * throws: any failure is printed and the method returns null, so callers must check for null
 * before reading the model.
 */
public class HttpInterfaces {
    private Gson gson;

    public NoticeModel getNoticesCollected(String pageIndex, String pageSize) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_COLLECTED);
            // pageIndex and pageSize are passed through as strings unchanged. No numeric or range
            // check happens here, and the server alone decides what an out-of-range page returns.
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            LogUtils.logL("appdev", "\u6211\u7684\u6536\u85cfResult--" + result);
            // The field is replaced on every call, so no Gson state carries over from one request
            // to the next.
            gson = new Gson();
            // Gson returns null for a null or empty response string instead of throwing, so an
            // empty body also ends in a null return.
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataObject;
    }


    public NoticeModel getNoticesSignup(String pageIndex, String pageSize,
                                        String state) {
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_NOTICELIST_SIGNUP);
            // state is sent alongside the paging values. It is the only list request in this class
            // with a filter besides page index and size.
            client.AddParam("state", state);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // Concatenating with "" turns a null response into the text "null", so the logger is
            // never handed a null message.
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
     * The name says Undetermined, but the request goes to URL_WAIT_CHECKED. Go by the constant
     * when tracing which list this fetches.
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
     * Action calls identify one record by ann_anno_memb_id and pass fromTo from the caller. The
     * reply is read only as a BaseDataObject.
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
     * Unlike getSignUpCancle, this action's reply is mapped onto NoticeModel, so any list fields
     * the server includes are kept.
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
     * getInViewAgree and getInViewRefuse send the same two parameters. They differ only in the
     * endpoint constant.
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
     * This posts to URL_INVIEW_REFUSE2, not URL_NOTICE_REFUSE as getNoticeRefuse1 does, although
     * both take the same arguments.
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
     * This is not getNoticesConfirmed. It posts to URL_NOTICE_CONFIRM2, while that method posts to
     * URL_NOTICELIST_SIGNUP4.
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
     * fromTo is fixed to "ANDROID" here instead of coming from the caller. The same holds for the
     * interview invite and confirm calls below.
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
     * The key strings, including "positonId", are sent exactly as written, so renaming a key
     * changes what the server receives. All seven values are forwarded as given, with no check for
     * null or empty.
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
     * regDate and regTime are sent as separate strings. Their format is whatever the caller
     * builds, since nothing here parses or validates them.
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
     * All ids travel in the single ann_memb_ids parameter, so any joining of several ids must
     * happen before this call.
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
     * Takes the same eight values as getNoticeInviteConfirm2 and sends them under the same keys.
     * Only the endpoint differs: URL_POST_HOLD_CONFIRM_INTERVIEW here,
     * URL_CONFIRM_INVITE_INTERVIEW there.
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
            // effectiveTime is forwarded as given. Nothing here relates it to the start or end
            // values or checks that start comes before end.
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
     * Keep the parameter list in step with getNoticeInviteConfirm when either one changes, because
     * the server keys are identical.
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
     * Returns null on any request or parse failure. It also returns null when the server sends an
     * empty body, so a null result does not mean no update is available.
     */
    public VersionModel getVersionUpdate(String version) {
        VersionModel dataObject = null;
        try {
            RestClient client = new RestClient(
                    AppConstants.URL_Update_VersionCode);
            client.AddParam("version", version);
            // type is always sent as the fixed string "1". Callers have no way to change it.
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
}
