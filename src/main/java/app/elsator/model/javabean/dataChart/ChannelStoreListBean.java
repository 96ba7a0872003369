/*
 * Read-only list of the stores under a channel or business unit, each an id and name pair. Both
 * classes override toString to render themselves as text.
 */
package app.elsator.model.javabean.dataChart;

import java.util.List;

/**
 * 渠道或事业部下的门店列表（Get{Channel,Business}StoreList 的 Result），供标题栏的门店选择
 */
public class ChannelStoreListBean {

    private List<ChannelStore> storeList;

    public List<ChannelStore> getStoreList() {
        return storeList;
    }

    @Override
    public String toString() {
        // Delegates to List.toString, which calls each ChannelStore.toString, so two stores print
        // as storeList=[12:East, 15:West]. A null list prints storeList=null.
        return "ChannelStoreListBean{storeList=" + storeList + "}";
    }

    /**
     * 一家门店
     */
    public static class ChannelStore {
        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        @Override
        public String toString() {
            // Null fields print as the text null, for example "null:East".
            return storeId + ":" + storeName;
        }
    }
}
