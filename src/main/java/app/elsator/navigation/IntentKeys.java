/*
 * Constants shared between screens: string keys under which Intent extras and flags are passed,
 * plus small integer codes for tabs, order states and types, login roles, statistics date ranges
 * and list styles. OrderNavigator writes its order-detail and refund extras under these keys, and
 * each receiving screen must read the same key with the same value type. Integer groups reuse
 * numbers, for example order type 1 and order filter 1, so a code only has meaning next to the key
 * that names its group. OrderNavigator picks ORDER_TYPE_TAOBAO when an achievement has no items
 * and ORDER_TYPE_OFFLINE otherwise.
 */
package app.elsator.navigation;

public class IntentKeys {

	public static final String CURRENT_LOCATION_KEY = "CurrentLocation";

	/**
	 * Kept apart from CURRENT_CITY_CODE_KEY, so a screen that needs both the city and its code
	 * must put and read two extras.
	 */
	public static final String CURRENT_CITY_KEY = "currentCity";
	public static final String CURRENT_CITY_CODE_KEY = "currentCityCode";
	/**
	 * A String rather than an int, so its leading zeros survive and it must be compared with
	 * equals rather than ==.
	 */
	public static final String DEFAULT_CITY_CODE = "000000";

	/**
	 * Start and end of the range are separate extras; nothing here ties them together, so a sender
	 * must supply both.
	 */
	public static final String RECOMMEND_END_TIME_KEY = "recommend_end_time";
	public static final String RECOMMEND_START_TIME_KEY = "recommend_start_time";

	public static final String IS_GUIDE_KEY = "isGuide";

	public static final String SHOP_VIP_ANALYSIS_KEY = "SHOP_VIP_ANALYSIS";
	/**
	 * String value "1", distinct from int codes such as COMMISSION_FLAG_ON; an extra stored as int
	 * 1 is not returned by getStringExtra, so sender and reader must agree on the type.
	 */
	public static final String ENABLED_VALUE = "1";

	// 首页
	public static final int TAB_HOME = 0;
	// 订单
	public static final int TAB_ORDER = 1;

	public static final int PAGE_SIZE_TYPE_8 = 8;
	public static final int PAGE_SIZE_TYPE_9 = 9;

	public static final int REQUEST_CODE_5 = 5;


	/**
	 * 订单状态：默认
	 */
	public static final int STATUS_DEFAULT= 0;
	/**
	 * 订单状态：等待付款
	 */
	public static final int STATUS_ZERO= 0;
	/**
	 * 订单状态：待发货
	 */
	public static final int STATUS_ONE = 1;
	/**
	 * 订单状态：待自提
	 */
	public static final int STATUS_THREE = 3;
	/**
	 * 订单状态：已收货
	 */
	public static final int STATUS_FIVE = 5;
	/**
	 * 订单退款：卖家拒绝退款
	 */
	public static final int STATUS_EIGHT = 8;
	/**
	 * 订单退款：退款完成
	 */
	public static final int STATUS_NINE = 9;
	/**
	 * 门店是否开通了提成结算,0-关闭，1-打开
	 */
	public static final String IS_OPEN_STORE_COMMISSION_KEY = "IS_OPEN_STORE_COMMISSION";
	/**
	 * 提成结算:打开
	 */
	public static final int COMMISSION_FLAG_ON = 1;
	/**
	 * 接收提现页面数据是否更新的标志
	 */
	public static final String EXTRA_WITHDRAW_COMMISSION_UPDATE_KEY = "EXTRA_WITHDRAW_COMMISSION_IS_UPDATE";

	/**
	 * 退款商卖详情需要的商品退款id
	 */
	public static final String GOODS_ID_KEY = "GOODS_ID";
	/**
	 * 退款商退详情需要的退款订单id
	 */
	public static final String MONEY_ID_KEY = "MONEY_ID";
	/**
	 * 导购app的订单详情
	 */
	public static final String EXTRA_DETAIL_ORDER_ID = "detail_orderId";
	/**
	 * 是否是淘宝订单
	 */
	public static final String EXTRA_IS_TAOBAO_ORDER = "IS_TAOBAO_ORDER";
	/**
	 * 关闭主页面
	 */
	public static final String ACTION_CLOSE_MAIN_KEY = "ACTION_CLOSE_MAIN";

	/**
	 * 订单的id
	 */
	public static final String EXTRA_ORDER_ID = "order_id";
	/**
	 * 商家信息
	 */
	public static final String EXTRA_BUSINESS_MCH_KEY = "EXTRA_BUSINESS_MCH";

	/**
	 * 总销售额
	 */
	public static final String TOTAL_SALES_KEY = "TOTAL_SALES";
	/**
	 * 总订单量
	 */
	public static final String TOTAL_ORDER_KEY = "TOTAL_ORDER";
	/**
	 * 总客户数
	 */
	public static final String TOTAL_CUSTOMER_KEY = "TOTAL_CUSTOMER";

	/**
	 * 线上订单
	 */
	public static final int ORDER_TYPE_TAOBAO =  1;
	/**
	 * 线下订单
	 */
	public static final int ORDER_TYPE_OFFLINE = 2;

	/**
	 * 线下订单筛选:全部订单
	 */
	public final static int ORDER_FILTER_ALL=1;
	/**
	 * 线下订单筛选:退款订单
	 */
	public final static int ORDER_FILTER_REFUND=2;


	/**
	 * 商场信息
	 */
	public static final String EXTRA_GOODS_TAG_KEY = "EXTRA_GOODS_TAG";
    /**
     * 导购APP登录角色
     */
    public static final String LOGIN_ROLE_KEY = "loginRole";
    /**
     * 导购APP登录的角色 导购
     */
    public static final int LOGIN_ROLE_GUIDER = 0;
    /**
     * 导购APP登录的角色 门店
     */
    public static final int LOGIN_ROLE_STORE = 1;
    /**
     * 导购APP登录的角色 平台
     */
    public static final int LOGIN_ROLE_MANAGER = 2;

	/**
	 * 导购APP登录的账号
	 */
	public static final String LOGIN_ACCOUNT_KEY = "LOGIN_ACCOUNT";

	/**
	 * 导购APP的订单统计的日期类型
	 */
	public static final String ORDERLIST_DATE_TYPE_KEY = "ORDERLIST_DATE_TYPE";
	/**
	 * 导购APP的订单统计门店id
	 */
	public static final String ORDERLIST_STORE_ID_KEY = "ORDERLIST_STORE_ID";
	/**
	 * 导购APP的订单统计门店名称
	 */
	public static final String ORDERLIST_STORE_NAME_KEY = "ORDERLIST_STORE_NAME";
	/**
	 * 导购APP的订单统计的年份
	 */
	public static final String ORDERLIST_YEAR_KEY = "ORDERLIST_YEAR";
	/**
	 * 导购APP的订单统计的月份
	 */
	public static final String ORDERLIST_MONTH_KEY = "ORDERLIST_MONTH";
	/**
	 * 导购APP的订单统计的日期类型-天
	 */
	public static final int DATE_TYPE_DAY = 0;
	/**
	 * 导购APP的订单统计的日期类型-月
	 */
	public static final int DATE_TYPE_MONTH = 1;
	/**
	 * 导购APP的订单统计的日期类型-年
	 */
	public static final int DATE_TYPE_YEAR = 2;

	/**
	 * 导购需要显示的风格
	 */
	public static final String VIEW_TYPE_KEY = "VIEW_TYPE";
	/**
	 * 导购需要显示的风格：列表
	 */
	public static final int VIEW_TYPE_LIST = 1;
	/**
	 * 导购需要显示的风格：格子
	 */
	public static final int VIEW_TYPE_GRID = 2;
	/**
	 * 导购需要显示的风格：图表
	 */
	public static final int VIEW_TYPE_CHART = 3;


	public static final String LAST_TIPS_KEY = "LAST_TIPS";
	public static final String TITLE_TYPE_KEY = "TITLE_TYPE";
    /**
     * 品牌方退出登录的key
     */
    public static final String IS_BRAND_SELLER_LOGOUT_KEY = "IS_BRAND_SELLER_LOGOUT";

	public static final String LOGIN_USER_NAME_KEY = "LOGIN_USER_NAME";

	public static final String CURRENCY_SYMBOL_YUAN = "\u00a5";
}
