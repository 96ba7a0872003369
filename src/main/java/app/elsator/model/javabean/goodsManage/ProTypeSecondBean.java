/*
 * One second-level goods category: an id and name pair read through the getters.
 */
package app.elsator.model.javabean.goodsManage;

/**
 * 二级商品分类
 */
public class ProTypeSecondBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
