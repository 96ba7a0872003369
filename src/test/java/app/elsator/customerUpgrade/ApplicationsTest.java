/*
 * Tests the customer-upgrade and expert-guider application screens. Each screen loads its list on
 * open. Agreeing goes through a confirm dialog, and refusing goes through a preset or typed
 * reason. The history screen opens from the title's right text. Requests are checked by the JSON
 * they send; login(0) yields store 2001 and login(1) business 1001. Each successful submit is
 * followed by a list reload, so most dialog clicks wait for two requests.
 */
package app.elsator.customerUpgrade;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.elsator.R;
import app.elsator.core.CoreScreens;
import app.elsator.view.customerUpgrade.CheckRecordActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Upgrade and expert-guider applications: list, agree, refuse with a reason, review history. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest extends CoreScreens {

	/**
	 * Left unclosed so each use can append status or reason fields before closing the object with
	 * "}".
	 */
	private static final String UPGRADE = "{'recordId':7001,'customerId':5001,'guiderName':'小刘','realName':'陈晓','currentVIPLevel':1,"
			+ "'applyUpdateVIPLevel':'3','reason':'消费满3000元'";

	/** Clicks the view of the id in the open dialog and waits for n requests. */
	private void inDialog(int id, int n) throws Exception {
		// Counting from the current size makes the wait cover only the requests caused by this
		// click.
		int before = requests().size();
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		awaitRequests(before + n);
	}

	private void dialogShows(String... texts) {
		shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
	}

	@Test
	public void upgradeApplicationsAgreeRefuseAndHistory() throws Exception {
		login(0);
		// The reply is chosen by ApplyUpdateType in the request: 0 gets the pending list, 1 the
		// history with one agreed (status 1) and one refused (status 2) record.
		q("GetStoreApplyUpdateList", "[{'when':{'ApplyUpdateType':0},'reply':{'Code':'000','Result':{'total':1,'applyUpdateList':[" + UPGRADE
				+ "}]}}},{'when':{'ApplyUpdateType':1},'reply':{'Code':'000','Result':{'total':2,'applyUpdateList':[" + UPGRADE
				+ ",'applyUpdateStatus':1}," + UPGRADE + ",'applyUpdateStatus':2,'rejectReason':'申请等级太高'}]}}}]");
		okq("SubmitApplyUpdate", "{}");
		MessageApplyActivity apply = open(MessageApplyActivity.class, new Intent().putExtra("type", 0), 1);
		shows(apply, "顾客升级申请", "小刘申请将顾客 陈晓从LV1升级到LV3", "消费满3000元");

		tap(apply, "同意");
		dialogShows("确定将顾客升级到Lv.3吗?");
		// Two requests: the submit and the list reload that the count below confirms.
		inDialog(R.id.dialog_confirm_btn, 2);
		// Agreeing sends ApplyUpdateType 1 with an empty Reason.
		assertEquals("{\"StoreId\":\"2001\",\"RecordId\":7001,\"ApplyUpdateType\":1,\"Reason\":\"\"}", sent("SubmitApplyUpdate").toString());
		assertEquals("已同意申请", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("GetStoreApplyUpdateList"));

		tap(apply, "拒绝");
		dialogShows("申请等级太高", "会员资金不足", "申请原因不明确", "其他原因");
		inDialog(R.id.tv_reason1, 2);
		assertEquals("{\"StoreId\":\"2001\",\"RecordId\":7001,\"ApplyUpdateType\":0,\"Reason\":\"申请等级太高\"}", sent("SubmitApplyUpdate").toString());
		assertEquals("已拒绝申请", ShadowToast.getTextOfLatestToast());

		tap(apply, "拒绝");
		// The "other reason" row opens a typed-reason dialog instead of submitting, so no request
		// is awaited.
		inDialog(R.id.tv_reason4, 0);
		Dialog typed = ShadowDialog.getLatestDialog();
		((EditText) typed.findViewById(R.id.et_reason)).setText("  ");
		typed.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
		// Two submits so far and the blank reason added none, so the count plus one is three.
		assertEquals(3, count("SubmitApplyUpdate") + 1);
		((EditText) typed.findViewById(R.id.et_reason)).setText("资料不全");
		inDialog(R.id.btn_confirm, 2);
		assertEquals("资料不全", sent("SubmitApplyUpdate").getString("Reason"));
		// A valid typed reason closes that dialog.
		assertFalse(typed.isShowing());

		apply.findViewById(R.id.title_right_tv).performClick();
		CheckRecordActivity record = next(apply, CheckRecordActivity.class, 1);
		assertEquals(1, sent("GetStoreApplyUpdateList").getInt("ApplyUpdateType"));
		shows(record, "审核记录", "小刘 申请将顾客陈晓从LV1升级到LV3", "理由：消费满3000元", "已同意", "拒绝理由：申请等级太高", "已拒绝");
	}

	@Test
	public void failedSubmitShowsTheServerMessage() throws Exception {
		login(0);
		okq("GetStoreApplyUpdateList", "{'total':1,'applyUpdateList':[" + UPGRADE + "}]}");
		q("SubmitApplyUpdate", "{'Code':'002','Message':'该申请已处理','Result':''}");
		MessageApplyActivity apply = open(MessageApplyActivity.class, new Intent(), 1);
		tap(apply, "拒绝");
		inDialog(R.id.tv_reason3, 1);
		assertEquals("该申请已处理", ShadowToast.getTextOfLatestToast());
		// Only the opening load was made: a failed submit does not reload the list.
		assertEquals(1, count("GetStoreApplyUpdateList"));
	}

	@Test
	public void guiderApplicationsAgreeRefuseAndHistory() throws Exception {
		login(1);
		String daren = "{'recordId':8001,'darenGuiderName':'林小雨','darenGuiderMobile':'139'";
		q("GetBusinessDarenGuiderApplyList", "[{'when':{'Type':0},'reply':{'Code':'000','Result':{'total':1,'darenGuiderApplyList':["
				+ daren + "}]}}},{'when':{'Type':1},'reply':{'Code':'000','Result':{'total':2,'darenGuiderApplyList':[" + daren
				+ ",'applyStatus':1}," + daren + ",'applyStatus':2,'rejectReason':'招募人数已满'}]}}}]");
		okq("SumbitBusinessDarenGuiderApply", "{}");
		MessageApplyActivity apply = open(MessageApplyActivity.class, new Intent().putExtra("type", 1), 1);
		// The guider list is asked with the business id that login(1) gives.
		assertEquals("1001", sent("GetBusinessDarenGuiderApplyList").getString("BusinessId"));
		shows(apply, "达人导购申请", "林小雨(139)申请成为达人导购");

		tap(apply, "同意申请");
		dialogShows("确定同意林小雨成为达人导购吗");
		inDialog(R.id.dialog_confirm_btn, 2);
		assertEquals(8001, sent("SumbitBusinessDarenGuiderApply").getInt("RecordId"));
		assertEquals(1, sent("SumbitBusinessDarenGuiderApply").getInt("ApplyType"));

		tap(apply, "拒绝申请");
		dialogShows("招募人数已满", "门店停止招募导购");
		// The guider refusal dialog hides its third preset reason.
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason3).isShown());
		inDialog(R.id.tv_reason2, 2);
		// ApplyType 0 marks a refusal, as 1 marked the agreement above.
		assertEquals(0, sent("SumbitBusinessDarenGuiderApply").getInt("ApplyType"));
		assertEquals("门店停止招募", sent("SumbitBusinessDarenGuiderApply").getString("Reason"));

		apply.findViewById(R.id.title_right_tv).performClick();
		CheckRecordActivity record = next(apply, CheckRecordActivity.class, 1);
		assertEquals(1, sent("GetBusinessDarenGuiderApplyList").getInt("Type"));
		shows(record, "林小雨(139)申请成为达人导购", "已同意", "拒绝理由：招募人数已满", "已拒绝");
	}
}
