/*
 * Holds the app's server addresses: five DomainModel endpoints, resolved once when the class
 * initializes, and a long table of request paths that callers join onto them. Each domain is read
 * from a JSON-encoded DomainModel saved in preferences. It falls back to a DomainConfig default
 * when no url is stored. getAbsoluteUrl turns a relative path from the table into a full address
 * on apiDomain, and isAppHost tells whether an address is on the api or web host. Because the
 * static block reads preferences through AppContext.getInstance(), that context must be ready
 * before anything first initializes this class.
 */
package com.zalmevio.shangyantong.api;

import android.net.Uri;
import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.PreferenceUtils;

/**
 * Every member is static, so initialization order matters: the static block runs before the path
 * fields declared after it, and paths built on the non-final JAVA or USER are computed at that
 * point instead of being inlined.
 */
public class WholeApi {
	
	/**
	 * Base for relative paths in getAbsoluteUrl and one of the two hosts isAppHost accepts; it is
	 * assigned only by the static block, so a domain saved to preferences afterwards is not seen
	 * until this field is reassigned.
	 */
	public static DomainModel apiDomain;
	public static DomainModel webDomain;
	/**
	 * Like markPointDomain and loginDomain, it is resolved at class initialization but read by no
	 * method in this class, so callers take its url directly.
	 */
	public static DomainModel weexDomain;
	public static DomainModel markPointDomain;
    public static DomainModel loginDomain;

    /**
     * Decodes the API_DOMAIN preference into a DomainModel; a null result or a model whose url is
     * null or empty is replaced by DomainConfig's default api domain.
     */
    private static DomainModel getApiDomain() {
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), "API_DOMAIN", ""), DomainModel.class);

        // An override saved without a url is dropped as a whole, so any other fields it carried
        // are lost as well.
        if (domainModel==null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getDefaultApiDomain();
        }
        return domainModel;
    }

    /**
     * The five domain getters share one override-then-default rule and differ only in key and
     * default, so a change to the rule must be made in each of them.
     */
    private static DomainModel getMarkPointDomain() {
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), "MARK_POINT_DOMAIN", ""), DomainModel.class);

        if (domainModel==null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getDefaultMarkPointDomain();
        }
        return domainModel;
    }

    private static DomainModel getWeexDomain() {
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), "WEEX_DOMAIN", ""), DomainModel.class);

        if (domainModel==null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getDefaultWeexDomain();
        }
        return domainModel;
    }

    /**
     * The url host resolved here is the second host isAppHost compares against, next to the api
     * host.
     */
    private static DomainModel getWebDomain() {
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), "WEB_DOMAIN", ""), DomainModel.class);

        if (domainModel==null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getDefaultWebDomain();
        }
        return domainModel;
    }
    
    /**
     * Called only from the static block, like the other private getters; it reads its own
     * preference key and falls back to DomainConfig's default login domain.
     */
    private static DomainModel getLillyLoginDemain() {
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), "LILLY_LOGIN_DOMAIN", ""), DomainModel.class);

        if (domainModel==null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getDefaultLoginDomain();
        }
        return domainModel;
    }

    /**
     * The url saved under key (a DomainModel, with the same override-then-default rule as the
     * domains above), else defaultUrl: for the fixed addresses that have no domain of their own.
     */
    public static String getSavedUrl(String key, String defaultUrl) {
        // Unlike the private getters, nothing is cached: each call reads and decodes the
        // preference again and returns only the url string.
        DomainModel domainModel = GsonConverter.decode(
                PreferenceUtils.getPrefString(AppContext.getInstance(), key, ""), DomainModel.class);
        // Example: with no usable url saved under key, getSavedUrl(key, d) returns d as given,
        // even when d is null.
        return domainModel == null || TextUtils.isEmpty(domainModel.url) ? defaultUrl : domainModel.url;
    }

    /**
     * 相对路径补全为完整地址，以"//"开头的补http协议，其余拼接接口域名
     */
    public static String getAbsoluteUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.startsWith("//")) {
                return "http:" + url;
            }
            // Plain concatenation adds or removes no separator, so apiDomain.url and the path
            // together must supply exactly one slash; the relative paths in the table below all
            // begin with "/".
            return apiDomain.url + url;
        }
        return url;
    }

    /**
     * Whether url is on the host of the api or web domain: the app's own pages, the only ones
     * given the user's token or location.
     */
    public static boolean isAppHost(String url) {
        // Uri.parse does not validate its input; a relative path gives a null host, and the method
        // then returns false.
        String host = Uri.parse(url).getHost();
        // Only hosts are compared, with exact case-sensitive equals; scheme, port and path are
        // ignored, and a subdomain of either host does not match.
        return host != null && (host.equals(Uri.parse(apiDomain.url).getHost()) || host.equals(Uri.parse(webDomain.url).getHost()));
    }

	
	static {
        // Each getter reads preferences on the thread that first initializes the class, and the
        // assignments happen before any path field declared after this block.
        apiDomain = getApiDomain();
        webDomain = getWebDomain();
        weexDomain = getWeexDomain();
        markPointDomain = getMarkPointDomain();
        loginDomain = getLillyLoginDemain();
	}
	/**
	 * Not final, so JAVA and every path built from it are filled in at class initialization rather
	 * than inlined; reading one of them runs the static block, and reassigning JAVA later leaves
	 * already built paths unchanged.
	 */
	public static String JAVA = "/java";
	/**
	 * Also not final, with the same effect on the USER_ paths; it must stay declared above them,
	 * since a forward reference by simple name in an initializer does not compile.
	 */
	public static String USER = "/passport";
	/**
	 * Final and built from literals, so CLIENT and the CLIENT_ paths are compile-time constants
	 * copied into callers: reading them does not initialize the class, and callers see a changed
	 * value only after recompiling.
	 */
	public static final String CLIENT="/client";
	/**
	 * Holds the same "/offstaff" value as OFFSTAFF, so the two names reach one route.
	 */
	public static final String APPROVE="/offstaff";
	public static final String OFFSTAFF="/offstaff";
	/**
	 * Example: CLIENT + "/add" is "/client/add", which getAbsoluteUrl then prefixes with
	 * apiDomain.url.
	 */
	public static final String CLIENT_ADD = CLIENT + "/add";
	public static final String CLIENT_CLIENT_LIST = CLIENT + "/clientList";
	public static final String CLIENT_COMMON = CLIENT + "/common";
	public static final String CLIENT_DELETE = CLIENT + "/delete";
	public static final String CLIENT_EDIT = CLIENT + "/edit";
	public static final String OFFSTAFF_CODE_LIST = OFFSTAFF + "/codeList";
	/**
	 * Example: USER + "/pswdCode" gives "/passport/pswdCode", computed at class initialization
	 * because USER is not final.
	 */
	public static final String USER_PSWD_CODE = USER + "/pswdCode";
	public static final String USER_PHONE_CODE = USER + "/getCode";
	public static final String USER_CHECK_VERIFY_CODE=USER + "/checkVerifyCode";
	public static final String USER_REGISTER = USER + "/register";
	public static final String USER_SEND_EMAIL = USER + "/sendEmail";
	public static final String USER_CHANGE_PHONE = USER + "/changePhone";
	public static final String USER_AUTHENTICATION = USER + "/authentication";
	public static final String USER_CHANGE_PAWD = USER + "/changePawd";
	public static final String USER_UPDATE_USER_INFO = USER + "/getUserInfo";

	public static final String USER_LOGIN_OUT = USER + "/loginOut";
	/**
	 * Rooted at "/saml" instead of under USER, so it resolves to "/saml/bind", not
	 * "/passport/saml/bind".
	 */
	public static final String USER_BIND_INFO = "/saml/bind";
	public static final String SAML_LOGIN = "/saml/login";

	/**
	 * 首页banner位
	 */
	 public static final String HOME_NOTICE = "/aliyunfc/getHomeNotice/";
	/**
	 * 开屏广告
	 */
	public static final String SPLASH_SCREEN = "/aliyunfc/getSplashscreen/";
	/**
	 * 皮肤配置
	 */
	public static final String  SKIN_CONFIG = "/aliyunfc/getSkinConfig/";

    /**
     * Already absolute, so getAbsoluteUrl returns it unchanged and apiDomain has no effect on it.
     */
    public static final String RN_VERSION = "http://rn-version.dev.example/getRnVersion";
    /**
     * 用户登录
     */
    public static final String USER_LOGIN="/oauth2/getAccessToken";
    /**
     * Shares the "/server" prefix with SERVER below but is written as one literal, so changing
     * SERVER does not move it.
     */
    public static final String GET_SERVICE_LIST="/server/getServiceList";
	/*
	  获取ODC的城市列表
	 */
	public static final  String CITY_LIST="/tool/getCityList";
	/**
	 * 会议
	 */
	public static final String MEETING = "/hotel";
	/**
	 * 会议搜索下拉建议列表
	 */
	public static final String SEARCH_MEETING_RESTAURANT_LIST = "/search/meetingRestaurantList";
	/**
	 * 会议搜索Google地图商圈点
	 */
	public static final String SEARCH_MEETING_PLACE_LIST = "/search/meetingPlaceList";
	/**
	 * 用户历史轨迹及消息通知获取
	 * */
	public static final String MY_FELLOW_LIST="/my/fellowList";

	/**
	 * 获取用户严选筛选列表
	 * */
	public static final String MEETING_FILTER_SORT_LIST="/hotel/getSortList";

	/**
	 * 获取用户严选筛选地区列表
	 * */
	public static final String MEETING_FILTER_REGION_FIELDS = "/hotel/getRegionFields";
	/**
	 * 获取用户严选筛选条件列表
	 * */
	public static final String MEETING_FILTER_CONDITION_FIELDS = "/hotel/getConditionFields";
	/**
	 * 获取合作会议酒店列表
	 */

	public static final String MEETING_FILTER_HOTEL_LIST = "/hotel/getListByFilter";

	/**
	 * 会议-收藏列表
	 */
	public static final String MEETING_MY_HOTEL_FAVORITE_LIST ="/hotel/favoriteList";

	/**
	 * 会议-添加/取消收藏
	 */
	public static final String MEETING_HOTEL_FAVOR = "/hotel/favor";

	/**
	 * 会议-获取酒店详情
	 */
	public static final String MEETING_HOTEL_DETAIL = "/hotel/getDetail";

	/**
	 * 会议-搜索酒店名称
	 */
	public static final String MEETING_HOTEL_SEARCH_NAME = "/hotel/searchName";

	/**
	 * 会议-历史访问列表
	 */
	public static final String MEETING_HOTEL_HISTORY_LIST = "/hotel/historyList";
	/**
	 * 锁单
	 * */
	public static final String ORDER_LOCK=JAVA+"/orderlock"+"/check";
	/**
	 * 上传转账凭证
	 * */
	public static final String UPLOAD_PAY_VOUCHER=JAVA+"/order"+"/uploadPayVoucher";
	/**
	 * 校验支付宝截图
	 * */
	public static final String VERIFY_ALIPAY_SCREEN_SHOT = "/verifyAlipayScreenShot/";
	/**
	 * 消费记录——>年份
	 * */
	public static final String CONSUMPTION_QUARTER=JAVA+"/consumption"+"/quarter";
	/**
	 * 消费记录-消费类型
	 * */
	public static final String CONSUMPTION_TYPE = JAVA + "/consumption/consumptionTypes";
	/**
	 * 用户修改邮箱接口
	 */
	public static final String USER_CHANGE_SUPERIOR_EMAIL = "/changeSuperiorEmail";

	/**
	 * TOOL is a final literal, so TOOL_ paths built only from it are compile-time constants,
	 * unlike the paths that mix in JAVA.
	 */
	public static final String TOOL = "/tool";
	/**
	 * Only ORDER_AGLAIA_APPRAISE and ORDER_PRE_ORDER_INFO are built from ORDER; the JAVA order
	 * paths spell "/order" out, so changing ORDER leaves them where they are.
	 */
	public static final String ORDER = "/order";
	/**
	 * 获取订单列表
	 */
	public static final String ORDER_LIST = JAVA + "/order/olist";
	/***
	 * 获取订单等待支付列表
	 */
	public static final String ORDER_WAIT = JAVA + "/order/wait";
	/**
	 * 完成订单
	 */
	public static final String ORDER_FINISH_JAVA = JAVA + "/order/unsigned/finish";

	/**
	 * Example: this is "/java/order/unsigned/confirm", which differs from ORDER_CONFIRM below by
	 * the "/unsigned" segment.
	 */
	public static final String ORDER_CONFIRM_JAVA = JAVA + "/order/unsigned/confirm";
	/**
	 * 创建订单
	 */
	public static final String ORDER_BOOK = JAVA + "/order/book";
	/**
	 * 未签约创建订单
	 */
	public static final String ORDER_UNSIGNED_BOOK = JAVA + "/order/unsigned/book";
	/**
	 * 未签约订单列表
	 */
	public static final String ORDER_UNSIGNED_TAKEWAY_ORDER = JAVA + "/order/unsigned/olist";
	/**
	 * 评价订单
	 */
	public static final String ORDER_APPRAISE = JAVA + "/order/appraise";
	/**
	 * 获取订单详情
	 */
	public static final String ORDER_DETAIL = JAVA + "/order/detail";
	/**
	 * 取消订单
	 */
	public static final String ORDER_CANCEL = JAVA + "/order/cancel";
	/**
	 * 确认订单
	 */
	public static final String ORDER_CONFIRM = JAVA + "/order/confirm";
	/**
	 * 重发邮件
	 */
	public static final String ORDER_RESEND_EMAIL = JAVA + "/order/resendEmail";

	/**
	 * 绑定图片
	 */
	public static final String ORDER_BINDING_PHOTO = JAVA + "/order/bindingPhoto";

	/*绑定小票图片*/
	public static final String BIND_TICKET_PHOTO = JAVA + "/order/bindTicketPhoto";

	/**
	 * 余额支付
	 */
	public static final String YEEPAY_PAYMENT = JAVA + "/qcpay/payment";
	/**
	 * YEEPAY and PAY both hold "/qcpay"; the YEEPAY_ paths built from it carry no JAVA prefix,
	 * unlike YEEPAY_PAYMENT above, which is "/java/qcpay/payment".
	 */
	public static final String YEEPAY = "/qcpay";
	public static final String PAY = "/qcpay";
	/**
	 * 获取支持的银行列表
	 */
	public static final String YEEPAY_GET_SUPPORT_BANK = YEEPAY + "/getSupportBank";
	/**
	 * 添加信用卡
	 */
	public static final String YEEPAY_ADD_CREDIT_CARD = YEEPAY + "/addCreditCard";
	/**
	 * 修改信用卡
	 */
	public static final String YEEPAY_EDIT_CREDIT_CARD = YEEPAY + "/editCreditCard";
	/**
	 * 获取支付前的订单信息
	 */
	public static final String YEEPAY_PRE_PAYMENT_INFO = YEEPAY + "/prePaymentInfo";
	/**
	 * 获取验证码
	 */
	public static final String YEEPAY_GET_VERIFY_CODE = YEEPAY + "/getVerifyCode";
	/**
	 * 删除银行卡
	 */
	public static final String YEEPAY_DELETE_CREDIT_CARD=YEEPAY+"/deleteCreditCard";
	/**
	 * 获取用户账户
	 */
	public static final String YEEPAY_GET_USER_ACCOUNT=YEEPAY+"/getUserAccount";

	/**
	 * Example: RECOMMEND_GET_RESTAURANT_LIST resolves to "/recommend/getRestaurantList".
	 */
	public static final String RECOMMEND = "/recommend";
	/**
	 * 获取诊所
	 */
	public static final String RECOMMEND_GET_RESTAURANT_LIST = RECOMMEND + "/getRestaurantList";
	/**
	 * 添加诊所
	 */
	public static final String RECOMMEND_ADD_COLLECTION = RECOMMEND + "/addCollection";
	/**
	 * 删除诊所
	 */
	public static final String RECOMMEND_REMOVE_COLLECTION = RECOMMEND + "/removeCollection";

	/**
	 * Together with the three paths above and the two below, six paths share RECOMMEND, so
	 * changing it moves all of them.
	 */
	public static final String RECOMMEND_ADD_RESTAURANT= RECOMMEND+"/addRestaurant";

	public static final String RECOMMEND_CANCEL_APPLY= RECOMMEND+"/cancelApply";
	public static final String RECOMMEND_APPROVE = RECOMMEND+"/approve";

	/**
	 * ADD_COLLECTION built from this is "/my/addCollection", a route distinct from
	 * RECOMMEND_ADD_COLLECTION and AGLAIA_ADD_COLLECTION despite the shared word.
	 */
	public static final String MY = "/my";
	/**
	 * 添加合并收藏列表
	 */
	public static final String ADD_COLLECTION = MY + "/addCollection";
	/**
	 * 删除合并收藏列表
	 */
	public static final String DELETE_ADD_COLLECTION= MY+"/deleteCollection";
	/**
	 * 绑定设备
	 */
	public static final String MY_BIND_DEVICE = MY + "/bindDevice";
	/**
	 * 更改用户信息
	 */
	public static final String MY_CHANGE_USER_INFO = MY + "/changeUserInfo";

    /*两方诊所收藏*/
	public static final String MY_COLLECTION = MY + "/collection";
	/**
	 * 更改发票抬头
	 */
	public static final String MY_CHANGE_INVOICE_TITLE = MY + "/changeInvoiceTitle";
	/**
	 * 审批用餐申请
	 */
	public static final String MY_DINING_APPROVE_ORDER = MY + "/operateDiningApplication";
	/**
	 * 上传图片
	 */
	public static final String TOOL_UPLOAD_PHOTO = TOOL + "/uploadPhoto";
	/**
	 * 检查更新
	 */
	public static final String TOOL_CHECK_NEW = TOOL + "/checknew";
	/**
	 * 发送报错
	 */
	public static final String TOOL_FEEDBACK = TOOL + "/feedback";
	/**
	 * 发送诊所投诉
	 */
	public static final String TOOL_RESTAURANT_FEEDBACK = TOOL + "/restaurantFeedback";

	/**
	 * 获取诊所排序字段
	 */
	public static final String TOOL_GET_SORT_FIELDS = TOOL + "/getSortFields";
	/**
	 * 获取诊所烹饪类型
	 */
	public static final String TOOL_GET_COOK_STYLE_FIELDS = TOOL + "/getCookStyleFields";
	/**
	 * 获取诊所区域
	 */
	public static final String TOOL_GET_REGION_FIELDS = TOOL + "/getRegionFields";
	/**
	 * 获取公司名称列表
	 */
	public static final String TOOL_GET_COMPANY = TOOL + "/getCompany";
	/**
	 * 获取发票抬头列表
	 */
	public static final String TOOL_GET_COMPANY_INVOICE_LIST = TOOL + "/getCompanyInvoiceList";
	/**
	 * 获取发票地址列表
	 */
	public static final String TOOL_GET_INVOICE_LIST = TOOL + "/getInvoiceList";
	/**
	 * 获取Badge信息
	 */
	public static final String TOOL_GET_BADGE_INFO = TOOL + "/getBadgeInfo";
	/**
	 * 添加选中城市的医院
	 */
	public static final String TOOL_ADD_SELECT_HOSPITAL = TOOL + "/addSelectHospital";
	/**
	 * 检查地址
	 */
	public static final String TOOL_CHECK_ADDRESS = TOOL + "/checkAddress";
	/**
	 * 获取Region
	 */
	public static final String TOOL_GET_REGION = TOOL + "/getRegion";
	/**
	 * 获取RegionArea
	 */
	public static final String TOOL_GET_REGION_AREA = TOOL + "/getRegionArea";
	/**
	 * 获取RegionList
	 */
	public static final String TOOL_GET_REGION_LIST = TOOL + "/getRegionList";
	/***
	 * 获取成本中心组织列表
	 */
	public static final String TOOL_GET_COST_CENTER_LIST=TOOL+"/getCostCenterList";

	/***
	 * 获取城市列表
	 */
	public static final String SEARCH_CITY = TOOL + "/searchCity";

	/**
	 * 获取欧洲城市白名单
	 */
	public static final String TOOL_GET_CITY_OPEN_AREA = "/europe" + TOOL + "/getCityOpenArea";

	/**
	 * 系统码表获取
	 */
	public static final String TOOL_GET_CODE_LIST=TOOL+"/getCodeList";
	/**
	 * 企业列表
	 */
	public static final String SEARCH_GET_COMPANY_LIST = TOOL +"/getCompanyList";
	/**
	 * 获取枚举列表
	 */
	public static final String SEARCH_GET_CONSUMPTION_TYPE_LIST = TOOL +"/getConsumptionTypeList";
	/**
	 * 获取枚举层级列表
	 */
	public static final String TOOL_GET_ORGANIZATION_LIST = TOOL +"/getOrganizationList";
	/**
	 * 自由付工单接口
	 */
	public static  final String CREATE_PAY_WORK_ORDER="/zelda/sytapi/paymentWorkOrder/createPaymentWorkOrder";
	/***
	 * 搜索热门点
	 */
	public static final String SEARCH = "/search";

	/**
	 * LBS_SEARCH ("/lbs/search") and SEARCH_POINTS ("/search/points") differ in prefix, so pick a
	 * search path by its value, not by its name.
	 */
	public static final String LBS = "/lbs";
	/**
	 * 点评搜索
	 * */
	public static final String LBS_SEARCH = LBS + "/search";
	/**
	 * 两方诊所搜索
	 * */
	public static final String SEARCH_POINTS = SEARCH + "/points";
	/**
	 * 欧洲酒店点评搜索
	 */
	public static final String EUROPE_SEARCH_POINTS = "/europe" + SEARCH + "/points";
	/**
	 * Gives "/europe/search/pointsByResType"; the "/europe" segment is a literal repeated in each
	 * European path, not a shared constant.
	 */
	public static final String EUROPE_SEARCH_POINTS2 = "/europe" + SEARCH + "/pointsByResType";

	/***
	 * 获取向下的热门列表
	 */
	public static final String SEARCH_SHOPS = SEARCH + "/shops";
	/**
	 * 获取欧洲的热门列表
	 */
	public static final String EUROPE_SEARCH_SHOPS = "/europe" + SEARCH + "/shops";

	/***
	 * 获取向下的热门列表-室内
	 */
	public static final String SEARCH_INDOOR = SEARCH + "/indoor";
	/***
	 *提示
	 */
	public static final String SEARCH_SUGGEST_LIST = SEARCH + "/suggestList";
	/***
	 *提示
	 */
	public static final String EUROPE_SEARCH_SUGGEST_LIST = "/europe" + SEARCH + "/suggestList";
	/***
	 * 诊所详情
	 */
	public static final String SEARCH_RESTAURANT_DETAIL = SEARCH + "/restaurantDetail";


	/**
	 * AGLAIA_VALID_FIRST and AGLAIA_APPLY_PERMISSIONS below both hold "/aglaia/validFirst", so the
	 * two names reach one route.
	 */
	public static final String AGLAIA = "/aglaia";
	/***
	 * 严选订单
	 */
	public static final String AGLAIA_VALID_FIRST = AGLAIA + "/validFirst";
	public static final String AGLAIA_VALID_SECOND = AGLAIA + "/validSecond";
	/***
	 *  严选收藏
	 */
	public static final String AGLAIA_ADD_COLLECTION = AGLAIA + "/addCollection";
	/***
	 *  严选取消收藏
	 */
	public static final String AGLAIA_REMOVE_COLLECTION = AGLAIA + "/removeCollection";

	/***
	 *  严选列表
	 */
	public static final String AGLAIA_GET_FOLLOWS= AGLAIA + "/getFollows";

	/***
	 * 大龙虾列表
	 */
	public static final String AGLAIA_RESTAURANT_LIST = AGLAIA+"/restaurantList";

	/***
	 * 我的大龙虾列表
	 */
	public static final String AGLAIA_MY_AGLAIA = AGLAIA + "/myAglaia";

	/***
	 * 搜索大龙虾
	 */
	public static final String AGLAIA_SEARCH_AGLAIA= AGLAIA + "/searchAglaia";

	/***
	 * 未签约店铺详情-我要反馈
	 */
	public static final String AGLAIA_UNSIGNED_DETAIL= AGLAIA + "/unsignedDetail";

	/***
	 * 我推荐的大龙虾
	 */
	public static final String AGLAIA_MY_UNSIGNED= AGLAIA + "/myUnsigned";

	/***
	 * 大龙虾详情
	 */
	public static final String AGLAIA_STORE_DETAIL = AGLAIA + "/aglaiaDetail";

	/***
	 *  申请大龙虾
	 */
	public static final String AGLAIA_ADD_AGLAIA = AGLAIA+"/addRestaurantApplication";

	/***
	 * 判断权限
	 */
	public static final String AGLAIA_APPLY_PERMISSIONS = AGLAIA+"/validFirst";

	/***
	 * 申请大龙虾次数
	 */
	public static final String AGLAIA_APPLY_COUNT = AGLAIA+"/applyCount";

	/***
	 * 大龙虾订单回调
	 */
	public static final String ORDER_AGLAIA_APPRAISE = ORDER + "/aglaia/appraise";

	/***
	 * 获取支付的相关信息
	 */
	public static final String ORDER_PRE_ORDER_INFO = ORDER + "/preOrderInfo";
	/**
	 * Named like ORDER_PRE_ORDER_INFO ("/order/preOrderInfo") but placed under
	 * "/java/order/unsigned", so the two resolve to different routes.
	 */
	public static final String ORDER_PRE_ORDER_INFO_JAVA = JAVA + "/order/unsigned/preOrderInfo";
	public static final String YEEPAY_AGLAIA_PAYMENT = "/Qcpay/aglaia/payment";

	/***
	 * 龙虾订单的badge信息
	 */
	public static final String AGLAIA_ORDER_BADGE_INFO= JAVA+"/offstaff/orderBadgeInfo";

	//请求支付配置
	public static final String PAY_GET_CONFIG = JAVA + "/qcpay/config";
	//请求支付信息
	public static final String PAY_GET_ORDER_SING = JAVA + "/qcpay/getOrderSign";
	// 商盟统计
	public static final String SERVER = "/server";
	/**
	 * Example: this resolves to "/server/getMiceUrl"; SET_RED_DOT below also sits under SERVER
	 * even though its name has no SERVER_ prefix.
	 */
	public static final String SERVER_MICE_URL = SERVER + "/getMiceUrl";
	// 商盟到达 核销完成
	public static final String SERVER_GUIDE = SERVER + "/guide";
	// 商盟完成订饭看诊业务
	public static final String SERVER_ORDER_MANAGE = SERVER + "/orderManger";
	//商盟状态同步（服务、消息、余额...）同步接口
	public static final String SERVER_INDEX = SERVER + "/index";

	public static final String SERVER_REMOVE_BADGE = SERVER + "/removeBadge";

	public static final String SET_RED_DOT =SERVER + "/setRedDot";

	public static final String SERVER_GET_MESSAGE_CATEGORY = SERVER + "/getMessageCategory";

	public static final String SERVER_GET_MESSAGE_LIST = SERVER + "/getMessageList";

	/***************************商盟六户同步*************************************/
	//获取商盟六户配置文件的更新时间
	public static final String GET_WEEX_VERSION = "/event/form/getWeexVersion";
	/***************************商盟六户同步结束*************************************/
	/********************************外卖********************************************/
	/**
	 * 外卖
	 */
	public static final String WAIMAI = "/waimai";
	/**
	 * 外卖菜品
	 */
	public static final String WAIMAI_MENU = WAIMAI + "/menu";
	/**
	 * 获取配送时间
	 */
	public static final String WAIMAI_GET_DELIVERY_TIME = WAIMAI + "/getDeliveryTime";
	/**
	 * 获取外卖列表分类
	 */
	public static final String WAIMAI_GET_CATEGORY = WAIMAI + "/getCategory";
	/**
	 * 获取外卖排序方式
	 */
	public static final String WAIMAI_GET_SORT = WAIMAI + "/getSort";
	/**
	 * 外卖餐厅列表
	 */
	public static final String WAIMAI_RESTAURANT_LIST = WAIMAI + "/restaurantList";
	/**
	 * 获取地址列表
	 */
	public static final String ADDRESS_LIST = WAIMAI + "/getAddressList";
	/**
	 * 添加地址
	 */
	public static final String WAIMAI_ADD_ADDRESS = WAIMAI + "/addAddress";
	/**
	 * 编辑地址
	 */
	public static final String WAIMAI_EDIT_ADDRESS = WAIMAI + "/editAddress";
	/**
	 * 删除地址
	 */
	public static final String DELETE_ADDRESS = WAIMAI + "/deleteAddress";
	/**
	 * 外卖订单列表
	 */
	public static final String WAIMAI_ORDER_LIST = JAVA + "/waimai/orderList";

	/**
	 * 获取外卖评价
	 */
	public static final String WAIMAI_ASSESSMENT_LIST = WAIMAI + "/assessmentList";

	/**
	 * 外卖订单详情
	 */
	public static final String WAIMAI_ORDER_DETAIL = JAVA + "/waimai/orderDetail";
	/**
	 * 创建外卖订单
	 */

	public static final String WAIMAI_ORDER_BOOK = JAVA + "/waimai/orderBook";

	/**
	 * 外卖后台确认订单
	 */
	public static final String WAIMAI_CONFIRM_ORDER = JAVA + "/waimai/confirmOrder";
	/**
	 * 确认取餐
	 */
	public static final String WAIMAI_CONFIRM_MEAL = JAVA + "/waimai/confirmMeal";
	/********************************外卖********************************************/

	/********************************随时付********************************************/
	public static final String JAVA_OFFSTAFF_CONFIGURATION = JAVA + "/offstaff/configuration";
	/**
	 * These offstaff paths spell "/offstaff" out after JAVA instead of using OFFSTAFF, so changing
	 * OFFSTAFF leaves them at "/java/offstaff/...".
	 */
	public static final String OFFSTAFF_CONFIRM_ORDER = JAVA + "/offstaff/confirmOrder";
	public static final String OFFSTAFF_ORDER_LIST = JAVA + "/offstaff/orderlist";
	public static final String OFFSTAFF_CANCEL_ORDER = JAVA + "/offstaff/cancelOrder";
	public static final String OFFSTAFF_ORDER_DETAIL = JAVA + "/offstaff/orderDetail";
	public static final String OFFSTAFF_ORDER_RESEND_EMAIL = JAVA + "/offstaff/resendEmail";


	public static final String APPROVE_WAIT_APPLICANT_LIST = JAVA + "/offstaff/waitApprovalApplicantList";
	public static final String APPROVE_APPLICANT_LIST = JAVA + "/offstaff/approvedApplicantList";
	public static final String APPROVE_APPROVE_ORDER_LIST = JAVA + "/offstaff/underlingApprovalOrderList";
	public static final String APPROVE_APPROVE_ORDER = JAVA + "/offstaff/approveOrder";
	/**
	 * Holds the same "/java/offstaff/configuration" value as JAVA_OFFSTAFF_CONFIGURATION above.
	 */
	public static final String APPROVE_CONFIGURATION = JAVA + "/offstaff/configuration";

	/**
	 * Begins a separate "/java/approval/order" family; the APPROVE_ paths above remain under
	 * "/java/offstaff".
	 */
	public static final String APPROVE_NEW_WAIT_APPLICANT_LIST = JAVA + "/approval/order/ApprovalApplicantList";

	public static final String APPROVAL_ORDER_COUNT= JAVA+"/approval/order/count";

	public static final String APPROVAL_MARK_EXCESS= JAVA+"/approval/order/markExcess";
	/*拉取审批列表*/
	public static final String APPROVAL_ORDER_LIST= JAVA+"/approval/order/underlingApprovalOrderList";
	/*审批订单*/
	public static final String APPROVAL_ORDER_APPROVE= JAVA+"/approval/order/approve";

	/**
	 * 获取额度
	 * */
	public static final String ORDER_QUOTA_SINGLE_MONTH = JAVA + "/consumption/quotaSingleMonth";

	/**
	 * 财务
	 */
	public static final String FINANCE = "/finance";
	/**
	 * Example: FINANCE_DETAIL is "/finance/detail", which getAbsoluteUrl joins onto apiDomain.url.
	 */
	public static final String FINANCE_DETAIL = FINANCE + "/detail";
	public static final String FINANCE_TREND = FINANCE + "/trend";

	/**
	 * 医院
	 */
	public static final String HOSPITAL = "/hospital";
	public static final String HOSPITAL_COMMON = HOSPITAL + "/commonList";
	public static final String HOSPITAL_SEARCH = HOSPITAL + "/search";

	//餐厅变更列表
	public static final String SERVER_GET_RESTAURANT_CHANGELIST = SERVER + "/getRestaurantChangesList";

	/**
	 * Built on JAVA, so like the other JAVA paths it is filled in at class initialization, giving
	 * "/java/franchise/order/count4unConfirm".
	 */
	public static final String ORDER_UN_CONFIRM = JAVA + "/franchise/order/count4unConfirm";


}
