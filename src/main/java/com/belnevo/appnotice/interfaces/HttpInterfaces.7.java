package com.belnevo.appnotice.interfaces;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevo.appnotice.model.AliPayModel;
import com.belnevo.appnotice.model.AllContactsModel;
import com.belnevo.appnotice.model.AllGroupModel;
import com.belnevo.appnotice.model.BaseDataObject;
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
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.PayNoticeBeanType;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.WxPayModel;
import com.util.tool.LogUtils;
import com.util.wxpay.WxPayInfoModel;

import org.json.JSONException;

// Sends requests to the server for messages, groups, contacts, data cards, applications and
// payments, then parses the replies with Gson.
public class HttpInterfaces {
	private Gson gson;
	private Context context;
	public NoticeMessageGroupModel clearMsgNotification(String msgType) {
		NoticeMessageGroupModel result = null;
		try {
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
		try {
			RestClient restClient = new RestClient(
					"http://www.notice-app.example/ytg/ann/front/register/login/add/registrationId");
			restClient.AddParam("registrationId", registrationId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			BaseDataObject dataObject = gson.fromJson(result, BaseDataObject.class);
			if(!"success".equals( dataObject.getStatus() )){
				Intent postIntent = new Intent();
				postIntent.putExtra("registrationId", registrationId);
				postIntent.setAction("com.belnevo.appnotice.chat.service.postRegistrationId");
			    postIntent.setPackage(context.getApplicationInfo().packageName);
				context.startService(postIntent);	
			}
			Log.d("==postJPushRegistrationId==", "result:" + result);
		} catch (JSONException e) {
			Log.e("==postJPushRegistrationId==", "e;", e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("==postJPushRegistrationId==", "e;", e);
			e.printStackTrace();
		} 
	}
	
	
	
	// 全部设置为已读
	public NoticeMessageGroupModel MakeAllRead(String msgType){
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
		DataCardBaseModel resultModel = null;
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
		BaseDataObject mDataObject = null;
		RestClient client = new RestClient(
				AppConstants.URL_APPLY_POSITION);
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
		BaseDataObject baseObj = null;
		try {
			RestClient restClient = new RestClient(
					AppConstants.URL_DELETE_APPLY);
			restClient.AddParam("applyId", applyId);
			restClient.Execute(RestClient.RequestMethod.POST);
			String result = restClient.getResponse();
			LogUtils.i("删除报名--" + result);
			gson = new Gson();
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
