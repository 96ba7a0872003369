/*
 * Root of the category tree: an array of first-level categories, each holding its own second-level
 * array.
 */
package app.elsator.model.javabean.goodsManage;

/**
 * 商品分类（Get{Business,Channel}ItemCategoryList）：一级分类，各带二级分类
 */
public class ProductTypeBean {

    private ProTypeFirstBean[] oneTypes;

    public ProTypeFirstBean[] getOneTypes() {
        return oneTypes;
    }
}
