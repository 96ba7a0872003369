/*
 * Walks from an upgrade-application message to the customer's profile and then to the spend
 * history, checking the CustomerId sent by each request and the texts each screen shows. The
 * replies are queued with okq in single-quoted JSON before the screen that sends the matching
 * request is reached. The last step starts the history screen again from an Intent, to check which
 * tab is selected at start.
 */
package app.elsator.analysis;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.elsator.R;
import app.elsator.core.CoreScreens;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.order.CustomerExpenditureRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A customer's profile and spend history (online and in-store tabs). */
@RunWith(RobolectricTestRunner.class)
public class CustomerInfoTest extends CoreScreens {

	@Test
	@Config(qualifiers = "h1200dp")
	public void profileThenSpendHistory() throws Exception {
		login(0);
		okq("GetStoreApplyUpdateList", "{'total':1,'applyUpdateList':[{'recordId':7001,'customerId':5001,'guiderName':'小刘',"
				+ "'realName':'陈晓','currentVIPLevel':1,'applyUpdateVIPLevel':'3'}]}");
		// a customer without a remark: the fields read after it still show
		okq("GetStoreCustomerInfo", "{'customerName':'陈晓','gender':'n','mobile':'13700001111','currentVIPLevel':2,'consumetotal':3280.5,"
				+ "'mconsumeptotal':560,'ordernum':12,'guiderName':'小刘'}");
		MessageApplyActivity apply = open(MessageApplyActivity.class, new Intent(), 1);
		// The row text is built from guiderName, realName and the current and requested VIP levels
		// of the only apply record.
		tap(apply, "小刘申请将顾客 陈晓从LV1升级到LV3");
		CustomerInfoActivity info = next(apply, CustomerInfoActivity.class, 1);
		// The profile request uses the record's customerId 5001, not its recordId 7001.
		assertEquals(5001, sent("GetStoreCustomerInfo").getInt("CustomerId"));
		// Amounts get two decimals: 3280.5 shows as 3280.50 and 560 as 560.00; currentVIPLevel 2
		// shows as Lv.2.
		shows(info, "陈晓", "Lv.2", "13700001111", "本月消费总额: 560.00 元", "历史消费总额: 3280.50 元", "历史订单总数: 12", "专属导购：小刘");

		okq("GetStoreCustomerOrderList", "{'total':2,'totalOnlineAmount':'499.00','orderList':[{'tid':'81101','taobaoTradeId':'2024110',"
				+ "'status':'交易成功','createDate':'2024-05-16 11:20:00','payment':'499','itemList':[{'title':'羊绒围巾','productPrice':499,'num':1}]},"
				+ "{'tid':'81102','taobaoTradeId':'2024111','status':'交易成功','createDate':'2024-05-12 09:00:00','payment':'0'}]}");
		okq("GetStoreCustomerOutlineArchievementList", "{'total':1,'totalOutlineAmount':118,'storeOrderList':[{'recordId':'R6001',"
				+ "'time':'2024-05-18 15:20:41','storeName':'南京西路店','smallTicket':'XP32','consumpMoney':118}]}");
		// Both spend lists are queued before the tile is clicked, because the record screen sends
		// both requests when it opens.
		info.findViewById(R.id.rl_consume_info).performClick();
		CustomerExpenditureRecordActivity record = next(info, CustomerExpenditureRecordActivity.class, 2);
		assertEquals(5001, sent("GetStoreCustomerOrderList").getInt("CustomerId"));
		assertEquals(5001, sent("GetStoreCustomerOutlineArchievementList").getInt("CustomerId"));
		// The second order has payment 0 and no itemList, yet its 订单号 still shows; the online
		// header puts spaces around its numbers and the in-store header does not.
		shows(record, "线上消费", "门店消费", "有 2 笔线上消费记录，总共消费 ¥499.00", "订单号：2024110", "羊绒围巾", "订单号：2024111",
				"有1笔线下消费记录，总共消费¥118.00", "南京西路店", "小票号:XP32");
		record.findViewById(R.id.tab_second_rb).performClick();
		// Checking the second radio button moves the pager to page index 1.
		assertEquals(1, ((ViewPager) record.findViewById(R.id.my_income_pager)).getCurrentItem());

		// opened on the in-store tab, that tab is the checked one
		record = start(CustomerExpenditureRecordActivity.class, new Intent(info, CustomerExpenditureRecordActivity.class).putExtra("currentTab", 1));
		assertTrue(((RadioButton) record.findViewById(R.id.tab_second_rb)).isChecked());
	}
}
