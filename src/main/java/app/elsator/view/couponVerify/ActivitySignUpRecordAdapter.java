/*
 * Binds one sign-up record to each list row: the picture, title, address, start-to-end time, two
 * count tips and a status tip are written into fixed view ids of the row layout, and the status
 * label is tinted by the record's status code. The two count labels are registered as child click
 * targets, so taps on them reach whatever item-child click listener the owner sets on the adapter,
 * not the row click.
 */
package app.elsator.view.couponVerify;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

public class ActivitySignUpRecordAdapter extends BaseQuickAdapter<ActivitySignUpRecordListBean.ActivityRecordBean, BaseViewHolder> {
  public ActivitySignUpRecordAdapter(
      @LayoutRes int layoutResId) {
    // The layout passed here must contain every view id that convert writes to.
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, ActivitySignUpRecordListBean.ActivityRecordBean bean) {
    // Each field is written when non-empty and cleared otherwise, so a recycled row does not keep
    // the previous record's text or image.
    if (StringUtils.isNotEmpty(bean.getPicUrl())){
      ImageLoader.getInstance().loadImage(bean.getPicUrl(),(ImageView)helper.getView(R.id.pic_iv));
    } else {
      ((ImageView)helper.getView(R.id.pic_iv)).setImageDrawable(null);
    }
    if (StringUtils.isNotEmpty(bean.getTitle())){
      helper.setText(R.id.title_tv,bean.getTitle());
    } else {
      helper.setText(R.id.title_tv,"");
    }
    if (StringUtils.isNotEmpty(bean.getAddress())){
      helper.setText(R.id.address_tv,bean.getAddress());
    } else {
      helper.setText(R.id.address_tv,"");
    }
    if (StringUtils.isNotEmpty(bean.getStartTime())&&StringUtils.isNotEmpty(bean.getEndTime())){
      // Both ends use the same pattern and are joined with a single hyphen, so a full range reads
      // as two complete date-times. If either end is empty, the label is blanked rather than
      // showing half a range.
      String timeText = StringUtils.formatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + StringUtils.formatDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
      helper.setText(R.id.time_tv,timeText);
    } else {
      helper.setText(R.id.time_tv,"");
    }
    if (StringUtils.isNotEmpty(bean.getSignUpNumTips())){
      helper.setText(R.id.already_signup_num_tv,bean.getSignUpNumTips());
    } else {
      helper.setText(R.id.already_signup_num_tv,"");
    }

    if (StringUtils.isNotEmpty(bean.getSignNumTips())){
      helper.setText(R.id.already_sign_num_tv,bean.getSignNumTips());
    } else {
      helper.setText(R.id.already_sign_num_tv,"");
    }

    if (StringUtils.isNotEmpty(bean.getStatusTips())){
      helper.setText(R.id.status_tv,bean.getStatusTips());
    } else {
      helper.setText(R.id.status_tv,"");
    }

    // Status is a String; a null status and every value other than "7" or "8" get
    // the grey background.
    switch (String.valueOf(bean.getStatus())){
      // Every branch sets a colour, so a recycled label never keeps the previous record's tint.
      // The leading 90 in each string is the alpha byte of the #AARRGGBB form.
      case "7":
        helper.setBackgroundColor(R.id.status_tv, Color.parseColor("#9089dbff"));
        break;
      case "8":
        helper.setBackgroundColor(R.id.status_tv, Color.parseColor("#9023b4f3"));
        break;
      default:
        helper.setBackgroundColor(R.id.status_tv, Color.parseColor("#90cbcbcb"));
    }

    helper.addOnClickListener(R.id.already_signup_num_tv);
    helper.addOnClickListener(R.id.already_sign_num_tv);

  }
}
