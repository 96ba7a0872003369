/*
 * Binds one goods entry of an achievement detail onto a list row: picture, price prefixed with
 * "¥", title, SKU and a quantity prefixed with "X". Each field is written only when its string is
 * non-empty, so an empty field leaves the row view as it already was, including text from an
 * earlier item when the row is reused.
 */
package app.elsator.view.achievement;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.model.javabean.achievement.AchievementDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

public class AchievementGoodsAdapter extends BaseQuickAdapter<AchievementDetailBean.GoodsBean, BaseViewHolder> {
    /**
     * The row layout is chosen by the caller and must contain pic_iv, price_tv, title_tv, sku_tv
     * and num_tv, since convert looks each of them up by id.
     */
    public AchievementGoodsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementDetailBean.GoodsBean item) {
        if (StringUtils.isNotEmpty(item.getPicPath())){
            ImageLoader.getInstance().display(item.getPicPath(), (ImageView) helper.getView(R.id.pic_iv));
        }
        if (StringUtils.isNotEmpty(item.getProductPrice())){
            helper.setText(R.id.price_tv, "¥"+item.getProductPrice());
        }
        if (StringUtils.isNotEmpty(item.getTitle())){
            helper.setText(R.id.title_tv, item.getTitle());
        }
        if (StringUtils.isNotEmpty(item.getProductSKU())){
            helper.setText(R.id.sku_tv, item.getProductSKU());
        }
        // The check and the text both use getNum (the text read getItemNum, which neither detail fills).
        if (StringUtils.isNotEmpty(item.getNum())){
            helper.setText(R.id.num_tv, "X"+item.getNum());
        }
    }
}
