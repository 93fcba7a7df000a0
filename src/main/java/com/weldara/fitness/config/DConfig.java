/*
 * Holds the server's host, relative route paths and helpers that join them. getUrl, getNewUrl and
 * getHtmlUrl put HOST in front of a path. The parameterised getters return only a relative route,
 * without HOST, with each argument URL-encoded and appended as its own path segment. No Android
 * type is used, so the class runs on any JVM.
 */
package com.weldara.fitness.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器地址与接口路径。路径即服务器的路由（stub.server.Server 按这些常量分发请求），
 * 这里不依赖 Android 类，服务器在普通 JVM 中也使用本类。
 */
public class DConfig {

    /** 服务器根地址，一个设置指向本机 */
    public static final String HOST = System.getProperty("fitness.server", "http://127.0.0.1:18089/");
    /** 图片等文件的根地址，后接相对路径 */
    public static final String F_PHOTO_URL = HOST + "files/";

    // 登录与用户
    public static final String getCode = "api/login/getCode";
    /**
     * Routes are relative and carry no leading slash, because HOST ends with "/":
     * getUrl(vert_login) gives HOST + "api/login/login".
     */
    public static final String vert_login = "api/login/login";
    public static final String vert_registe_id = "api/login/registerId";
    public static final String supplementary = "api/user/supplementary";
    public static final String isTeach = "api/user/isTeach";
    // 手环
    public static final String vert_connect = "api/band/connect";
    public static final String vert_zheart = "api/band/heart";
    public static final String vert_zsleep = "api/band/sleep";
    public static final String vert_zsport = "api/band/sport";
    public static final String vert_zDialy = "api/band/daily";
    public static final String vert_getsleep = "api/band/getSleep";
    public static final String vert_getheart = "api/band/getHeart";
    // 首页、门禁
    public static final String vert_gethome = "api/home/index";
    public static final String home_signin = "api/home/signin";
    public static final String open_container_record = "api/home/containerRecord";
    public static final String home_qr_code = "api/access/qrcode";
    public static final String modify_access_pws = "api/access/password";
    // 团体课
    public static final String getClazzDetail = "api/group/detail";
    public static final String enrol = "api/group/enrol";
    public static final String myGroupClazz = "api/my/groupClazz";
    // 私教课与会员卡
    public static final String myTeachClazz = "api/my/teachClazz";
    public static final String myVipCard = "api/my/vipCard";
    public static final String myAppointment = "api/my/appointments";
    public static final String classcancel = "api/lesson/cancel";
    public static final String classbegins = "api/lesson/begin";
    public static final String classover = "api/lesson/over";
    public static final String getSchedule = "api/lesson/schedule";
    public static final String appointment = "api/lesson/appointment";
    public static final String getTeachClazz = "api/teach/clazz";
    public static final String submitOrder = "api/order/submit";
    public static final String teachAppointment = "api/teach/appointments";
    public static final String classcancelsure = "api/teach/cancelSure";
    // 版本与网页
    public static final String versionUpdate = "api/app/version";
    /**
     * These two already include "html/", so they go with getUrl; getHtmlUrl(htmlApp) would give
     * HOST + "html/html/app.html".
     */
    public static final String htmlApp = "html/app.html";
    public static final String htmlAbout = "html/about.html";
    /**
     * Bare page names with no folder: getHtmlUrl(htmlStep) gives HOST + "html/step.html", while
     * getUrl(htmlStep) gives HOST + "step.html".
     */
    public static final String htmlEcharts = "echarts.html";
    public static final String htmlStep = "step.html";
    public static final String htmlSport = "sport.html";
    public static final String htmlSleep = "sleep.html";
    public static final String htmlRate = "rate.html";

    // 下列路径由带参数的地址方法使用，参数作为路径段接在后面
    public static final String notice = "api/home/notice";
    public static final String myCenter = "api/my/center";
    public static final String physicalInfo = "api/my/physical";
    public static final String myData = "api/my/data";
    public static final String courseShareInfo = "api/lesson/share";
    public static final String teachGroupDetail = "api/teach/groupDetail";
    public static final String teachGroupList = "api/teach/groups";
    public static final String coursesList = "api/teach/products";
    public static final String noticeStudent = "api/teach/students";
    public static final String cancelConfirm = "api/teach/cancelConfirm";
    public static final String classInformation = "api/teach/records";
    public static final String cartAdd = "api/shop/cart/add";
    public static final String cartList = "api/shop/cart/list";
    public static final String cartPay = "api/shop/cart/pay";

    public static String getUrl(String path) {
        // Joining is plain concatenation, so a fitness.server value without a trailing slash would
        // yield "...:18089api/..."; the property must end in "/".
        return HOST + path;
    }

    /** 新接口的地址，与 getUrl 同一服务器 */
    public static String getNewUrl(String path) {
        return HOST + path;
    }

    public static String getHtmlUrl(String page) {
        return HOST + "html/" + page;
    }

    /** 把参数作为路径段接在 path 后 */
    private static String path(String path, Object... args) {
        // Adds one segment per argument, in argument order; with no arguments the route comes back
        // unchanged.
        StringBuilder sb = new StringBuilder(path);
        for (Object arg : args) {
            try {
                // String.valueOf turns null into "null" and numbers into their digits. URLEncoder
                // encodes for forms, writing a space as "+", so "+" is swapped for "%20" to give a
                // path-safe space. A literal "+" in the input is already "%2B" by then and is
                // untouched. A slash becomes "%2F", so one argument never splits into two
                // segments: getNotice("a b/c") gives "api/home/notice/a%20b%2Fc".
                sb.append('/').append(URLEncoder.encode(String.valueOf(arg), "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this wrap only satisfies the checked
                // exception.
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    public static String getNotice(String storeId) {
        return path(notice, storeId);
    }

    public static String getMyCenter(String userId) {
        return path(myCenter, userId);
    }

    public static String getPhysicalInfo(String userId) {
        return path(physicalInfo, userId);
    }

    /**
     * Segment order follows the argument order: getMyData("7","w","x",3,"d") gives
     * "api/my/data/7/w/x/3/d".
     */
    public static String getMyData(String userId, String type, String value, int num, String data) {
        return path(myData, userId, type, value, num, data);
    }

    public static String getCourseShareInfo(String userId, String id) {
        return path(courseShareInfo, userId, id);
    }

    /**
     * Int ids are written in decimal: getTeachGroupDetial(12,"5") gives
     * "api/teach/groupDetail/12/5".
     */
    public static String getTeachGroupDetial(int teachId, String id) {
        return path(teachGroupDetail, teachId, id);
    }

    public static String getTeachGroupList(int id) {
        return path(teachGroupList, id);
    }

    public static String getCoursesList(int teachId) {
        return path(coursesList, teachId);
    }

    /**
     * Object parameters accept any type; each is turned into text by String.valueOf, so a null id
     * becomes the segment "null".
     */
    public static String getNoticeStudent(Object teachId, Object id) {
        return path(noticeStudent, teachId, id);
    }

    public static String getCancelConfirm(Object teachId, Object id, Object userId) {
        return path(cancelConfirm, teachId, id, userId);
    }

    public static String getClassnformation(Object teachId, Object productId, Object userId) {
        return path(classInformation, teachId, productId, userId);
    }

    public static String postAddCat(String userId, String shopID) {
        return path(cartAdd, userId, shopID);
    }

    public static String getShoppingList(String userId, String shopID) {
        return path(cartList, userId, shopID);
    }

    /**
     * The pay method sits between the user and goods ids: postPayInfo("u",2,"g") gives
     * "api/shop/cart/pay/u/2/g".
     */
    public static String postPayInfo(String userId, int paymethod, String goodsId) {
        return path(cartPay, userId, paymethod, goodsId);
    }
}
