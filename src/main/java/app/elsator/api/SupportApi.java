/*
 * Each method here wraps one remote call. It packs its arguments into a JSONObject under fixed
 * field names, picks a method key such as SjSupport.GetStoreHome, and hands serverUrl, key, body
 * and callback to the shared RequestClient. The client is built once per SupportApi from the
 * application context and a device code, and getInstance hands out one lazily made instance;
 * serverUrl is read from AppSession on every call, so a change there applies to the next request.
 * Some methods call the callback's onStart before sending, and a few take ids from the logged-in
 * AppSession.customer instead of from arguments. Errors while building the body are printed, and
 * in most methods the request still goes out with whatever fields were already set; a null String
 * argument leaves its field out, because JSONObject.put drops a key whose value is null.
 */
package app.elsator.api;

import static app.elsator.core.AppSession.serverUrl;

import app.elsator.core.App;
import app.elsator.core.AppSession;

import com.sylarix.androidframe.common.system.DeviceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.security.Encryptor;
import com.sylarix.module.base.RequestClient;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from requester and the shared instance it keeps no state: every method builds a fresh
 * JSONObject, so one call's body never leaks into the next.
 */
public class SupportApi {

    /**
     * Set once in the constructor and used by every request method, so all calls made through one
     * SupportApi object share this client and its device code.
     */
    private RequestClient requester;// 请求器
    /**
     * Null until getInstance first runs; after that, every getInstance call returns this same
     * object.
     */
    private static SupportApi instance = null;

    public static SupportApi getInstance() {
        // The instance is created only on the first call. A SupportApi built directly with new is
        // a separate object with its own RequestClient and is never stored here.
        if (instance == null) {
            instance = new SupportApi();
        }
        return instance;
    }

    /**
     * Passes a prepared parameter object straight to RequestClient.send. It skips the serverUrl,
     * method key and callback that every other method in this class supplies.
     */
    public void sendRequest(Object Param) {
        requester.send(Param);
    }

    public SupportApi() {
        // The application context comes from App.getContext. It and the device code are the only
        // inputs RequestClient receives when it is built; serverUrl is passed again with every
        // request instead.
        App app = App.getContext();
        new DeviceUtils();
        // getDeviceCode is called statically with the application context, and its result is fixed
        // into this client for every later call.
        String deviceCode = DeviceUtils.getDeviceCode(App.getContext());
        requester = new RequestClient(app, deviceCode);
    }

    /**
     * 名称 登录
     *
     * @param LoginAccount 登录账号
     * @param LoginPwd     登录密码
     * @param BusinessMch  商户
     * @param Role         0: 门店登录 1： 渠道经理登录 2： 事业部经理登录
     * @param callback     网络请求回调
     */
    public void getNewLogin(String LoginAccount, String LoginPwd, String BusinessMch, int Role,
                            ResponseCallback callback) {
        // Fields are put in the order account, encrypted password, merchant, role. If
        // Encryptor.encrypt throws, the catch also skips BusinessMch and LoginRole, and the
        // request still goes out carrying only LoginAccount.
        JSONObject json = new JSONObject();
        try {
            json.put("LoginAccount", LoginAccount);
            // Only the value returned by Encryptor.encrypt is placed under LoginPwd; the password
            // as typed does not appear in the body.
            json.put("LoginPwd", Encryptor.encrypt(LoginPwd));
            json.put("BusinessMch", BusinessMch);
            json.put("LoginRole", Role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getNewLoginWithBusiness uses the same GetNewLogin key but puts LoginRole first, so a
        // failure in encrypt there drops only BusinessMch.
        String key = "SjSupport.GetNewLogin";
        requester.request(serverUrl, key, json, callback);
    }

    /**
     * 名称 获取待确认销售流水列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     */
    public void getConfirmSellRecordList(String StoreId, int PageIndex, int PageSize,
                                         String BusinessId, ResponseCallback callback) {
        // The request is made after the try block, so a put that fails still lets the call go out
        // with the fields set before it. BusinessId travels alongside StoreId even though the
        // javadoc lists only the store and paging values.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetConfirmSellRecordList";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 获取文章列表
     *
     * @param StoreId        门店ID
     * @param keyword        查询关键字
     * @param article_type   文章条目类别
     * @param pagesize       size
     * @param pageindex      index
     * @param callback
     */
    public void getStoreArticleList(String StoreId, String keyword, String article_type, int pagesize,
                                    int pageindex, ResponseCallback callback) {
        // The parameters arrive as pagesize then pageindex, the reverse of most list methods here,
        // so the first page of twenty is requested as (..., 20, 1, cb). article_type is sent under
        // ItemWikipediaType and keyword under Keyword.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("Keyword", keyword);
            json.put("ItemWikipediaType", article_type);
            json.put("PageIndex", pageindex);
            json.put("PageSize", pagesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreArticleList";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 门店->小站店长推广员->推广员信息->推广员业绩列表
     */
    public void getGuiderAchievementList(String storeId, int pageIndex, int pageSize,
                                         int dataType, String yearIndex, String dateIndex, ResponseCallback callback) {
        // dataType decides the date filter. With 1 the body also carries DateIndex and YearIndex;
        // with any other value, for example 0, those two are left out and only store, paging and
        // DataType are sent.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", storeId);
            json.put("PageIndex", pageIndex);
            json.put("PageSize", pageSize);
            json.put("DataType", dataType);
            if (dataType == 1) {
                json.put("DateIndex", dateIndex);
                json.put("YearIndex", yearIndex);
            }
            // Unlike most methods here, the send sits inside the try, so a JSONException from any
            // put skips the request and this call never reaches requester.
            String method = "SjSupport.GetGuiderAchievementList";
            requester.request(serverUrl, method, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称 获取店铺消息列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     */
    public void getStoreMessageList(String StoreId, int PageIndex, int PageSize, ResponseCallback callback) {
        // The request is made inside the try here too, so it only runs once all three fields are
        // in the body.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            String method = "SjSupport.GetStoreMessageList";
            requester.request(serverUrl, method, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称 获取小站首页
     *
     * @param StoreId 门店ID
     */
    public void getStoreHome(String StoreId, ResponseCallback callback) {
        // One StoreId field; the send is inside the try and happens only after that put succeeds.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            String method = "SjSupport.GetStoreHome";
            requester.request(serverUrl, method, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称 确认销售扫码查询
     *
     * @param CodeNumber 提货码
     * @param StoreId    门店ID
     */
    public void getInfoByCode(String CodeNumber, String StoreId, String BusinessId, ResponseCallback callback) {
        // CodeNumber, StoreId and BusinessId are all sent as given. The request is made inside the
        // try, so all three puts must succeed first.
        JSONObject json = new JSONObject();
        try {
            json.put("CodeNumber", CodeNumber);
            json.put("StoreId", StoreId);
            json.put("BusinessId", BusinessId);
            String method = "SjSupport.GetInfoByCode";
            requester.request(serverUrl, method, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称 提交核销
     *
     * @param CodeNumber     提货码
     * @param CodeType       码类型
     * @param Amount         应收金额
     * @param SmallTicket    实收金额
     * @param StoreId        门店ID
     * @param CustMobile     客户手机号
     * @param GuiderId       推广员ID
     * @param IsCanSetAmount true:可以设置价格 false不能设置价格
     */
    public void submitConfirmSell(String IsCanSetAmount, String OldSmallTicket, String CodeNumber,
                                  String CodeType, String SmallTicket, String Amount, String StoreId, String BusinessId, String CustMobile, String GuiderId,
                                  ResponseCallback callback) {
        // The identity fields are set first; which amount fields follow depends on CodeType,
        // compared as text. CodeType and IsCanSetAmount must not be null, because equals on null
        // throws a NullPointerException that the JSONException catch does not handle.
        JSONObject json = new JSONObject();
        try {
            json.put("CodeNumber", CodeNumber);
            json.put("CodeType", CodeType);
            json.put("StoreId", StoreId);
            json.put("BusinessId", BusinessId);
            json.put("CustMobile", CustMobile);
            json.put("GuiderId", GuiderId);
            // Types 1, 3 and 5 always send Amount, and add SmallTicket when price setting is
            // allowed ("1") or SmallTicket is not empty by StringUtils.isEmpty. For example,
            // CodeType 3 with IsCanSetAmount 0 and an empty SmallTicket sends Amount only.
            if (CodeType.equals("1") || CodeType.equals("3") || CodeType.equals("5")) {
                json.put("Amount", Amount);
                if (IsCanSetAmount.equals("1") || !StringUtils.isEmpty(SmallTicket)) {
                    json.put("SmallTicket", SmallTicket);
                }
            } else if (CodeType.equals("2") || CodeType.equals("4")) {
                if (IsCanSetAmount.equals("1") || !StringUtils.isEmpty(Amount)) {
                    json.put("SmallTicket", Amount);
                }
            }
            // The key is spelled SumitConfirmSell; altering its spelling alters which server
            // method is named. The send is inside the try.
            String method = "SjSupport.SumitConfirmSell";
            requester.request(serverUrl, method, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称 提交开发经理建议
     *
     * @param StoreId          用户ID
     * @param AdviseContent    建议内容
     * @param Mobile           联系人手机
     * @param QQ               联系人QQ
     * @param DeviceModel      设备型号
     * @param DeviceSysName    设备操作系统名称
     * @param DeviceSysVersion 设备操作系统版本
     * @param AppVersion       应用版本
     */
    public void submitStoreAdvise(String StoreId, String AdviseContent, String Mobile, String QQ,
                                  String DeviceModel, String DeviceSysName, String DeviceSysVersion, String AppVersion, ResponseCallback callback) {
        // Device model, system name, system version and app version come from the caller rather
        // than being read here. All eight fields are strings, and any null one is left out of the
        // body.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("AdviseContent", AdviseContent);
            json.put("Mobile", Mobile);
            json.put("QQ", QQ);
            json.put("DeviceModel", DeviceModel);
            json.put("DeviceSysName", DeviceSysName);
            json.put("DeviceSysVersion", DeviceSysVersion);
            json.put("AppVersion", AppVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitStoreAdvise";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 名称 获取小站版本更新号
     *
     * @param LoginRole    :0：门店 1：渠道商 2：事业部 3：究极版
     * @param LoginRoleId: 匹配对应店铺
     * @param Version      :版本号
     */
    public void getStoreVersionInfo(int loginRole, String loginRoleId, String version,
                                    ResponseCallback callback) {
        // AppType is fixed to android, so callers supply only Version, LoginRole and LoginRoleId.
        JSONObject json = new JSONObject();
        try {
            json.put("Version", version);
            json.put("LoginRole", loginRole);
            json.put("LoginRoleId", loginRoleId);
            json.put("AppType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreVersionInfo";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 名称 获取店铺消息详情
     *
     * @param messageId 消息ID
     */
    public void getStoreMessageDetail(String messageId, ResponseCallback callback) {
        // Only the message id is sent; no store id goes with this lookup, unlike
        // deleteStoreMessage.
        JSONObject json = new JSONObject();
        try {
            json.put("MessageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreMessageDetail";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 移动端删除店铺消息
     *
     * @param MessageId 消息ID
     */
    public void deleteStoreMessage(String StoreId, String MessageId, ResponseCallback callback) {
        // Both the store id and the message id go into the body. The delete request is made after
        // the try, even if a put failed.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("MessageId", MessageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.DeleteStoreMessage";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 店铺销售分析
     */
    public void getStoreSaleAnalysis(String StoreId, String DataType, String DateType,
                                     String YearIndex, String DateIndex, ResponseCallback callback) {
        // DataType and DateType are separate string fields, passed through unchanged together with
        // YearIndex and DateIndex.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("DataType", DataType);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreSaleAnalysis";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 名称 店铺交易记录分页
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     */
    public void getTradeRecordList(String StoreId, int PageIndex, ResponseCallback callback) {
        // PageSize is fixed at 20 rather than taken from the caller, so only PageIndex changes
        // between calls.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetTradeRecordList";
        requester.request(serverUrl, method, json, callback);
    }

    /**
     * 名称 根据手机号获取客户基本信息
     *
     * @param StoreId
     * @param Mobile
     * @param cb
     */
    public void getCustomerInfoByMobile(String StoreId, String Mobile, ResponseCallback cb) {
        // Looks a customer up by store and mobile number. Unlike the later list methods, it does
        // not call cb.onStart before sending.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("Mobile", Mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetCustomerInfoByMobile";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 提交交易记录
     *
     * @param StoreId     门店ID
     * @param CustomerId  客户ID
     * @param SmallTicket 小票号
     * @param Amount      金额
     * @param GuiderId    推广员ID
     * @param cb
     */
    public void submitTradeRecord(String StoreId, String CustomerId, String SmallTicket,
                                  String Amount, String GuiderId, ResponseCallback cb) {
        // Amount and SmallTicket are strings passed without checks, so their format, for example
        // 58.00 versus 58, is whatever the caller supplies.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("CustomerId", CustomerId);
            json.put("SmallTicket", SmallTicket);
            json.put("Amount", Amount);
            json.put("GuiderId", GuiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitTradeRecord";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 录入交易流水,选择客户列表
     *
     * @param StoreId    门店ID
     * @param CustomerId 客户ID
     */
    public void getCustomerInfoById(String StoreId, String CustomerId, ResponseCallback cb) {
        // CustomerId is sent as a string here, whereas getStoreCustomerInfo puts an int
        // CustomerId, so the JSON value is text in one and a number in the other.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("CustomerId", CustomerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetCustomerInfoById";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 小站查看推广员下单记录
     *
     * @param StoreId    门店ID
     * @param GuiderId   推广员ID
     * @param PageIndex  页码
     * @param PageSize   每页记录数
     * @param DataType   1:实时业绩 2:归档业绩
     * @param DataType=1 实时业绩 时，当前月份 传0
     * @param DataType=2 时 传 归档列表中 Month 属性
     * @param cb
     */
    public void getStoreGuiderOrderList(String StoreId, String GuiderId, int PageIndex,
                                        int PageSize, int DataType, ResponseCallback cb) {
        // The DataType argument is written under the key Month. A caller passing DataType 0
        // therefore sends Month 0; no DataType field is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("GuiderId", GuiderId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("Month", DataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreGuiderOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据查询条件获取客户消费记录
     *
     * @param StoreId    门店ID
     * @param CustomerId 客户ID
     * @param PageSize   每页记录数
     * @param PageIndex  页码
     * @param cb
     */
    public void getStoreCustomerConsumptionList(String StoreId, int CustomerId, int PageSize,
                                                int PageIndex, ResponseCallback cb) {
        // cb.onStart runs on the calling thread before the body is built and before
        // requester.request, so a null cb throws before any request is made, and the callback
        // hears of the start even if a later put fails.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("CustomerId", CustomerId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerConsumptionList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺申请改价,结清列表
     *
     * @param StoreId        门店ID
     * @param PageSize       每页记录数
     * @param PageIndex      页码
     * @param ApplyUpdateTyp :1:申请改价 2：申请结清
     * @param cb
     */
    public void getStoreApplyUpdateList(String StoreId, int PageSize, int PageIndex,
                                        int ApplyUpdateType, ResponseCallback cb) {
        // ApplyUpdateType is passed as an int with no range check, so a value such as 3 reaches
        // the server unchanged.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("ApplyUpdateType", ApplyUpdateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreApplyUpdateList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 提交改价/结清申请
     *
     * @param StoreId        门店ID
     * @param RecordId       对应改价或结清ID（见SjUserApplyUpdate表RecordIdId）
     * @param ApplyUpdateTyp :1:改价 2：结清
     * @param Reason         原因
     * @param cb
     */
    public void submitStoreApply(String StoreId, int RecordId, int ApplyUpdateType,
                                  String Reason, ResponseCallback cb) {
        // RecordId and ApplyUpdateType go as numbers and Reason as text. The method key is
        // SubmitApplyUpdate, with no Store prefix, unlike the list call.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("RecordId", RecordId);
            json.put("ApplyUpdateType", ApplyUpdateType);
            json.put("Reason", Reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitApplyUpdate";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称获取店铺申请成为推广员，申请成为达人列表
     *
     * @param StoreId   门店ID
     * @param PageSize  每页记录数
     * @param PageIndex 页码
     * @param Type      0:推广员 1:达人
     * @param cb
     */
    public void getStoreGuiderApplyList(String StoreId, int PageSize, int PageIndex,
                                             int Type, ResponseCallback cb) {
        // The method key GetStoreDarenGuiderApplyList differs from the Java method name. Type is
        // sent under Type as an int.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("Type", Type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreDarenGuiderApplyList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 小站站长同意用户申请推广员/达人
     *
     * @param StoreId  门店ID
     * @param RecordId 申请记录ID（见SjUserToShopGuider/RecordId）
     * @param Type     :0：申请成为推广员 1：申请成为达人
     * @param cb
     */
    public void submitStoreGuiderApply(String StoreId, int RecordId, int Type, String Reason,
                                            ResponseCallback cb) {
        // Type is sent under ApplyType, and LoginAccount is read from AppSession when the call is
        // made rather than passed in; if the session holds a null account, that field is left out.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("RecordId", RecordId);
            json.put("ApplyType", Type);
            json.put("Reason", Reason);
            json.put("LoginAccount", AppSession.getLoginAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SumbitStoreDarenGuiderApply";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取顾客详情
     *
     * @param StoreId     门店ID
     * @param CustomerId  顾客ID
     * @param cb
     */
    public void getStoreCustomerInfo(String StoreId, int CustomerId, ResponseCallback cb) {
        // CustomerId is an int here, so it is sent as a JSON number; onStart is called before the
        // body is built.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("CustomerId", CustomerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerInfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺消息提醒
     *
     * @param StoreId App登录用户ID
     * @param cb
     */
    public void getStoreMessageTips(String StoreId, ResponseCallback cb) {
        // This method has no onStart call; the body holds just StoreId.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreMessageTips";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据客户查询条件获取所有订单
     *
     * @param StoreId  门店ID
     * @param PageSize 每页记录数
     * @param cb
     */
    public void getStoreAllOrderList(String StoreId, int PageSize, int PageIndex, int DataType,
                                     ResponseCallback cb) {
        // Same four fields and onStart behaviour as getNewStoreAllOrderList; only the method key
        // differs.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DataType", DataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreAllOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 小站>>门店下单
     *
     * @param json
     * @param cb
     */
    public void getStoreOutlineOrderList(JSONObject json, ResponseCallback cb) {
        // The caller's JSONObject is filled in place. StoreId comes from AppSession.customer and
        // CustomerId is forced to 0, replacing any values the caller already put under those keys.
        // If AppSession.customer is null, the NullPointerException is caught and the request goes
        // out without these two fields.
        try {
            json.put("StoreId", AppSession.customer.getStoreId());
            json.put("CustomerId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOutlineOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据客户查询条件获取所有订单
     *
     * @param StoreId  门店ID
     * @param PageSize 每页记录数
     * @param cb
     */
    public void getNewStoreAllOrderList(String StoreId, int PageSize, int PageIndex, int DataType,
                                        ResponseCallback cb) {
        // The body and onStart call match getStoreAllOrderList; only the GetNewStoreAllOrderList
        // key is different.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DataType", DataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetNewStoreAllOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 线上或非线上业绩列表
     *
     * @param StoreId          门店ID
     * @param PageIndex        页码
     * @param PageSize         每页记录数
     * @param DateType         0:按日搜索 1:按月搜索 2:按年搜索
     * @param DateIndex
     * @param isGetOutlineList 是否显示非线上业绩列表 0：不显示非线上(线上业绩)，1、显示非线上
     * @param cb
     */
    public void getStoreOnlineOrOutlineArchievementList(String StoreId, int PageSize,
                                                        int PageIndex, int DateType, String DateIndex, int isGetOutlineList, String YearIndex,
                                                        ResponseCallback cb) {
        // The method key is chosen before the body is built. isGetOutlineList 0 selects
        // GetStoreOnlineArchievementList, and any other value, for example 1 or 2, selects
        // GetOutlineArchievementList.
        JSONObject json = new JSONObject();
        cb.onStart();
        String method = "";
        if (isGetOutlineList == 0) {
            method = "SjSupport.GetStoreOnlineArchievementList";
        } else {
            method = "SjSupport.GetOutlineArchievementList";
        }
        // Both keys receive the same six fields, so switching between the two lists changes only
        // the method name.
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 线上档期业绩列表
     *
     * @param StoreId   门店ID
     * @param PageSize  每页记录数
     * @param PageIndex 页码
     * @param DateType  0:按日搜索 1:按月搜索 2:按年搜索
     * @param DateIndex
     * @param YearIndex
     * @param cb 回调接口
     */
    public void getStoreOnlineArchievementList(String StoreId, int PageSize, int PageIndex,
                                               int DateType, String DateIndex, String YearIndex, ResponseCallback cb) {
        // Sends the same fields as the online branch of getStoreOnlineOrOutlineArchievementList,
        // with the key fixed to the online list.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOnlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取线上业绩详情
     *
     * @param StoreId
     * @param AchievementId 业绩ID
     * @param cb
     */
    public void getStoreOnlineArchievementDetail(String StoreId, String AchievementId,
                                                 String AchievementType, ResponseCallback cb) {
        // IsTabaoOrder is always 0 here, while getStoreOrderDetailByOrderId lets the caller choose
        // it.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("IsTabaoOrder", 0);
            json.put("AchievementId", AchievementId);
            json.put("AchievementType", AchievementType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOnlineArchievementDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取非线上业绩详情
     *
     * @param StoreId
     * @param ArchievementId 业绩ID
     * @param ArchievementType 业绩类型
     * @param cb
     */
    public void getOutlineArchievementDetail(String StoreId, String ArchievementId,
                                             String ArchievementType, ResponseCallback cb) {
        // The keys use the Archievement spelling (ArchievementId, ArchievementType), unlike
        // AchievementId in the online detail call; renaming them changes which fields the server
        // receives.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ArchievementId", ArchievementId);
            json.put("ArchievementType", ArchievementType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetOutlineArchievementDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取根据搜索字段获取客户列表
     *
     * @param StoreId   门店ID
     * @param PageSize  每页记录数
     * @param PageIndex 页码
     * @param KeyWord   搜索字段
     * @param cb
     */
    public void getStoreCustomerList(String StoreId, int PageSize, int PageIndex, String KeyWord,
                                     ResponseCallback cb) {
        // KeyWord is sent with a capital W, unlike Keyword in getStoreArticleList.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("KeyWord", KeyWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取客户当日线上业绩
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param cb        回调接口
     */
    public void getStoreTodayOnlineOrderList(String StoreId, int PageSize, int PageIndex, ResponseCallback cb) {
        // Only store and paging fields are sent. No date field goes with this call, unlike the
        // archievement list methods.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreTodayOnlineOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取该店铺当日订单列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param cb        回调方法
     */
    public void getTodayStoreOrderList(String StoreId, int PageSize, int PageIndex, ResponseCallback cb) {
        // Same store and paging body as getStoreTodayOnlineOrderList, under the
        // GetTodayStoreOrderList key.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetTodayStoreOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取当日店铺非线上业绩列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param cb        回调方法
     */
    public void getStoreTodayOutlineOrderList(String StoreId, int PageSize, int PageIndex, ResponseCallback cb) {
        // Store and paging only, like the other today lists; onStart is called first.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreTodayOutlineOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺非线上业绩列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param DateType  0:按日搜索 1:按月搜索 2:按年搜索
     * @param DateIndex
     * @param cb        回调方法
     */
    public void getStoreOutlineArchievementList(String StoreId, int PageSize, int PageIndex,
                                                String DateType, String YearIndex, String DateIndex, ResponseCallback cb) {
        // DateType is a string here, while the online list methods take an int. Both are passed
        // through unchanged, so the JSON value is text here and a number there.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOutlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取门店推广员列表
     *
     * @param StoreId   门店ID
     * @param GuiderId  推广员ID, 不为0时，显示当前推广员，推广员信息
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param cb        回调方法
     */
    public void getGuiderListByStoreId(String StoreId, String GuiderId, int PageSize,
                                       int PageIndex, ResponseCallback cb) {
        // GuiderId is sent as a string exactly as passed, including "0". No check on it is made in
        // this method.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("GuiderId", GuiderId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetGuiderListByStoreId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据选择的当前用户、等级，获取符合下一级的客户数据
     *
     * @param StoreId     门店ID
     * @param smallTicket 当前用户等级
     * @param CustomerId  对应客户ID
     * @param cb
     */
    public void getCustomerAnalysisByCondition(String StoreId, String smallTicket,
                                               String CustomerId, ResponseCallback cb) {
        // The CustomerId argument is sent under RecordId, and smallTicket under SmallTicket.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("SmallTicket", smallTicket);
            json.put("RecordId", CustomerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetCustomerAnalysisByCondition";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺客户分析数据
     *
     * @param StoreId      门店ID
     * @param OrderType    1:根据消费次数 2:根据消费金额 3:根据上次交易天数
     * @param OrderIndex   1:降序 2:升序
     * @param PageSize     每页记录数
     * @param PageIndex    页码
     * @param cb           回调方法
     */
    public void getStoreCustomerAnalysis(String StoreId, int OrderType, int OrderIndex,
                                         int PageSize, int PageIndex, ResponseCallback cb) {
        // OrderType and OrderIndex are ints passed without range checks; for example OrderType 2
        // with OrderIndex 1 is sent as is.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("OrderType", OrderType);
            json.put("OrderIndex", OrderIndex);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据分组获取符合条件的客户
     *
     * @param StoreId     门店ID
     * @param LoginDay    上次登录天数
     * @param NoLoginDay: 未登录天数
     * @param BuyDay:     上次购买天数
     * @param PageSize:   每页记录数
     * @param PageIndex   页码
     * @param cb
     */
    public void getStoreCustomerAnalysisByCondition(String StoreId, String LoginDay,
                                                    String NoLoginDay, String BuyDay, int PageSize, int PageIndex, ResponseCallback cb) {
        // The three day filters are strings, and a null one is left out of the body, so a caller
        // can drop a filter by passing null.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("LoginDay", LoginDay);
            json.put("NoLoginDay", NoLoginDay);
            json.put("BuyDay", BuyDay);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerAnalysisByCondition";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺推广员分析
     *
     * @param StoreId      门店ID
     * @param OrderType    1：按照选择的订单排序
     * @param OrderIndex   订单排序的 1：降序 2：升序
     * @param DateType     0:日搜索 1:按月搜索 2:按年搜索
     * @param DateIndex    对应选择的日期或月度
     * @param PageSize     每页记录数
     * @param PageIndex    页码
     * @param cb
     */
    public void getStoreGuiderAnalysis(String StoreId, int OrderType, int OrderIndex,
                                       int DateType, String DateIndex, int PageSize, int PageIndex, ResponseCallback cb) {
        // Unlike getStoreItemAnalysisList, no YearIndex is sent; DateIndex alone carries the
        // chosen date.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("OrderType", OrderType);
            json.put("OrderIndex", OrderIndex);
            json.put("DateType", DateType);
            json.put("DateIndex", DateIndex);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreGuiderAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据条件获取店铺推广员数据
     *
     * @param StoreId          门店ID
     * @param JsonTime         近几天登陆
     * @param CustomerContact: 客户联系次数
     * @param Dynamic:         系统动态次数
     * @param SendCoupon:      赠送优惠券
     * @param Archivement:     业绩
     * @param PageSize         每页记录数
     * @param PageIndex        页码
     * @param cb
     */
    public void getStoreGuiderAnalysisByCondition(String StoreId, String JsonTime,
                                                  String CustomerContact, String Dynamic, String SendCoupon, String Archivement,
                                                  int PageSize, int PageIndex, ResponseCallback cb) {
        // JsonTime and the four other filter strings are passed through as given; none is parsed
        // or checked here.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("JsonTime", JsonTime);
            json.put("CustomerContact", CustomerContact);
            json.put("Dynamic", Dynamic);
            json.put("SendCoupon", SendCoupon);
            json.put("Archivement", Archivement);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreGuiderAnalysisByCondition";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据时间获取对应商品分析数据
     *
     * @param StoreId    门店ID
     * @param OrderType: 1：根据条件排序 OrderIndex 1:降序 2:升序
     * @param OrderIndex 1:降序 2:升序
     * @param DateType:  0：按日查询 1:按月查询 2:按年查询
     * @param DateIndex  时间index
     * @param PageSize   每页记录数
     * @param PageIndex  页码
     * @param cb
     */
    public void getStoreItemAnalysisList(String StoreId, String OrderType, String OrderIndex,
                                         String DateType, String YearIndex, String DateIndex, int PageSize, int PageIndex, ResponseCallback cb) {
        // All ordering and date values are strings, and YearIndex is sent alongside DateIndex.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("OrderType", OrderType);
            json.put("OrderIndex", OrderIndex);
            json.put("DateType", DateType);
            json.put("DateIndex", DateIndex);
            json.put("YearIndex", YearIndex);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreItemAnalysisList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称：根据渠道ID获取销售分析
     *
     * @param ChannelId
     * @param DateType  1:以天统计2:以月统计3:以年统计
     * @param JsonDate  时间条件
     * @param cb
     */
    public void getChannelStoreAnalysis(String ChannelId, String DateType,
                                        String JsonDate, String JsonOrderType, int PageIndex, int PageSize, ResponseCallback cb) {
        // The body is keyed by ChannelId; DateType, JsonDate and JsonOrderType are strings passed
        // through, and paging goes as numbers.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", ChannelId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("JsonOrderType", JsonOrderType);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelStoreAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称：根据事业部ID获取总店销售分析
     *
     * @param BusinessId
     * @param DateType   1:以天统计2:以月统计3:以年统计
     * @param JsonDate   时间条件
     * @param JsonConfig 配置筛选条件
     * @param cb
     */
    public void getBusinessStoreAnalysis(String BusinessId, String DateType, String JsonDate,
                                         String JsonConfig, int PageIndex, int PageSize, ResponseCallback cb) {
        // The JsonConfig argument is written under JsonOrderType, the same key the channel variant
        // uses.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", BusinessId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("JsonOrderType", JsonConfig);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessStoreAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取店铺详情
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreDetailById(String StoreId, ResponseCallback cb) {
        // Fetches details for a StoreId passed in explicitly, unlike getStoreDetailInfo, which
        // reads the id from the session.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreDetailById";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道商代管店商品分析
     *
     * @param ChannelId
     * @param DateType
     * @param JsonOrderType
     * @param JsonDate
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getChannelItemAnalysisList(String ChannelId, String DateType, String JsonOrderType,
                                           String JsonDate, int PageIndex, int PageSize, ResponseCallback cb) {
        // Channel counterpart of getBusinessItemAnalysisList; here the id goes under ChannelId.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", ChannelId);
            json.put("DateType", DateType);
            json.put("JsonOrderType", JsonOrderType);
            json.put("JsonDate", JsonDate);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelItemAnalysisList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部下的总店商品分析
     *
     * @param ChannelId
     * @param DateType
     * @param JsonOrderType
     * @param JsonDate
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getBusinessItemAnalysisList(String ChannelId, String DateType,
                                            String JsonOrderType, String JsonDate, int PageIndex, int PageSize, ResponseCallback cb) {
        // Although the first parameter is named ChannelId, its value is sent under BusinessId.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", ChannelId);
            json.put("DateType", DateType);
            json.put("JsonOrderType", JsonOrderType);
            json.put("JsonDate", JsonDate);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessItemAnalysisList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理的回头客率
     *
     * @param cb
     */
    public void getChannelCustomerBuyTimesAnalysis(String ChannelId, String DateType,
                                                   String JsonDate, String FilterStoreId, ResponseCallback cb) {
        // FilterStoreId is passed as given; a null value leaves the field out.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", ChannelId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("FilterStoreId", FilterStoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelCustomerBuyTimesAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理或总店经理的回头客率
     *
     * @param cb
     */
    public void getBusinessCustomerBuyTimesAnalysis(String BusinessId, String DateType,
                                                    String JsonDate, String FilterStoreId, ResponseCallback cb) {
        // Business counterpart of getChannelCustomerBuyTimesAnalysis; same fields, keyed by
        // BusinessId.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", BusinessId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("FilterStoreId", FilterStoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessCustomerBuyTimesAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 条件群发消息
     *
     * @param StoreId
     * @param Contents
     * @param LoginDay
     * @param NoLoginDay
     * @param BuyDay
     * @param cb
     */
    public void storeSendMsgByCondition(String StoreId, String Contents, String LoginDay,
                                        String NoLoginDay, String BuyDay, ResponseCallback cb) {
        // Uses the same LoginDay, NoLoginDay and BuyDay field names as
        // getStoreCustomerAnalysisByCondition, plus the message text under Contents.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("Contents", Contents);
            json.put("LoginDay", LoginDay);
            json.put("NoLoginDay", NoLoginDay);
            json.put("BuyDay", BuyDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.StoreSendMsgByCondition";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取线上对应订单详情 包含退货详情
     *
     * @param StoreId
     * @param OrderId
     * @param IsTabaoOrder
     * @param cb
     */
    public void getStoreOrderDetailByOrderId(String StoreId, String OrderId, int IsTabaoOrder,
                                             ResponseCallback cb) {
        // IsTabaoOrder comes from the caller as an int, unlike getStoreOnlineArchievementDetail,
        // which fixes it at 0.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("OrderId", OrderId);
            json.put("IsTabaoOrder", IsTabaoOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOrderDetailByOrderId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取非线上业绩对应订单详情
     *
     * @param StoreId
     * @param RecordId
     * @param cb
     */
    public void getStoreOutlineOrderDetail(String StoreId, String RecordId, ResponseCallback cb) {
        // Store-side lookup keyed by RecordId; getChannelOutlineOrderDetail and
        // getBusinessOutlineOrderDetail send the same RecordId with their own id.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("RecordId", RecordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOutlineOrderDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取退款信息
     *
     * @param StoreId
     * @param MoneyId
     * @param cb
     */
    public void getStoreRefundInfoByMoneyId(String StoreId, String MoneyId, ResponseCallback cb) {
        // The refund is looked up by MoneyId together with the store id.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("MoneyId", MoneyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreRefundInfoByMoneyId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取退货信息
     *
     * @param StoreId
     * @param GoodsId
     * @param cb
     */
    public void getStoreReturnGoodsInfoByGoodsId(String StoreId, String GoodsId, ResponseCallback cb) {
        // The return is looked up by GoodsId together with the store id.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("GoodsId", GoodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreReturnGoodsInfoByGoodsId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取非线上客户分析列表
     *
     * @param StoreId
     * @param CustomerId
     * @param PageIndex  页码
     * @param PageSize   每页记录数
     * @param cb
     */
    public void getStoreCustomerOutlineArchievementList(String StoreId, String CustomerId,
                                                        int PageIndex, int PageSize, ResponseCallback cb) {
        // PageIndex is turned into a string with + "" while PageSize stays an int, so page 3 is
        // sent as "3" and a size of 20 as the number 20.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("CustomerId", CustomerId);
            json.put("PageIndex", PageIndex + "");
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerOutlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取单个客户的线上业绩列表
     *
     * @param json
     * @param cb
     */
    public void getStoreCustomerOrderList(JSONObject json, ResponseCallback cb) {
        // Fills the caller's object in place with the session's store id, overwriting any StoreId
        // it already had. Unlike getStoreOutlineOrderList, it leaves CustomerId as the caller set
        // it.
        try {
            json.put("StoreId", AppSession.customer.getStoreId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取推广员的线上业绩列表
     *
     * @param StoreId
     * @param GuiderId
     * @param PageSize
     * @param PageIndex
     * @param DateType
     * @param DateIndex
     * @param YearIndex
     * @param cb
     */
    public void getStoreGuiderOnlineArchievementList(String StoreId, String GuiderId,
                                                     int PageSize, int PageIndex, int DateType, String DateIndex, String YearIndex, ResponseCallback cb) {
        // GuiderId and the three date values are strings, passed through unchanged.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("GuiderId", GuiderId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreGuiderOnlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取推广员线下业绩
     *
     * @param StoreId   门店ID
     * @param GuiderId  推广员ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param DateType  0:按日搜索 1:按月搜索 2:按年搜索
     * @param YearIndex
     * @param DateIndex
     * @param cb
     */
    public void getStoreGuiderOutlineArchievementList(String StoreId, int GuiderId, int PageSize,
                                                      int PageIndex, int DateType, int DateIndex, int YearIndex, ResponseCallback cb) {
        // Here GuiderId, DateIndex and YearIndex are ints, so they go into the JSON as numbers,
        // not text as in the online variant.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("GuiderId", GuiderId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreGuiderOutlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取提现记录列表
     *
     * @param StoreId   门店ID
     * @param PageIndex 页码
     * @param PageSize  每页记录数
     * @param cb
     */
    public void getStoreWithdrawRecordList(String StoreId, int PageSize, int PageIndex, ResponseCallback cb) {
        // Store and paging only; onStart is called before the body is built.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreWithdrawRecordList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取银行卡信息
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreBankInfo(String StoreId, ResponseCallback cb) {
        // No onStart call here; only StoreId is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreBankInfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 小站申请提现
     *
     * @param StoreId       CheckStoreidByLoginId 门店ID
     * @param WithdrawMoney CheckNumberByCheckNumberChinese 提现金额
     * @param cb
     */
    public void submitStoreWithdrawCommission(String StoreId, String WithdrawMoney, ResponseCallback cb) {
        // WithdrawMoney is a string sent unchanged; no amount check is made in this method.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("WithdrawMoney", WithdrawMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitStoreWithdrawCommission";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取银行列表
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreBankList(String StoreId, ResponseCallback cb) {
        // Only StoreId is sent, the same body as getStoreBankInfo under a different key.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreBankList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 绑定银行卡
     *
     * @param StoreId CheckStoreidByLoginId 门店ID
     * @param BankId  绑定银行ID（SysBankDataId）
     * @param Bankcad CheckBankCard 银行卡号
     * @param RealName  CheckContact 持卡人姓名
     * @param Type      0：填写方式 1：扫描方式
     * @param cb
     */
    public void submitStoreBindBank(String StoreId, String BankId, String Bankcad,
                                    String RealName, int Type, String p, String c, ResponseCallback cb) {
        // p and c are sent as ProvinceCode and CityCode, and Bankcad and RealName go under
        // BankCardNo and BankRealName. Type is sent as an int.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("BankId", BankId);
            json.put("BankCardNo", Bankcad);
            json.put("BankRealName", RealName);
            json.put("Type", Type);
            json.put("ProvinceCode", p);
            json.put("CityCode", c);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitStoreBindBank";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 小站根据佣金编号获取佣金详情信息
     *
     * @param StoreId
     * @param IsTabaoOrder
     * @param CommissionType 1:线上业绩提成 2:日常非线上业绩提成 3:提现记录 4:达人提成 5:金牌员活动收益
     * @param CommisionId
     * @param cb
     */
    public void getStoreCommissionDetail(String StoreId, int IsTabaoOrder, int CommissionType,
                                         String CommisionId, ResponseCallback cb) {
        // CommisionId, spelled with one s, is sent under CommissionId.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("IsTabaoOrder", IsTabaoOrder);
            json.put("CommissionType", CommissionType);
            json.put("CommissionId", CommisionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCommissionDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 根据类型、档期时间、页码、每页记录数获取佣金列表(全部、可提现佣金、提现记录、达人提成、金牌员收益)
     *
     * @param StoreId
     * @param PageIndex
     * @param PageSize
     * @param YearIndex
     * @param DateIndex
     * @param CommissionType     1:线上业绩提成 2:日常非线上业绩提成 3:提现记录 4:达人提成 5:金牌员活动收益
     * @param cb
     */
    public void getStoreCommissionList(String StoreId, int PageIndex, int PageSize, String YearIndex,
                                       String DateIndex, int CommissionType, ResponseCallback cb) {
        // CommissionType is an int selecting the list; YearIndex and DateIndex are strings.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
            json.put("CommissionType", CommissionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCommissionList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取佣金信息
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreCommissionInfo(String StoreId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key GetStoreCommssionfo is kept exactly as written; altering it alters which server
        // method is named.
        String method = "SjSupport.GetStoreCommssionfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取店铺物流信息
     *
     * @param StoreId
     * @param OrderId
     * @param cb
     */
    public void getStoreExpressInfoList(String StoreId, String OrderId, ResponseCallback cb) {
        // The order id travels with the store id; there is no paging.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("OrderId", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreExpressInfoList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理,事业部经理,总店经理的 商品列表
     */
    public void getChannelItemList(String ChannelId, int ItemStatus, String ItemName, String CategoryId,
                                   String JsonOrderType, int PageSize, int PageIndex, ResponseCallback cb) {
        // ItemName goes under SearchWord and CategoryId under JsonItemCategoryId; ItemStatus and
        // paging are ints.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("ItemStatus", ItemStatus);
            json.put("SearchWord", ItemName);
            json.put("JsonItemCategoryId", CategoryId);
            json.put("JsonOrderType", JsonOrderType);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelItemList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * Business twin of getChannelItemList, with the same fields and the same renames (SearchWord,
     * JsonItemCategoryId), keyed by BusinessId.
     */
    public void getBusinessItemList(String BusinessId, int ItemStatus, String ItemName, String CategoryId,
                                    String JsonOrderType, int PageSize, int PageIndex, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("ItemStatus", ItemStatus);
            json.put("SearchWord", ItemName);
            json.put("JsonItemCategoryId", CategoryId);
            json.put("JsonOrderType", JsonOrderType);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessItemList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取商品类别
     */
    public void getChannelItemCategoryList(String ChannelId, ResponseCallback cb) {
        // The only field is ChannelId; getBusinessItemCategoryList sends BusinessId instead.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelItemCategoryList";
        requester.request(serverUrl, method, json, cb);
    }

    public void getBusinessItemCategoryList(String BusinessId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessItemCategoryList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理主页
     *
     * @param ChannelId
     * @param cb
     */
    public void getChannelHome(String ChannelId, ResponseCallback cb) {
        // Channel home page lookup, keyed only by ChannelId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelHome";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理，代区域经理，代大区经理登录
     *
     * @param LoginRole
     * @param LoginAccount
     * @param LoginPwd
     * @param BusinessMch
     * @param cb
     */
    public void getNewLoginWithBusiness(int LoginRole, String LoginAccount, String LoginPwd,
                                        String BusinessMch, ResponseCallback cb) {
        // LoginRole is put first here, so if Encryptor.encrypt throws, only BusinessMch is skipped
        // and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("LoginRole", LoginRole);
            json.put("LoginAccount", LoginAccount);
            // As in getNewLogin, the password goes out in its Encryptor form. Both
            // calls hit the same GetNewLogin method.
            json.put("LoginPwd", Encryptor.encrypt(LoginPwd));
            json.put("BusinessMch", BusinessMch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetNewLogin";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取门店客户分析
     *
     * @param StoreId
     * @param DateType
     * @param JsonDate
     * @param cb
     */
    public void getStoreCustomerNumAnalysis(String StoreId, String DateType,
                                            String JsonDate, ResponseCallback cb) {
        // DateType and JsonDate are sent as given; this store-level call has no FilterStoreId.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreCustomerNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理顾客分析
     *
     * @param ChannelId
     * @param DateType
     * @param JsonDate
     * @param TargetStoreId
     * @param cb
     */
    public void getChannelCustomerNumAnalysis(String ChannelId, String DateType,
                                              String JsonDate, String TargetStoreId, ResponseCallback cb) {
        // TargetStoreId is sent under FilterStoreId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("FilterStoreId", TargetStoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelCustomerNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理，偶总部经理顾客分析
     *
     * @param BusinessId
     * @param DateType
     * @param JsonDate
     * @param TargetStoreId
     * @param cb
     */
    public void getBusinessCustomerNumAnalysis(String BusinessId, String DateType,
                                               String JsonDate, String TargetStoreId, ResponseCallback cb) {
        // Business counterpart of getChannelCustomerNumAnalysis; TargetStoreId again goes under
        // FilterStoreId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("DateType", DateType);
            json.put("JsonDate", JsonDate);
            json.put("FilterStoreId", TargetStoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessCustomerNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理是否开启招募推广员
     *
     * @param ChannelId
     * @param cb
     */
    public void getChannelRecruitGuider(String ChannelId, ResponseCallback cb) {
        // One ChannelId field; the store and business variants below differ only in the id key and
        // method key.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelRecruitGuider";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理是否开启招募推广员
     *
     * @param BusinessId
     * @param cb
     */
    public void getBusinessRecruitGuider(String BusinessId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessRecruitGuider";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取门店是否开启招募推广员
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreRecruitGuider(String StoreId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreRecruitGuider";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理,代分店下单
     *
     * @param json
     * @param cb
     */
    public void getChannelOutlineOrderList(JSONObject json, ResponseCallback cb) {
        // Fills the caller's object with ChannelId and CustomerId from AppSession.customer,
        // replacing any values already there. A null customer skips both, and the request still
        // goes out.
        try {
            json.put("ChannelId", AppSession.customer.getChannelId());
            json.put("CustomerId", AppSession.customer.getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelOutlineOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取非线上业绩对应订单详情
     *
     * @param ChannelId
     * @param RecordId
     * @param cb
     */
    public void getChannelOutlineOrderDetail(String ChannelId, String RecordId, ResponseCallback cb) {
        // The channel id goes with RecordId, as in the store and business outline detail calls.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("RecordId", RecordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelOutlineOrderDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理,代分店下单
     *
     * @param json
     * @param cb
     */
    public void getBusinessOutlineOrderList(JSONObject json, ResponseCallback cb) {
        // Like getChannelOutlineOrderList, but takes BusinessId from the session and writes it
        // into the caller's object.
        try {
            json.put("BusinessId", AppSession.customer.getBusinessId());
            json.put("CustomerId", AppSession.customer.getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessOutlineOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 名称 获取非线上业绩对应订单详情
     *
     * @param BusinessId
     * @param RecordId
     * @param cb
     */
    public void getBusinessOutlineOrderDetail(String BusinessId, String RecordId, ResponseCallback cb) {
        // The business id goes with RecordId; no paging fields.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("RecordId", RecordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessOutlineOrderDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理招募推广员
     *
     * @param ChannelId
     * @param cb
     */
    public void getChannelRecruitGuiderSetting(String ChannelId, ResponseCallback cb) {
        // Reads the channel's recruiting settings by ChannelId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理招募推广员设置
     *
     * @param BusinessId
     * @param cb
     */
    public void getBusinessRecruitGuiderSetting(String BusinessId, ResponseCallback cb) {
        // Reads the business's recruiting settings by BusinessId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理招募推广员设置
     *
     * @param ChannelId
     * @param cb
     * @param isOpenVerity
     * @param isOpenRecuit
     */
    public void submitChannelRecruitGuiderSetting(String ChannelId, boolean isOpenRecuit,
                                                  boolean isOpenVerity, ResponseCallback cb) {
        // The two flags go as JSON booleans under isOpenRecruit and isOpenApplyVerity, unlike the
        // business variant, which sends "1" or "0" strings under other keys.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("isOpenRecruit", isOpenRecuit);
            json.put("isOpenApplyVerity", isOpenVerity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitChannelRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理招募推广员设置
     *
     * @param BusinessId
     * @param cb
     * @param isOpenVerity
     * @param isOpenRecuit
     */
    public void submitBusinessRecruitGuiderSetting(String BusinessId, boolean isOpenRecuit,
                                                   boolean isOpenVerity, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            // Booleans become text here: (true, false) sends IsBusinessOpenRecuitGuider "1" and
            // IsOpenGuiderApplyVerify "0".
            json.put("IsBusinessOpenRecuitGuider", isOpenRecuit ? "1" : "0");
            json.put("IsOpenGuiderApplyVerify", isOpenVerity ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitBusinessRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道下店铺总店列表和招募推广员设置
     *
     * @param ChannelId
     * @param cb
     */
    public void getChannelStoreRecruitGuiderList(String ChannelId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key ends in LIst with a capital I; it is kept exactly as written.
        String method = "SjSupport.GetChannelStoreRecruitGuiderLIst";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部或总店经理，获取店铺总店列表
     *
     * @param BusinessId
     * @param cb
     */
    public void getBusinessStoreRecruitGuiderList(String BusinessId, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessStoreRecruitGuiderLIst";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理招募推广员设置
     *
     * @param ChannelId
     * @param cb
     * @param data
     */
    public void submitChannelStoreRecruitSetting(String ChannelId,
                                                 HashMap<String, Boolean> data, ResponseCallback cb) {
        // The store list is built by hand as JSON text. Each map entry becomes one object, and the
        // last entry also closes the array and the outer object.
        StringBuilder sb = new StringBuilder();
        sb.append("{ \"StoreInfo\": [");
        // Entries follow the HashMap's key order, which has no fixed sequence. With an empty map
        // the loop never runs and the text stops after the opening bracket.
        String key[] = data.keySet().toArray(new String[0]);
        for (int i = 0; i < key.length; i++) {
            if (i == key.length - 1) {
                // Boolean values are formatted with %s, giving true or false as text; {"12": true}
                // yields { "StoreInfo": [{"StoreId":"12","isStoreOpenRecuitGuider":"true"}]}. A
                // null value prints as null.
                sb.append(String
                        .format("{\"StoreId\":\"%s\",\"isStoreOpenRecuitGuider\":\"%s\"}]}",
                                new Object[]{key[i], data.get(key[i])}));
            } else {
                sb.append(String.format(
                        "{\"StoreId\":\"%s\",\"isStoreOpenRecuitGuider\":\"%s\"},",
                        new Object[]{key[i], data.get(key[i])}));
            }
        }
        // Logs the built text under the tag submitStoreRecruitSetting before it is added to the
        // body.
        LogUtils.debug("submitStoreRecruitSetting", sb.toString());
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            // The text is added as a string value, so JSONObject escapes its quotes and the server
            // receives one string field rather than a nested array.
            json.put("JsonStoreInfo", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitChannelStoreRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理招募推广员设置
     *
     * @param BusinessId
     * @param cb
     * @param data
     */
    public void submitBusinessStoreRecruitSetting(String BusinessId, HashMap<String, Boolean> data,
                                                  ResponseCallback cb) {
        // Same hand-built layout as the channel variant, but each flag is written as "1" or "0".
        StringBuilder sb = new StringBuilder();
        sb.append("{ \"StoreInfo\": [");
        // Keys come back as Object and are turned into text with toString before lookup. Every
        // value must be non-null, because unboxing a null Boolean in the ternary throws a
        // NullPointerException outside the try.
        Object key[] = data.keySet().toArray();
        for (int i = 0; i < key.length; i++) {
            if (i == key.length - 1) {
                // For a last entry {"7": false} this writes
                // {"StoreId":"7","isStoreOpenRecuitGuider":"0"}]} and closes the text.
                sb.append(String
                        .format("{\"StoreId\":\"%s\",\"isStoreOpenRecuitGuider\":\"%s\"}]}",
                                key[i].toString(), data.get(key[i].toString()) ? "1"
                                        : "0"));
            } else {
                sb.append(String.format(
                        "{\"StoreId\":\"%s\",\"isStoreOpenRecuitGuider\":\"%s\"},",
                        key[i].toString(), data.get(key[i].toString()) ? "1" : "0"));
            }
        }
        LogUtils.debug("debug", sb.toString());
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            // The built text is added as a string under JsonStoreInfo, next to BusinessId.
            json.put("JsonStoreInfo", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitBusinessStoreRecruitGuiderSetting";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道商售卖分析
     *
     * @param cb
     * @param data
     */
    public void getChannelSaleAmountAnalysis(HashMap<String, String> data, ResponseCallback cb) {
        // Fields are copied from the map by name. A missing key gives null from get, and put then
        // leaves that field out, so a map without FilterStoreId sends only the other four.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", data.get("ChannelId"));
            json.put("DateType", data.get("DateType"));
            json.put("JsonDate", data.get("JsonDate"));
            json.put("FilterStoreId", data.get("FilterStoreId"));
            json.put("SaleAmountType", data.get("SaleAmountType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelSaleAmountAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部或总店售卖分析
     *
     * @param cb
     * @param data
     */
    public void getBusinessSaleAmountAnalysis(HashMap<String, String> data, ResponseCallback cb) {
        // Same copying as the channel variant, but reading and sending BusinessId; any key absent
        // from the map is simply not sent.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", data.get("BusinessId"));
            json.put("DateType", data.get("DateType"));
            json.put("JsonDate", data.get("JsonDate"));
            json.put("FilterStoreId", data.get("FilterStoreId"));
            json.put("SaleAmountType", data.get("SaleAmountType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessSaleAmountAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部或总店订单数分析
     *
     * @param cb
     * @param data
     */
    public void getBusinessOrderNumAnalysis(HashMap<String, String> data, ResponseCallback cb) {
        // OrderNumType takes the place of SaleAmountType; the other four keys match the sale
        // analysis calls.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", data.get("BusinessId"));
            json.put("DateType", data.get("DateType"));
            json.put("JsonDate", data.get("JsonDate"));
            json.put("FilterStoreId", data.get("FilterStoreId"));
            json.put("OrderNumType", data.get("OrderNumType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessOrderNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道商订单数分析
     *
     * @param cb
     * @param data
     */
    public void getChannelOrderNumAnalysis(HashMap<String, String> data, ResponseCallback cb) {
        // Channel form of getBusinessOrderNumAnalysis; missing map entries are omitted from the
        // body.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", data.get("ChannelId"));
            json.put("DateType", data.get("DateType"));
            json.put("JsonDate", data.get("JsonDate"));
            json.put("FilterStoreId", data.get("FilterStoreId"));
            json.put("OrderNumType", data.get("OrderNumType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelOrderNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理主页接口(头部业绩与门店分析)
     *
     * @param ChannelId
     * @param DataType
     * @param cb
     */
    public void getChannelAllOrderList(String ChannelId, String DataType, String PageIndex,
                                       String PageSize, ResponseCallback cb) {
        // PageIndex and PageSize are strings here, so they go out as text, for example "1" and
        // "20".
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("DataType", DataType);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelAllOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理主页接口(头部业绩与门店分析)
     *
     * @param BusinessId
     * @param DataType
     * @param cb
     */
    public void getBusinessAllOrderList(String BusinessId, String DataType, String PageIndex,
                                        String PageSize, ResponseCallback cb) {
        // Business form of getChannelAllOrderList, with paging again sent as text.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("DataType", DataType);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessAllOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理查询业绩列表下的某个具体订单详情
     *
     * @param BusinessId
     * @param OrderId
     * @param cb
     */
    public void getBusinessOrderDetailByOrderId(String BusinessId, String OrderId, ResponseCallback cb) {
        // Order detail keyed by BusinessId and OrderId, with no IsTabaoOrder field.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("OrderId", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessOrderDetailByOrderId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理查询业绩列表下的某个具体订单详情
     *
     * @param ChannelId
     * @param OrderId
     * @param cb
     */
    public void getChannelOrderDetailByOrderId(String ChannelId, String OrderId, ResponseCallback cb) {
        // Order detail keyed by ChannelId and OrderId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("OrderId", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelOrderDetailByOrderId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理退款信息
     *
     * @param ChannelId
     * @param MoneyId
     * @param cb
     */
    public void getChannelRefundInfoByMoneyId(String ChannelId, String MoneyId, ResponseCallback cb) {
        // Refund info keyed by ChannelId and MoneyId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("MoneyId", MoneyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelRefundInfoByMoneyId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理退款信息
     *
     * @param BusinessId
     * @param MoneyId
     * @param cb
     */
    public void getBusinessRefundInfoByMoneyId(String BusinessId, String MoneyId, ResponseCallback cb) {
        // Refund info keyed by BusinessId and MoneyId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("MoneyId", MoneyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessRefundInfoByMoneyId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理退货信息
     *
     * @param ChannelId
     * @param GoodsId
     * @param cb
     */
    public void getChannelReturnGoodsInfoByGoodsId(String ChannelId, String GoodsId, ResponseCallback cb) {
        // Return info keyed by ChannelId and GoodsId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("GoodsId", GoodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelReturnGoodsInfoByGoodsId";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理退货信息
     *
     * @param BusinessId
     * @param GoodsId
     * @param cb
     */
    public void getBusinessReturnGoodsInfoByGoodsId(String BusinessId, String GoodsId, ResponseCallback cb) {
        // Return info keyed by BusinessId and GoodsId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("GoodsId", GoodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessReturnGoodsInfoByGoodsId";
        requester.request(serverUrl, method, json, cb);
    }


    /**
     * 事业部或者总店的首页
     *
     * @param BusinessId
     * @param cb
     */
    public void getBusinessHome(String BusinessId, ResponseCallback cb) {
        // Business home page lookup, keyed only by BusinessId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessHome";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 修改门店密码
     *
     * @param StoreId
     * @param oldPassoword
     * @param newPassword
     * @param cb
     */
    public void modifyStorePassword(String StoreId, String oldPassoword, String newPassword, ResponseCallback cb) {
        // The old password goes under PrePassword and the new one under NewPassword, both as
        // passed in.
        JSONObject json = new JSONObject();
        try {
            json.put("StoreId", StoreId);
            json.put("PrePassword", oldPassoword);
            json.put("NewPassword", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.ModifyStorePassword";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 修改渠道商密码
     *
     * @param ChannelId
     * @param oldPassoword
     * @param newPassword
     * @param cb
     */
    public void modifyChannelPassword(String ChannelId, String oldPassoword, String newPassword,
                                      ResponseCallback cb) {
        // Same two password fields as modifyStorePassword, keyed by ChannelId.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("PrePassword", oldPassoword);
            json.put("NewPassword", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.ModifyChannelPassword";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 修改事业部密码
     *
     * @param BusinessId
     * @param oldPassoword
     * @param newPassword
     * @param cb
     */
    public void modifyBusinessPassword(String BusinessId, String oldPassoword, String newPassword,
                                       ResponseCallback cb) {
        // Same two password fields, keyed by BusinessId.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("PrePassword", oldPassoword);
            json.put("NewPassword", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.ModifyBusinessPassword";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道商门店列表
     *
     * @param ChannelId
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getChannelStoreList(String ChannelId, String PageIndex, String PageSize, ResponseCallback cb) {
        // Paging values are strings and are sent as text.
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", ChannelId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelStoreList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部门店列表
     *
     * @param BusinessId
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getBusinessStoreList(String BusinessId, String PageIndex, String PageSize, ResponseCallback cb) {
        // Business form of getChannelStoreList; paging is again sent as text.
        JSONObject json = new JSONObject();
        try {
            json.put("BusinessId", BusinessId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessStoreList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道商的顾客
     *
     * @param json
     * @param cb
     */
    public void getChannelCustomerOrderList(JSONObject json, ResponseCallback cb) {
        // Writes ChannelId and CustomerId from AppSession.customer into the caller's object,
        // replacing existing values under those keys.
        try {
            json.put("ChannelId", AppSession.customer.getChannelId());
            json.put("CustomerId", AppSession.customer.getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelCustomerOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部或总店的客户
     *
     * @param json
     * @param cb
     */
    public void getBusinessCustomerOrderList(JSONObject json, ResponseCallback cb) {
        // Writes BusinessId and CustomerId from the session into the caller's object before
        // sending.
        try {
            json.put("BusinessId", AppSession.customer.getBusinessId());
            json.put("CustomerId", AppSession.customer.getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessCustomerOrderList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取事业部经理申请列表
     *
     * @param BusinessId
     * @param PageIndex
     * @param PageSize
     * @param applyType
     * @param cb
     */
    public void getBusinessGuiderApplyList(String BusinessId, String PageIndex,
                                                String PageSize, int applyType, ResponseCallback cb) {
        // applyType is sent under Type, while the paging values are strings.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", BusinessId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("Type", applyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessDarenGuiderApplyList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 水平同意申请成为推广员
     *
     * @param BusinessId
     * @param RecordId
     * @param applyType
     * @param aduitContent
     * @param cb
     */
    public void submitBusinessGuiderApply(String BusinessId, int RecordId, int applyType,
                                               String aduitContent, ResponseCallback cb) {
        // applyType goes under ApplyType and aduitContent under Reason. LoginAccount is read from
        // AppSession when the call is made.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", BusinessId);
            json.put("RecordId", RecordId);
            json.put("ApplyType", applyType);
            json.put("Reason", aduitContent);
            json.put("LoginAccount", AppSession.getLoginAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SumbitBusinessDarenGuiderApply";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取渠道经理申请列表
     *
     * @param ChannelId
     * @param PageIndex
     * @param PageSize
     * @param applyType
     * @param cb
     */
    public void getChannelGuiderApplyList(String ChannelId, String PageIndex,
                                               String PageSize, int applyType, ResponseCallback cb) {
        // Channel form of getBusinessGuiderApplyList, with the same field names.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", ChannelId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("Type", applyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelDarenGuiderApplyList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 水平同意申请成为推广员
     *
     * @param ChannelId
     * @param RecordId
     * @param applyType
     * @param aduitContent
     * @param cb
     */
    public void submitChannelGuiderApply(String ChannelId, int RecordId, int applyType,
                                              String aduitContent, ResponseCallback cb) {
        // Channel form of submitBusinessGuiderApply; LoginAccount again comes from the session.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", ChannelId);
            json.put("RecordId", RecordId);
            json.put("ApplyType", applyType);
            json.put("Reason", aduitContent);
            json.put("LoginAccount", AppSession.getLoginAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SumbitChannelDarenGuiderApply";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 水平分页获取非线上业绩列表
     *
     * @param StoreId
     * @param cb
     */
    public void getStoreOutlineArchievementListByPage(String StoreId, String pageIndex,
                                                      String pageSize, String dateType, String year, String dateIndex, ResponseCallback cb) {
        // Uses the same GetOutlineArchievementList key as the non-zero branch of
        // getStoreOnlineOrOutlineArchievementList, but takes every value as a string, so paging
        // and dates are sent as text.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", pageIndex);
            json.put("PageSize", pageSize);
            json.put("DateType", dateType);
            json.put("YearIndex", year);
            json.put("DateIndex", dateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetOutlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取门店业绩总览
     *
     * @param StoreId
     * @param dateType
     * @param DateIndex
     * @param orderType
     * @param cb
     */
    public void getStoreOrderNumAnalysis(String StoreId, String dateType, String DateIndex,
                                         String orderType, ResponseCallback cb) {
        // DateIndex is written under JsonDate and orderType under OrderNumType.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("DateType", dateType);
            json.put("JsonDate", DateIndex);
            json.put("OrderNumType", orderType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOrderNumAnalysis";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 渠道经理获取渠道详细信息
     *
     * @param cb
     */
    public void getChannelDetailInfo(ResponseCallback cb) {
        // ChannelId comes from AppSession.customer. If that is null, the caught
        // NullPointerException leaves the body empty and the request still goes out.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("ChannelId", AppSession.customer.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetChannelDetailInfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 事业部经理获取事业部详细信息
     *
     * @param cb
     */
    public void getBusinessDetailInfo(ResponseCallback cb) {
        // BusinessId is read from the session, and the same null handling as getChannelDetailInfo
        // applies.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("BusinessId", AppSession.customer.getBusinessId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessDetailInfo";
        requester.request(serverUrl, method, json, cb);
    }


    /**
     * 名称 获取店铺详细信息
     */
    public void getStoreDetailInfo(ResponseCallback cb) {
        // StoreId is read from the session rather than passed in, unlike getStoreDetailById.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", AppSession.customer.getStoreId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreDetailInfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * Picks one detail call by session role, checking store, then business, then channel; the
     * first true check wins. If none is true, nothing is sent and cb is never called.
     */
    public void getDetailInfoByRole(ResponseCallback cb) {
        if (AppSession.isStoreLogin()) {
            getStoreDetailInfo(cb);
        } else if (AppSession.isBusinessLogin()) {
            getBusinessDetailInfo(cb);
        } else if (AppSession.isChannelLogin()) {
            getChannelDetailInfo(cb);
        }
    }

    /**
     * 获取消息提示列表
     *
     * @param loginRole
     * @param loginId
     * @param cb
     */
    public void getMsgTips(int loginRole, String loginId, ResponseCallback cb) {
        // The role number picks both the method key and the id field: 0 for store, 1 for channel,
        // 2 for business. For any other value, key stays null and an empty body is passed to
        // requester.request with that null key.
        JSONObject json = new JSONObject();
        cb.onStart();
        String key = null;
        try {
            switch (loginRole) {
                case 0:
                    key = "SjSupport.GetStoreMsgTips";
                    json.put("StoreId", loginId);
                    break;
                case 1:
                    key = "SjSupport.GetChannelMsgTips";
                    json.put("ChannelId", loginId);
                    break;
                case 2:
                    key = "SjSupport.GetBusinessMsgTips";
                    json.put("BusinessId", loginId);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.request(serverUrl, key, json, cb);
    }

    /**
     * 删除消息提示
     *
     * @param loginRole
     * @param loginId
     * @param msgFreshOrder
     * @param msgWithdrawlCommission
     * @param cb
     */
    public void submitMsgTips(int loginRole, String loginId, int msgFreshOrder,
                              int msgWithdrawlCommission, ResponseCallback cb) {
        // Role 0 sends only FreshOrder, so msgWithdrawlCommission is ignored for stores. Roles 1
        // and 2 send both counts, and any other role sends an empty body with a null key, as in
        // getMsgTips.
        JSONObject json = new JSONObject();
        cb.onStart();
        String key = null;
        try {
            switch (loginRole) {
                case 0:
                    key = "SjSupport.SubmitStoreMsgTips";
                    json.put("StoreId", loginId);
                    json.put("FreshOrder", msgFreshOrder);
                    break;
                case 1:
                    key = "SjSupport.SubmitChannelMsgTips";
                    json.put("ChannelId", loginId);
                    json.put("FreshOrder", msgFreshOrder);
                    json.put("WithdrawlCommission", msgWithdrawlCommission);
                    break;
                case 2:
                    key = "SjSupport.SubmitBusinessMsgTips";
                    json.put("BusinessId", loginId);
                    json.put("FreshOrder", msgFreshOrder);
                    json.put("WithdrawlCommission", msgWithdrawlCommission);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.request(serverUrl, key, json, cb);
    }

    /**
     * Keyed by StoreId and ActivityId with paging; onStart is called before the body is built.
     */
    public void getBusinessActivityCustomerList(String StoreId, String ActivityId,
                                                int PageIndex, int pageSize, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ActivityId", ActivityId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetBusinessActivityCustomerList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * Reads StoreId from AppSession.customer instead of taking it as an argument, then sends
     * paging, year, date and CommissionType.
     */
    public void getStoreOutlineCommissionList(int pageIndex, int pageSize, String year,
                                              String dateIndex, int CommissionType, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", AppSession.customer.getStoreId());
            json.put("PageIndex", pageIndex);
            json.put("PageSize", pageSize);
            json.put("YearIndex", year);
            json.put("DateIndex", dateIndex);
            json.put("CommissionType", CommissionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOutlineCommissionList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * Combines the session's store id with the caller's commission id and type; commissionType
     * goes as an int.
     */
    public void getStoreOutlineCommissionDetail(String commissionId, int commissionType, ResponseCallback cb) {
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", AppSession.customer.getStoreId());
            json.put("CommissionId", commissionId);
            json.put("CommissionType", commissionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreOutlineCommissionDetail";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取活动详情 根据兑换码
     *
     * @param StoreId
     * @param ActivtyCode
     * @param cb
     */
    public void getActivtyDetailByCode(String StoreId, String ActivtyCode, ResponseCallback cb) {
        // Activty is spelled without the i in both the method key and the ActivtyCode field, and
        // must stay that way to keep the same names.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ActivtyCode", ActivtyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetActivtyDetailByCode";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取该店铺下 兑换码核销记录
     *
     * @param StoreId
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getActivtyRecordList(String StoreId, int PageIndex, int PageSize, ResponseCallback cb) {
        // Store and paging only; onStart is called first.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetActivtyRecordList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 提交激活码券核销
     *
     * @param StoreId
     * @param ActivtyCode
     * @param cb
     */
    public void submitVerificationActivtyCode(String StoreId, String ActivtyCode, ResponseCallback cb) {
        // Sends the same two fields as getActivtyDetailByCode, so a code looked up there can be
        // passed unchanged here.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ActivtyCode", ActivtyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitVerificationActivtyCode";
        requester.request(serverUrl, method, json, cb);
    }


    /**
     * 获取当前推广员非线上业绩提成列表
     *
     * @param GuiderId
     * @param PageIndex
     * @param PageSize
     * @param cb
     */
    public void getGuiderOutlineArchievementList(String GuiderId, String PageIndex,
                                                 String PageSize, String DateType, String YearIndex, String DateIndex, ResponseCallback cb) {
        // Keyed only by GuiderId, with no StoreId; all paging and date values are strings.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("GuiderId", GuiderId);
            json.put("PageIndex", PageIndex);
            json.put("PageSize", PageSize);
            json.put("DateType", DateType);
            json.put("YearIndex", YearIndex);
            json.put("DateIndex", DateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetGuiderOutlineArchievementList";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 获取推广员非线上提成详情 根据业绩ID
     *
     * @param GuiderId
     * @param ArchievementId
     * @param AchievementType
     * @param cb
     */
    public void getGuiderOutlineArchievementDetail(String GuiderId, String ArchievementId,
                                                   String AchievementType, ResponseCallback cb) {
        // AchievementType is sent under ArchievementType, matching the ArchievementId spelling
        // used in the same body.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("GuiderId", GuiderId);
            json.put("ArchievementId", ArchievementId);
            json.put("ArchievementType", AchievementType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetGuiderOutlineArchievementDetail";
        requester.request(serverUrl, method, json, cb);
    }
    /**
     * 获取扫码管销单信息
     *
     * @param scanPurchaseCode
     * @param cb
     */
    public void getStoreScanPurchaseOrderInfo(String StoreId, String scanPurchaseCode, ResponseCallback cb) {
        // The lookup and submitStoreScanPurchaseOrder send the same two fields, StoreId and
        // ScanPurchaseCode.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ScanPurchaseCode", scanPurchaseCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.GetStoreScanPurchaseOrderInfo";
        requester.request(serverUrl, method, json, cb);
    }

    /**
     * 提交扫码管销
     *
     * @param scanPurchaseCode
     * @param cb
     */
    public void submitStoreScanPurchaseOrder(String StoreId, String scanPurchaseCode, ResponseCallback cb) {
        // Same body as getStoreScanPurchaseOrderInfo, under the submit key; onStart is called
        // before building it.
        JSONObject json = new JSONObject();
        cb.onStart();
        try {
            json.put("StoreId", StoreId);
            json.put("ScanPurchaseCode", scanPurchaseCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = "SjSupport.SubmitStoreScanPurchaseOrder";
        requester.request(serverUrl, method, json, cb);
    }
}
