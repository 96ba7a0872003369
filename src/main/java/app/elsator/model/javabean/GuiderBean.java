/*
 * Serializable guider entry with id, logo, name and an ownership flag, holding only getters and
 * setters.
 */
package app.elsator.model.javabean;

import java.io.Serializable;

/**
 * 导购（GetGuiderListByStoreId 的 guiderList 一项，由 GuiderListResult 逐项填入）。
 * 选择导购页以 "guider" 返回给核销页。
 */
public class GuiderBean implements Serializable {

	private String guiderId;
	private String guiderLogo;
	private String guiderName;
	/**
	 * isBelongGuider has a setter but no getter, so it is stored but cannot be read back through
	 * this class.
	 */
	private String isBelongGuider;

	public String getGuiderId() {
		return guiderId;
	}

	public void setGuiderId(String guiderId) {
		this.guiderId = guiderId;
	}

	public String getGuiderLogo() {
		return guiderLogo;
	}

	public void setGuiderLogo(String guiderLogo) {
		this.guiderLogo = guiderLogo;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public void setIsBelongGuider(String isBelongGuider) {
		this.isBelongGuider = isBelongGuider;
	}
}
