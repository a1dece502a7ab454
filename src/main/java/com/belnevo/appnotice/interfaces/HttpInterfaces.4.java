package com.belnevo.appnotice.interfaces;

import android.util.Log;

import com.google.gson.Gson;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.AnnouncementContactModel;
import com.belnevo.appnotice.model.BaseDataListObject;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.NoticeSingleModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.util.tool.LogUtils;

import org.json.JSONException;

/**
 * Calls the server endpoints for notices, options, areas and contacts: each
 * method sends a POST request, logs the response and parses it with Gson.
 */
public class HttpInterfaces {

	/**
	 * This field holds no state between calls. Every method assigns a fresh Gson immediately
	 * before parsing and uses it only for that one call.
	 */
	private Gson gson;

	/**
	 * 取消面试
	 * @param ann_memb_ids
	 * @return
	 */
	public SimpleModel removeInterview(String ann_memb_ids) {
		// Every method in this class follows the same contract: it returns null when the request
		// throws or the body cannot be parsed. Gson also yields null for a null or empty body, so
		// callers must null-check before reading fields.
		SimpleModel baseObj = null;
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_DELETE_INVITE_INTERVIEW);
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.Execute(RestClient.RequestMethod.POST);
			String result = client.getResponse();
			Log.d("==取消面试， URL：", "" + AppConstants.URL_DELETE_INVITE_INTERVIEW);
			Log.d("==取消面试 ， Param：", "" + ann_memb_ids);
			Log.d("==取消面试 ， 结果集==", "" + result);
			gson = new Gson();
			// If the response JSON does not match SimpleModel, Gson throws. The exception is
			// caught below, and the method returns null.
			baseObj = gson.fromJson(result, SimpleModel.class);
		} catch (JSONException e) {
			// Both catch blocks only print the stack trace, so the method still returns the
			// initial null.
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
			// In this call the ids go under the key annAnnoMembIds, whereas the other interview,
			// appraise and pay calls use ann_memb_ids.
			client.AddParam("annAnnoMembIds", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			// isContainMobile is forwarded as the caller's string and is not converted to a
			// boolean here.
			client.AddParam("isContainMobile", isContainMobile);
			client.AddParam("email", email);

			// In this method the parameters are logged before Execute, so they still appear in the
			// log when the request itself throws.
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
			// This check is posted with the same id key and source value as the appraise request
			// that follows it.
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
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("evaluatedContents", evaluatedContents);
			// evaluatedContents and evaluateds are sent as single strings. Any splitting or
			// pairing of multiple values is left to the server.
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
			// This check is posted with the same id key and the fixed "ANDROID" source as the
			// later noticePay request.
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
			client.AddParam("ann_memb_ids", ann_memb_ids);
			client.AddParam("fromTo", "ANDROID");
			client.AddParam("payRemarks", payRemarks);
			// prices is sent as the caller's string. No numeric parsing or validation happens
			// before the request.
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
			client = new RestClient(AppConstants.URL_GET_NOTICE);
			// serverTime, pageIndex and pageSize are forwarded as strings with no parsing or range
			// check, so any paging limits are up to the server.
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
			// This uses the same URL and paging parameters as getNotices. Only these two extra
			// filter parameters differ.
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
			client = new RestClient(AppConstants.URL_GET_OPTION);
			// No parameters are sent. This request returns the full set of search options, as
			// opposed to the undetermined and deadline options.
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
			// Both keys carry empty values. Their presence is the only thing that separates this
			// request from getOptions, which posts to the same URL with no parameters.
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
			client = new RestClient(AppConstants.URL_GET_ADVPIC);
			// No parameters are sent. The whole response is parsed into AdvModel.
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
			// The id argument is sent under the key businessId.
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
			// The type string is forwarded as given, and the response is parsed into the same
			// CityModel that getProvince1 returns.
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
			// This uses a separate URL from getProvince, sends no parameters, and parses the
			// response into the same CityModel.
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
			// The province is identified by its name, and the result is parsed into the generic
			// BaseDataObject rather than CityModel.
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
			// This posts to the same URL as setOption, but it sends the two SYS_Query keys instead
			// of propertyNames and propertyValues.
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
			// The notice is identified by annId. The same key is used by the contact list and by
			// the collect and uncollect requests.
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
			// No parameters are sent. The response is parsed as UploadPhotoModel, the same type
			// that photo uploads use.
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
			// contactId and code are forwarded unchanged. No set of allowed codes is checked here.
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
		// This runs before the try block, so a null startDate, endDate or stopReg throws a
		// NullPointerException to the caller instead of producing the null return that other
		// failures give. A date written as yyyy年MM月dd日 is sent as yyyy.MM.dd. A string without
		// these characters is sent unchanged.
		startDate = startDate.replace("年", ".");
		startDate = startDate.replace("月", ".");
		startDate = startDate.replace("日", "");
		endDate = endDate.replace("年", ".");
		endDate = endDate.replace("月", ".");
		endDate = endDate.replace("日", "");
		// stopReg gets the same conversion as the two dates and is sent as str_stopReg. startTime
		// and endTime are sent exactly as given.
		stopReg = stopReg.replace("年", ".");
		stopReg = stopReg.replace("月", ".");
		stopReg = stopReg.replace("日", "");
		RestClient client;
		try {
			client = new RestClient(AppConstants.URL_ADD_NOTICE);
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
			// Unlike the other requests, fromTo comes from the caller here rather than being fixed
			// to "ANDROID".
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
			// This request and getNoticeCollectCancle differ only in their URL. Both send annId
			// and parse the response into BaseDataObject.
			client = new RestClient(AppConstants.URL_NOTICE_COLLECT);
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

}
