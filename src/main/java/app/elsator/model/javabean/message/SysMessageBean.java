/*
 * One entry of the system message list; every field, including the id and both read markers, is
 * kept as a string, so callers compare them as text.
 */
package app.elsator.model.javabean.message;

/**
 * 系统消息列表的一条消息（GetStoreMessageList 的 EasyStoreMessageList 元素）
 */
public class SysMessageBean {

	private String adviseWord;
	private String created;
	private String messageFrom;
	/**
	 * The id is a string here but an int in SysMessageDetailBean, so passing a list entry's id on
	 * to the detail needs a conversion.
	 */
	private String messageId;
	private String messageType;
	/**
	 * The list carries two separate read markers, readed and readStatus; neither is derived from
	 * the other here, and each holds whatever text the server sent.
	 */
	private String readed;
	private String readStatus;
	private String sendTime;
	/**
	 * title and type are plain strings with no mapping to constants in this class.
	 */
	private String title;
	private String type;

	public String getAdviseWord() {
		return adviseWord;
	}

	public void setAdviseWord(String adviseWord) {
		this.adviseWord = adviseWord;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
