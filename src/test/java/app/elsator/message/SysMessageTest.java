/*
 * Tests the system-message list, its detail page, deleting one message and clearing all, with the
 * helpers of CoreScreens. The list stub answers page 1 with two messages and any other page with
 * none, and every delete succeeds. Because of this, the number of list requests after a delete
 * shows how far paging went.
 */
package app.elsator.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.elsator.R;
import app.elsator.core.CoreScreens;
import app.elsator.view.message.MessageDetailActivity;
import app.elsator.view.message.SysMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages: list, detail, delete one, clear all. */
@RunWith(RobolectricTestRunner.class)
public class SysMessageTest extends CoreScreens {

	private SysMessageActivity openList() throws Exception {
		login(0);
		// The stub JSON uses single quotes. Its first entry matches only PageIndex 1; the second,
		// with an empty when, answers every other page with no rows but the same total.
		String page = "{'when':{'PageIndex':1},'reply':{'Code':'000','Result':{'total':2,'EasyStoreMessageList':["
				+ "{'messageId':'9001','title':'提现已到账','type':'0','messageType':'0','created':'05-20 10:12'},"
				+ "{'messageId':'9002','title':'意见反馈回复','type':'1','messageType':'1','readStatus':'0'}]}}}";
		q("GetStoreMessageList", "[" + page + ",{'when':{},'reply':{'Code':'000','Result':{'total':2,'EasyStoreMessageList':[]}}}]");
		okq("DeleteStoreMessage", "{}");
		return open(SysMessageActivity.class, new Intent(), 1);
	}

	/**
	 * Clicks the confirm button of the delete dialog and waits for exactly one more request. It
	 * then moves the clock a little so the list update posted after the reply runs.
	 */
	private void confirm() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shows(dialog.getWindow().getDecorView(), "确定要删除消息吗?");
		int before = requests().size();
		dialog.findViewById(R.id.dialog_confirm_btn).performClick();
		awaitRequests(before + 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void listThenDetail() throws Exception {
		SysMessageActivity list = openList();
		assertEquals("2001", sent("GetStoreMessageList").getString("StoreId"));
		// The second message, type 1 and unread, is listed under a fixed feedback-reply text
		// rather than its own title.
		shows(list, "系统消息", "清空", "提现已到账", "05-20 10:12", "您反馈的意见有回复");

		okq("GetStoreMessageDetail", "{'message':{'title':'意见反馈回复','type':'1','content':'下个版本上线','adviseWord':'能否按日期筛选？',"
				+ "'created':'05-18 16:40'}}");
		// Tapping that row fetches the detail by its messageId.
		tap(list, "您反馈的意见有回复");
		MessageDetailActivity detail = next(list, MessageDetailActivity.class, 1);
		assertEquals("9002", sent("GetStoreMessageDetail").getString("MessageId"));
		shows(detail, "您反馈的意见有回复", "下个版本上线", "能否按日期筛选？", "05-18 16:40");
	}

	@Test
	public void deleteOneThenClearAll() throws Exception {
		SysMessageActivity list = openList();
		ListView listView = (ListView) list.findViewById(android.R.id.list);
		View row = find(listView, "提现已到账");
		while (row.getParent() != listView) row = (View) row.getParent();
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, listView.getPositionForView(row), 0);
		confirm();
		assertEquals("9001", sent("DeleteStoreMessage").getString("MessageId"));
		assertFalse(texts(list).contains("提现已到账"));
		shows(list, "您反馈的意见有回复");
		// one row left of a total of 2: page 2 brings no rows, and paging ends there
		assertEquals(2, count("GetStoreMessageList"));

		// The right-hand title text is the clear-all action, and its delete is sent with MessageId
		// 0.
		list.findViewById(R.id.title_right_tv).performClick();
		confirm();
		assertEquals("0", sent("DeleteStoreMessage").getString("MessageId"));
		shows(list, "系统消息空空如也~");
		// the empty view stands in the list's place: the rows left are off screen
		View left = find(listView, "您反馈的意见有回复");
		assertTrue(left == null || !left.getGlobalVisibleRect(new Rect()));
		// the cleared rows are gone, so 清空 has nothing more to ask about
		assertTrue(list.getModels().isEmpty());
		list.findViewById(R.id.title_right_tv).performClick();
		// No new dialog appears, so the latest one is still the already dismissed confirm dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyListShowsItsNoteAndNothingToClear() throws Exception {
		login(0);
		okq("GetStoreMessageList", "{'total':0,'EasyStoreMessageList':[]}");
		SysMessageActivity list = open(SysMessageActivity.class, new Intent(), 1);
		shows(list, "系统消息空空如也~");
		list.findViewById(R.id.title_right_tv).performClick();
		// With nothing listed, clear-all opens no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
