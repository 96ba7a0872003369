/*
 * Lists the saved customer-filter conditions, each stored as a JSON string of key/value pairs in
 * LocalDataManager. initData reloads the whole list and sets the empty hint and the "clear all"
 * button. Tapping a row turns its JSON back into a map and opens the result page with it. Delete
 * and clear change storage and then call initData again, so the screen always matches what is
 * stored.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.LocalDataManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顾客筛选历史：ShopVipCheckScreenActivity 每次筛选存下的条件（本店最近 20 条，新的在前）。
 * 点一条按它再筛选一次，“删除”去掉一条，标题栏“清空”全部删除。
 */
public class ShopVipScreenHistoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * The title bar's right-hand text serves as "clear all" and is hidden when there is no
     * history.
     */
    private TextView clearView;
    private View emptyView;
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_vip_screen_history, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("筛选历史");
        findViewById(R.id.back_iv).setOnClickListener(this);
        clearView = (TextView) findViewById(R.id.title_right_tv);
        clearView.setText("清空");
        clearView.setOnClickListener(this);
        emptyView = findViewById(R.id.screen_history_empty_tv);

        ListView listView = (ListView) findViewById(R.id.screen_history_lv);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setFirstLoading(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The stored strings are shown as they are, in the order LocalDataManager returns them.
        List<String> history = LocalDataManager.getInstance(this).getScreenHistory();
        adapter.setModels(history);
        boolean empty = history.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // 没有记录时不给清空（记录表在第一次筛选时才建）
        clearView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                // After clearing, initData shows the empty hint and hides this button.
                LocalDataManager.getInstance(this).clearScreenHistory();
                initData();
                break;
            case R.id.item_screen_history_delete_tv:
                // Each row's delete view carries its own JSON string as a tag, so the entry is
                // removed by value, not by list position.
                LocalDataManager.getInstance(this).removeScreenHistory((String) v.getTag());
                initData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShopVipScreenResultActivity.class);
        // The whole stored map, including any keys that describe does not print, goes to the
        // result page as "checkMap".
        intent.putExtra("checkMap", toCheckMap(adapter.getItem(position)));
        startActivity(intent, false);
    }

    private static HashMap<String, String> toCheckMap(String json) {
        HashMap<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // When Gson returns null, an empty map is used instead, so describe and the result page
        // never get null.
        return map != null ? map : new HashMap<String, String>();
    }

    /**
     * 条件的文字，与筛选结果页一致，如 “7天内有购买，3天内有登录”
     */
    private static String describe(HashMap<String, String> checkMap) {
        // Parts always come in the order buy, login, notLogin, whatever the key order in the JSON.
        // For example, {"login":"3","buy":"7"} gives "7天内有购买，3天内有登录".
        List<String> parts = new ArrayList<String>();
        if (checkMap.containsKey("buy")) {
            parts.add(checkMap.get("buy") + "天内有购买");
        }
        if (checkMap.containsKey("login")) {
            parts.add(checkMap.get("login") + "天内有登录");
        }
        if (checkMap.containsKey("notLogin")) {
            parts.add(checkMap.get("notLogin") + "天内没有登录");
        }
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A separator is written only before the second and later parts, so there is none at
            // the start or the end.
            if (builder.length() > 0) {
                builder.append("，");
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Binds each stored JSON string to one row: the condition text comes from describe, and the
     * delete view's tag holds the raw string.
     */
    class HistoryAdapter extends U1CityAdapter<String> {

        HistoryAdapter() {
            super(ShopVipScreenHistoryActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_vip_screen_history, parent, false);
            }
            String json = getItem(position);
            TextView conditionView = ViewHolder.get(convertView, R.id.item_screen_history_condition_tv);
            TextView deleteView = ViewHolder.get(convertView, R.id.item_screen_history_delete_tv);
            conditionView.setText(describe(toCheckMap(json)));
            deleteView.setTag(json);
            // The activity listens to every delete view, and onClick's switch on the view id sends
            // these clicks to removal.
            deleteView.setOnClickListener(ShopVipScreenHistoryActivity.this);
            return convertView;
        }
    }
}
