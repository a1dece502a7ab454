package com.belnevo.appnotice.interfaces;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevo.appnotice.interfaces.RestClient.RequestMethod;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.BaseResultObject;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.ImagesModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MessageGroupTextModel;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticeMessageInfoModel;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.model.SearchDataModel;
import com.belnevo.appnotice.model.UnReadNotificationCountModel;
import com.util.tool.LogUtils;

import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpInterfaces {
	private Gson gson;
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
		String response = "";
		ChatContactsModel dataModel = null;
		try {
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/friends");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			gson = new Gson();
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
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/find/friends");
			client.AddParam("accountB", remarkName);
			client.Execute(RequestMethod.POST);

			response = client.getResponse();

			m = new Gson().fromJson(response, SearchDataModel.class);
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
		try {
			RestClient client = new RestClient(
					"http://www.notices.example/ytg/pushTalk/find/messageList");
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			Log.d("==getSysNotification==", "response:" + response);
			m = new Gson().fromJson(response, NoticeMessageGroupModel.class);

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
			RestClient client = new RestClient("http://www.notices.example/ytg/pushTalk/delete/message");
			client.AddParam("groupId", groupId);
			client.AddParam("delType", delType);
			client.Execute(RequestMethod.POST);
			response = client.getResponse();
			Log.d("BUGYALUBAGAGAGA", "pushUnreadCount:lll");
			m = new Gson().fromJson(response, NoticeMessageGroupModel.class);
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
}
