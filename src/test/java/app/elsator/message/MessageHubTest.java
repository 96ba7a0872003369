/*
 * Exercises the message hub and the store news list behind it against stubbed server replies. The
 * hub asks for the unread tips when it opens and again whenever a child screen returns a result. A
 * news item opens a web page whose address is built from the H5 base url. openHub and openNews
 * chain the screens in a fixed order, so the tips request is always at index 0 and the article
 * list at index 1.
 */
package app.elsator.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.H5.U1CityWebViewActivity;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.message.SysMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message hub with its unread counts; the store news list and its H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageHubTest extends AppTestSupport {

	/**
	 * Two unread system messages, one upgrade request, and the latest text of each request kind;
	 * the hub shows the first count as +2 and the second as a plain 1.
	 */
	static final String TIPS = "{\"unReadMsgNum\":2,\"unReadApplyUpdateMsgNum\":1,"
			+ "\"lastApplyUpdateMsg\":\"小李申请将顾客王芳从LV1升级到LV2\",\"lastApplyDarenGuiderMsg\":\"张敏申请成为达人导购\"}";
	/**
	 * Three articles, one of each type the list lays out differently: a knowledge item with a
	 * summary, an activity with stores and a time span, and a topic. The activity is the second.
	 */
	static final String ARTICLES = "{\"total\":3,\"articleList\":["
			+ "{\"itemWikipediaId\":\"501\",\"itemWikipediaType\":\"guiderKnowledge\",\"title\":\"护肤小知识\",\"picUrl\":\"\","
			+ "\"summary\":\"防晒补水\",\"created\":\"2024-05-18 09:30:00\"},"
			+ "{\"itemWikipediaId\":\"502\",\"itemWikipediaType\":\"easyActivity\",\"title\":\"618活动\",\"picUrl\":\"\","
			+ "\"storeNameList\":\"示例门店\",\"activeStartTime\":\"2024-06-01 00:00:00\",\"activeEndTime\":\"2024-06-18 23:59:59\","
			+ "\"created\":\"2024-05-20 14:00:00\"},"
			+ "{\"itemWikipediaId\":\"503\",\"itemWikipediaType\":\"topic\",\"title\":\"新品专题\",\"picUrl\":\"\","
			+ "\"summary\":\"本季新品\",\"created\":\"2024-05-21 08:00:00\"}]}";

	private MessageTypeActivity openHub() {
		return start(MessageTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageTypeActivity.class));
	}

	/** Clicks the hub row and returns the screen it started. */
	private Intent open(MessageTypeActivity hub, int row) {
		hub.findViewById(row).performClick();
		// The intent is only read, not launched, so the hub stays the screen that takes the next
		// click.
		return shadowOf(hub).getNextStartedActivity();
	}

	@Test
	public void hubShowsCountsAndOpensEachKind() throws Exception {
		login(0);
		ok("GetStoreMessageTips", TIPS);
		MessageTypeActivity hub = openHub();
		// Waits until the hub's one tips request is recorded, so the text checks do not race the
		// reply.
		awaitRequests(1);

		assertTrue(requests().get(0), requests().get(0).contains("SjSupport.GetStoreMessageTips") && requests().get(0).contains("\"StoreId\":\"2001\""));
		assertTrue(texts(hub).toString(), texts(hub).containsAll(Arrays.asList("消息", "系统消息", "+2", "升级申请", "1",
				"小李申请将顾客王芳从LV1升级到LV2", "达人导购申请", "张敏申请成为达人导购", "门店资讯")));

		assertEquals(SysMessageActivity.class.getName(), open(hub, R.id.rlytSysMsg).getComponent().getClassName());
		Intent upgrades = open(hub, R.id.rlytApplyMsg);
		assertEquals(MessageApplyActivity.class.getName(), upgrades.getComponent().getClassName());
		// One activity serves both request lists: the upgrade list has no type extra, while the
		// guide-request list passes type 1.
		assertFalse(upgrades.hasExtra("type"));
		Intent guiders = open(hub, R.id.rl_daren_guider);
		assertEquals(MessageApplyActivity.class.getName(), guiders.getComponent().getClassName());
		assertEquals(1, guiders.getIntExtra("type", 0));
		assertEquals(InformationActivity.class.getName(), open(hub, R.id.activity_message_type_information_rl).getComponent().getClassName());

		// Coming back from a list reloads the counts.
		ok("GetStoreMessageTips", "{\"unReadMsgNum\":0,\"unReadApplyUpdateMsgNum\":0,\"lastApplyUpdateMsg\":\"\",\"lastApplyDarenGuiderMsg\":\"\"}");
		// A result delivered to the hub triggers a second tips request, and the all-zero reply
		// with empty texts clears the badges and the last-message lines.
		shadowOf(hub).receiveResult(guiders, Activity.RESULT_OK, null);
		awaitRequests(2);
		List<String> texts = texts(hub);
		assertFalse(texts.toString(), texts.contains("+2") || texts.contains("1") || texts.contains("张敏申请成为达人导购"));
	}

	@Test
	public void hubToastsNetworkErrorAndIgnoresFailedCode() throws Exception {
		login(0);
		// A reply whose Code is not a success leaves the counts unset and shows no toast.
		reply("GetStoreMessageTips", "{\"Code\":\"002\",\"Message\":\"门店不存在\",\"Result\":\"\"}");
		MessageTypeActivity hub = openHub();
		awaitRequests(1);
		assertFalse(texts(hub).contains("+2"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// Pointing the server url here makes the reload caused by the next returned result fail to
		// connect, and that failure toasts the network error.
		AppSession.serverUrl = "http://127.0.0.1:1/easySupport";
		hub.findViewById(R.id.rlytSysMsg).performClick();
		shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivity(), Activity.RESULT_OK, null);
		await(() -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Callers must stub both the tips and the article list first. The news screen starts from the
	 * hub's click intent, so its request comes second.
	 */
	private InformationActivity openNews() throws Exception {
		MessageTypeActivity hub = openHub();
		awaitRequests(1);
		InformationActivity news = start(InformationActivity.class, open(hub, R.id.activity_message_type_information_rl));
		awaitRequests(2);
		return news;
	}

	@Test
	public void newsListsArticlesAndOpensTheirPages() throws Exception {
		login(0);
		ok("GetStoreMessageTips", TIPS);
		ok("GetStoreArticleList", ARTICLES);
		InformationActivity news = openNews();

		// Index 1 because the tips request came first; the first page is asked for with 20 items
		// per page.
		String sent = requests().get(1);
		assertTrue(sent, sent.contains("SjSupport.GetStoreArticleList") && sent.contains("\"StoreId\":\"2001\"")
				&& sent.contains("\"PageIndex\":1") && sent.contains("\"PageSize\":20"));
		List<String> texts = texts(news);
		// The expected texts show the formatting: the creation date rewritten with dots and a
		// trailing space, labelled store and time lines for the activity, and a type label on
		// every row.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("门店资讯", "知识", "2024.05.18 ", "护肤小知识", "防晒补水",
				"活动", "618活动", "活动门店：示例门店", "活动时间：2024-06-01  至 2024-06-18 ", "专题", "新品专题", "本季新品")));

		ListView list = (ListView) ((com.sylarix.module.pulltorefresh.PullToRefreshListView)
				news.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
		// List positions are one ahead of the article index here, so position 2 is the second
		// article, the activity with id 502.
		list.performItemClick(null, 2, 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("618活动", page.getStringExtra("title"));
		// The page address joins the H5 base, the article id and the logged-in store id.
		assertEquals(AppSession.getH5Url() + "/articleDetail?id=502&storeId=2001", page.getStringExtra("loadUrl"));
	}

	@Test
	public void newsShowsNothingForFailedCodeOrEmptyPage() throws Exception {
		login(0);
		ok("GetStoreMessageTips", TIPS);
		reply("GetStoreArticleList", "{\"Code\":\"002\",\"Message\":\"资讯加载失败\",\"Result\":\"\"}");
		InformationActivity news = openNews();
		// A failing Code toasts the server's Message and leaves the list without rows.
		assertEquals("资讯加载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(news).contains("知识"));

		// The reply is stubbed again and the screens reopened, to show that an empty first page
		// also renders no rows.
		ok("GetStoreArticleList", "{\"total\":0,\"articleList\":[]}");
		news = openNews();
		assertFalse(texts(news).toString(), texts(news).contains("知识") || texts(news).contains("专题"));
	}
}
