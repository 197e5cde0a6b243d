/*
 * Implements a quantity counter with add and subtract controls and a count label, inflated from a
 * layout. The stored state decides how setCount shows things. In counter mode the full counter
 * always shows. In add-button mode a zero count shows only the add image. Taps go through on or
 * off, which change number, redraw through setCount and then call the listener. setState only
 * stores its value, so it has to come before setCount to take effect.
 */
package com.zalmevio.shangyantong.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

/**
 * 切换按钮 组件
 * 
 * <pre>
 * 例：设置组件 的状态和数量 
 *   SwitchButton switch_num_but = (SwitchButton) findViewById(R.id.switch_num_but);
 *   switch_num_but.setState(SwitchButton.STATE_VISIBLE);
 *   switch_num_but.setCount(1);
 *   switch_num_but.setOnCountChangeListener(new OnCountChangeListener() {
 *       
 *       &#064;Override
 *       public void subtractCount() {
 *       }
 *       
 *       &#064;Override
 *       public void addCount() {
 *       }
 *   });
 */
public class SwitchButton extends LinearLayout implements
		android.view.View.OnClickListener {

	private LinearLayout view; // 内容布局
	private TextView countTxt; // 数量文本 ：状态为1时使用
	private View addImg; // 添加按钮 ：状态为3时使用
	private LinearLayout subtractView; // 减的布局
	ImageView subtractImage;
	private OnCountChangeListener checkedChangeImpl;// 事件

	/** 数量 */
	private int number = 0;
	/** 设置状态 */
	private int state = STATE_GONE;
	/** 显示加减按钮和数量 */
	public static final int STATE_VISIBLE = 1;
	/** 显示添加按钮 */
	public static final int STATE_GONE = 3;

	/**
	 * Set by each constructor before initView, which inflates with it.
	 */
	private Context context;

	public SwitchButton(Context context) {
		super(context);
		this.context = context;
		Log.d("构造方法", "SwitchButton(Context context)");
		initView();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Log.d("构造方法", "SwitchButton(Context context, AttributeSet attrs)"
				+ attrs.toString());
		initView();
	}

	@SuppressLint("NewApi")
	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Log.d("构造方法", "SwitchButton(Context context, AttributeSet attrs, int style)"
				+ attrs.toString());
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Inflated without a parent and then added as this layout's only child.
		View view0 =  LayoutInflater.from(context).inflate(R.layout.switch_button, null);
		view = (LinearLayout) view0.findViewById(R.id.switch_button_view);
		View addView = view0.findViewById(R.id.switch_button_add_but_view);
		addImg = view0.findViewById(R.id.switch_button_add_img);
		subtractImage = (ImageView) view0.findViewById(R.id.switch_subtract_image);
		countTxt = (TextView) view0.findViewById(R.id.switch_button_count_txt);
		subtractView = (LinearLayout) view0.findViewById(R.id.switch_button_subtract_view);
		addView.setOnClickListener(this);
		subtractView.setOnClickListener(this);
		addImg.setOnClickListener(this);
		addView(view0);
	}

	/**
	 * 设置组件状态
	 * 
	 * @param state
	 *            {@link SwitchButton#STATE_VISIBLE} 显示加减按钮和数量;
	 *            {@link SwitchButton#STATE_GONE} 显示添加按钮;
	 */
	public void setState(int state) {
		// Nothing on screen changes until the next setCount.
		this.state = state;
	}

	/**
	 * 设置数量
	 * 
	 * @param num
	 */
	public void setCount(int num) {
		switch (state) {
		case STATE_VISIBLE:
			// 显示加减按钮和数量
			addImg.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			// At zero, subtract is disabled and shows the pressed drawable, so a tap cannot take
			// the count below 0.
			if (num == 0) {
				subtractImage.setImageResource(R.drawable.switch_button_subtract_pressed);
				subtractImage.setClickable(false);
				subtractView.setClickable(false);
			} else {
				subtractView.setClickable(true);
				subtractImage.setClickable(true);
				subtractImage.setImageResource(R.drawable.switch_button_subtract);
			}
			break;

		case STATE_GONE:
			// 显示添加按钮
			if (num == 0) {
				view.setVisibility(View.GONE);
				addImg.setVisibility(View.VISIBLE);
			} else {
				addImg.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
			}
			break;
		}
		// The count and its label update in every state. For an unknown state, visibility is left
		// as it was.
		this.number = num;
		countTxt.setText(number + "");
	}

	public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
		this.checkedChangeImpl = onCountChangeListener;
	}

	/**
	 * The new count is shown before the listener runs. A RuntimeException from the callback,
	 * including when no listener is set, is caught and dropped, so the new count stands.
	 */
	private void on() {
		number++;
		setCount(number);
		try {
			checkedChangeImpl.addCount();
		} catch (RuntimeException i) {

		}
	}

	/**
	 * Reachable only while subtract is tappable, which setCount prevents at zero by disabling or
	 * hiding it.
	 */
	private void off() {
		number--;
		setCount(number);
		try {
			checkedChangeImpl.subtractCount();
		} catch (RuntimeException i) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The add container and the add image both increment.
		case R.id.switch_button_add_but_view:
		case R.id.switch_button_add_img:
			on();
			break;
		case R.id.switch_button_subtract_view:
			off();
			break;
		default:
			break;
		}
	}

	public interface OnCountChangeListener {
		void addCount();

		void subtractCount();
	}
}
