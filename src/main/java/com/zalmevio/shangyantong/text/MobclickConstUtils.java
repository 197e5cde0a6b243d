/*
 * Declares string constants only, with no methods or state, grouped into nested interfaces by
 * screen. Each nested interface holds one TAG string and a set of BTN_ identifiers, and callers
 * reach them by qualified names such as PageHome.TAG. As interface fields they are implicitly
 * public static final compile-time constants. javac copies their values into the classes that use
 * them, so an edited value reaches those classes only after they are recompiled, and the values
 * can serve as case labels in a String switch.
 */
package com.zalmevio.shangyantong.text;

/**
 * Acts only as a namespace: it declares no methods, and its nested interfaces are implicitly
 * public and static, so no instance or implementation is needed to read them.
 */
public interface MobclickConstUtils {
    //首页
    interface PageHome {
        /**
         * The tab identifiers below use a bare btn_tab_ prefix, while the other home buttons use
         * btn_home_ or btn_home_nav_, so a search by prefix must cover both.
         */
        String TAG = "app_page_home";
        String BTN_LOCATION_ID = "btn_home_nav_location";
        String BTN_SEARCH_INPUT_ID = "btn_home_nav_search_input";
        String BTN_PERSONAL_ID = "btn_home_nav_personal";
        String BTN_TAB_HOME_ID = "btn_tab_home";
        String BTN_TAB_ORDER_ID = "btn_tab_order";
        String BTN_TAB_SERVE_ID = "btn_tab_serve";
        String BTN_RESTAURANT_LIST_ID = "btn_home_hot_restaurant_list";
        String BTN_BANNER_ID = "btn_home_banner";
    }

    /**
     * Every button value here starts with btn_rese_list_, and then nav_, toolbar_ or a list or
     * location part that groups the buttons by screen area.
     */
    interface PageReservationList {
        String TAG = "app_page_book_res_list";
        String BTN_NAV_BACK_ID = "btn_rese_list_nav_back";
        String BTN_NAV_MAP_ID = "btn_rese_list_nav_map";
        String BTN_TOOLBAR_SORT_ID = "btn_rese_list_toolbar_sort";
        String BTN_TOOLBAR_KM_ID = "btn_rese_list_toolbar_km";
        String BTN_TOOLBAR_CUISINES_ID = "btn_rese_list_toolbar_cuisines";
        String BTN_TOOLBAR_HOSPITAL_ID = "btn_rese_list_toolbar_hospital";
        String BTN_RESTAURANT_LIST_ID = "btn_rese_list_restaurant_list";
        String BTN_LOCATION_REFRESH_ID = "btn_rese_list_location_refresh";
    }


    /**
     * Values share the btn_rese_fill_order_ prefix; BTN_ORDER_SUB_ORDER is the one name without
     * the _ID suffix. Because these are plain strings, any comparison against them is
     * case-sensitive, including the upper-case RMB part.
     */
    interface PageReservationFillOrder {
        String TAG = "app_page_book_form";
        String BTN_ORDER_RQRMNT_ID = "btn_rese_fill_order_rqrmnt";
        String BTN_ORDER_PERSON_ID = "btn_rese_fill_order_person";
        String BTN_ORDER_RMB_ID = "btn_rese_fill_order_RMB";
        String BTN_ORDER_TIME_ID = "btn_rese_fill_order_time";
        String BTN_ORDER_COMPANY_ID = "btn_rese_fill_order_company";
        String BTN_ORDER_NAV_BACK_ID = "btn_rese_fill_order_nav_back";
        String BTN_NAV_SUB_ORDER_ID = "btn_rese_fill_order_nav_sub_order";
        String BTN_ORDER_SUB_ORDER = "btn_rese_fill_order_sub_order";
    }

    interface PageReservationSuccess {
        String TAG = "app_page_book_submitted";
        String BTN_BACK_HOME_ID = "btn_rese_succ_back_home";
        String BTN_VIEW_ORDER_ID = "btn_rese_succ_view_order";
    }

    interface PageReservationOrderListDtl {
        String TAG = "app_page_booking_orderdetail";
        String BTN_BACK_ID = "btn_rese_order_list_dtl_back";
        String BTN_CANCEL_ORDER_ID = "btn_rese_order_list_dtl_cancel _order";
        String BTN_CONTACT_ID = "btn_rese_order_list_dtl_contact";
        String BTN_RESTAURANT_ID = "btn_rese_order_list_dtl_restaurant";
        String BTN_ADRESS_ID = "btn_rese_order_list_dtl_adress";
        String BTN_IPHONE_ID = "btn_rese_order_list_dtl_iphone";
    }

    /**
     * All button values start with btn_takeaway_list_, parallel to the btn_rese_list_ group but
     * with no map or distance entry.
     */
    interface PageTakeawayList {
        String TAG = "app_page_takeaway_res_list";
        String BTN_NAV_BACK_ID = "btn_takeaway_list_nav_back";
        String BTN_TOOLBAR_SORT_ID = "btn_takeaway_list_toolbar_sort";
        String BTN_TOOLBAR_CUISINES_ID = "btn_takeaway_list_toolbar_cuisines";
        String BTN_TOOLBAR_HOSPITAL_ID = "btn_takeaway_list_toolbar_hospital";
        String BTN_RESTAURANT_LIST_ID = "btn_takeaway_list_restaurant_list";
        String BTN_LOCATION_INPUT_ID = "btn_takeaway_list_location_input";

    }

    /**
     * Button values here use the shorter btn_take_busi_ prefix rather than btn_takeaway_.
     */
    interface PageTakeawayBusiness {
        String TAG = "app_page_takeaway_menu";
        String BTN_SUBMIT_ID = "btn_take_busi_submit";
        String BTN_NAV_BACK_ID = "btn_take_busi_nav_back";
        String BTN_NAV_BUSINESS_ID = "btn_take_busi_nav_business";
    }

    /**
     * The interface name is spelled PageTakewayFillOrder and must be referenced exactly so; its
     * eleven button values all start with btn_takeaway_fill_order_.
     */
    interface PageTakewayFillOrder {
        String TAG = "app_page_takeaway_form";
        String BTN_RESERVATION_ID = "btn_takeaway_fill_order_reservation";
        String BTN_RESERVATION_TIME_ID = "btn_takeaway_fill_order_reservation_time";
        String BTN_NUMBER_ID = "btn_takeaway_fill_order_number";
        String BTN_NAME_ID = "btn_takeaway_fill_order_name";
        String BTN_COMPANY_ID = "btn_takeaway_fill_order_company";
        String BTN_DISTRIBUTION_ID = "btn_takeaway_fill_order_distribution";
        String BTN_IPHONE_ID = "btn_takeaway_fill_order_iphone";
        String BTN_ADRESS_ID = "btn_takeaway_fill_order_adress";
        String BTN_SUBMIT_ID = "btn_takeaway_fill_order_submit";
        String BTN_BACK_ID = "btn_takeaway_fill_order_back";
        String BTN_NOTE_ID = "btn_takeaway_fill_order_note";
    }

    /**
     * The three prompt buttons share the btn_takeaway_prompt_ prefix.
     */
    interface PageTakeawayPrompt {
        String TAG = "app_page_add_order_prompt";
        String BTN_SUBMIT_ID = "btn_takeaway_prompt_submit";
        String BTN_DELETE_ID = "btn_takeaway_prompt_delete";
        String BTN_NO_ID = "btn_takeaway_prompt_no";

    }

    /**
     * These values use btn_takeaway_suc_, while the matching reservation screen uses
     * btn_rese_succ_.
     */
    interface PageTakeawaySuccess {
        String TAG = "app_page_takeaway_submitted";
        String BTN_VIEW_ORDER_ID = "btn_takeaway_suc_view_order";
        String BTN_BACK_HOME_ID = "btn_takeaway_suc_back_home";
    }

    interface PageTakeawayOrderDtl {
        String TAG = "app_page_takeaway_orderdetail";
        String BTN_RESTAURANT_ID = "btn_takeway_order_dtl_restaurant";

    }
    /**
     * Unlike most groups, these button values carry no page prefix; rese_ and hos_ variants pair
     * each history and kind button.
     */
    interface PageSearch{
        String TAG = "app_page_search_list";
        String BTN_RESE_HISTORYRECORD_ID = "btn_rese_historyrecord";
        String BTN_HOS_HISTORYRECORD_ID = "btn_hos_historyrecord";
        String BTN_RESE_KIND_ID = "btn_rese_kind";
        String BTN_HOS_KIND_ID = "btn_hos_kind";
        String BTN_DELETE_HISTORY_ID = "btn_delete_history";
    }

    interface PageSearchResults{
        String TAG = "app_page_search_restaurant";
        String BTN_SEARCH_KEYWORDS_ID = "btn_search_keywords";
    }

    /**
     * Button values start with btn_rese_dtl_, and the ones placed in the navigation bar add nav_.
     */
    interface PageReservationDetail{
        String TAG = "app_page_res_detail";
        String BTN_BANNER_BG_ID = "btn_rese_dtl_banner_bg";
        String BTN_COLLECT_ID = "btn_rese_dtl_nav_collect";
        String BTN_IPHONE_ID = "btn_rese_dtl_nav_iphone";
        String BTN_ADDRESS_ID = "btn_rese_dtl_address";
        String BTN_SERVICE_EVAL_ID = "btn_rese_dtl_service_eval";
        String BTN_VIEW_DTL_ID = "btn_rese_dtl_view_dtl";
        String BTN_RESERVATION_ID = "btn_rese_dtl_error_selected";
        String BTN_ERROR_SELECTED_ID = "btn_rese_dtl_error_selected";
    }

    /**
     * Toolbar values here use btn_rese_map_toolbar_. The TAG starts with page_ rather than
     * app_page_, the same as PageService.
     */
    interface PageReseMap{
        String TAG = "page_rese_map";
        String BTN_LIST_NAV_BACK_ID = "btn_rese_list_nav_back";
        String BTN_SORT_ID = "btn_rese_map_toolbar_sort";
        String BTN_KM_ID = "btn_rese_map_toolbar_km";
        String BTN_CUISINES_ID = "btn_rese_map_toolbar_cuisines";
        String BTN_HOSPITAL_ID = "btn_rese_map_toolbar_hospital";
        String BTN_SMALL_ID = "btn_rese_map_toolbar_small";
        String BTN_BIG_ID = "btn_rese_map_toolbar_big";
    }

    /**
     * All values begin with btn_service_, with help_center_ or res_ inserted for some buttons.
     */
    interface PageService {
        String TAG = "page_service";
        String BTN_MESSAGE_ID = "btn_service_message";
        String BTN_BY_PHONE_ID = "btn_service_help_center_by_phone";
        String BTN_TAX_INFORMATION_ID = "btn_service_help_center_corporate_tax_information";
        String BTN_NOT_AVAILABLE_RES_ID = "btn_service_res_recently_not_available_res";
        String BTN_AVAILABLE_RES_ID = "btn_service_res_recently_available_res";
        String BTN_COMPLAINT_SUGGESTION_ID = "btn_service_complaint_suggestion";
        String BTN_INTEGRAL_MALL_ID = "btn_service_res_integral_mall";
        String BTN_CONSUMER_TRENDS_ID = "btn_service_consumer_trends";
        String BTN_RECOMMEND_RESTAURANT_ID = "btn_service_recommend_restaurant";

    }

    /**
     * Both button values are unprefixed, as in PageSearch.
     */
    interface PageAddressAdministration {
        String TAG = "app_page_address_list";
        String BTN_MODIFY_ADDRESS_ID = "btn_modify_address";
        String BTN_ADD_ADDRESS_ID = "btn_add_address";
    }

    /**
     * These ids reuse the btn_service_ prefix of PageService, extended with personal_center_.
     */
    interface PagePersonalCenter {
        String TAG = "app_page_personal_center";
        String BTN_CENTER_NAME_ID = "btn_service_personal_center_name";
        String BTN_CENTER_COLLECTION_ID = "btn_service_personal_center_collection";
    }

    /**
     * The TAG is app_page_feedback, while the buttons again use the shared btn_service_ prefix.
     */
    interface PageServiceComplaintSuggestion {
        String TAG = "app_page_feedback";
        String BTN_TEL_NUMBER_ID = "btn_service_tel_number";
        String BTN_SUBMIT_ID = "btn_service_submit";

    }
}
