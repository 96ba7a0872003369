/*
 * Read-only row for one store's guider-recruit switch, together with the store's id and name.
 */
package app.elsator.model.javabean.guideRecruit;

/**
 * 一家门店的招募开关（Get{Business,Channel}StoreRecruitGuiderLIst 的 storeList 元素）
 */
public class ChannelStoreRecruitSettingBean {

	private String storeId;
	private String storeName;
	/**
	 * The switch is kept as a String flag, so compare it with equals.
	 */
	private String isStoreOpenRecuitGuider;

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getIsStoreOpenRecuitGuider() {
		return isStoreOpenRecuitGuider;
	}
}
