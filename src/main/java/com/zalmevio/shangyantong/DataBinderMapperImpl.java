/*
 * Maps this app's data-binding layouts to their binding classes, in both directions. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then picks one of two switch methods by that id, checks the root view's tag and
 * constructs the matching binding object. getLayoutId goes the other way, from a tag string to a
 * resource id, and convertBrIdToString turns bindable property ids into names. Every table is
 * filled in a static initializer and only read afterwards, so no call order is needed beyond class
 * loading.
 */
package com.zalmevio.shangyantong;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmevio.shangyantong.databinding.ActivityHomepageTopBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityMessageListBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityPersonalCenterBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityPersonalInfoBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityRegisterVerifyBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityRestaurantLibraryBindingImpl;
import com.zalmevio.shangyantong.databinding.ActivityTakeawayListBindingImpl;
import com.zalmevio.shangyantong.databinding.AddAglaiaBindingImpl;
import com.zalmevio.shangyantong.databinding.AddOrderBindingImpl;
import com.zalmevio.shangyantong.databinding.AddOrderHintViewBindingImpl;
import com.zalmevio.shangyantong.databinding.AglaiaHomeBindingImpl;
import com.zalmevio.shangyantong.databinding.AglaiaHomeModularBandingImpl;
import com.zalmevio.shangyantong.databinding.AglaiaStoreBaseInfoBindingImpl;
import com.zalmevio.shangyantong.databinding.AglaiaStoreDetailBindingImpl;
import com.zalmevio.shangyantong.databinding.AglaiaStoreStatusHintBindingImpl;
import com.zalmevio.shangyantong.databinding.AliPayVerifyFailedBindingImpl;
import com.zalmevio.shangyantong.databinding.AliPayViewBindingImpl;
import com.zalmevio.shangyantong.databinding.ApprovalListBindingImpl;
import com.zalmevio.shangyantong.databinding.ApproveListBindingImpl;
import com.zalmevio.shangyantong.databinding.ChangeInvoiceTitleBindingImpl;
import com.zalmevio.shangyantong.databinding.CityRegionBindingImpl;
import com.zalmevio.shangyantong.databinding.CityRegionDialogBindingImpl;
import com.zalmevio.shangyantong.databinding.CostCenterListBindingImpl;
import com.zalmevio.shangyantong.databinding.DialogRestaurantLibraryBindingImpl;
import com.zalmevio.shangyantong.databinding.DialogRestaurantPromptBindingImpl;
import com.zalmevio.shangyantong.databinding.EddingpharmCodeItemBindingImpl;
import com.zalmevio.shangyantong.databinding.EddingpharmCodeListBindingImpl;
import com.zalmevio.shangyantong.databinding.EditTextBindingImpl;
import com.zalmevio.shangyantong.databinding.FingerPrinterViewBindingImpl;
import com.zalmevio.shangyantong.databinding.FollowStoreBindingImpl;
import com.zalmevio.shangyantong.databinding.FragmentMyListBindingImpl;
import com.zalmevio.shangyantong.databinding.FragmentOrderListBindingImpl;
import com.zalmevio.shangyantong.databinding.GSKOrderConfirmBindingImpl;
import com.zalmevio.shangyantong.databinding.HomeBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemInvoiceTitleBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemLillyApprovalBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemMessageCategoryBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemMessageListBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemNewNumbetPickerBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemPayChannelBindingImpl;
import com.zalmevio.shangyantong.databinding.ItemSearchAglaiaBindingImpl;
import com.zalmevio.shangyantong.databinding.LillyApprovalBindingImpl;
import com.zalmevio.shangyantong.databinding.LoadingNetworkErrorBindingImpl;
import com.zalmevio.shangyantong.databinding.MyStoreBindingImpl;
import com.zalmevio.shangyantong.databinding.NewMyStoreBindingImpl;
import com.zalmevio.shangyantong.databinding.NewrestaurantfragmentBindingImpl;
import com.zalmevio.shangyantong.databinding.OrderBoxLayoutBindingImpl;
import com.zalmevio.shangyantong.databinding.OrderCodeBindingImpl;
import com.zalmevio.shangyantong.databinding.OrderHintBindingImpl;
import com.zalmevio.shangyantong.databinding.PayChannelBindingImpl;
import com.zalmevio.shangyantong.databinding.PhotoEntranceBindingImpl;
import com.zalmevio.shangyantong.databinding.PhotoGridViewItemBindingImpl;
import com.zalmevio.shangyantong.databinding.PhotoItemBindingImpl;
import com.zalmevio.shangyantong.databinding.PreStoreMapBindingImpl;
import com.zalmevio.shangyantong.databinding.RNBindingImpl;
import com.zalmevio.shangyantong.databinding.RegionAreaItemBindingImpl;
import com.zalmevio.shangyantong.databinding.RegisterSuccessBindingImpl;
import com.zalmevio.shangyantong.databinding.RemoverestaurantfragmentBindingImpl;
import com.zalmevio.shangyantong.databinding.RestaurantLibraryItemBindingImpl;
import com.zalmevio.shangyantong.databinding.SearchAglaiaBindingImpl;
import com.zalmevio.shangyantong.databinding.SearchBindingImpl;
import com.zalmevio.shangyantong.databinding.SearchItemBindingImpl;
import com.zalmevio.shangyantong.databinding.ServiceBindingImpl;
import com.zalmevio.shangyantong.databinding.SpecialShopsHomeItemBindingImpl;
import com.zalmevio.shangyantong.databinding.StoreDetailBindingImpl;
import com.zalmevio.shangyantong.databinding.StoreListBindingImpl;
import com.zalmevio.shangyantong.databinding.TitleBarRightBindingImpl;
import com.zalmevio.shangyantong.databinding.TitleBarRightItemBindingImpl;
import com.zalmevio.shangyantong.databinding.UploadNoteBindingImpl;
import com.zalmevio.shangyantong.databinding.UploadPayInfoBindingImpl;
import com.zalmevio.shangyantong.databinding.ViewDataListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps several copies of each layout that must agree: a local id constant, a resource-to-local
 * entry, a tag-to-resource entry in InnerLayoutIdLookup, and a tag literal inside one switch case.
 * Adding a layout means giving it the next local id, registering its resource id, adding its tag
 * in InnerLayoutIdLookup, and putting its case in the switch method that the divide-by-50 rule in
 * getDataBinder selects. A layout with no entry in the first map is never reached. One registered
 * but given no case yields null. A tag spelled differently in the switch makes every bind of that
 * layout throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 and have no gaps. 0 is never used because SparseIntArray.get returns 0
   * for an unregistered resource id, and getDataBinder only treats values above 0 as found. Ids 1
   * to 50 are served by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYADDAGLAIA = 1;

  private static final int LAYOUT_ACTIVITYADDORDER = 2;

  private static final int LAYOUT_ACTIVITYAGLAIASTOREDETAIL = 3;

  private static final int LAYOUT_ACTIVITYAPPROVELIST = 4;

  private static final int LAYOUT_ACTIVITYCHANGEINVOICETITLE = 5;

  private static final int LAYOUT_ACTIVITYCITYREGION = 6;

  private static final int LAYOUT_ACTIVITYCOSTCENTERLIST = 7;

  private static final int LAYOUT_ACTIVITYEDDINGPHARMCODELIST = 8;

  private static final int LAYOUT_ACTIVITYEDITTEXT = 9;

  private static final int LAYOUT_ACTIVITYGSKORDERCONFIRM = 10;

  private static final int LAYOUT_ACTIVITYHOMEPAGETOP = 11;

  private static final int LAYOUT_ACTIVITYLILLYAPPROVAL = 12;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 13;

  private static final int LAYOUT_ACTIVITYPAYCHANNEL = 14;

  private static final int LAYOUT_ACTIVITYPERSONALCENTER = 15;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 16;

  private static final int LAYOUT_ACTIVITYREGISTERSUCCESS = 17;

  private static final int LAYOUT_ACTIVITYREGISTERVERIFY = 18;

  private static final int LAYOUT_ACTIVITYRESTAURANTLIBRARY = 19;

  private static final int LAYOUT_ACTIVITYRN = 20;

  private static final int LAYOUT_ACTIVITYSEARCHAGLAIA = 21;

  private static final int LAYOUT_ACTIVITYSEARCHRESTAURANT = 22;

  private static final int LAYOUT_ACTIVITYSPECIALSHOPSHOME = 23;

  private static final int LAYOUT_ACTIVITYSTOREDETAIL = 24;

  private static final int LAYOUT_ACTIVITYSTORELIST = 25;

  private static final int LAYOUT_ACTIVITYTAKEAWAYLIST = 26;

  private static final int LAYOUT_ACTIVITYUPLOADNOTE = 27;

  private static final int LAYOUT_ACTIVITYUPLOADPAYINFO = 28;

  private static final int LAYOUT_ADDORDERROCHEHITNLAYOUT = 29;

  private static final int LAYOUT_DIALOGCITYREGION = 30;

  private static final int LAYOUT_DIALOGPHOTOENTRANCE = 31;

  private static final int LAYOUT_DIALOGRESTAURANTLIBRARY = 32;

  private static final int LAYOUT_DIALOGRESTAURANTPROMPT = 33;

  private static final int LAYOUT_EDDINGPHARMCODEITEM = 34;

  private static final int LAYOUT_FRAGMENTFOLLOWSTORELIST = 35;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 36;

  private static final int LAYOUT_FRAGMENTLILLYAPPROVALLIST = 37;

  private static final int LAYOUT_FRAGMENTMYLIST = 38;

  private static final int LAYOUT_FRAGMENTMYSTORE = 39;

  private static final int LAYOUT_FRAGMENTNEWMYSTORE = 40;

  private static final int LAYOUT_FRAGMENTORDERLIST = 41;

  private static final int LAYOUT_FRAGMENTSTOREMAP = 42;

  private static final int LAYOUT_ITEMINVOICETITLE = 43;

  private static final int LAYOUT_ITEMLILLYAPPROVAL = 44;

  private static final int LAYOUT_ITEMLILLYSEARCHRESTAURANT = 45;

  private static final int LAYOUT_ITEMMESSAGECATEGORY = 46;

  private static final int LAYOUT_ITEMMESSAGELIST = 47;

  private static final int LAYOUT_ITEMNEWNUMBETPICKER = 48;

  private static final int LAYOUT_ITEMORDERHINT = 49;

  /**
   * Last id handled by internalGetViewDataBinding0: (50 - 1) / 50 is 0, while the next id gives
   * (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMPAYCHANNEL = 50;

  /**
   * First id routed to internalGetViewDataBinding1, which covers ids 51 to 71.
   */
  private static final int LAYOUT_ITEMPHOTO = 51;

  private static final int LAYOUT_ITEMREGIONAREA = 52;

  private static final int LAYOUT_ITEMSEARCHAGLAIA = 53;

  private static final int LAYOUT_ITEMSPECIALSHOPSHOME = 54;

  private static final int LAYOUT_LAYOUTAGLAIASTOREBASEINFO = 55;

  private static final int LAYOUT_LAYOUTAGLAIASTORESTATUSHINT = 56;

  private static final int LAYOUT_LLSTORETITLEBARRIGHT = 57;

  private static final int LAYOUT_LOADINGNETWORKERROR = 58;

  private static final int LAYOUT_NEWRESTAURANTFRAGMENT = 59;

  private static final int LAYOUT_ORDERBOXLAYOUT = 60;

  private static final int LAYOUT_PHOTOGRIDVIEWITEM = 61;

  private static final int LAYOUT_REMOVERESTAURANTFRAGMENT = 62;

  private static final int LAYOUT_RESTAURANTLIBRARYITEM = 63;

  private static final int LAYOUT_SERVICEFRAGMENT = 64;

  private static final int LAYOUT_TITLEBARRIGHTITEM = 65;

  private static final int LAYOUT_VIEWALIPAYDIALOG = 66;

  private static final int LAYOUT_VIEWALIPAYVERIFYFAILEDDIALOG = 67;

  private static final int LAYOUT_VIEWDATALILST = 68;

  private static final int LAYOUT_VIEWFINGERPRINTERDIALOG = 69;

  private static final int LAYOUT_WIDGETAGLAIAHOMEMODULARVIEW = 70;

  /**
   * Highest local id. The capacity 71 passed to INTERNAL_LAYOUT_ID_LOOKUP and to the map in
   * InnerLayoutIdLookup equals this count. It is only an initial size, and both collections grow
   * if more entries are put.
   */
  private static final int LAYOUT_WIDGETORDERCODEINFO = 71;

  /**
   * Translates R.layout resource ids, which are large values assigned when resources are built,
   * into the dense local ids above so the switches can use small case labels. Keys are resource
   * ids and values are local ids. A layout without an entry reads back as 0, which getDataBinder
   * takes to mean the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // The order of puts does not matter, because SparseIntArray keeps its keys sorted itself. Each
    // local id must still appear exactly once; otherwise two resource ids would reach the same
    // case, and the tag test there would reject one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_add_aglaia, LAYOUT_ACTIVITYADDAGLAIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_add_order, LAYOUT_ACTIVITYADDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_aglaia_store_detail, LAYOUT_ACTIVITYAGLAIASTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_approve_list, LAYOUT_ACTIVITYAPPROVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_change_invoice_title, LAYOUT_ACTIVITYCHANGEINVOICETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_city_region, LAYOUT_ACTIVITYCITYREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_cost_center_list, LAYOUT_ACTIVITYCOSTCENTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_eddingpharm_code_list, LAYOUT_ACTIVITYEDDINGPHARMCODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_edit_text, LAYOUT_ACTIVITYEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_gsk_order_confirm, LAYOUT_ACTIVITYGSKORDERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_homepage_top, LAYOUT_ACTIVITYHOMEPAGETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_lilly_approval, LAYOUT_ACTIVITYLILLYAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_pay_channel, LAYOUT_ACTIVITYPAYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_personal_center, LAYOUT_ACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_register_success, LAYOUT_ACTIVITYREGISTERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_register_verify, LAYOUT_ACTIVITYREGISTERVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_restaurant_library, LAYOUT_ACTIVITYRESTAURANTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_rn, LAYOUT_ACTIVITYRN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_search_aglaia, LAYOUT_ACTIVITYSEARCHAGLAIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_search_restaurant, LAYOUT_ACTIVITYSEARCHRESTAURANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_special_shops_home, LAYOUT_ACTIVITYSPECIALSHOPSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_store_detail, LAYOUT_ACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_store_list, LAYOUT_ACTIVITYSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_takeaway_list, LAYOUT_ACTIVITYTAKEAWAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_upload_note, LAYOUT_ACTIVITYUPLOADNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.activity_upload_pay_info, LAYOUT_ACTIVITYUPLOADPAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.add_order_roche_hitn_layout, LAYOUT_ADDORDERROCHEHITNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.dialog_city_region, LAYOUT_DIALOGCITYREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.dialog_photo_entrance, LAYOUT_DIALOGPHOTOENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.dialog_restaurant_library, LAYOUT_DIALOGRESTAURANTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.dialog_restaurant_prompt, LAYOUT_DIALOGRESTAURANTPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.eddingpharm_code_item, LAYOUT_EDDINGPHARMCODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_follow_store_list, LAYOUT_FRAGMENTFOLLOWSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_lilly_approval_list, LAYOUT_FRAGMENTLILLYAPPROVALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_my_list, LAYOUT_FRAGMENTMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_my_store, LAYOUT_FRAGMENTMYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_new_my_store, LAYOUT_FRAGMENTNEWMYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.fragment_store_map, LAYOUT_FRAGMENTSTOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_invoice_title, LAYOUT_ITEMINVOICETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_lilly_approval, LAYOUT_ITEMLILLYAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_lilly_search_restaurant, LAYOUT_ITEMLILLYSEARCHRESTAURANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_message_category, LAYOUT_ITEMMESSAGECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_message_list, LAYOUT_ITEMMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_new_numbet_picker, LAYOUT_ITEMNEWNUMBETPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_order_hint, LAYOUT_ITEMORDERHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_pay_channel, LAYOUT_ITEMPAYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_region_area, LAYOUT_ITEMREGIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_search_aglaia, LAYOUT_ITEMSEARCHAGLAIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.item_special_shops_home, LAYOUT_ITEMSPECIALSHOPSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.layout_aglaia_store_base_info, LAYOUT_LAYOUTAGLAIASTOREBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.layout_aglaia_store_status_hint, LAYOUT_LAYOUTAGLAIASTORESTATUSHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.ll_store_title_bar_right, LAYOUT_LLSTORETITLEBARRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.loading_network_error, LAYOUT_LOADINGNETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.newrestaurantfragment, LAYOUT_NEWRESTAURANTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.order_box_layout, LAYOUT_ORDERBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.photo_grid_view_item, LAYOUT_PHOTOGRIDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.removerestaurantfragment, LAYOUT_REMOVERESTAURANTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.restaurant_library_item, LAYOUT_RESTAURANTLIBRARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.service_fragment, LAYOUT_SERVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.title_bar_right_item, LAYOUT_TITLEBARRIGHTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.view_alipay_dialog, LAYOUT_VIEWALIPAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.view_alipay_verify_failed_dialog, LAYOUT_VIEWALIPAYVERIFYFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.view_data_lilst, LAYOUT_VIEWDATALILST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.view_finger_printer_dialog, LAYOUT_VIEWFINGERPRINTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.widget_aglaia_home_modular_view, LAYOUT_WIDGETAGLAIAHOMEMODULARVIEW);
    // Last registration; after this block the table holds 71 pairs, one for each local id from 1
    // to 71.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmevio.shangyantong.R.layout.widget_order_code_info, LAYOUT_WIDGETORDERCODEINFO);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts the view only when its tag equals
   * the exact string recorded for that layout. Otherwise it throws IllegalArgumentException,
   * naming the layout and echoing the tag it got. equals is called on the string literal, so a tag
   * of any type can be passed in. A non-String tag never matches and ends in the exception rather
   * than a ClassCastException. The caller has already rejected a null tag.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Case labels are local ids, not resource ids; getDataBinder passes the value it read from
      // INTERNAL_LAYOUT_ID_LOOKUP, never the raw layout id.
      case  LAYOUT_ACTIVITYADDAGLAIA:
        // A view inflated from activity_add_aglaia carries the tag layout/activity_add_aglaia_0,
        // so this test passes and the binding is built from the component and the root view.
        if ("layout/activity_add_aglaia_0".equals(tag)) {
          return new AddAglaiaBindingImpl(bindingComponent, view);
        }
        // Reached when the resource id is known but the tag belongs to another layout or is
        // malformed. For example, a view tagged layout/activity_add_order_0 passed with the
        // activity_add_aglaia resource id ends here. Every branch either returns or throws, so
        // control never falls into the next case.
        throw new IllegalArgumentException("The tag for activity_add_aglaia is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYADDORDER:
        if ("layout/activity_add_order_0".equals(tag)) {
          return new AddOrderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_order is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYAGLAIASTOREDETAIL:
        if ("layout/activity_aglaia_store_detail_0".equals(tag)) {
          return new AglaiaStoreDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_aglaia_store_detail is invalid. Received: " + tag);
      // activity_approve_list uses ApproveListBindingImpl, while fragment_lilly_approval_list
      // further down uses ApprovalListBindingImpl. The class names differ by a single word, so
      // check which layout a change targets.
      case  LAYOUT_ACTIVITYAPPROVELIST:
        if ("layout/activity_approve_list_0".equals(tag)) {
          return new ApproveListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_approve_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHANGEINVOICETITLE:
        if ("layout/activity_change_invoice_title_0".equals(tag)) {
          return new ChangeInvoiceTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_invoice_title is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCITYREGION:
        if ("layout/activity_city_region_0".equals(tag)) {
          return new CityRegionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_region is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCOSTCENTERLIST:
        if ("layout/activity_cost_center_list_0".equals(tag)) {
          return new CostCenterListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cost_center_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEDDINGPHARMCODELIST:
        if ("layout/activity_eddingpharm_code_list_0".equals(tag)) {
          return new EddingpharmCodeListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_eddingpharm_code_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEDITTEXT:
        if ("layout/activity_edit_text_0".equals(tag)) {
          return new EditTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_text is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYGSKORDERCONFIRM:
        if ("layout/activity_gsk_order_confirm_0".equals(tag)) {
          return new GSKOrderConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gsk_order_confirm is invalid. Received: " + tag);
      // Binding class names do not follow one pattern: some cases construct an Activity-prefixed
      // class and others a shorter one. The class for a layout has to be read from its case, not
      // inferred from the layout name.
      case  LAYOUT_ACTIVITYHOMEPAGETOP:
        if ("layout/activity_homepage_top_0".equals(tag)) {
          return new ActivityHomepageTopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homepage_top is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLILLYAPPROVAL:
        if ("layout/activity_lilly_approval_0".equals(tag)) {
          return new LillyApprovalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lilly_approval is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMESSAGELIST:
        if ("layout/activity_message_list_0".equals(tag)) {
          return new ActivityMessageListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYCHANNEL:
        if ("layout/activity_pay_channel_0".equals(tag)) {
          return new PayChannelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_channel is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPERSONALCENTER:
        if ("layout/activity_personal_center_0".equals(tag)) {
          return new ActivityPersonalCenterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_center is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPERSONALINFO:
        if ("layout/activity_personal_info_0".equals(tag)) {
          return new ActivityPersonalInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYREGISTERSUCCESS:
        if ("layout/activity_register_success_0".equals(tag)) {
          return new RegisterSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_success is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYREGISTERVERIFY:
        if ("layout/activity_register_verify_0".equals(tag)) {
          return new ActivityRegisterVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_verify is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYRESTAURANTLIBRARY:
        if ("layout/activity_restaurant_library_0".equals(tag)) {
          return new ActivityRestaurantLibraryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_restaurant_library is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYRN:
        if ("layout/activity_rn_0".equals(tag)) {
          return new RNBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_rn is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSEARCHAGLAIA:
        if ("layout/activity_search_aglaia_0".equals(tag)) {
          return new SearchAglaiaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_aglaia is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSEARCHRESTAURANT:
        if ("layout/activity_search_restaurant_0".equals(tag)) {
          return new SearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_restaurant is invalid. Received: " + tag);
      // activity_special_shops_home is bound through AglaiaHomeBindingImpl, and other cases
      // likewise pair a layout with a differently named class. Renaming either the layout or the
      // class means keeping this pairing and the tag literal in step.
      case  LAYOUT_ACTIVITYSPECIALSHOPSHOME:
        if ("layout/activity_special_shops_home_0".equals(tag)) {
          return new AglaiaHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_shops_home is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSTOREDETAIL:
        if ("layout/activity_store_detail_0".equals(tag)) {
          return new StoreDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSTORELIST:
        if ("layout/activity_store_list_0".equals(tag)) {
          return new StoreListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTAKEAWAYLIST:
        if ("layout/activity_takeaway_list_0".equals(tag)) {
          return new ActivityTakeawayListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_takeaway_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUPLOADNOTE:
        if ("layout/activity_upload_note_0".equals(tag)) {
          return new UploadNoteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_note is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUPLOADPAYINFO:
        if ("layout/activity_upload_pay_info_0".equals(tag)) {
          return new UploadPayInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_pay_info is invalid. Received: " + tag);
      case  LAYOUT_ADDORDERROCHEHITNLAYOUT:
        if ("layout/add_order_roche_hitn_layout_0".equals(tag)) {
          return new AddOrderHintViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for add_order_roche_hitn_layout is invalid. Received: " + tag);
      // dialog_city_region and activity_city_region are separate layouts with separate classes,
      // CityRegionDialogBindingImpl and CityRegionBindingImpl. A view from one passed with the
      // other's resource id fails the tag test and throws.
      case  LAYOUT_DIALOGCITYREGION:
        if ("layout/dialog_city_region_0".equals(tag)) {
          return new CityRegionDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_city_region is invalid. Received: " + tag);
      case  LAYOUT_DIALOGPHOTOENTRANCE:
        if ("layout/dialog_photo_entrance_0".equals(tag)) {
          return new PhotoEntranceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_entrance is invalid. Received: " + tag);
      case  LAYOUT_DIALOGRESTAURANTLIBRARY:
        if ("layout/dialog_restaurant_library_0".equals(tag)) {
          return new DialogRestaurantLibraryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restaurant_library is invalid. Received: " + tag);
      case  LAYOUT_DIALOGRESTAURANTPROMPT:
        if ("layout/dialog_restaurant_prompt_0".equals(tag)) {
          return new DialogRestaurantPromptBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restaurant_prompt is invalid. Received: " + tag);
      case  LAYOUT_EDDINGPHARMCODEITEM:
        if ("layout/eddingpharm_code_item_0".equals(tag)) {
          return new EddingpharmCodeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for eddingpharm_code_item is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTFOLLOWSTORELIST:
        if ("layout/fragment_follow_store_list_0".equals(tag)) {
          return new FollowStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_store_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTHOMEPAGE:
        if ("layout/fragment_homepage_0".equals(tag)) {
          return new HomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLILLYAPPROVALLIST:
        if ("layout/fragment_lilly_approval_list_0".equals(tag)) {
          return new ApprovalListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lilly_approval_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMYLIST:
        if ("layout/fragment_my_list_0".equals(tag)) {
          return new FragmentMyListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_list is invalid. Received: " + tag);
      // fragment_my_store and fragment_new_my_store are distinct layouts, with local ids 39 and
      // 40, distinct tags and distinct classes.
      case  LAYOUT_FRAGMENTMYSTORE:
        if ("layout/fragment_my_store_0".equals(tag)) {
          return new MyStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_store is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTNEWMYSTORE:
        if ("layout/fragment_new_my_store_0".equals(tag)) {
          return new NewMyStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_my_store is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTORDERLIST:
        if ("layout/fragment_order_list_0".equals(tag)) {
          return new FragmentOrderListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTSTOREMAP:
        if ("layout/fragment_store_map_0".equals(tag)) {
          return new PreStoreMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_map is invalid. Received: " + tag);
      case  LAYOUT_ITEMINVOICETITLE:
        if ("layout/item_invoice_title_0".equals(tag)) {
          return new ItemInvoiceTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invoice_title is invalid. Received: " + tag);
      case  LAYOUT_ITEMLILLYAPPROVAL:
        if ("layout/item_lilly_approval_0".equals(tag)) {
          return new ItemLillyApprovalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lilly_approval is invalid. Received: " + tag);
      // item_lilly_search_restaurant builds SearchItemBindingImpl, while
      // activity_search_restaurant above builds SearchBindingImpl. The two share no tag, so each
      // accepts only views from its own layout.
      case  LAYOUT_ITEMLILLYSEARCHRESTAURANT:
        if ("layout/item_lilly_search_restaurant_0".equals(tag)) {
          return new SearchItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lilly_search_restaurant is invalid. Received: " + tag);
      case  LAYOUT_ITEMMESSAGECATEGORY:
        if ("layout/item_message_category_0".equals(tag)) {
          return new ItemMessageCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message_category is invalid. Received: " + tag);
      case  LAYOUT_ITEMMESSAGELIST:
        if ("layout/item_message_list_0".equals(tag)) {
          return new ItemMessageListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message_list is invalid. Received: " + tag);
      case  LAYOUT_ITEMNEWNUMBETPICKER:
        if ("layout/item_new_numbet_picker_0".equals(tag)) {
          return new ItemNewNumbetPickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_numbet_picker is invalid. Received: " + tag);
      case  LAYOUT_ITEMORDERHINT:
        if ("layout/item_order_hint_0".equals(tag)) {
          return new OrderHintBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_hint is invalid. Received: " + tag);
      // Last case of this method; local id 50 is the upper bound of the first block of fifty.
      case  LAYOUT_ITEMPAYCHANNEL:
        if ("layout/item_pay_channel_0".equals(tag)) {
          return new ItemPayChannelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_channel is invalid. Received: " + tag);
    }
    // Only reached when internalId has no case here. getDataBinder sends only ids 1 to 50 to this
    // method and each has a case, so any id it sends returns or throws before this line.
    return null;
  }

  /**
   * Second block of the same tag-checked construction, for the ids whose (id - 1) / 50 is 1, which
   * here means 51 to 71. Its contract matches internalGetViewDataBinding0: an exact tag match
   * constructs the binding, and any other tag throws IllegalArgumentException with the received
   * value in the message.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Routing example: item_photo has local id 51, and (51 - 1) / 50 = 1, so it lands here
      // rather than in the first method.
      case  LAYOUT_ITEMPHOTO:
        if ("layout/item_photo_0".equals(tag)) {
          return new PhotoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
      case  LAYOUT_ITEMREGIONAREA:
        if ("layout/item_region_area_0".equals(tag)) {
          return new RegionAreaItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_region_area is invalid. Received: " + tag);
      case  LAYOUT_ITEMSEARCHAGLAIA:
        if ("layout/item_search_aglaia_0".equals(tag)) {
          return new ItemSearchAglaiaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_aglaia is invalid. Received: " + tag);
      case  LAYOUT_ITEMSPECIALSHOPSHOME:
        if ("layout/item_special_shops_home_0".equals(tag)) {
          return new SpecialShopsHomeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_special_shops_home is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTAGLAIASTOREBASEINFO:
        if ("layout/layout_aglaia_store_base_info_0".equals(tag)) {
          return new AglaiaStoreBaseInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_aglaia_store_base_info is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTAGLAIASTORESTATUSHINT:
        if ("layout/layout_aglaia_store_status_hint_0".equals(tag)) {
          return new AglaiaStoreStatusHintBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_aglaia_store_status_hint is invalid. Received: " + tag);
      // ll_store_title_bar_right pairs with TitleBarRightBindingImpl, while title_bar_right_item
      // below pairs with TitleBarRightItemBindingImpl. They are separate layouts with separate
      // tags and ids 57 and 65.
      case  LAYOUT_LLSTORETITLEBARRIGHT:
        if ("layout/ll_store_title_bar_right_0".equals(tag)) {
          return new TitleBarRightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ll_store_title_bar_right is invalid. Received: " + tag);
      case  LAYOUT_LOADINGNETWORKERROR:
        if ("layout/loading_network_error_0".equals(tag)) {
          return new LoadingNetworkErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_network_error is invalid. Received: " + tag);
      case  LAYOUT_NEWRESTAURANTFRAGMENT:
        if ("layout/newrestaurantfragment_0".equals(tag)) {
          return new NewrestaurantfragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for newrestaurantfragment is invalid. Received: " + tag);
      case  LAYOUT_ORDERBOXLAYOUT:
        if ("layout/order_box_layout_0".equals(tag)) {
          return new OrderBoxLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_box_layout is invalid. Received: " + tag);
      case  LAYOUT_PHOTOGRIDVIEWITEM:
        if ("layout/photo_grid_view_item_0".equals(tag)) {
          return new PhotoGridViewItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for photo_grid_view_item is invalid. Received: " + tag);
      case  LAYOUT_REMOVERESTAURANTFRAGMENT:
        if ("layout/removerestaurantfragment_0".equals(tag)) {
          return new RemoverestaurantfragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for removerestaurantfragment is invalid. Received: " + tag);
      case  LAYOUT_RESTAURANTLIBRARYITEM:
        if ("layout/restaurant_library_item_0".equals(tag)) {
          return new RestaurantLibraryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for restaurant_library_item is invalid. Received: " + tag);
      case  LAYOUT_SERVICEFRAGMENT:
        if ("layout/service_fragment_0".equals(tag)) {
          return new ServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_fragment is invalid. Received: " + tag);
      case  LAYOUT_TITLEBARRIGHTITEM:
        if ("layout/title_bar_right_item_0".equals(tag)) {
          return new TitleBarRightItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for title_bar_right_item is invalid. Received: " + tag);
      case  LAYOUT_VIEWALIPAYDIALOG:
        if ("layout/view_alipay_dialog_0".equals(tag)) {
          return new AliPayViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_alipay_dialog is invalid. Received: " + tag);
      case  LAYOUT_VIEWALIPAYVERIFYFAILEDDIALOG:
        if ("layout/view_alipay_verify_failed_dialog_0".equals(tag)) {
          return new AliPayVerifyFailedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_alipay_verify_failed_dialog is invalid. Received: " + tag);
      case  LAYOUT_VIEWDATALILST:
        if ("layout/view_data_lilst_0".equals(tag)) {
          return new ViewDataListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_data_lilst is invalid. Received: " + tag);
      case  LAYOUT_VIEWFINGERPRINTERDIALOG:
        if ("layout/view_finger_printer_dialog_0".equals(tag)) {
          return new FingerPrinterViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_finger_printer_dialog is invalid. Received: " + tag);
      case  LAYOUT_WIDGETAGLAIAHOMEMODULARVIEW:
        if ("layout/widget_aglaia_home_modular_view_0".equals(tag)) {
          return new AglaiaHomeModularBandingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_aglaia_home_modular_view is invalid. Received: " + tag);
      // Highest id, 71. A 72nd layout would still belong in this method, since (72 - 1) / 50 is 1.
      // Only ids above 100 would need a third method and a third case in getDataBinder.
      case  LAYOUT_WIDGETORDERCODEINFO:
        if ("layout/widget_order_code_info_0".equals(tag)) {
          return new OrderCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_order_code_info is invalid. Received: " + tag);
    }
    // As in the first method, an id sent here by getDataBinder always has a case, so this return
    // is only hit for ids outside 51 to 71.
    return null;
  }

  /**
   * Entry point for binding a single inflated root view. It translates the resource id to a local
   * id and requires the view to carry a tag. It then delegates to the switch method covering that
   * local id, which checks the tag and builds the binding. A layout id this class does not
   * register returns null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 when the key is absent, which is why no local id uses 0. A
    // layout with no binding here gives 0 and goes straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before a method is chosen. As a result, a missing tag fails with a
      // RuntimeException for any known layout. A tag that is present but wrong fails later, with
      // IllegalArgumentException inside the chosen switch.
      final Object tag = view.getTag();
      if(tag == null) {
        // Throwing here, unlike the null returned for unknown layouts, means a known layout whose
        // root view has no tag stops the bind at once instead of yielding no binding.
        throw new RuntimeException("view must have a tag");
      }
      // each internal lookup method covers 50 layouts
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked cases: local id 1 gives (1 - 1) / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 1
      // and id 71 gives 70 / 50 = 1. Integer division therefore sends 1 to 50 to the first method
      // and 51 to 71 to the second. Subtracting 1 first is what keeps id 50 in the first block.
      switch(methodIndex) {
        case  0: {
          // The component, view and already-read tag are passed along unchanged, so the tag is
          // fetched only once per call.
          return internalGetViewDataBinding0(bindingComponent, view, localizedLayoutId, tag);
        }
        case  1: {
          return internalGetViewDataBinding1(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. With 71 local ids the method
    // index is only ever 0 or 1, so a registered id never falls out of the switch above.
    return null;
  }

  /**
   * Variant for a layout bound from several root views; it reads the tag from the first view. A
   * null or empty array returns null before any lookup. For a registered layout id, the first view
   * must still carry a tag or a RuntimeException is thrown. The switch that follows has no cases,
   * so every call that passes the tag check returns null; none of the layouts in this table is
   * built through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before the id lookup, so an empty array returns null even for a registered layout,
    // without reaching the tag test.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; later entries in the array are not read by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag string such as layout/item_photo_0 into
   * R.layout.item_photo through InnerLayoutIdLookup. A null tag and an unlisted tag both return 0,
   * so callers cannot tell them apart from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the value stays boxed until that case is
    // handled. Unboxing it straight into an int would throw NullPointerException for any tag this
    // class does not list.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered for a bindable id in InnerBrLookup; for example, 7 gives
   * title and 0 gives _all. SparseArray.get returns null for ids with no entry, and that null goes
   * back to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on. Here that is one mapper from the data binding base
   * adapters library, created anew on each call in a list sized for exactly that entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for bindable properties used by convertBrIdToString. As a nested
   * holder class, it is initialized on first access to sKeys, which here means the first
   * convertBrIdToString call, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 46 without gaps, one name each. The capacity of 48 is only the initial
     * size of the SparseArray and does not limit or pad the entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // In Android data binding, id 0 (_all) is used to signal that all properties changed at
      // once. The names after it are listed by numeric id, not alphabetically, and a lookup
      // matches only the exact number.
      sKeys.put(0, "_all");
      sKeys.put(1, "messageTime");
      sKeys.put(2, "storeDistrict");
      sKeys.put(3, "agentPayingHours");
      sKeys.put(4, "companyInvoiceCode");
      sKeys.put(5, "city");
      sKeys.put(6, "rating");
      sKeys.put(7, "title");
      sKeys.put(8, "budgetText");
      sKeys.put(9, "content");
      sKeys.put(10, "codeBudget");
      sKeys.put(11, "restaurantInvoiceCode");
      sKeys.put(12, "subTitle");
      sKeys.put(13, "price");
      sKeys.put(14, "codeName");
      sKeys.put(15, "storeName");
      sKeys.put(16, "model");
      sKeys.put(17, "messageSize");
      sKeys.put(18, "iconVisibility");
      sKeys.put(19, "invoiceTitle");
      // clickListener, onClickListener and onMyClickListener are three distinct ids: 20, 29 and
      // 38. Each id returns only its own spelling, so similar names cannot be swapped by looking
      // them up.
      sKeys.put(20, "clickListener");
      sKeys.put(21, "statusImage");
      sKeys.put(22, "address");
      sKeys.put(23, "validTimeText");
      sKeys.put(24, "companyInvoiceName");
      sKeys.put(25, "chooseIcon");
      sKeys.put(26, "messageTitle");
      sKeys.put(27, "restaurantInvoiceName");
      sKeys.put(28, "storeCategory");
      sKeys.put(29, "onClickListener");
      sKeys.put(30, "hintText");
      sKeys.put(31, "money");
      sKeys.put(32, "restaurantInvoiceTitle");
      sKeys.put(33, "invoiceTitleVisibility");
      sKeys.put(34, "storeAddress");
      sKeys.put(35, "approveTextColor");
      sKeys.put(36, "storePrice");
      sKeys.put(37, "name");
      sKeys.put(38, "onMyClickListener");
      sKeys.put(39, "codeText");
      sKeys.put(40, "restaurantInvoiceTitleVisibility");
      sKeys.put(41, "codeValidTime");
      sKeys.put(42, "approveText");
      sKeys.put(43, "category");
      sKeys.put(44, "user");
      sKeys.put(45, "approveDrawable");
      sKeys.put(46, "messageContent");
    }
  }

  /**
   * Tag-string to layout-resource map used by getLayoutId. Like InnerBrLookup, it is filled on
   * first access to sKeys. Each key must be the same string that a switch method compares against;
   * layout/widget_order_code_info_0, for example, appears both here and in
   * internalGetViewDataBinding1. If the two copies disagree, a tag that getLayoutId resolves is
   * rejected by getDataBinder for that same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry per local id in the outer class. Keys are exact strings, so lookups are
     * case-sensitive and the trailing _0 must be part of the tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Listed in the same order as the outer static block, so the two lists can be compared line
      // for line to spot a missing or extra layout. HashMap itself does not depend on insertion
      // order.
      sKeys.put("layout/activity_add_aglaia_0", com.zalmevio.shangyantong.R.layout.activity_add_aglaia);
      sKeys.put("layout/activity_add_order_0", com.zalmevio.shangyantong.R.layout.activity_add_order);
      sKeys.put("layout/activity_aglaia_store_detail_0", com.zalmevio.shangyantong.R.layout.activity_aglaia_store_detail);
      sKeys.put("layout/activity_approve_list_0", com.zalmevio.shangyantong.R.layout.activity_approve_list);
      sKeys.put("layout/activity_change_invoice_title_0", com.zalmevio.shangyantong.R.layout.activity_change_invoice_title);
      sKeys.put("layout/activity_city_region_0", com.zalmevio.shangyantong.R.layout.activity_city_region);
      sKeys.put("layout/activity_cost_center_list_0", com.zalmevio.shangyantong.R.layout.activity_cost_center_list);
      sKeys.put("layout/activity_eddingpharm_code_list_0", com.zalmevio.shangyantong.R.layout.activity_eddingpharm_code_list);
      sKeys.put("layout/activity_edit_text_0", com.zalmevio.shangyantong.R.layout.activity_edit_text);
      sKeys.put("layout/activity_gsk_order_confirm_0", com.zalmevio.shangyantong.R.layout.activity_gsk_order_confirm);
      sKeys.put("layout/activity_homepage_top_0", com.zalmevio.shangyantong.R.layout.activity_homepage_top);
      sKeys.put("layout/activity_lilly_approval_0", com.zalmevio.shangyantong.R.layout.activity_lilly_approval);
      sKeys.put("layout/activity_message_list_0", com.zalmevio.shangyantong.R.layout.activity_message_list);
      sKeys.put("layout/activity_pay_channel_0", com.zalmevio.shangyantong.R.layout.activity_pay_channel);
      sKeys.put("layout/activity_personal_center_0", com.zalmevio.shangyantong.R.layout.activity_personal_center);
      sKeys.put("layout/activity_personal_info_0", com.zalmevio.shangyantong.R.layout.activity_personal_info);
      sKeys.put("layout/activity_register_success_0", com.zalmevio.shangyantong.R.layout.activity_register_success);
      sKeys.put("layout/activity_register_verify_0", com.zalmevio.shangyantong.R.layout.activity_register_verify);
      sKeys.put("layout/activity_restaurant_library_0", com.zalmevio.shangyantong.R.layout.activity_restaurant_library);
      sKeys.put("layout/activity_rn_0", com.zalmevio.shangyantong.R.layout.activity_rn);
      sKeys.put("layout/activity_search_aglaia_0", com.zalmevio.shangyantong.R.layout.activity_search_aglaia);
      sKeys.put("layout/activity_search_restaurant_0", com.zalmevio.shangyantong.R.layout.activity_search_restaurant);
      sKeys.put("layout/activity_special_shops_home_0", com.zalmevio.shangyantong.R.layout.activity_special_shops_home);
      sKeys.put("layout/activity_store_detail_0", com.zalmevio.shangyantong.R.layout.activity_store_detail);
      sKeys.put("layout/activity_store_list_0", com.zalmevio.shangyantong.R.layout.activity_store_list);
      sKeys.put("layout/activity_takeaway_list_0", com.zalmevio.shangyantong.R.layout.activity_takeaway_list);
      sKeys.put("layout/activity_upload_note_0", com.zalmevio.shangyantong.R.layout.activity_upload_note);
      sKeys.put("layout/activity_upload_pay_info_0", com.zalmevio.shangyantong.R.layout.activity_upload_pay_info);
      sKeys.put("layout/add_order_roche_hitn_layout_0", com.zalmevio.shangyantong.R.layout.add_order_roche_hitn_layout);
      sKeys.put("layout/dialog_city_region_0", com.zalmevio.shangyantong.R.layout.dialog_city_region);
      sKeys.put("layout/dialog_photo_entrance_0", com.zalmevio.shangyantong.R.layout.dialog_photo_entrance);
      sKeys.put("layout/dialog_restaurant_library_0", com.zalmevio.shangyantong.R.layout.dialog_restaurant_library);
      sKeys.put("layout/dialog_restaurant_prompt_0", com.zalmevio.shangyantong.R.layout.dialog_restaurant_prompt);
      sKeys.put("layout/eddingpharm_code_item_0", com.zalmevio.shangyantong.R.layout.eddingpharm_code_item);
      sKeys.put("layout/fragment_follow_store_list_0", com.zalmevio.shangyantong.R.layout.fragment_follow_store_list);
      sKeys.put("layout/fragment_homepage_0", com.zalmevio.shangyantong.R.layout.fragment_homepage);
      sKeys.put("layout/fragment_lilly_approval_list_0", com.zalmevio.shangyantong.R.layout.fragment_lilly_approval_list);
      sKeys.put("layout/fragment_my_list_0", com.zalmevio.shangyantong.R.layout.fragment_my_list);
      sKeys.put("layout/fragment_my_store_0", com.zalmevio.shangyantong.R.layout.fragment_my_store);
      sKeys.put("layout/fragment_new_my_store_0", com.zalmevio.shangyantong.R.layout.fragment_new_my_store);
      sKeys.put("layout/fragment_order_list_0", com.zalmevio.shangyantong.R.layout.fragment_order_list);
      sKeys.put("layout/fragment_store_map_0", com.zalmevio.shangyantong.R.layout.fragment_store_map);
      sKeys.put("layout/item_invoice_title_0", com.zalmevio.shangyantong.R.layout.item_invoice_title);
      sKeys.put("layout/item_lilly_approval_0", com.zalmevio.shangyantong.R.layout.item_lilly_approval);
      sKeys.put("layout/item_lilly_search_restaurant_0", com.zalmevio.shangyantong.R.layout.item_lilly_search_restaurant);
      sKeys.put("layout/item_message_category_0", com.zalmevio.shangyantong.R.layout.item_message_category);
      sKeys.put("layout/item_message_list_0", com.zalmevio.shangyantong.R.layout.item_message_list);
      sKeys.put("layout/item_new_numbet_picker_0", com.zalmevio.shangyantong.R.layout.item_new_numbet_picker);
      sKeys.put("layout/item_order_hint_0", com.zalmevio.shangyantong.R.layout.item_order_hint);
      sKeys.put("layout/item_pay_channel_0", com.zalmevio.shangyantong.R.layout.item_pay_channel);
      sKeys.put("layout/item_photo_0", com.zalmevio.shangyantong.R.layout.item_photo);
      sKeys.put("layout/item_region_area_0", com.zalmevio.shangyantong.R.layout.item_region_area);
      sKeys.put("layout/item_search_aglaia_0", com.zalmevio.shangyantong.R.layout.item_search_aglaia);
      sKeys.put("layout/item_special_shops_home_0", com.zalmevio.shangyantong.R.layout.item_special_shops_home);
      sKeys.put("layout/layout_aglaia_store_base_info_0", com.zalmevio.shangyantong.R.layout.layout_aglaia_store_base_info);
      sKeys.put("layout/layout_aglaia_store_status_hint_0", com.zalmevio.shangyantong.R.layout.layout_aglaia_store_status_hint);
      sKeys.put("layout/ll_store_title_bar_right_0", com.zalmevio.shangyantong.R.layout.ll_store_title_bar_right);
      sKeys.put("layout/loading_network_error_0", com.zalmevio.shangyantong.R.layout.loading_network_error);
      sKeys.put("layout/newrestaurantfragment_0", com.zalmevio.shangyantong.R.layout.newrestaurantfragment);
      sKeys.put("layout/order_box_layout_0", com.zalmevio.shangyantong.R.layout.order_box_layout);
      sKeys.put("layout/photo_grid_view_item_0", com.zalmevio.shangyantong.R.layout.photo_grid_view_item);
      sKeys.put("layout/removerestaurantfragment_0", com.zalmevio.shangyantong.R.layout.removerestaurantfragment);
      sKeys.put("layout/restaurant_library_item_0", com.zalmevio.shangyantong.R.layout.restaurant_library_item);
      sKeys.put("layout/service_fragment_0", com.zalmevio.shangyantong.R.layout.service_fragment);
      sKeys.put("layout/title_bar_right_item_0", com.zalmevio.shangyantong.R.layout.title_bar_right_item);
      sKeys.put("layout/view_alipay_dialog_0", com.zalmevio.shangyantong.R.layout.view_alipay_dialog);
      sKeys.put("layout/view_alipay_verify_failed_dialog_0", com.zalmevio.shangyantong.R.layout.view_alipay_verify_failed_dialog);
      sKeys.put("layout/view_data_lilst_0", com.zalmevio.shangyantong.R.layout.view_data_lilst);
      sKeys.put("layout/view_finger_printer_dialog_0", com.zalmevio.shangyantong.R.layout.view_finger_printer_dialog);
      sKeys.put("layout/widget_aglaia_home_modular_view_0", com.zalmevio.shangyantong.R.layout.widget_aglaia_home_modular_view);
      // Last key; after this block the map holds 71 tags, each pointing at the same resource id
      // that INTERNAL_LAYOUT_ID_LOOKUP maps to a local id.
      sKeys.put("layout/widget_order_code_info_0", com.zalmevio.shangyantong.R.layout.widget_order_code_info);
    }
  }
}
