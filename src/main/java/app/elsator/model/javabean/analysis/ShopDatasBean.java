/*
 * Immutable pair of a date string and a float value, set once in the constructor and read back
 * through the getters.
 */
package app.elsator.model.javabean.analysis;

/**
 * 门店数据的一个点：time 日期（如 "2017-03-08"），data 当天的金额、订单数或新增会员数
 */
public class ShopDatasBean {

	private String time;
	private float data;

	public ShopDatasBean(String time, float data) {
		this.time = time;
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public float getData() {
		return data;
	}
}
