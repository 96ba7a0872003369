/*
 * One first-level goods category: id, name and an array of second-level categories that is null
 * when absent.
 */
package app.elsator.model.javabean.goodsManage;

/**
 * 一级商品分类
 */
public class ProTypeFirstBean {

    private String id;
    private String name;
    private ProTypeSecondBean[] twoTypes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ProTypeSecondBean[] getTwoTypes() {
        return twoTypes;
    }
}
