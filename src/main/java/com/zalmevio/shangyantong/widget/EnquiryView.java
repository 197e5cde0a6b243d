/*
 * Bottom bar for the hotel enquiry list: a strip showing how many hotels are added, with an arrow
 * icon, and a button that opens the enquiry list screen. Data comes from the EnquiryManager
 * singleton. The view registers as its listener on construction, keeps the list pushed into
 * onUpdateData, refreshes the bar from it, and unregisters when detached. Tapping the strip lazily
 * builds a popup listing the hotels, whose rows delete hotels through the manager. addHotel adds
 * through the manager with a limit of three, and setAnimation flies a view from a start point to
 * the strip.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.meeting.activity.EnquiryListActivity;
import com.zalmevio.shangyantong.meeting.animation.ArcTranslateAnimation;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;

import java.util.List;

public class EnquiryView extends LinearLayout implements View.OnClickListener, EnquiryManager.OnUpdateListener {

    private TextView alreadyAddTitle; // 询价蓝条，提示已添加几家酒店
    private ImageView alreadyAddImg; // 询价蓝条，勾、箭头图标的切换
    private Button enquiryBtn; // 底部询价按钮
    private RelativeLayout relativeLayout; // 分别包裹蓝条和询价按钮
    private Context context; // 上下文
    /**
     * Set only by onUpdateData. onClick, addHotel, the popup's dismiss listener and the adapter
     * all read it, so data must have arrived before they run.
     */
    private List<Object> list; // 询价列表中酒店集合
    private View contentView; // 弹出列表对应的view值
    private PopupWindow popupWindow; // 上拉弹出的列表
    private EnquiryPopWindowAdapter adapter; // 上拉列表的adapater
    /**
     * Optional outer listener, told after each refresh of the bar.
     */
    private OnUpdateListener onUpdateListener;

    /**
     * 更新视图监听接口
     */
    public interface OnUpdateListener{
        void onUpdateView();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public EnquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件，绑定点击监听器
     */
    private void initView() {
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.enquiry_view, this, true);
        alreadyAddTitle = (TextView) view.findViewById(R.id.enquiry_already_add_title);
        alreadyAddImg = (ImageView) view.findViewById(R.id.enquiry_already_add_img);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);
        enquiryBtn = (Button) view.findViewById(R.id.enquiry_btn);
        enquiryBtn.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);

        // Registration happens only here, while onDetachedFromWindow removes it, so a view that
        // has been detached stops receiving updates.
        EnquiryManager.getInstance().addOnUpdateListener(this);
        EnquiryManager.getInstance().updateData();
    }


    /**
     * 获取询价列表中的酒店数量
     * @return 询价列表中的酒店数量
     */
    public int getCount() {
        return EnquiryManager.getInstance().getCount();
    }

    /**
     * 询价列表数据更新时回调
     */
    @Override
    public void onUpdateData(List<Object> list) {
        this.list = list;
        // The arrow is shown only when there is at least one hotel to expand, and the button is
        // enabled only then.
        if (this.list.size() > 0) {
            enquiryBtn.setEnabled(true);
            enquiryBtn.setBackgroundResource(R.drawable.hotel_collection_orange_bottom);
            alreadyAddImg.setVisibility(VISIBLE);
        } else {
            enquiryBtn.setEnabled(false);
            enquiryBtn.setBackgroundResource(R.drawable.hotel_collection_gray_bottom);
            alreadyAddImg.setVisibility(GONE);
        }
        alreadyAddTitle.setText("已添加" + this.list.size() + "家酒店");
        // The outer listener runs after the bar's text and state are updated.
        if (this.onUpdateListener != null)
            this.onUpdateListener.onUpdateView();
    }

    /**
     * 点击加号按钮，然后往买房中动画
     * @param view 执行执行动画的view
     * @param startLocation 动画执行的起始位置
     */
    public void setAnimation(View view, int[] startLocation){
        setAnimation(view, startLocation, null);
    }

    /**
     * 点击加号按钮，然后往买房中动画
     * @param view 执行执行动画的view
     * @param startLocation 动画执行的起始位置
     * @param control 动画执行的控制点xy坐标（动画流向的衡量）
     */
    public void setAnimation(View view, int[] startLocation, PointF control){
        bethelAnimation(view, startLocation,control);
    }

    /**
     * 点击添加，按钮，执行的动画
     */
    void bethelAnimation(final View view, int[] startLocation, PointF pointF) {
        // Without a control point, it defaults to 500 px left of and above the start.
        if (pointF == null)
            pointF = new PointF(startLocation[0] - 500, startLocation[1] - 500);

        int[] endLocation = new int[2];
        // The end point is the strip title's position in the window, so startLocation should also
        // be in window coordinates.
        alreadyAddTitle.getLocationInWindow(endLocation);
        final ArcTranslateAnimation animation = new ArcTranslateAnimation(startLocation[0],endLocation[0],startLocation[1],endLocation[1]);
        animation.setControl(pointF);
        animation.setDuration(1000L);
        // With fillAfter false the view returns to its place after the animation, and
        // onAnimationEnd hides it there.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                view.destroyDrawingCache();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(1000L);

        // The fade from 1 to 0.1 and the movement both last 1000 ms and run together, sharing the
        // set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(animation);
        view.startAnimation(set);
        view.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enquiry_btn:
                // The context must be a QCActivity, as it is cast to start the list screen.
                Intent intent = new Intent(this.context, EnquiryListActivity.class);
                ((QCActivity) this.context).startActivity(intent, 6);
                break;
            case R.id.relative_layout:
                // The arrow turns down even when the list is empty and no popup appears;
                // onUpdateData hides the arrow for an empty list.
                alreadyAddImg.setBackgroundResource(R.drawable.hotel_collection_down_arrow);
                initPopWindow();
                // The popup is built on the first tap, and the adapter is refreshed from the
                // current list before showing.
                adapter.notifyDataSetChanged();
                if (this.list.size() > 0)
                    this.show();
                break;
        }
    }

    /**
     * 初始化上拉列表的PopWindow
     */
    private void initPopWindow() {
        // Built once. The button area's height matches this view's height at first build, and
        // later size changes are not applied.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this.context).inflate(R.layout.enquiry_popwindow, null);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getHeight());
            View buttonView = contentView.findViewById(R.id.enquiry_button_view);
            buttonView.setLayoutParams(layoutParams1);
            TextView popWindowOff = (TextView) contentView.findViewById(R.id.popwindow_off);
            View backgroundCover = contentView.findViewById(R.id.background_cover);
            ListView enquiryLsitView = (ListView) contentView.findViewById(R.id.enquiry_list_view);
            // Width and height both match the parent, so the popup fills the window. Its close
            // text, background cover and button area each dismiss it.
            popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            adapter = new EnquiryPopWindowAdapter();
            enquiryLsitView.setAdapter(adapter);

            // 取消上拉列表按钮,不清除数据
            popWindowOff.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            // 取消上拉列表按钮,不清除数据
            backgroundCover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            // 取消上拉列表按钮,不清除数据
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            // 当上拉列表消失的时候，显示箭头图标
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    alreadyAddImg.setBackgroundResource(R.drawable.hotel_collection_above_arrow);
                    if (list.size() > 0) {
                        alreadyAddImg.setVisibility(VISIBLE);
                    } else {
                        alreadyAddImg.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * 添加酒店到询价列表
     * @param hotelDetailModel 酒店实体类
     * @return 是否成功
     */
    public boolean addHotel(HotelDetailModel hotelDetailModel) {
        if (hotelDetailModel == null)
            return false;
        // The limit uses the last list pushed by the manager: with three hotels, a toast is shown
        // and nothing is added. The context must be a BasicActivity for the toast. No duplicate
        // check is made here.
        if (this.list.size() >= 3) {
            ((BasicActivity) this.context).showCenterToast("最多选择3家酒店询价");
            return false;
        } else {
            EnquiryManager.getInstance().addHotel(hotelDetailModel);
            return true;
        }
    }

    /**
     * 查找是否存在某酒店在询价列表中
     * @param hotelDetailModel 酒店实体类
     * @return 是否存在
     */
    public boolean checkEnquiryExsitObject(HotelDetailModel hotelDetailModel) {
        return EnquiryManager.getInstance().checkEnquiryExsitObject(hotelDetailModel);
    }

    /**
     * 显示上拉列表
     */
    public void show() {
        // Needs the popup created by initPopWindow first; onClick does that before calling show.
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops manager updates from reaching a view that has left the window.
        EnquiryManager.getInstance().removeOnUpdateListener(this);
    }

    /**
     * 弹出的列表Wwindow对应的Adapter
     */
    class EnquiryPopWindowAdapter extends BaseAdapter {

        /**
         * Rows never take clicks or selection; only the delete icon in each row reacts.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows reuse a ViewHolder stored in the view's tag, so recycled views skip the
            // lookups.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.enquiry_popwindow_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final HotelDetailModel model = (HotelDetailModel) list.get(position);
            if (model != null) {
                String title = model.hotelName;
                viewHolder.title.setText(title);
                viewHolder.img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting removes the row from the local list by its bound position and
                        // tells the manager by hotelId. Refreshing the adapter rebinds the rows,
                        // so the remaining positions are current. The popup closes when the last
                        // hotel is gone.
                        list.remove(position);
                        EnquiryManager.getInstance().deleteHotel(model.hotelId);
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            // The last row hides its divider.
            if (position == getCount() - 1) {
                viewHolder.bottomLine.setVisibility(GONE);
            } else {
                viewHolder.bottomLine.setVisibility(VISIBLE);
            }
            return convertView;
        }

        /**
         * 内部类，列表Item上的内容
         */
        class ViewHolder {
            TextView title;
            ImageView img;
            View bottomLine;

            public ViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.popwindow_item_title);
                img = (ImageView) convertView.findViewById(R.id.popwindow_item_img);
                bottomLine = (View) convertView.findViewById(R.id.bottom_line);
            }
        }
    }
}
