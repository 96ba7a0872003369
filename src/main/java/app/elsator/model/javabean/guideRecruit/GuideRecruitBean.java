/*
 * Read-only holder for guider-recruitment content: the business switch, QR code picture, title,
 * description, applicant count, logo, business name, share title and link, all as Strings.
 */
package app.elsator.model.javabean.guideRecruit;

/**
 * 导购招募信息（Get{Store,Business,Channel}RecruitGuider 的 Result）
 */
public class GuideRecruitBean {

	/**
	 * A String flag that is null when absent, so compare it with equals rather than parsing it.
	 */
	private String isBusinessOpenRecruitGuider;
	private String qrCodePicUrl;
	private String title;
	private String descriptions;
	/**
	 * The applicant count is text, so parse it before any arithmetic.
	 */
	private String applyNum;
	private String logoUrl;
	private String businessName;
	private String shareTitle;
	private String url;

	public String getIsBusinessOpenRecruitGuider() {
		return isBusinessOpenRecruitGuider;
	}

	public String getQrCodePicUrl() {
		return qrCodePicUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public String getApplyNum() {
		return applyNum;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getUrl() {
		return url;
	}
}
