/*
 * Shows the commission explanation dialog: three explanation texts filled in by setData, plus an
 * opening note above them that is switched on or off separately. Pressing the OK view closes the
 * dialog.
 */
package app.elsator.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

/**
 * 佣金说明框：佣金计算、服务佣金、推广佣金三段说明；第一次进入佣金账户时上方另有一段开通说明
 */
public class CommissionDescriptionDialog extends Dialog implements View.OnClickListener {

    /**
     * This note's visibility is left as the layout sets it until setDescptionView is called.
     */
    private View descriptionView;
    private TextView calculateTv;
    private TextView serverTv;
    private TextView spreadTv;

    public CommissionDescriptionDialog(Context context) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.commission_dialog_commission_description);
        descriptionView = findViewById(R.id.commission_description_intro_tv);
        calculateTv = (TextView) findViewById(R.id.commission_description_calculate_tv);
        serverTv = (TextView) findViewById(R.id.commission_description_server_tv);
        spreadTv = (TextView) findViewById(R.id.commission_description_spread_tv);
        // Only the OK view is given this click listener, so it is the one view that closes the
        // dialog.
        findViewById(R.id.commission_description_ok_tv).setOnClickListener(this);
    }

    /**
     * @param commissionCalculateTips 佣金计算说明
     * @param serverCommissionTips    服务佣金说明
     * @param spreadCommissionTips    推广佣金说明
     */
    public void setData(String commissionCalculateTips, String serverCommissionTips, String spreadCommissionTips) {
        // The three texts are set as given; a null argument leaves that TextView empty.
        calculateTv.setText(commissionCalculateTips);
        serverTv.setText(serverCommissionTips);
        spreadTv.setText(spreadCommissionTips);
    }

    /**
     * 是否显示上方的开通说明（第一次进入时显示）
     */
    public void setDescptionView(boolean show) {
        // GONE rather than INVISIBLE, so the hidden note takes no space and the texts below it
        // move up.
        descriptionView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
