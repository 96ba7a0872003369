/*
 * Keeps one goods-tag setting as JSON in preferences under EXTRA_GOODS_TAG and answers icon
 * queries from it. saveGoodsTag writes the value, and every getter and size method reads and
 * parses it again on each call. A change is therefore seen at once, and a missing value yields
 * empty strings or unchanged layout params.
 */
package app.elsator.model.goodstag;

import android.content.Context;
import android.view.ViewGroup;

import app.elsator.model.javabean.GoodsTagBean;

import com.sylarix.androidframe.common.preference.PreferenceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.JsonAnalysis;

/**
 * Responsibility: Persist and provide access to goods tag configuration.
 */
public class GoodsTagStore {

    private Context context;

    public GoodsTagStore(Context context) {
        this.context = context;
    }

    private GoodsTagBean readGoodsTag() {
        String tagJson = PreferenceUtils.getString(context, "EXTRA_GOODS_TAG");
        if (!StringUtils.isEmpty(tagJson)) {
            return new JsonAnalysis<GoodsTagBean>().fromJson(tagJson, GoodsTagBean.class);
        }
        return null;
    }

    /**
     * The input is parsed into GoodsTagBean and written back as JSON, so only what the bean maps
     * survives. If parsing gives null, an empty string is stored, which clears the setting. An
     * empty input leaves the stored value alone.
     */
    public void saveGoodsTag(String jsonCustomerInfo) {
        if (!StringUtils.isEmpty(jsonCustomerInfo)) {
            JsonAnalysis<GoodsTagBean> parser = new JsonAnalysis<>();
            String json = "";
            GoodsTagBean tag = parser.fromJson(jsonCustomerInfo, GoodsTagBean.class);
            if (tag != null) {
                json = parser.toJson(tag);
            }
            PreferenceUtils.putString(context, "EXTRA_GOODS_TAG", json);
        }
    }

    /**
     * Returns the URL only when a setting exists and its show flag is on; otherwise it returns ""
     * rather than null.
     */
    public String getDirectMailIconUrl() {
        GoodsTagBean obj = readGoodsTag();
        if (obj != null && obj.isShowDirectMailIcon()) {
            return obj.getDirectMailIconUrl();
        }
        return "";
    }

    public String getBondedIconUrl() {
        GoodsTagBean obj = readGoodsTag();
        if (obj != null && obj.isShowBondedIcon()) {
            return obj.getBondedIconUrl();
        }
        return "";
    }

    /**
     * Apply direct-mail icon size to layout params if configured.
     */
    public void applyDirectMailIconSize(ViewGroup.LayoutParams lp) {
        GoodsTagBean obj = readGoodsTag();
        if (obj != null && obj.isShowDirectMailIcon()) {
            int width = obj.getDirectMailIconWidth(context);
            int height = obj.getDirectMailIconHeight(context);
            // Width and height are replaced together; with no setting or with the flag off, the
            // params are left untouched.
            lp.width = width;
            lp.height = height;
        }
    }

    /**
     * Apply bonded icon size to layout params if configured.
     */
    public void applyBondedIconSize(ViewGroup.LayoutParams lp) {
        GoodsTagBean obj = readGoodsTag();
        if (obj != null && obj.isShowBondedIcon()) {
            int width = obj.getBondedIconWidth(context);
            int height = obj.getBondedIconHeight(context);
            lp.width = width;
            lp.height = height;
        }
    }
}
