/*
 * Builds an online order list from a reply whose "Result" field is a JSON string. After the base
 * class reads the common fields, the constructor reads the total and the summed online amount. It
 * then maps each "orderList" entry to a PerformanceBean carrying payment, commission, refund,
 * status and receiver fields, plus GoodsBean entries from the order's "itemList" when one is
 * present. Payment and postage are stored as strings with two decimals.
 */
package app.elsator.model.response.achievement;

import app.elsator.model.javabean.PerformanceBean;
import app.elsator.model.javabean.achievement.GoodsBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.elsator.model.response.BaseResponse;

public class OnlineOrderResponse extends BaseResponse {

    private int total3;
    private double totalOnlineAmount;
    /**
     * Never null; on a parse failure it keeps the orders added before the failure, because each
     * bean is added only at the end of its loop pass.
     */
    private List<PerformanceBean> records = new ArrayList<>();

    public OnlineOrderResponse(JSONObject jsonObject) {
        super(jsonObject);

        try {
            JSONObject object = new JSONObject(jsonObject.getString("Result").toString());
            // getInt throws when "total" is missing or not numeric, which skips the whole order
            // list.
            this.total3 = object.getInt("total");
            this.totalOnlineAmount = object.optDouble("totalOnlineAmount");
            // "orderList" must be present and hold a JSON array string; otherwise the exception
            // ends parsing with no records.
            JSONArray array = new JSONArray(object.getString("orderList"));
            for (int i = 0; i < array.length(); i++) {
                PerformanceBean mBean = new PerformanceBean();
                // The cast assumes every entry is a JSON object.
                JSONObject jsonObject2 = (JSONObject) array.opt(i);
                // A missing or empty "payment" keeps 0.0, so sales shows "0.00"; a non-numeric
                // payment gives NaN from optDouble.
                Double payment = 0.0;

                if (!StringUtils.isEmpty(jsonObject2.optString("payment"))) {
                    payment = jsonObject2.optDouble("payment");
                }


                String isTaoBaoOrder = jsonObject2.optString("isTabaoOrder");// 是否淘宝单
                String isTaoBaoGain = jsonObject2.optString("isTaoOrderGet");//是否淘宝单获得
                String moneyId = jsonObject2.optString("moneyId");  //流水ID
                String TID = jsonObject2.optString("tid");//淘宝订单号
                // optDouble without a default returns NaN when the key is missing, so commission
                // and postage can carry NaN into the bean.
                Double commission = jsonObject2.optDouble("commission");//佣金
                String archiveMent = jsonObject2.optString("archiveMent");//是否达标
                String archiveMentStatus = jsonObject2.optString("archiveMentStatus");//退款状态
                String goodsId = jsonObject2.optString("goodsId");//退货单ID
                String orderTime = jsonObject2.optString("createDate");//时间
                int orderStatus = jsonObject2.optInt("orderStatus");//订单状态
                String customerName = jsonObject2.optString("customerName");//用户名
                String guiderName = jsonObject2.optString("guiderName");//导购员名
                Double postage = jsonObject2.optDouble("transportAmount");//邮费
                String receiverName = jsonObject2.optString("receiverName");//收货人名
                String receiverAddress = jsonObject2.optString("receiverAddress");//收货人地址
                String receiverMobile = jsonObject2.optString("receiverMobile");//收货人电话
                String taobaoOrderNO = jsonObject2.optString("taobaoTradeId");//主订单号
                String status = jsonObject2.optString("status");//状态

                // The pattern forces at least one integer digit and exactly two decimals, e.g.
                // 12.5 becomes "12.50" and 3 becomes "3.00"; DecimalFormat rounds half-even by
                // default, so 0.125 becomes "0.12".
                DecimalFormat df = new DecimalFormat("######0.00");//格式化小数

                mBean.setIsTabaoOrder(isTaoBaoOrder);
                mBean.setIsTaoOrderGet(isTaoBaoGain);
                mBean.setMoneyId(moneyId);
                mBean.setTid(TID);
                mBean.setSales(df.format(payment));
                mBean.setCommission(commission);
                mBean.setArchiveMent(archiveMent);
                mBean.setArchiveMentStatus(archiveMentStatus);
                mBean.setGoodsId(goodsId);
                mBean.setOrderTime(orderTime);
                mBean.setTransportAmount(df.format(postage));
                mBean.setReceiverName(receiverName);
                mBean.setReceiverAddress(receiverAddress);
                mBean.setReceiverMobile(receiverMobile);
                mBean.setStatus(status);
                mBean.setOrderStatus(orderStatus);
                mBean.setTaobaoOrderNo(taobaoOrderNO);
                mBean.setCustomerName(customerName);
                mBean.setGuiderName(guiderName);


                // A missing "itemList" is treated like an empty one.
                // When it is missing or empty, goodsList is never set.
                if (!StringUtils.isEmpty(jsonObject2.optString("itemList"))) {
                    // The item list is parsed from its text form, so a value that is not a JSON
                    // array string throws and ends the whole parse.
                    JSONArray array1 = new JSONArray(jsonObject2.getString("itemList"));

                    List<GoodsBean> goodsList = new ArrayList<GoodsBean>();

                    for (int j = 0; j < array1.length(); j++) {
                        GoodsBean goodsBean = new GoodsBean();
                        JSONObject jsonObject1 = (JSONObject) array1.opt(j);

                        // A missing key gives an empty string for that field.
                        String picUrl = jsonObject1.optString("picPath");
                        String localItemId = jsonObject1.optString("localItemId");
                        String title = jsonObject1.optString("title");
                        String productSKU = jsonObject1.optString("productSKU");
                        double commisSion = jsonObject1.optDouble("commission");
                        double salePrice = jsonObject1.optDouble("productPrice");

                        int num = jsonObject1.optInt("num");

                        goodsBean.setCommission(commisSion);
                        goodsBean.setPrice(salePrice);
                        goodsBean.setSalesNum(num);
                        goodsBean.setProductSKU(productSKU);
                        goodsBean.setPicUrl(picUrl);
                        goodsBean.setLocalItemId(localItemId);
                        goodsBean.setTitle(title);

                        // These calls run after the ones above and replace commission, sales
                        // number and price; price, sales price and original price all take
                        // "productPrice", falling back to 0 when it is missing, while commission
                        // can still be NaN.
                        goodsBean.setCommission(jsonObject1.optDouble("commission"));
                        goodsBean.setSalesNum(jsonObject1.optInt("num", 0));
                        goodsBean.setSalesPrice(jsonObject1.optDouble("productPrice", 0));
                        goodsBean.setPrice(jsonObject1.optDouble("productPrice", 0));
                        goodsBean.setoriginalPricce(jsonObject1.optDouble("productPrice", 0));

                        goodsList.add(goodsBean);
                    }
                    mBean.setGoodsList(goodsList);
                }
                // Orders without items are still added, with no goods list set.
                records.add(mBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getTotal3() {
        return total3;
    }

    public List<PerformanceBean> getRecords() {
        return records;
    }

    public double getTotalOnlineAmount() {
        return totalOnlineAmount;
    }
}
