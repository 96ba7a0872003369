/*
 * Holds the event types posted between the data chart pages and the title bar store picker. Each
 * event is a non-static inner class, so an AppEvents instance is needed to create one. All fields
 * are public and non-final, so receivers can change an event after it is posted.
 */
package app.elsator.core;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;

/**
 * EventBus 上的事件（数据图表页与标题栏门店选择之间）；事件是内部类：new AppEvents().new X(..)
 */
public class AppEvents {

    /**
     * 门店：门店列表加载完成（channelStoreListBean），或选中了一家门店（storeId、storeName）
     */
    public class ChannelStoreEvent {
        public ChannelStoreListBean channelStoreListBean;
        public String storeId;
        public String storeName;

        /**
         * One type covers both a loaded store list and a chosen store. Which fields are filled
         * depends on the sender; the constructor accepts nulls.
         */
        public ChannelStoreEvent(ChannelStoreListBean channelStoreListBean, String storeId, String storeName) {
            this.channelStoreListBean = channelStoreListBean;
            this.storeId = storeId;
            this.storeName = storeName;
        }
    }

    /**
     * 日期范围类型：0 最近7天，1 本月，2 选定的月份
     */
    public class DateTypeEvent {
        /**
         * Only 0, 1 and 2 are described; nothing here checks the range.
         */
        public int type;

        public DateTypeEvent(int type) {
            this.type = type;
        }
    }

    /**
     * 筛选选定的年、月
     */
    public class YearMonthEvent {
        /**
         * Year and month are strings and pass through unchanged in whatever form the sender uses.
         */
        public String year;
        public String month;

        public YearMonthEvent(String year, String month) {
            this.year = year;
            this.month = month;
        }
    }

    /**
     * 图表已画上新数据
     */
    public class RefreshChartEvent {
    }

    /**
     * 门店弹窗打开或关闭
     */
    public class TitleArrowEvent {
        public boolean isPopupOpen;

        public TitleArrowEvent(boolean isPopupOpen) {
            this.isPopupOpen = isPopupOpen;
        }
    }
}
