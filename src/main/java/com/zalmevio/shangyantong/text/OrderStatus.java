/*
 * Maps order, payment-review, approval and merchant-verification status codes to display data:
 * Chinese labels, Resource holders of drawable and color resource ids, or a rounded
 * GradientDrawable. Integer statuses go through switch statements and string brief flags through
 * equals chains. Every method is static and keeps no state, creating a new Resource or drawable
 * per call. Unmatched codes yield empty strings or Resources with zero ids, except that
 * getAlgaiaStatusResource falls back to the apply-available look and getPayVerifyStatusResource
 * returns null for REVIEW_PASS. Some brief branches read QCVersionManager flags, so one brief can
 * give different text or color depending on that singleton.
 */
package com.zalmevio.shangyantong.text;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;

public class OrderStatus {

    /**
     * 获取预定订单状态
     */
    public static String getBookStateName(int status) {
        // Starting from an empty string means codes with no case, such as 0, 10, negatives or
        // anything above 11, return "" rather than null.
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "待确认";
                break;
            case 2:
                statusName = "预订成功";
                break;
            case 3:
                statusName = "待支付";
                break;
            case 4:
                statusName = "支付中";
                break;
            case 5:
                statusName = "支付失败";
                break;
            case 6:
                statusName = "支付成功";
                break;
            case 7:
                statusName = "取消预订";
                break;
            case 8:
                statusName = "预订失败";
                break;
            case 9:
                statusName = "待下单";
                break;
            case 11:
                statusName = "等待消费确认";
                break;
        }
        return statusName;
    }

    /**
     * 获取外卖订单状态
     */
    public static String getTakeoutStateName(int status) {
        String statusName = "";
        // Takeaway codes use their own numbering, so one int means different states here and in
        // getBookStateName. For example, 3 gives 待支付 for a booking but 支付中 for takeaway, so
        // callers must choose the method by order type.
        switch (status) {
            case 1:
                statusName = "待确认";
                break;
            case 2:
                statusName = "预订成功";
                break;
            case 3:
                statusName = "支付中";
                break;
            case 4:
                statusName = "支付失败";
                break;
            case 5:
                statusName = "支付成功";
                break;
            case 6:
                statusName = "已取消";
                break;
            case 7:
                statusName = "待核对";
                break;
        }
        return statusName;
    }

    /**
     * 获取预定订单状态和图片、文字的对应颜色
     */
    public static Resource getReservationOrderStatusResource(int status) {
        // Fields that no case sets stay 0, which Android never assigns as a resource id. Any
        // status outside the listed cases (for example 0 or 10) therefore returns a Resource whose
        // image, background and textColor are all 0.
        Resource resource = new Resource();
        switch (status) {
            // The order of case labels does not affect matching. Cancelled (7) and failed (8)
            // share the failed visuals, and waiting for consumption confirmation (11) reuses the
            // waiting-to-pay visuals of 3.
            case 9:
                resource.image = R.drawable.order_status_wait_order_failed_icon;
                resource.background = R.color.order_status_wait_orders_background_color;
                resource.textColor = R.color.order_status_wait_orders_text_color;
                break;
            case 1:
                resource.image = R.drawable.order_status_wait_confirm_icon;
                resource.background = R.color.order_status_wait_confirm_background_color;
                resource.textColor = R.color.order_status_wait_confirm_text_color;
                break;
            case 3:
                resource.image = R.drawable.order_status_wait_pay_icon;
                resource.background = R.color.order_status_wait_pay_background_color;
                resource.textColor = R.color.order_status_wait_pay_text_color;
                break;
            case 4:
                resource.image = R.drawable.order_status_paying_icon;
                resource.background = R.color.order_status_paying_background_color;
                resource.textColor = R.color.order_status_paying_text_color;
                break;
            case 2:
                resource.image = R.drawable.order_status_destine_success_icon;
                resource.background = R.color.order_status_destine_success_background_color;
                resource.textColor = R.color.order_status_destine_success_text_color;
                break;
            case 6:
                resource.image = R.drawable.order_status_finish_icon;
                resource.background = R.color.order_status_finish_background_color;
                resource.textColor = R.color.order_status_finish_text_color;
                break;
            case 5:
                resource.image = R.drawable.order_status_pay_failed_icon;
                resource.background = R.color.order_status_pay_failed_background_color;
                resource.textColor = R.color.order_status_pay_failed_text_color;
                break;
            case 8:
                resource.image = R.drawable.order_status_destion_failed_icon;
                resource.background = R.color.order_status_destine_failed_background_color;
                resource.textColor = R.color.order_status_destine_failed_text_color;
                break;
            case 7:
                resource.image = R.drawable.order_status_destion_failed_icon;
                resource.background = R.color.order_status_destine_failed_background_color;
                resource.textColor = R.color.order_status_destine_failed_text_color;
                break;
            case 11:
                resource.image = R.drawable.order_status_wait_pay_icon;
                resource.background = R.color.order_status_wait_pay_background_color;
                resource.textColor = R.color.order_status_wait_pay_text_color;
                break;

            default:
                break;
        }
        return resource;
    }

    /**
     * 获取外卖订单状态和图片、文字的对应颜色
     */
    public static Resource getTakeawayOrderStatusResource(int status) {
        Resource resource = new Resource();
        // Follows the takeaway numbering. Code 3 gets the paying visuals that booking code 4 uses,
        // 5 gets the finish visuals of booking code 6, 6 (cancelled) gets the failed visuals, and
        // 7 reuses the waiting-confirm look of 1.
        switch (status) {
            case 1:
                resource.image = R.drawable.order_status_wait_confirm_icon;
                resource.background = R.color.order_status_wait_confirm_background_color;
                resource.textColor = R.color.order_status_wait_confirm_text_color;
                break;
            case 2:
                resource.image = R.drawable.order_status_destine_success_icon;
                resource.background = R.color.order_status_destine_success_background_color;
                resource.textColor = R.color.order_status_destine_success_text_color;
                break;
            case 3:
                resource.image = R.drawable.order_status_paying_icon;
                resource.background = R.color.order_status_paying_background_color;
                resource.textColor = R.color.order_status_paying_text_color;
                break;
            case 4:
                resource.image = R.drawable.order_status_pay_failed_icon;
                resource.background = R.color.order_status_pay_failed_background_color;
                resource.textColor = R.color.order_status_pay_failed_text_color;
                break;
            case 5:
                resource.image = R.drawable.order_status_finish_icon;
                resource.background = R.color.order_status_finish_background_color;
                resource.textColor = R.color.order_status_finish_text_color;
                break;
            case 6:
                resource.image = R.drawable.order_status_destion_failed_icon;
                resource.background = R.color.order_status_destine_failed_background_color;
                resource.textColor = R.color.order_status_destine_failed_text_color;
                break;
            case 7:
                resource.image = R.drawable.order_status_wait_confirm_icon;
                resource.background = R.color.order_status_wait_confirm_background_color;
                resource.textColor = R.color.order_status_wait_confirm_text_color;
                break;

            default:
                break;
        }
        return resource;
    }

    /**
     * 获取入驻签到状态和图片、文字的对应颜色
     */
    public static Resource getAlgaiaStatusResource(String brief) {
        // Only image and textColor are set here, so background stays 0 for every brief. The
        // literal-first equals calls keep a null brief from throwing and send it to the final
        // else, which gives it the same icon and blue as APPLY_AVALIABLE.
        com.zalmevio.shangyantong.text.OrderStatus.Resource resource = new com.zalmevio.shangyantong.text.OrderStatus.Resource();
        if ("APPLY_AVALIABLE".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_can_apply;
            resource.textColor = R.color.color_3D5CA0;
        } else if ("VALIDATION_WAIT".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_apply_wait;
            resource.textColor = R.color.color_F5B300;
        } else if ("VALIDATION_FAIL".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_apply_refuse;
            resource.textColor = R.color.color_E91221;
        } else if ("VALIDATION_FAIL_APPLY_AGAIN".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_apply_refuse;
            resource.textColor = R.color.color_E91221;
        } else if ("VALIDATION_SUCCESS_OFFLINE".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_apply_pass;
            resource.textColor = R.color.color_3AA208;
        } else if ("VALIDATION_SUCCESS_ONLINE".equals(brief)) {
            resource.image = R.drawable.icon_aglaia_apply_pass;
            resource.textColor = R.color.color_3AA208;
        }else {
            resource.image = R.drawable.icon_aglaia_can_apply;
            resource.textColor = R.color.color_3D5CA0;
        }
        return resource;
    }

    /**
     * Mutable holder for three Android resource ids: a drawable in image and colors in background
     * and textColor. A 0 means the mapping left that slot unset. Every factory creates a new
     * instance, so a caller can change one without affecting the others.
     */
    public static class Resource {
        public int image;
        /**
         * Set only by the int-keyed mappers and getPayVerifyStatusResource;
         * getAlgaiaStatusResource never assigns it.
         */
        public int background;
        public int textColor;
    }

    /**
     * 获取付款确认状态和图片、文字的颜色
     */
    public static Resource getPayVerifyStatusResource(String status) {
        Resource resource = new Resource();

        // A String switch calls status.hashCode(), so a null status throws NullPointerException,
        // while an unknown string keeps the zeroed Resource created above.
        switch (status) {
            case "PENDING_REVIEW":
                resource.image = R.drawable.order_status_wait_pay_icon;
                resource.background = R.color.order_status_wait_pay_background_color;
                resource.textColor = R.color.order_status_wait_pay_text_color;
                break;
            case "REVIEW_PASS":
                // REVIEW_PASS returns null instead of an empty Resource, so callers must check for
                // null before reading fields; no other path returns null.
                resource = null;
                break;
            case "REVIEW_REFUSE":
                resource.image = R.drawable.order_status_pay_failed_icon;
                resource.background = R.color.order_status_pay_failed_background_color;
                resource.textColor = R.color.order_status_pay_failed_text_color;
                break;

            default:
                break;
        }
        return resource;
    }

    /**
     * 获取入驻签到判断后的状态、文字信息
     * @param brief 后台的判断标志
     */
    public static String getAlgaiaDetailStatusTitle(boolean isUnsigned, String brief) {
        // isUnsigned only switches between 餐厅 and 商户 wording for the first four flags; the two
        // success flags ignore it. For example, (true, "VALIDATION_WAIT") gives 餐厅资质验证中, while a
        // null or unknown brief gives "".
        if ("APPLY_AVALIABLE".equals(brief)) {
            return isUnsigned ? "该餐厅暂未被推荐" : "该商户暂未列入【特许商户】";
        } else if ("VALIDATION_WAIT".equals(brief)) {
            return isUnsigned ? "餐厅资质验证中" : "商户资质验证中";
        } else if ("VALIDATION_FAIL".equals(brief)) {
            return isUnsigned ? "餐厅资质验证不通过" : "商户资质验证不通过";
        } else if ("VALIDATION_FAIL_APPLY_AGAIN".equals(brief)) {
            return isUnsigned ? "餐厅资质验证不通过" : "商户资质验证不通过";
        } else if ("VALIDATION_SUCCESS_OFFLINE".equals(brief)) {
            return "商户资质已通过验证";
        } else if ("VALIDATION_SUCCESS_ONLINE".equals(brief)) {
            return "商户已上线";
        }else {
            return "";
        }
    }

    /***
     * 获取离职时审批的状态和图片、文字的颜色
     */
    public static Resource getOffstaffOrderStatusResource(int status) {
        // Handles codes 1 to 5 only. Code 2 reuses the booking-success visuals, and codes 4 and 5
        // share the failed colors, with 5 using its own finish icon.
        Resource resource = new Resource();
        switch (status) {
            case 1:
                resource.image = R.drawable.order_status_approve_wait_icon;
                resource.background = R.color.order_status_approve_wait_background_color;
                resource.textColor = R.color.order_status_approve_wait_text_color;
                break;
            case 2:
                resource.image = R.drawable.order_status_destine_success_icon;
                resource.background = R.color.order_status_destine_success_background_color;
                resource.textColor = R.color.order_status_destine_success_text_color;
                break;
            case 3:
                resource.image = R.drawable.order_status_approve_reject_icon;
                resource.background = R.color.order_status_approve_reject_background_color;
                resource.textColor = R.color.order_status_approve_reject_text_color;
                break;
            case 4:
                resource.image = R.drawable.order_status_destion_failed_icon;
                resource.background = R.color.order_status_destine_failed_background_color;
                resource.textColor = R.color.order_status_destine_failed_text_color;
                break;
            case 5:
                resource.image = R.drawable.offstaff_oder_finish_icon;
                resource.background = R.color.order_status_destine_failed_background_color;
                resource.textColor = R.color.order_status_destine_failed_text_color;
                break;
            default:
                break;
        }
        return resource;
    }
    /**
     * 获取入驻判断后的背景颜色
     * @param brief 后台的判断标志
     */
    public static Drawable getBgDrawableByStatus(String brief){
        // setCornerRadius takes pixels, so this 6 is not scaled for screen density; the white fill
        // is what empty or unmatched flags end up with.
        int roundRadius = 6;
        int fillColor = Color.parseColor("#ffffff");//内部填充颜色
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // TextUtils.isEmpty is true for both null and "", which ensures the brief.equals calls
        // below never run on null.
        if (TextUtils.isEmpty(brief)){
            gd.setCornerRadius(roundRadius);
            gd.setColor(fillColor);
            return gd;
        }
        if(brief.equals("VALIDATION_WAIT")){//验证中：橘黄色
            fillColor = Color.parseColor("#f5b300");
        }else if(brief.equals("VALIDATION_FAIL_APPLY_AGAIN")||brief.equals("VALIDATION_FAIL")){//验证失败：红色
            fillColor = Color.parseColor("#eb2937");
        }else if(brief.equals("APPLY_AVALIABLE")){//可申请验证：蓝色
            fillColor = Color.parseColor("#3d5ca0");
        }else if(brief.equals("VALIDATION_SUCCESS_OFFLINE")){
            fillColor = Color.parseColor("#3aa208");// 线下餐厅
            // When enableUnsigned() is true and isSytLilly() is false, the offline-success green
            // is replaced by the orange of VALIDATION_SUCCESS_ONLINE. getCheckTextByStatus tests
            // the same condition to show 线上餐厅, so badge color and text stay in step.
            if (QCVersionManager.getInstance().enableUnsigned() && !QCVersionManager.getInstance().isSytLilly()) {
                fillColor = Color.parseColor("#FC652C");
            }
        }else if(brief.equals("VALIDATION_SUCCESS_ONLINE")){//验证成功，线上（橘色）
            fillColor = Color.parseColor("#FC652C");
        }
        // Applied after the chain, so a non-empty brief that matches no branch still gets the
        // rounded white drawable. Each call builds a separate drawable.
        gd.setCornerRadius(roundRadius);
        gd.setColor(fillColor);
        return gd;
    }
    /**
     * 获取入驻判断后的按钮文字
     * @param brief 后台的判断标志
     */
    public static String getCheckTextByStatus(String brief){
        // Null or empty briefs return "" before any equals call, and any non-empty brief not
        // listed also ends at the final return "".
        if (TextUtils.isEmpty(brief)){
            return "";
        }
        if(brief.equals("VALIDATION_WAIT")){//验证中：橘黄色
            return "等待验证";
        }else if(brief.equals("VALIDATION_FAIL_APPLY_AGAIN")||brief.equals("VALIDATION_FAIL")){//验证失败：红色
            return "验证不通过";
        }else if(brief.equals("APPLY_AVALIABLE")){//可申请验证：蓝色
            // 可申请验证 appears only when enableUnsigned() and isSytMundi() are both false; if either
            // is true the label is 可申请推荐.
            if (!QCVersionManager.getInstance().enableUnsigned() && !QCVersionManager.getInstance().isSytMundi()) {
                return "可申请验证";
            } else {
                return "可申请推荐";
            }
        }else if(brief.equals("VALIDATION_SUCCESS_OFFLINE")){
            // The conditions are tested in order, so when enableUnsigned() is true and
            // isSytLilly() is false the online label wins even if isSytMundi() is also true. 特许餐厅
            // appears only when that first test fails and isSytMundi() is true; otherwise the
            // label is 通过验证.
            if (QCVersionManager.getInstance().enableUnsigned() && !QCVersionManager.getInstance().isSytLilly()) {
                return "线上餐厅";
            } else if (QCVersionManager.getInstance().isSytMundi()){
                return "特许餐厅";
            }else {
                return "通过验证";
            }
        }else if(brief.equals("VALIDATION_SUCCESS_ONLINE")){//验证成功，线上（橘色）
            return "线上餐厅";
        }
        return "";
    }
}
