/*
 * Feeds a ListView of approval orders mixed with year and quarter header rows, picking each row's
 * layout from the item's itemType. Items are appended with addData, and the list redraws only
 * through clear or a caller's notifyDataSetChanged. Order rows use one of two layouts depending on
 * approveType: for 1 they get refuse and agree buttons, whose clicks hand the row's model to the
 * OnApproveListener set through setOnApproveListener; for 2 they show a passed or not-passed
 * label.
 */
package com.zalmevio.shangyantong.approve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.approve.model.ApprovalOrderModel;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewWaitApproveAdapter extends BaseAdapter {

    private Context context;
    private int approveType; //1 待审批 2 已审批
    private List<ApprovalOrderModel> list = new ArrayList<>();
    /**
     * Groups integer digits by three and keeps at most two decimals with no forced zeros, so
     * 1234567.5 prints as 1,234,567.5 and 12.0 as 12.
     */
    private DecimalFormat format = new DecimalFormat("##,###,###.##");

    public NewWaitApproveAdapter(Context context, int approveType) {
        this.context = context;
        this.approveType = approveType;
    }

    /**
     * Appends without notifying, so the ListView shows the new row only after notifyDataSetChanged
     * is called.
     */
    public void addData(ApprovalOrderModel model){
        list.add(model);
    }

    /**
     * Adds every element of the given list in order, and like the single-item version does not
     * redraw.
     */
    public void addData(List<ApprovalOrderModel> list){
        this.list.addAll(list);
    }

    /**
     * Unlike addData, this redraws at once, so the list shows empty immediately.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ApprovalOrderModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // itemType 1 is a year header, 2 a quarter header, and any other value an order row; an
        // out-of-range position makes getItem throw.
        switch (getItem(position).itemType) {
            case 1:
                YearViewHolder yearViewHolder;

                // The adapter reports a single view type, so a recycled view may carry a different
                // holder; the instanceof check reuses it only when the holder matches, and
                // otherwise a fresh row is inflated.
                if (convertView != null && convertView.getTag() instanceof YearViewHolder) {
                    yearViewHolder = (YearViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_year, null);
                    yearViewHolder = new YearViewHolder(convertView);
                    convertView.setTag(yearViewHolder);
                }

                yearViewHolder.initDate(getItem(position));
                break;
            case 2:
                MonetViewHolder monetViewHolder;
                if (convertView != null && convertView.getTag() instanceof MonetViewHolder) {
                    monetViewHolder = (MonetViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_month, null);
                    monetViewHolder = new MonetViewHolder(convertView);
                    convertView.setTag(monetViewHolder);
                }

                monetViewHolder.initDate(getItem(position));
                break;
            default:
                ViewHolder viewHolder;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    // The order-row layout is fixed at inflate time by approveType; only for type
                    // 1 does ViewHolder wire refuse and agree buttons.
                    convertView = LayoutInflater.from(context).inflate(
                            approveType == 1 ? R.layout.item_approve : R.layout.item_approve_approve, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }

                // The position is stored in the holder so that its click listeners act on the row
                // it currently shows.
                viewHolder.initDate(position,getItem(position));
                break;
        }

        return convertView;
    }

    /**
     * Caches one order row's views; the constructor wires either the buttons or the status label
     * according to approveType, and initDate refills every text on each bind.
     */
    private class ViewHolder{

        private TextView tvTitle;
        private TextView tvCity;
        private TextView tvDate;
        private TextView tvOrderType;
        private TextView tvOrderPeopleNum;
        private TextView tvMount;
        private TextView tvApplyReasonTitle;
        private TextView tvApplyReason;
        private LinearLayout llConsumptionType;
        private LinearLayout llHospital;
        private TextView tvConsumptionType;
        private TextView tvHospital;
        private TextView tvApproveState;
        private int position;

        public ViewHolder(View view) {
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
            tvCity = (TextView)view.findViewById(R.id.tv_city);
            tvDate = (TextView)view.findViewById(R.id.tv_date);
            tvOrderType = (TextView)view.findViewById(R.id.tv_order_type);
            tvOrderPeopleNum = (TextView)view.findViewById(R.id.tv_order_people_num);
            tvMount = (TextView)view.findViewById(R.id.tv_mount);
            tvApplyReasonTitle = (TextView)view.findViewById(R.id.tv_apply_reason_title);
            tvApplyReason = (TextView)view.findViewById(R.id.tv_apply_reason);
            llConsumptionType = (LinearLayout)view.findViewById(R.id.ll_consumption_type);
            llHospital = (LinearLayout)view.findViewById(R.id.ll_hospital);
            tvConsumptionType = (TextView)view.findViewById(R.id.tv_consumption_type);
            tvHospital = (TextView)view.findViewById(R.id.tv_hospital);

            // The listeners are set once per inflated view and read the holder's position field at
            // click time, so a recycled row reports the item last bound to it.
            if (approveType == 1) {
                view.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onApproveListener != null) {
                            onApproveListener.onRefuse(list.get(position));
                        }
                    }
                });

                view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onApproveListener != null) {
                            onApproveListener.onAgree(list.get(position));
                        }
                    }
                });
            } else {
                // Only approved-list rows look up the status label; for approveType 1 it stays
                // null, which is why initDate touches it only for type 2.
                tvApproveState = (TextView)view.findViewById(R.id.tv_approve_state);
            }
        }

        public void initDate(int position,ApprovalOrderModel item) {
            this.position = position;

            tvTitle.setText(item.restaurantName);
            tvCity.setText(item.cityName);
            tvDate.setText(DateUtils.deteFormat(new Date(item.diningTime), DateUtils.FORMAT_DAY_DOT));
            // The yuan sign is prefixed to the grouped amount, e.g. 2500.5 shows as ¥2,500.5.
            tvMount.setText("¥" + format.format(item.totalAmount));
            tvOrderPeopleNum.setText(item.peopleNum + "人");

            // FRANCHISE_DINING orders title the reason as a dining note in one text color, and
            // every other type titles it as an overage explanation in another.
            if (item.type.equals("FRANCHISE_DINING")) {
                tvApplyReasonTitle.setText("用餐说明");
                tvApplyReasonTitle.setTextColor(context.getResources().getColor(R.color.color_AEB0B7));
            } else {
                tvApplyReasonTitle.setText("超额说明");
                tvApplyReasonTitle.setTextColor(context.getResources().getColor(R.color.color_BD1820));
            }

            tvApplyReason.setText(item.applyReason);

            // The three reservation-style bizType values show the booking label; anything else,
            // including null, shows the takeout label.
            if ("RESERVATION".equals(item.bizType)
                    || "OFF_STAFF_RESERVATION".equals(item.bizType)
                    || "UNSIGNED".equals(item.bizType)) {
                tvOrderType.setText("预订");
            } else {
                tvOrderType.setText("外卖");
            }

            // An empty or null consumption type hides its whole row instead of showing a blank
            // value, and the hospital row below follows the same rule.
            if (TextUtils.isEmpty(item.consumptionType)) {
                llConsumptionType.setVisibility(View.GONE);
            } else {
                llConsumptionType.setVisibility(View.VISIBLE);
                tvConsumptionType.setText(item.consumptionType);
            }

            if (TextUtils.isEmpty(item.hospitalName)) {
                llHospital.setVisibility(View.GONE);
            } else {
                llHospital.setVisibility(View.VISIBLE);
                tvHospital.setText(item.hospitalName);
            }

            if (approveType == 2) {
                // Both approved and autoApproved count as passed; any other status shows not
                // passed.
                tvApproveState.setText(item.status.equals("approved") || item.status.equals("autoApproved") ? "通过" : "未通过");
            }
        }
    }

    /**
     * Holds a quarter header row; the amount and denied amount are shown only in the approved list
     * and hidden for approveType 1.
     */
    private class MonetViewHolder {

        TextView tvMonth;
        LinearLayout llStatus;
        TextView tvDenyAmount;
        TextView tvAmount;

        public MonetViewHolder(View view) {
            tvMonth = (TextView)view.findViewById(R.id.tv_month);
            llStatus = (LinearLayout)view.findViewById(R.id.ll_status);
            tvDenyAmount = (TextView)view.findViewById(R.id.tv_deny_amount);
            tvAmount = (TextView)view.findViewById(R.id.tv_amount);
        }

        public void initDate(ApprovalOrderModel item) {
            // Quarter 3, for example, is shown as 第3季度.
            tvMonth.setText("第" + item.quarter + "季度");

            if (approveType == 1) {
                llStatus.setVisibility(View.GONE);
            } else {
                llStatus.setVisibility(View.VISIBLE);

                tvAmount.setText(format.format(item.amount));
                tvDenyAmount.setText(format.format(item.denyAmount));
            }
        }
    }

    private class YearViewHolder{
        TextView tvYear;
        public YearViewHolder(View view) {
            tvYear = (TextView)view.findViewById(R.id.tv_year);
        }

        public void initDate(ApprovalOrderModel item) {
            tvYear.setText(item.year + "年");
        }
    }

    /**
     * Receives the model of the order row whose agree or refuse button was tapped.
     */
    public interface OnApproveListener {
        void onAgree(ApprovalOrderModel approvalOrderModel);
        void onRefuse(ApprovalOrderModel approvalOrderModel);
    }

    private OnApproveListener onApproveListener;
    public void setOnApproveListener(OnApproveListener onApproveListener) {
        this.onApproveListener = onApproveListener;
    }
}
