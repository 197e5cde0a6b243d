/*
 * Holds app-wide constants in nested interfaces, so every field is implicitly public static final
 * and read as ConstUtils.Group.NAME. Most groups are numeric codes or fixed strings compared
 * against server data. The same number often appears in several groups with different meanings, so
 * a value is only meaningful together with the group it came from.
 */
package com.zalmevio.shangyantong.text;

public interface ConstUtils {
    String WEEX_CACHE = "WEEX_CACHE";
    String UPLOAD_IMG_URL = "http://img.dining-app.example";
    /**
     * These two icon paths are already percent-encoded, so they must be used as they are and not
     * encoded a second time.
     */
    String icon_brand_list = "http://cdn.dining-app.example/app_icon/icon_%E5%93%81%E7%89%8C%E5%95%86%E6%88%B7%E8%AE%A2%E5%8D%95.png";
    String icon_brand_service = "http://cdn.dining-app.example/app_icon/%E5%A4%A7icon_%E5%93%81%E7%89%8C%E5%95%86%E6%88%B7.png";

    /**
     * Page counting constant whose first value is 1, not 0.
     */
    int startPage = 1;

    interface Unsigned {
        /**
         * Lower-case key string, unlike the upper-case type names in OrderType.
         */
        String key = "unsigned";
    }

    interface Aglaia {
        int aglaiaCode = 1;
    }

    /* 各个接口调用成功状态码 */
    interface ResponseCode {
        /* 请求成功返回码 */
        int successCode = 0;
        /* 请求失败返回码 */
        int failureCode = 1;
        /* 用户未登录返回码 */
        int userNotLoginCode = 100;
        /* 用户账号被禁用返回码 */
        int userDisableCode = 101;
        /* 参数校验失败返回码 */
        int dataValidateFailureCode = 2;
        /* 缺少必要参数 */
        int missingParameterCode = 5;
        /* 参数格式错误 */
        int parameterFormatWrongCode = 6;
        /* 账号未激活通过返回码 */
        int accountNotActivatedCode = 30031;
        /* 账号已经激活返回码 */
        int accountActivatedCode = 30036;
        /* 完善信息返回码 */
        int informationCompletionCode = 30034;
        /* 密码已经被锁定返回码 */
        int passwordLockedCode = 30033;
        /* 需要重置密码返回码 */
        int resetPasswordCode = 30032;
        /* 半年无消费返回码 */
        int halfYearWithoutSpendingCode = 31051;
        /* 无下属员工返回码 */
        int noSubordinatesCode = 31081;
        /* 不属于你的部门返回码 */
        int notBelongToYourDepartmentCode = 31052;
        /* 不能重复添加相同地址返回码 */
        int repeatAddressCode = 31111;
        /* 此份地址已存在返回码 */
        int includedTheRecordCode = 32111;
        /* 此份餐厅已被禁止或已下架返回码 */
        int restaurantDisabledOrApprovalCode = 33123;
        /* 下单错误返回码 */
        int addOrderErrorCode = 33126;
        /* 地址校验有错返回码 */
        int addressValidateErrorCode = 33124;
        /* 时间校验有错返回码 */
        int timeValidateErrorCode = 33125;
        /* 地址不合法返回码 */
        int addressInvalidCode = 31112;
        /* 外卖重复下单返回码 */
        int repeatOrderCode = 33121;
        /* 不在配送范围返回码 */
        int cityAddressInvalidCode = 31113;
        /* 您暂无外卖订单 */
        int noTakeawayOrderCode = 33111;
        /* 您暂时无法外卖 */
        int noTakeAwayRestaurantCode = 33122;
        /* 此份餐厅已被下架，暂无法合单 */
        int restaurantNotAvailableCode = 32171;


        /* 预订重复下单返回码 */
        int bookRepeatOrderCode = 33021;
        /* 餐厅不存在返回码 */
        int noRestaurantCode = 33022;
        /* 预订订单不存在返回码 */
        int orderDoesNotExistCode = 33023;
        /* 预订订单不能取消返回码 */
        int orderCannotBeCancelledCode = 33024;
        /* 写入邮箱发送失败返回码 */
        int cannotSendconfirmEmailCode = 33026;
        // 预定时间过晚，餐厅已经结束营业时间
        int overDinnerRulesCode = 33025;

    }

    /**
     * Numeric order kinds 0 to 3; only the first three also have string forms below, so
     * TYPE_ORDER_UNSIGNED has no string counterpart in this group.
     */
    interface OrderType {
        int TYPE_ORDER_BOOKING    = 0;
        int TYPE_ORDER_TAKEAWAY   = 1;
        int TYPE_ORDER_AGLAIA     = 2;
        int TYPE_ORDER_UNSIGNED   = 3;

        String TYPE_BOOKING = "BOOKING";
        String TYPE_TAKEAWAY = "TAKEAWAY";
        String TYPE_AGLAIA = "AGLAIA";
    }

    /**
     * Payment channel codes start at 1, so 0 matches neither channel.
     */
    interface PayChannelType {
        int YEEPAY_TYPE = 1;
        int ALIPAY_TYPE = 2;
    }

    /**
     * Selects which user field is being edited: 1 for superior email, 2 for cost centre.
     */
    interface UserEdit {
        int SUPERIOR_EMAIL = 1;//上级邮箱
        int COST_CENTER = 2;//成本中心
    }

    /**
     * Each string here spells exactly its own field name, so a name and its value can be mapped to
     * each other without a table.
     */
    interface LillyRestaurant {
        interface Type {
            String RESTAURANT_COLLECTION = "RESTAURANT_COLLECTION";
            String RESTAURANT_APPROVED = "RESTAURANT_APPROVED";
            String RESTAURANT_SEARCH = "RESTAURANT_SEARCH";
            String RESTAURANT_LIBRARY = "RESTAURANT_LIBRARY";
            String RESTAURANT_WAIT_APPROVE = "RESTAURANT_WAIT_APPROVE";
        }

        interface ApproveStatus {
            String APPROVE_PASS = "APPROVE_PASS";
            String APPROVE_WAIT = "APPROVE_WAIT";
            String APPROVE_AVAILABLE = "APPROVE_AVAILABLE";
            String APPROVE_REJECT = "APPROVE_REJECT";
        }

        interface ApprovalAction {
            String AGREE = "AGREE";
            String REJECT = "REJECT";
        }

    }

    interface OrderState {
        /**
         * The field names carry an ALGAIA_ prefix but the string values do not, so compare against
         * the values, not the names.
         */
        String ALGAIA_VALIDATION_WAIT = "VALIDATION_WAIT";
        String ALGAIA_APPLY_AVALIABLE = "APPLY_AVALIABLE";
        String ALGAIA_VALIDATION_FAIL = "VALIDATION_FAIL";
        String ALGAIA_VALIDATION_FAIL_APPLY_AGAIN = "VALIDATION_FAIL_APPLY_AGAIN";
        String ALGAIA_VALIDATION_SUCCESS_ONLINE = "VALIDATION_SUCCESS_ONLINE";
        String ALGAIA_VALIDATION_SUCCESS_OFFLINE = "VALIDATION_SUCCESS_OFFLINE";
        String PENDING_REVIEW = "PENDING_REVIEW";   //预订离线状态
        String REVIEW_PASS = "REVIEW_PASS";         //预订离线状态
        String REVIEW_REFUSE = "REVIEW_REFUSE";     //预订离线状态

        /**
         * Reservation statuses are not numbered in lifecycle order: success is 2 while waiting for
         * payment is 3, and this group has no 10.
         */
        int STATUS_RESERVATION_WAIT_CONFIRM     = 1;
        int STATUS_RESERVATION_WAIT_PAY         = 3;
        int STATUS_RESERVATION_PAYING           = 4;
        int STATUS_RESERVATION_SUCCESS          = 2;
        int STATUS_RESERVATION_PAY_FAILED       = 5;
        int STATUS_RESERVATION_FINISH           = 6;
        int STATUS_RESERVATION_CANCEL           = 7;
        int STATUS_RESERVATION_FAILED           = 8;
        int STATUS_RESERVATION_WAIT_ORDERS      = 9;
        int STATUS_RESERVATION_WAIT_CONFIRM_ORDER=11;


        /**
         * Takeaway statuses reuse the same numbers with other meanings; e.g. 4 is pay failed here
         * but paying for reservations, so the order type must be known first.
         */
        int STATUS_TAKEAWAY_WAIT_CONFIRM       = 1;
        int STATUS_TAKEAWAY_PAYING             = 3;
        int STATUS_TAKEAWAY_SUCCESS            = 2;
        int STATUS_TAKEAWAY_PAY_FAILED         = 4;
        int STATUS_TAKEAWAY_FINISH             = 5;
        int STATUS_TAKEAWAY_CANCEL             = 6;
        int STATUS_TAKEAWAY_WAIT_APPROVE       = 7;

        /**
         * A third status set, again starting at 1; 6 is the NO_APPROVE case.
         */
        int STATUS_OFFSTAFF_APPROVE_WAIT       = 1;
        int STATUS_OFFSTAFF_APPROVE_SUCCESS    = 2;
        int STATUS_OFFSTAFF_APPROVE_FAILED     = 3;
        int STATUS_OFFSTAFF_APPROVE_CANCEL     = 4;
        int STATUS_OFFSTAFF_APPROVE_FINISH     = 5;
        int STATUS_OFFSTAFF_NO_APPROVE     = 6;
    }

    interface Sex {
        /**
         * No value for 0, so an unset sex matches neither constant.
         */
        int FEMALE = 1;
        int MALE = 2;
    }

    interface DomainKey {
        /**
         * Key names used to look up domains, not domains themselves.
         */
        String API = "API_DOMAIN";
        String MARK_POINT = "MARK_POINT_DOMAIN";
        String LILLY_LOGIN = "LILLY_LOGIN_DOMAIN";
        String WEB = "WEB_DOMAIN";
        String WEEX = "WEEX_DOMAIN";
    }

    interface SSOUrl {
        /**
         * Custom-scheme links that carry a login page in their url query; this one embeds it
         * plainly, while the next one's embedded address is percent-encoded.
         */
        String MODE_URL = "sytlilly://ssoweb?url=http://sso-mock.dev.vendor.example/login";
        String LILLY_URL = "sytlilly://ssoweb?url=https%3A%2F%2Ffederate.customer.example%2Fas%2Fauthorization.oauth2%3FIdpAdapterId%3DX509andLDAP%26response_type%3Dcode%26client_id%3DYOUR_CLIENT_ID%26scope%3Dauth_mobileweb";
        String REDIRECT_URL = "sytlilly://oauth";
        /**
         * A setting key string, not a link, despite sitting in this group.
         */
        String MODE_LOGIN_SWITCH = "mode_login_switch";
    }

    interface MarkPoint {
        /**
         * Only this category is an ASCII identifier; the others are Chinese display text.
         */
        String CATEGORY_HOME_PAGE = "app_page_home";
        String CATEGORY_USER_CENTER = "个人中心";
        String CATEGORY_BOOK_ORDER = "预订订单";
        String CATEGORY_BOOKING = "餐厅订座";
        String CATEGORY_TAKEOUT_ORDER = "外卖订单";
        String CATEGORY_SERVICE = "服务";
        String CATEGORY_MEETING = "会务";
        String CATEGORY_SEARCH = "搜索";
        String CATEGORY_STORE_DETAIL = "餐厅详情";
        String CATEGORY_TAKEAWAY = "订外卖";

        String PAGE_HOME_PAGE = "首页";
        String PAGE_TAKEAWAY = "外卖";
        String PAGE_BOOKING= "订座";
        /**
         * Some strings repeat across groups; e.g. 个人中心 is both a category and a page, so a logged
         * value alone does not tell which group it came from.
         */
        String PAGE_USER_CENTER = "个人中心";
        String PAGE_SERVICE = "服务";
        String PAGE_SEARCH_HOSPITAL = "搜索医院";
        String PAGE_STORE_DETAIL = "餐厅详情";
        String PAGE_SEARCH_RESTAURANT = "搜索餐厅";
        String PAGE_CHECK_ORDER = "核对订单";
        String PAGE_FILL_ORDER = "填写订单";
        String PAGE_SUBMIT_SUCCESS = "提交成功";
        String PAGE_STORE_ENVIRONMENT = "餐厅环境";
        String PAGE_BOOKING_SEAT_SEARCH_HOSPITAL = "餐厅订座 - 医院搜索";
        String PAGE_SELECT_LOCATION_AREA = "选择位置区域";
        String PAGE_ORDER_DETAIL = "订单详情";
        String PAGE_PERSON_DATA = "个人资料";
        String PAGE_ABOUT_OUR = "关于我们";
        String PAGE_SETTING = "设置";

        /**
         * Action labels kept separate from categories and pages.
         */
        String ACTION_CLICK = "点击事件";
        String ACTION_PAGE_DISPLAY = "页面展示";
        String ACTION_WIDGET_DISPLAY = "控件展示";
        String ACTION_BEHAVIOR = "行为事件";

    }

}
