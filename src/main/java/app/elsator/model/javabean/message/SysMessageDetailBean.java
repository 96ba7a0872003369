/*
 * Full content of one system message; unlike the list entry it carries the body text and creator,
 * and keeps id and messageId as ints.
 */
package app.elsator.model.javabean.message;

/**
 * 系统消息详情（GetStoreMessageDetail 的 message）
 */
public class SysMessageDetailBean {

	private String adviseWord;
	private String content;
	private String created;
	private String creator;
	/**
	 * id and messageId are separate int fields, and neither is set from the other here; an absent
	 * value stays at the int default of 0.
	 */
	private int id;
	private int messageId;
	private String messageType;
	private String sendTime;
	/**
	 * status is the detail's own string field; the list entry's readed and readStatus are not
	 * mapped onto it here.
	 */
	private String status;
	private String title;
	private String type;

	public String getAdviseWord() {
		return adviseWord;
	}

	public void setAdviseWord(String adviseWord) {
		this.adviseWord = adviseWord;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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
