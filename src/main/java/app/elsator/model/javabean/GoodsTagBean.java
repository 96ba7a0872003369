/*
 * Holds show flags, image URLs and sizes for two icons, a direct-mail one and a bonded one, all
 * kept as the strings they were set with and converted only when read. The boolean readers treat a
 * parsed value of 1 as show. The size readers parse the stored number, halve it and pass it
 * through DensityUtils.dpToPx with the caller's Context.
 */
package app.elsator.model.javabean;

import android.content.Context;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.display.DensityUtils;

public class GoodsTagBean {
    private String isShowDirectMailIcon;

    private String isShowBondedIcon;

    private String directMailIconUrl;

    private String bondedIconUrl;

    private String directMailIconWidth;

    private String directMailIconHeight;

    private String bondedIconWidth;

    private String bondedIconHeight;

    /**
     * Only a string that parses to 1 turns the icon on; "0", "2" or any other parsed value gives
     * false.
     */
    public boolean isShowDirectMailIcon() {
        return NumberUtils.toInt(isShowDirectMailIcon) == 1;
    }

    public void setIsShowDirectMailIcon(String isShowDirectMailIcon) {
        this.isShowDirectMailIcon = isShowDirectMailIcon;
    }

    public boolean isShowBondedIcon() {
        return NumberUtils.toInt(isShowBondedIcon) == 1;
    }

    public void setIsShowBondedIcon(String isShowBondedIcon) {
        this.isShowBondedIcon = isShowBondedIcon;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    /**
     * Converts the full parsed width first and halves the pixel result, so integer division drops
     * at most one pixel; e.g. if dpToPx turns 41 into 82, the result is 41.
     */
    public int getDirectMailIconWidth(Context context) {
        return DensityUtils.dpToPx(context, NumberUtils.toInt(directMailIconWidth))/2;
    }

    public void setDirectMailIconWidth(String directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    /**
     * Halves the parsed dp value before conversion, unlike the width reader above, so an odd value
     * loses half a dp: "41" reaches dpToPx as 20.
     */
    public int getDirectMailIconHeight(Context context) {
        return DensityUtils.dpToPx(context, NumberUtils.toInt(directMailIconHeight)/2);
    }

    public void setDirectMailIconHeight(String directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    /**
     * Same halve-then-convert order as the height readers; "30" reaches dpToPx as 15.
     */
    public int getBondedIconWidth(Context context) {
        return DensityUtils.dpToPx(context, NumberUtils.toInt(bondedIconWidth)/2);
    }

    public void setBondedIconWidth(String bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public int getBondedIconHeight(Context context) {
        return DensityUtils.dpToPx(context, NumberUtils.toInt(bondedIconHeight)/2);
    }

    public void setBondedIconHeight(String bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }
}
