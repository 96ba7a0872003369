package app.elsator.model.javabean.achievement;

/**
 * 一条线下业绩（OfflineOrderResponse 把 storeOrderList 逐项解析成它，字段名即 JSON 的键）
 */
public class OffLinePerformanceBean {

    /**
     * Field names must equal the JSON keys, because parsing maps each key to the field of the same
     * name.
     */
    private String recordId;
    private String time;
    private String archievementType;
    private String archievementAmount;
    private String customerName;
}
