/*
 * ButterKnife binder for AchievementDetailActivity. bind finds each required view by id in the
 * source and casts it into the target field of the same name. unbind sets those same seven fields
 * back to null. The string arguments name the field in the error raised when a required view is
 * missing.
 */
package app.elsator.view.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;

public class AchievementDetailActivity$$ViewBinder<T extends AchievementDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.achievement_tv, "field 'mAchievementTv'");
    target.mAchievementTv = finder.castView(view, R.id.achievement_tv, "field 'mAchievementTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'mCustomerNameTv'");
    target.mCustomerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'mCustomerNameTv'");
    view = finder.findRequiredView(source, R.id.goods_rv, "field 'mGoodsRv'");
    target.mGoodsRv = finder.castView(view, R.id.goods_rv, "field 'mGoodsRv'");
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'mShopNameTv'");
    target.mShopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'mShopNameTv'");
    view = finder.findRequiredView(source, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
    target.mToOrderdetailLabelTv = finder.castView(view, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
    view = finder.findRequiredView(source, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
    target.mToOrderDetailRl = finder.castView(view, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound reference so the activity no longer holds its views after unbinding.
    target.mAchievementTv = null;
    target.mStatusTv = null;
    target.mCustomerNameTv = null;
    target.mGoodsRv = null;
    target.mShopNameTv = null;
    target.mToOrderdetailLabelTv = null;
    target.mToOrderDetailRl = null;
  }
}
