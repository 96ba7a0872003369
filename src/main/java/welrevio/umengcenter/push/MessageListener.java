package welrevio.umengcenter.push;

import com.umeng.message.entity.UMessage;

/**
 * 消息监听器
 * 
 */
public interface MessageListener {
	/**
	 * 消息收到时的处理
	 * 
	 * @param msg
	 *            收到的消息
	 */
	void onMessageReceived(UMessage msg);
}
