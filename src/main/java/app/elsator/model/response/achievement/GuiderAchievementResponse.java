/*
 * Parses a guider sales ranking reply into a success flag, an empty flag, a total and a list of
 * AchievementBean. The constructor does all the work: a "Code" of "000" sets success, the "Result"
 * string is parsed as its own JSON object, and each "guiderRangeList" entry becomes one bean. The
 * getters only expose what the constructor left, so callers should check isSuccess and isEmpty
 * before reading the list.
 */
package app.elsator.model.response.achievement;

import app.elsator.model.javabean.achievement.AchievementBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderAchievementResponse {

    private boolean success;
    private boolean empty;// 导购员排行列表是否为空
    /**
     * Stays null unless the ranking array has at least one entry, so getAchievements returns null
     * for a failed, unparsable or empty reply.
     */
    private List<AchievementBean> achievements;// 员工排行列表
    private int total;

    public GuiderAchievementResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("Code");// 获取返回的的标示码
        // isEmpty guards against a missing or blank code; any other value, e.g. "001", leaves
        // success false and every other field at its default.
        if ((!StringUtils.isEmpty(code)) && (code.equals("000"))) {
            success = true;
            try {
                jsonObject = new JSONObject(jsonObject.optString("Result"));
                // optInt gives 0 when "total" is missing or not a number.
                total = jsonObject.optInt("total");
                // 获取guiderRangeList属性（JSONArray）
                JSONArray array = jsonObject.optJSONArray("guiderRangeList");
                // optJSONArray returns null when "guiderRangeList" is absent or not an array, so
                // that case is marked as an empty list.
                if (array == null || array.length() == 0) { // 如果导购员列表为空
                    empty = true;
                } else {// 如果长度不为零就实例化AchievementBean（员工排行）
                    empty = false;

                    // 实例化员工排行列表并依次添加内容
                    achievements = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.optJSONObject(i);
                        AchievementBean achievementBean = new AchievementBean();
                        achievementBean
                                .setGuiderLogo(jsonObject.optString("guiderLogo"));
                        achievementBean.setGuiderName(jsonObject.optString("guiderName"));
                        achievementBean.setRangeId(jsonObject.optInt("rangeId"));
                        achievementBean
                                .setGuiderSaleMoney(jsonObject.optString("guiderSaleMoney"));
                        achievementBean.setGuiderId(jsonObject.optString("guiderId"));
                        achievements.add(achievementBean);
                    }
                }

            } catch (JSONException e) {
                // A "Result" that is not a JSON object string ends up here with success already
                // true, empty still false and the list null.
                e.printStackTrace();
            }

        } else {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }


    public List<AchievementBean> getAchievements() {
        return achievements;
    }

    public int getTotal() {
        return total;
    }

}
