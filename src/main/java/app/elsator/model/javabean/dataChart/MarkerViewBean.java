/*
 * Immutable triple of date, series label and value text, set once in the constructor and read
 * through the getters. All three are kept as given, including null.
 */
package app.elsator.model.javabean.dataChart;

/**
 * 图表标记框里的一行：日期、曲线名称与当天的数值
 */
public class MarkerViewBean {

    private String time;
    private String label;
    private String data;

    public MarkerViewBean(String time, String label, String data) {
        this.time = time;
        this.label = label;
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return label;
    }

    public String getData() {
        return data;
    }
}
