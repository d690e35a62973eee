/*
 * Collects shared values for the SDK: result codes, the SDK version string, the default charset
 * name, HTTP header and method names, network labels, shared date formats, server and page
 * addresses, and the Network enum that records which connection is active.
 */
package cn.telvebex.sdk.util;

import java.text.DateFormat;

/**
 * This is a container of some constant values, developers can call these
 * constant values everywhere in their programs.
 */
public class Const {

    public static final int WHAT_NETWORK_OK = 0;
    public static final int WHAT_NETWORK_ERROR = -1;
    public static final String VERSION = "2.0.0.2";
    public static final String DEFAULT_CHAR_CODE = "UTF-8";
    public static final String HTTP_CONTENT_LENGTH = "Content-Length";
    public static final String HTTP_CONTENT_TYPE = "Content-Type";
    public static final String NETWORK_WIFI = "WiFi";
    public static final String ANDROID_NETWORK_CMWAP = "cmwap";
    public static final String ANDROID_NETWORK_CMNET = "cmnet";
    public static final String OMS_NETWORK_WAP = "wap";
    public static final String OMS_NETWORK_INTERNET = "internet";
    /**
     * Unlike its neighbours this field is not final, so it is global mutable state; it starts as
     * the internet label and any code may switch it, for example to the wap label.
     */
    public static String OMS_NETWORK = OMS_NETWORK_INTERNET;
    public static final String HTTP_RESULT = "hRet";
    public static final String HTTP_RESULT_STATUS = "status";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_PUT = "PUT";

    /**
     * Each format is a single instance created when Const is first loaded; java.text.DateFormat is
     * not synchronized, so threads sharing one of these need outside locking.
     */
    public static final DateFormat DATE_SHORT = Util.getDateFormat("yyyy-MM-dd"); // 2009-12-22
    public static final DateFormat DATE_NORMAL = Util.getDateFormat("yy-MM-dd HH:mm"); // 09-12-22 20:00
    public static final DateFormat DATE_NORMAL_CN = Util.getDateFormat("yy年M月d日HH:mm"); // 09年12月22日20:00
    public static final DateFormat DATE_LONG = Util.getDateFormat("yyyy-MM-dd HH:mm:ss"); // 2009-12-22 20:00:00
    public static final DateFormat DATE_TIME = Util.getDateFormat("HH:mm"); // 20:00

    public static final String G_CHARGING_URL = "http://omsjf.cmgame.com/charging"; // 计费server的url
    public static final String FLAG_GAME_PLAYER = "gameplayer"; // game_player应用请求发送的特殊参数
    public static final String G_10086_CN_START = "http://g.10086.cn/a/?utm=pl1"; // 游戏启动时g.10086.cn页
    public static final String G_10086_CN_EXIT = "http://g.10086.cn/a/?utm=pl2"; // 游戏退出时g.10086.cn页
    public static final String G_10086_CN_MORE = "http://g.10086.cn/a/?utm=pl3"; //点击”更多游戏“时g.10086.cn页
    public static final String PROXY_HOST = "10.0.0.172"; // 移动代理服务器地址

    /**
     * GameBase.checkNetwork sets this: NONE when nothing is active, WIFI for active Wi-Fi, CMWAP
     * when the active mobile connection reports the cmwap label, and CMNET for any other active
     * mobile connection.
     */
    public enum Network
    {
        NONE, WIFI, CMWAP, CMNET;
    }

}
