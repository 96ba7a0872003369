/*
 * One page of activity sign-in records: a total count and a list of activities. Each activity
 * carries a title, picture, address, time window, preformatted count tips and status.
 */
package app.elsator.model.javabean.couponVerify;

import java.util.List;

/**
 * 门店的活动签到记录一页（GetActivtyRecordList 的 Result）
 */
public class ActivitySignUpRecordListBean {

	/**
	 * Kept separate from activtyRecordList.size(), and nothing here keeps the two in step.
	 */
	private int total;
	/**
	 * With name-based binding the field name is the JSON key, so the activty spelling has to stay
	 * as it is.
	 */
	private List<ActivityRecordBean> activtyRecordList;

	public int getTotal() {
		return total;
	}

	public List<ActivityRecordBean> getActivtyRecordList() {
		return activtyRecordList;
	}

	/**
	 * 一个活动的签到记录
	 */
	public static class ActivityRecordBean {

		private String activityId;
		private String picUrl;
		private String title;
		private String address;
		private String startTime;
		private String endTime;
		/**
		 * The counts arrive as display text, not numbers.
		 */
		private String signUpNumTips;
		private String signNumTips;
		private String status;
		private String statusTips;

		public String getActivityId() {
			return activityId;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getAddress() {
			return address;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getSignUpNumTips() {
			return signUpNumTips;
		}

		public String getSignNumTips() {
			return signNumTips;
		}

		public String getStatus() {
			return status;
		}

		public String getStatusTips() {
			return statusTips;
		}
	}
}
