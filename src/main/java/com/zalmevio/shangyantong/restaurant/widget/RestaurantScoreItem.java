/*
 * Shows one rating entry for a restaurant: its time, type name, per-category star scores, optional
 * review text and optional reply. The constructor inflates the item layout and binds its views
 * through ButterKnife. setRestaurantScoreModel then fills them from a model and can be called
 * again on the same item, reusing star rows created earlier.
 */
package com.zalmevio.shangyantong.restaurant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.widget.StarRatingView;

public class RestaurantScoreItem extends LinearLayout {

    private View convertView;

    @InjectView(R.id.rating_time_txt)
    TextView ratingTimeTxt;

    @InjectView(R.id.type_name_txt)
    TextView typeNameTxt;

    @InjectView(R.id.rating_content_text)
    TextView ratingContent;

    @InjectView(R.id.reply_content_text)
    TextView replyContent;

    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;

    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;

    @InjectView(R.id.top_line_view)
    public View topLineView;

    @InjectView(R.id.bottom_line_view)
    public View bottomLineView;

    public RestaurantScoreItem(Context context) {
        this(context, null);
    }

    public RestaurantScoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so the views can be bound first; addView then places the
        // layout inside this LinearLayout.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_restaurant_score, this, false);
        ButterKnife.inject(this, convertView);
        addView(convertView);
    }

    public void setRestaurantScoreModel(RestaurantScoreModel restaurantScoreModel) {
        if (restaurantScoreModel.list != null) {
            // Star rows are only ever added, never removed. With 2 rows present and a list of 5,
            // the loop adds 3; with a list of 1, it adds none and the extra row is hidden below.
            int addViewNumber = scoreLayout.getChildCount();
            for (int i = 0; i < (restaurantScoreModel.list.size() - addViewNumber); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.star_rating_item, null);
                scoreLayout.addView(view);
            }
        }

        // Every row past the list size is set to GONE, as is every row when the list is null, so
        // rows left from an earlier, longer model do not show.
        for (int i = 0; i < scoreLayout.getChildCount(); i++) {
            if (restaurantScoreModel.list != null && i < restaurantScoreModel.list.size()) {
                ScoreModel scoreModel = restaurantScoreModel.list.get(i);
                scoreLayout.getChildAt(i).setVisibility(View.VISIBLE);

                TextView textView = (TextView) scoreLayout.getChildAt(i).findViewById(R.id.score_title_text);
                textView.setText(scoreModel.title);
                StarRatingView starRatingView = (StarRatingView) scoreLayout.getChildAt(i).findViewById(R.id.star_rating_view);
                // The star view is made non-clickable before it is given the score.
                starRatingView.setIsClickListener(false);
                starRatingView.setAppraise(scoreModel.score);
            } else {
                scoreLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        ratingTimeTxt.setText(restaurantScoreModel.ratingTime);
        typeNameTxt.setText(restaurantScoreModel.typeName);

        // Empty or null review text hides the text view rather than leaving a blank line.
        if(TextUtils.isEmpty(restaurantScoreModel.ratingContent)){
            ratingContent.setVisibility(View.GONE);
        }else{
            ratingContent.setVisibility(View.VISIBLE);
            ratingContent.setText(restaurantScoreModel.ratingContent);
        }

        // The whole reply block is hidden when there is no reply, not just its text.
        if(TextUtils.isEmpty(restaurantScoreModel.replyContent)){
            replyContentLinear.setVisibility(View.GONE);
        }else{
            replyContentLinear.setVisibility(View.VISIBLE);
            replyContent.setText(restaurantScoreModel.replyContent);
        }

    }
}
