/*
 * Builds the HTTPS addresses a client calls: a base API address from a server-host setting, a
 * fixed web address, and endpoint strings each made by appending a path to that base. The server
 * host is read once, when the class initializes, and every endpoint field is fixed then. The
 * weather host and key are read from system properties on each call instead. So drsh.server.host
 * must be set before this class is first touched, while the weather properties can change at any
 * time.
 */
package com.dorrivik.drsh.http;

/**
 * Holds only static members, so callers read the fields and call the methods directly without
 * making an instance.
 */
public class Url {

    /**
     * The server's host; the system property drsh.server.host (host[:port]) points it elsewhere.
     */
    public static String HOST = "https://" + System.getProperty("drsh.server.host", "203.0.113.10");
    public static String IP = HOST + "/dongrishenghuo/api";
    /**
     * Set to a fixed literal, not built from HOST, so drsh.server.host does not move it. Unlike
     * IP, it has no API path after the host.
     */
    public static String WebIP = "https://203.0.113.20";

    /**
     * The weather service's address for path; the system property drsh.weather.host (host[:port])
     * points it elsewhere, drsh.weather.key gives its key.
     */
    public static String weather(String path) {
        return "https://" + System.getProperty("drsh.weather.host", "devapi.qweather.com") + path;
    }

    /**
     * Returns the weather service key, read from drsh.weather.key at call time rather than cached.
     */
    public static String weatherKey() {
        // When the property is unset, this returns an empty string rather than null, so callers
        // always receive a non-null String. Setting the property later changes what the next call
        // returns.
        return System.getProperty("drsh.weather.key", "");
    }


    /**
     *  关于我们详情页
     *
     */
    public static String WDQY = IP+"/sideline/a/taboutus/tAboutus/disPlayDetail?id=e65d0de3a8184df8b5ea6ad0f3147555";



    /**
     * 发送验证码
     *
     */
    public static String sendSms = IP+"/sendSms";


    /**
     * 登录
     *
     */
    public static String userLogin = IP+"/login";


    /**
     * 验证该电话是否注册
     *
     */
    public static String checkPhone = IP+"/checkPhone";


    /**
     * 重置密码
     *
     */
    public static String resetPassword = IP+"/resetPassword";



    /**
     *  注册
     *
     */
    public static String regist = IP+"/regist";




    /**
     *  第三方登录
     *
     */
    public static String thirdLogin = IP + "/thirdLogin";


    /**
     *  第三方登录绑定手机号
     *
     */
    public static String bindPhone = IP+"/bindPhone";


    /**
     *  协议
     *
     */
    public static String agreement = IP+"/agreement";


    /**
     *  获取用户信息
     *
     */
    public static String userInfo = IP+"/userInfo";



    /**
     *  维修地址列表数据
     *
     */
    public static String addressList = IP+"/addressList";



    /**
     *  删除和设置默认地址
     *
     */
    public static String editAddress = IP+"/editAddress";



    /**
     *  修改保存地址数据
     *
     */
    public static String saveAddress = IP+"/saveAddress";



    /**
     *  新增反馈
     *
     */
    public static String addFeedback = IP+"/addFeedback";



    /**
     *  反馈列表
     *
     */
    public static String feedbackList = IP+"/feedbackList";



    /**
     *  维修订单列表数据
     *
     */
    public static String repairOrderList = IP+"/repairOrderList";



    /**
     *  维修订单详情
     *
     */
    public static String repairOrderDetail = IP+"/repairOrderDetail";



    /**
     *  新增评论
     *
     */
    public static String addRepairOrderComment = IP+"/addRepairOrderComment";



    /**
     *  家庭列表数据
     *
     */
    public static String familyList = IP+"/familyList";



    /**
     *  家庭详情
     *
     */
    public static String familyDetail = IP+"/familyDetail";



    /**
     *  退出家庭
     *
     */
    public static String quitFamily = IP+"/quitFamily";


    /**
     *  家庭物品列表数据
     *
     */
    public static String familyItemList = IP+"/familyItemList";


    /**
     *  删除家庭物品
     *
     */
    public static String delFamilyItem = IP+"/delFamilyItem";


    /**
     *  反馈详情
     *
     */
    public static String feedbackDetail = IP+"/feedbackDetail";



    /**
     *  编辑用户信息
     *
     */
    public static String editUserInfo = IP+"/editUserInfo";



    /**
     *  批量上传（图片、音频）
     *
     */
    public static String uploadFiles = IP+"/uploadFiles";



    /**
     *  上传（图片、音频、excel文件）
     *
     */
    public static String uploadFile = IP+"/uploadFile";




    /**
     *  新增家庭
     *
     */
    public static String addFamily = IP+"/addFamily";



    /**
     *  设置默认家庭
     *
     */
    public static String defaultFamily = IP+"/defaultFamily";



    /**
     *  转让家庭
     *
     */
    public static String transferMaster = IP+"/transferMaster";



    /**
     *  产品分类列表数据
     *
     */
    public static String productCategoryList = IP+"/productCategoryList";



    /**
     *  通知公告列表
     *
     */
    public static String noticeList = IP+"/noticeList";



    /**
     *  家庭场所列表
     *
     */
    public static String familyPlaceList = IP+"/familyPlaceList";



    /**
     *  新增家庭场所
     *
     */
    public static String addFamilyPlace = IP+"/addFamilyPlace";



    /**
     *  新增维修订单
     *
     */
    public static String addRepairOrder = IP+"/addRepairOrder";



    /**
     *  新增家庭物品
     *
     */
    public static String addFamilyItem = IP+"/addFamilyItem";




    /**
     *  产品故障类型列表
     *
     */
    public static String productFaultList = IP+"/productFaultList";



    /**
     *  产品实时数据
     *
     */
    public static String productRunDetail = IP+"/productRunDetail";



    /**
     *  控制产品
     *
     */
    public static String controlProduct = IP+"/controlProduct";



    /**
     *  修改产品湿度温度阈值
     *
     */
    public static String editProductHumiture = IP+"/editProductHumiture";



    /**
     *  修改产品颜色
     *
     */
    public static String editProductColour = IP+"/editProductColour";




    /**
     *  新增或绑定产品
     *
     */
    public static String addFamilyProduct = IP+"/addFamilyProduct";





    /**
     *  修改产品报警开关
     *
     */
    public static String editProductAlarm = IP+"/editProductAlarm";





    /**
     *  删除家庭
     *
     */
    public static String delFamily = IP+"/delFamily";





    /**
     *  更新产品运行状态
     *
     */
    public static String updateProductState = IP+"/updateProductState";






    /**
     *  编辑家庭产品
     *
     */
    public static String editFamilyProduct = IP+"/editFamilyProduct";






    /**
     *  删除家庭产品
     *
     */
    public static String delFamilyProduct = IP+"/delFamilyProduct";



    /**
     *  维修提示
     *
     */
    public static String getRepairTips = IP+"/getRepairTips";



    /**
     *  获取会员列表
     *
     */
    public static String getVipOptionList = IP+"/getVipOptionList";


    /**
     *  新增会员订单
     *
     */
    public static String addVipOrder = IP+"/addVipOrder";



    /**
     *  会员订单列表
     *
     */
    public static String vipOrderList = IP+"/vipOrderList";




    /**
     *  消息列表
     *
     */
    public static String msgList = IP+"/msgList";



    /**
     *  删除维修订单
     *
     */
    public static String delRepairOrder = IP+"/delRepairOrder";



    /**
     *  注销账号
     *
     */
    public static String logoff = IP+"/logoff";



    /**
     *  查询产品联网状态
     *
     */
    public static String onLineState = IP+"/onLineState";
}
