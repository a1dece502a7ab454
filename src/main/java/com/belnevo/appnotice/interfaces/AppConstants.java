/*
 * Gathers the app-wide constants and the static fields that screens use to hand values to one
 * another. All server and web addresses are concatenated from BASE_URL once, when the class is
 * first loaded, and route moves an absolute http or https address onto the base's scheme, host and
 * port. The rest are preference keys, price sentinel strings and gateway service names, plus
 * non-final static fields carrying filter and share state that lasts only as long as the process.
 */
package com.belnevo.appnotice.interfaces;

import com.belnevo.appnotice.model.CityBaseModel;

import java.util.ArrayList;

/**
 * The server's addresses and the app's shared constants and hand-over fields. Every address
 * comes from one base address, the setting {@code appnotice.server} (a system property), which
 * by default is the server replacement on this machine.
 */
public class AppConstants {

    /**
     * Read once at class load: setting the property later changes neither this nor any address
     * built from it. The value must end in "/", because every address appends a path that has no
     * leading slash.
     */
    public static final String BASE_URL = System.getProperty("appnotice.server", "http://127.0.0.1:8765/ytg/");
    /**
     * The base followed directly by "files", with no slash added between them.
     */
    public static final String BASE_IMG_URL = BASE_URL + "files";

    /**
     * Points an address of the app's server at the base address: literal URLs in the code name
     * the server's public hosts, which are the same server.
     */
    public static String route(String url) {
        // Returned unchanged: null, anything not starting with "http" (such as a relative path),
        // and addresses already under the base. Since "https" also starts with "http", secure
        // addresses are routed too and take the base's scheme.
        if (url == null || !url.startsWith("http") || url.startsWith(BASE_URL)) {
            return url;
        }
        // Index of the first "/" after the host, or -1 when the address is only scheme and host.
        int hostEnd = url.indexOf('/', url.indexOf("//") + 2);
        // The base cut down to scheme, host and port; its own path part is dropped, so a routed
        // address keeps only its original path.
        String base = BASE_URL.substring(0, BASE_URL.indexOf('/', BASE_URL.indexOf("//") + 2));
        // Example: an address on another host with path /a/b.jpg becomes the base's scheme, host
        // and port followed by /a/b.jpg; one with no path gets just "/" after them.
        return hostEnd < 0 ? base + "/" : base + url.substring(hostEnd);
    }

    // SharedPreferences keys
    public static final String OPTIONNAMES = "optionNames";
    /**
     * Like OPTIONNAMES, this and the next key are the stored names themselves: changing one leaves
     * anything saved under the old name unread.
     */
    public static final String OPTIONVALUES = "optionValues";
    public static final String CONSTANT_BEAN_COUNT = "beanCount";

    // Price sentinels: "自报价" and "价格私聊"
    public static final String PRICE_ZBJ = "-1";
    /**
     * Like PRICE_ZBJ, a string sentinel: a price is matched against it with equals, not ==.
     */
    public static final String PRICE_JGSL = "-2";

    // "service" names of the data-card and application gateway calls
    public static final String DATA_CARD_LIST = "ann_front_memberCard_list";
    /**
     * Like DATA_CARD_LIST, a gateway service name rather than a path, so it is not joined to
     * BASE_URL.
     */
    public static final String DATA_CARD_ADD = "ann_front_memberCard_add";
    public static final String DATA_CARD_UPDATE = "ann_front_memberCard_update";
    public static final String DATA_CARD_DELETE = "ann_front_memberCard_delete";
    public static final String MINE_APPLY_HISTORY = "ann_front_apply_history";

    // The notice filter: property names joined by ",", their values by "_"
    public static String OptionNames = "";
    /**
     * Starts empty like OptionNames; both are static and not final, so they hold the current
     * filter until the process ends; a filter on properties a and b gives OptionNames "a,b".
     */
    public static String OptionValues = "";
    // Hand-over from the filter screen to its option screens; positions "-1" is every position
    public static String gander;
    /**
     * Like gander, this and the next fields start null and stay so until the filter screen sets
     * them.
     */
    public static String lowPrice;
    public static String highPrice;
    public static String positions;
    /**
     * The list object itself is shared, so changes made through it are seen by every screen
     * holding it.
     */
    public static ArrayList<CityBaseModel> cityList;
    // Set while a WeChat share is out, so that WXEntryActivity.onResp knows the answer is a share
    public static boolean isShare = false;

    // Web pages
    public static final String URL_MODIFY_PSW = BASE_URL + "ann/front/modify/modifypwd/pre";
    /**
     * Like every address below, the base plus a fixed path, computed once when the class loads.
     */
    public static final String URL_FORGOET_PSW = BASE_URL + "ann/front/modify/forgotpwd/pre";
    public static final String URL_NOTICE_ReportPre = BASE_URL + "ann/front/announcement/report/pre";
    public static final String URL_AGREEMENT = BASE_URL + "ann/front/announcement/show/tagreement";
    public static final String URL_INVITE_REGISTER = BASE_URL + "ann/front/page/invite/register";
    public static final String URL_INVITE_SEE = BASE_URL + "ann/front/page/invite/see";
    public static final String URL_NOTICEBEAN_EXPLAIN = BASE_URL + "ann/front/page/bean/explain";

    // Server calls
    public static final String URL_ADD_NOTICE = BASE_URL + "ann/front/add/notice";
    public static final String URL_ALL_READ = BASE_URL + "ann/front/all/read";
    public static final String URL_APPLY_POSITION = BASE_URL + "ann/front/apply/position";
    public static final String URL_CALC_GEAR = BASE_URL + "ann/front/calc/gear";
    public static final String URL_CONFIRM_INVITE_INTERVIEW = BASE_URL + "ann/front/confirm/invite/interview";
    public static final String URL_DELETE_APPLY = BASE_URL + "ann/front/delete/apply";
    public static final String URL_DELETE_INVITE_INTERVIEW = BASE_URL + "ann/front/delete/invite/interview";
    public static final String URL_DELETE_NEW_APPLY_GROUP = BASE_URL + "ann/front/delete/new/apply/group";
    public static final String URL_GET_ADVPIC = BASE_URL + "ann/front/get/advpic";
    /**
     * A server path; MINE_APPLY_HISTORY is a gateway service name, not this address.
     */
    public static final String URL_GET_APPLY_HISTORY = BASE_URL + "ann/front/get/apply/history";
    public static final String URL_GET_ARM_WIDTH = BASE_URL + "ann/front/get/arm/width";
    public static final String URL_GET_BUSTT_DICT_LIST = BASE_URL + "ann/front/get/bustt/dict/list";
    public static final String URL_GET_CITY = BASE_URL + "ann/front/get/city";
    public static final String URL_GET_COLLECTION_RECORD_LIST = BASE_URL + "ann/front/get/collection/record/list";
    public static final String URL_GET_CONFIRMED = BASE_URL + "ann/front/get/confirmed";
    public static final String URL_GET_CONTACTS = BASE_URL + "ann/front/get/contacts";
    public static final String URL_GET_CUP_DICT_LIST = BASE_URL + "ann/front/get/cup/dict/list";
    public static final String URL_GET_EVALUATION_LIST = BASE_URL + "ann/front/get/evaluation/list";
    public static final String URL_GET_EVALUATION_NUM = BASE_URL + "ann/front/get/evaluation/num";
    public static final String URL_GET_FACEED = BASE_URL + "ann/front/get/faceed";
    public static final String URL_GET_HAIR_COLOR = BASE_URL + "ann/front/get/hair/color";
    public static final String URL_GET_HEIGHT_DICT_LIST = BASE_URL + "ann/front/get/height/dict/list";
    public static final String URL_GET_HIP_DICT_LIST = BASE_URL + "ann/front/get/hip/dict/list";
    public static final String URL_GET_HOLD = BASE_URL + "ann/front/get/hold";
    public static final String URL_GET_IDENTIFICATION_STATE = BASE_URL + "ann/front/get/identification/state";
    public static final String URL_GET_LEG_LENGTH = BASE_URL + "ann/front/get/leg/length";
    public static final String URL_GET_MY_COLLECTION_TOTAL = BASE_URL + "ann/front/get/my/collection/total";
    public static final String URL_GET_MY_EVALUATION_LIST = BASE_URL + "ann/front/get/my/evaluation/list";
    public static final String URL_GET_MY_EVALUATION_NUM = BASE_URL + "ann/front/get/my/evaluation/num";
    public static final String URL_GET_MY_PAY_TOTAL = BASE_URL + "ann/front/get/my/pay/total";
    public static final String URL_GET_NOTICE = BASE_URL + "ann/front/get/notice";
    public static final String URL_GET_NOTICEDETAIL = BASE_URL + "ann/front/get/noticedetail";
    /**
     * Its own path, not URL_GET_NOTICE with an id appended.
     */
    public static final String URL_GET_NOTICE_ID = BASE_URL + "ann/front/get/notice/id";
    public static final String URL_GET_OPTION = BASE_URL + "ann/front/get/option";
    public static final String URL_GET_ORDER_ADDRESS_NUM = BASE_URL + "ann/front/get/order/address/num";
    public static final String URL_GET_PAY_RECORD_LIST = BASE_URL + "ann/front/get/pay/record/list";
    public static final String URL_GET_PHOTOS = BASE_URL + "ann/front/get/photos";
    public static final String URL_GET_POSITION_LIST = BASE_URL + "ann/front/get/position/list";
    /**
     * A separate server path from URL_GET_POSITION_LIST, not an alias of it.
     */
    public static final String URL_GET_POSITION_LIST2 = BASE_URL + "ann/front/get/position/list2";
    public static final String URL_GET_POSITION_NUM = BASE_URL + "ann/front/get/position/num";
    public static final String URL_GET_PRICE = BASE_URL + "ann/front/get/price";
    public static final String URL_GET_PROVINCE = BASE_URL + "ann/front/get/province";
    /**
     * A separate path from URL_GET_PROVINCE.
     */
    public static final String URL_GET_PROVINCE1 = BASE_URL + "ann/front/get/province1";
    public static final String URL_GET_REMIND_SETTING = BASE_URL + "ann/front/get/remind/setting";
    public static final String URL_GET_SHOE_SIZE = BASE_URL + "ann/front/get/shoe/size";
    public static final String URL_GET_SHOULDER_BREADTH = BASE_URL + "ann/front/get/shoulder/breadth";
    public static final String URL_GET_SIGNED_UP = BASE_URL + "ann/front/get/signed/up";
    public static final String URL_GET_USERINFO = BASE_URL + "ann/front/get/userinfo";
    public static final String URL_GET_VERIFICATCODE = BASE_URL + "ann/front/get/verificatcode";
    public static final String URL_GET_WAISTLINE_DICT_LIST = BASE_URL + "ann/front/get/waistline/dict/list";
    public static final String URL_GET_WEIGHT_DICT_LIST = BASE_URL + "ann/front/get/weight/dict/list";
    public static final String URL_INVIEW_AGREE = BASE_URL + "ann/front/inview/agree";
    public static final String URL_INVIEW_CHECKED = BASE_URL + "ann/front/inview/checked";
    public static final String URL_INVIEW_REFUSE = BASE_URL + "ann/front/inview/refuse";
    /**
     * A separate path from URL_INVIEW_REFUSE.
     */
    public static final String URL_INVIEW_REFUSE2 = BASE_URL + "ann/front/inview/refuse2";
    public static final String URL_LOGIN = BASE_URL + "ann/front/login";
    public static final String URL_LOGIN_WITH_WC = BASE_URL + "ann/front/login/with/wc";
    public static final String URL_LOGOUT = BASE_URL + "ann/front/logout";
    public static final String URL_LOOK_CONTACT = BASE_URL + "ann/front/look/contact";
    public static final String URL_NEW_ADDRESS = BASE_URL + "ann/front/new/address";
    public static final String URL_NEW_APPLY_INFO = BASE_URL + "ann/front/new/apply/info";
    public static final String URL_NOTICELIST_COLLECTED = BASE_URL + "ann/front/noticelist/collected";
    public static final String URL_NOTICELIST_PUBLISH = BASE_URL + "ann/front/noticelist/publish";
    public static final String URL_NOTICELIST_SIGNUP = BASE_URL + "ann/front/noticelist/signup";
    /**
     * The four numbered constants are four distinct paths next to URL_NOTICELIST_SIGNUP.
     */
    public static final String URL_NOTICELIST_SIGNUP1 = BASE_URL + "ann/front/noticelist/signup1";
    public static final String URL_NOTICELIST_SIGNUP2 = BASE_URL + "ann/front/noticelist/signup2";
    public static final String URL_NOTICELIST_SIGNUP3 = BASE_URL + "ann/front/noticelist/signup3";
    public static final String URL_NOTICELIST_SIGNUP4 = BASE_URL + "ann/front/noticelist/signup4";
    public static final String URL_NOTICE_ADDREMARK = BASE_URL + "ann/front/notice/addremark";
    public static final String URL_NOTICE_COLLECT = BASE_URL + "ann/front/notice/collect";
    public static final String URL_NOTICE_CONFIRM = BASE_URL + "ann/front/notice/confirm";
    /**
     * A separate path from URL_NOTICE_CONFIRM.
     */
    public static final String URL_NOTICE_CONFIRM2 = BASE_URL + "ann/front/notice/confirm2";
    public static final String URL_NOTICE_DELAYSTOPREG = BASE_URL + "ann/front/notice/delaystopreg";
    public static final String URL_NOTICE_DELETE = BASE_URL + "ann/front/notice/delete";
    /**
     * Differs from URL_NOTICE_DELETE only in letter case yet holds the notice/close path; choose
     * between them by path, not by name.
     */
    public static final String URL_NOTICE_Delete = BASE_URL + "ann/front/notice/close";
    public static final String URL_NOTICE_EVALUATE = BASE_URL + "ann/front/notice/evaluate";
    public static final String URL_NOTICE_ManaSignup = BASE_URL + "ann/front/notice/manasignup";
    public static final String URL_NOTICE_PHOTO = BASE_URL + "ann/front/notice/photo";
    public static final String URL_NOTICE_PicDelete = BASE_URL + "ann/front/notice/picdelete";
    public static final String URL_NOTICE_PicSelect = BASE_URL + "ann/front/notice/picselect";
    public static final String URL_NOTICE_REFUSE = BASE_URL + "ann/front/notice/refuse";
    public static final String URL_NOTICE_SIGNUP = BASE_URL + "ann/front/notice/signup";
    public static final String URL_NOTICE_SIGNUP_CHECKED = BASE_URL + "ann/front/notice/signup/checked";
    public static final String URL_NOTICE_SWITCH_SIGNUP = BASE_URL + "ann/front/notice/switch/signup";
    public static final String URL_NOTICE_UNCOLLECT = BASE_URL + "ann/front/notice/uncollect";
    public static final String URL_NOTICE_USER_MANAGE = BASE_URL + "ann/front/notice/user/manage";
    public static final String URL_PAY_ALIPAY = BASE_URL + "ann/front/pay/alipay";
    public static final String URL_PAY_BEAN_TYPE = BASE_URL + "ann/front/pay/bean/type";
    public static final String URL_PAY_BEAN_USE_HISTORY = BASE_URL + "ann/front/pay/bean/use/history";
    public static final String URL_PAY_GET_TYPE = BASE_URL + "ann/front/pay/get/type";
    public static final String URL_POST_ADD_HOLD = BASE_URL + "ann/front/post/add/hold";
    public static final String URL_POST_APPRAISE = BASE_URL + "ann/front/post/appraise";
    public static final String URL_POST_APPRAISE_CHECK = BASE_URL + "ann/front/post/appraise/check";
    public static final String URL_POST_ARM_WIDTH = BASE_URL + "ann/front/post/arm/width";
    public static final String URL_POST_BWH = BASE_URL + "ann/front/post/bwh";
    public static final String URL_POST_CONTACT = BASE_URL + "ann/front/post/contact";
    public static final String URL_POST_CUP = BASE_URL + "ann/front/post/cup";
    public static final String URL_POST_DELETE = BASE_URL + "ann/front/post/delete";
    public static final String URL_POST_EMAIL = BASE_URL + "ann/front/post/email";
    public static final String URL_POST_HAIR_COLOR = BASE_URL + "ann/front/post/hair/color";
    public static final String URL_POST_HEIGHT = BASE_URL + "ann/front/post/height";
    public static final String URL_POST_HOLD_CONFIRM_INTERVIEW = BASE_URL + "ann/front/post/hold/confirm/interview";
    public static final String URL_POST_IMEI = BASE_URL + "ann/front/post/imei";
    public static final String URL_POST_IMG = BASE_URL + "ann/front/post/img";
    public static final String URL_POST_IMG_DELETE = BASE_URL + "ann/front/post/img/delete";
    public static final String URL_POST_INENTIFICATION_IMG_UPLOAD = BASE_URL + "ann/front/post/inentification/img/upload";
    public static final String URL_POST_INENTIFICATION_ORGANIZATION = BASE_URL + "ann/front/post/inentification/organization";
    public static final String URL_POST_INENTIFICATION_PERSONAL = BASE_URL + "ann/front/post/inentification/personal";
    public static final String URL_POST_INVITE_INTERVIEW = BASE_URL + "ann/front/post/invite/interview";
    public static final String URL_POST_JOB_EXP = BASE_URL + "ann/front/post/job/exp";
    public static final String URL_POST_LEG_LENGTH = BASE_URL + "ann/front/post/leg/length";
    public static final String URL_POST_NICK_NAME = BASE_URL + "ann/front/post/nick/name";
    public static final String URL_POST_ORDER_ADDRESS = BASE_URL + "ann/front/post/order/address";
    public static final String URL_POST_PAY = BASE_URL + "ann/front/post/pay";
    public static final String URL_POST_PAY_CHECK = BASE_URL + "ann/front/post/pay/check";
    public static final String URL_POST_PHOTO = BASE_URL + "ann/front/post/photo";
    public static final String URL_POST_POSITION_LIST = BASE_URL + "ann/front/post/position/list";
    public static final String URL_POST_PRICE = BASE_URL + "ann/front/post/price";
    public static final String URL_POST_REMARK = BASE_URL + "ann/front/post/remark";
    public static final String URL_POST_REMIND_SETTING = BASE_URL + "ann/front/post/remind/setting";
    public static final String URL_POST_REMOVE_HOLD = BASE_URL + "ann/front/post/remove/hold";
    public static final String URL_POST_SELFINFO = BASE_URL + "ann/front/post/selfinfo";
    public static final String URL_POST_SET_CONTACT_SHOWAY = BASE_URL + "ann/front/post/set/contact/showay";
    public static final String URL_POST_SHOE_SIZE = BASE_URL + "ann/front/post/shoe/size";
    public static final String URL_POST_SHOULDER_BREADTH = BASE_URL + "ann/front/post/shoulder/breadth";
    public static final String URL_POST_SKIP_SELFINFO = BASE_URL + "ann/front/post/skip/selfinfo";
    public static final String URL_POST_VIDEO_LINK = BASE_URL + "ann/front/post/video/link";
    public static final String URL_POST_WEIGHT = BASE_URL + "ann/front/post/weight";
    public static final String URL_REGISTER = BASE_URL + "ann/front/register";
    public static final String URL_SAVEOPTIONNOLOGIN = BASE_URL + "ann/front/saveoptionnologin";
    public static final String URL_SET_OPTION = BASE_URL + "ann/front/set/option";
    public static final String URL_SIGNUP_CANCLE = BASE_URL + "ann/front/signup/cancle";
    public static final String URL_SIGNUP_DELETE = BASE_URL + "ann/front/signup/delete";
    public static final String URL_STATISTIC_CLICK = BASE_URL + "ann/front/statistic/click";
    public static final String URL_USER_MES = BASE_URL + "ann/front/user/mes";
    /**
     * Not the same path as URL_POST_NICK_NAME.
     */
    public static final String URL_Update_NickName = BASE_URL + "ann/front/update/nickname";
    public static final String URL_Update_VersionCode = BASE_URL + "ann/front/update/versioncode";
    public static final String URL_WAIT_CANCLE = BASE_URL + "ann/front/wait/cancle";
    public static final String URL_WAIT_CHECKED = BASE_URL + "ann/front/wait/checked";
    public static final String URL_WX_PAY_INFO = BASE_URL + "ann/front/wx/pay/info";
}
