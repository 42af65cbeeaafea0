/*
 * Holds the server address, the websocket address and relative endpoint paths as mutable static
 * strings, plus location objects shared across the app. Each endpoint path is the LOGIN or SYSTEM
 * prefix joined to a name, and BaseApp.onCreate fills locationUtils and starts location updates.
 */
package com.almenex.usercost.app;

import com.amap.api.location.AMapLocation;
import com.almenex.usercost.socket.WsManager;
import com.almenex.usercost.utils.LocationUtils;

public class URLConstant {
    /**
     * Both addresses come from JVM system properties when those are set, otherwise from the second
     * argument; they are read once, when the class is first loaded.
     */
    public static String BASE_URL = System.getProperty("usercost.base_url", "https://app.example:4433/");
    public static String DEF_RELEASE_URL = System.getProperty("usercost.ws_url", "wss://app.example:8754/webSocket/chat/");

    public static WsManager build;
    public static String LOGIN = "login/";//登录注册
    public static String SYSTEM = "subsystem/";
    /**
     * Derived paths are joined at class initialization, so reassigning LOGIN or SYSTEM later
     * leaves them unchanged; loginYanzheng stays "login/loginYanzheng".
     */
    public static String loginYanzheng = LOGIN + "loginYanzheng";//乘客验证码-登陆
    public static String personalInfoInquiry = SYSTEM + "personalInfoInquiry";//乘客大厅信息查询
    public static String uploadVideo = SYSTEM + "uploadVideo";//乘客上传头像

    public static String personalInfoUpdate = SYSTEM + "personalInfoUpdate";//乘客修改昵称签名性别生日
    public static String addressFindAll = SYSTEM + "addressFindAll";//获取所有常用地址
    public static String addressAdd = SYSTEM + "addressAdd";//添加常用地址
    public static String addressDelete = SYSTEM + "addressDelete";//删除常用地址
    public static String advertisementInquiry = SYSTEM + "advertisementInquiry";//首页广告数据获取
    public static String commonAddress = SYSTEM + "commonAddress";//首页更新地址
    public static String estimatedPriceQuery = SYSTEM + "estimatedPriceQuery";//预估价格
    public static String passengerOrders = SYSTEM + "passengerOrders";//下单
    public static String passengerOngoingOrders = SYSTEM + "passengerOngoingOrders";//进行中的订单接口

    public static String passengerInquiryOrderList = SYSTEM + "passengerInquiryOrderList";//乘客订单列表查询
    public static String feedbackAdd = SYSTEM + "feedbackAdd";//添加反馈
    public static String balanceInquiry = SYSTEM + "passengerBalanceInquiry";//乘客钱包余额查询接口
    /**
     * Field names and path tails differ here: OrderUserpay holds "subsystem/recharge/yonghupay"
     * while Orderpay holds "subsystem/OrderUserpay".
     */
    public static String OrderUserpay = SYSTEM + "recharge/yonghupay";//余额付款接口
    public static String Orderpay = SYSTEM + "OrderUserpay";//选择付款接口
    public static String offOrderUserpay = SYSTEM + "offOrderUserpay";//支付宝付款接口


    /**
     * Unlike the other order calls, cancellation sits under the LOGIN prefix.
     */
    public static String passengersCancelOrder = LOGIN + "passengersCancelOrder";//取消订单
    public static String passengerPasswordUpdate = SYSTEM + "passengerPasswordUpdate";//修改登录密码
    public static String passengerPayPasswordUpdate = SYSTEM + "passengerPayPasswordUpdate";//修改支付密码
    public static String passengerRegistration = LOGIN + "passengerRegistration";//注册

    public static String sendMessage = LOGIN + "sendMessage";//注册发送验证码
    public static String passengerInformationQuery = SYSTEM + "passengerInformationQuery";//乘客个人信息查询

    /*----------------------------------定位-----------------------------------------------------*/
    public static AMapLocation aMapLocationUrlCon = null;
    /**
     * Set and started in BaseApp.onCreate; until then it is null.
     */
    public static LocationUtils locationUtils = null;

}
