/*
 * Holds the SDK's context and activity together with network detection state. checkNetwork asks
 * ConnectivityManager for an active Wi-Fi connection first and an active mobile one second, and
 * records the result in static fields shared by every instance: the current Network and the proxy
 * and Wi-Fi flags. A per-instance flag caches a successful check, so later calls return true
 * without querying until initialize or setHasCheckedNetwork(false) clears it.
 */
package cn.telvebex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.sdk.network.NetworkChangeReceiver;
import cn.telvebex.sdk.util.Const.Network;

public class GameBase {
    protected Activity mActivity;

    protected Handler mMainThreadHandler;

    // 程序运行的网络环境
    protected static Network mCurrentNetwork;
    // 是否使用代理
    protected static boolean mUseProxy = false;
    // 是否使用WIFI
    protected static boolean mUseWiFi = false;
    // 前面是否验证过网络
    protected boolean mHasCheckedNetwork = false;
    // 上下文
    protected Context mContext;
    // 网络切换广播接收者
    protected NetworkChangeReceiver mNetworkReceiver;

    public GameBase(Context context) {
        mContext = context;
    }

    /**
     * The Context constructor leaves mActivity null until setAppActivity or initialize supplies
     * one.
     */
    public GameBase(Activity activity) {
        mContext = activity;
        mActivity = activity;
    }

    public static Network getCurrentNetwork() {
        return mCurrentNetwork;
    }

    public static boolean isUseProxy() {
        return mUseProxy;
    }

    public static boolean isUseWiFi() {
        return mUseWiFi;
    }

    public static void setCurrentNetwork(Network network) {
        mCurrentNetwork = network;
    }

    public static void setUseProxy(boolean useProxy) {
        mUseProxy = useProxy;
    }

    public static void setUseWiFi(boolean useWiFi) {
        mUseWiFi = useWiFi;
    }

    /**
     * Returns true when Wi-Fi or mobile data is active; a network change is seen only after the
     * cached flag has been cleared.
     */
    public synchronized boolean checkNetwork() {
        if (mContext == null) {
            return false;
        }
        if (hasCheckedNetwork()) {
            return true;
        }
        // The reset comes first so that a failed check leaves NONE with both flags false instead
        // of the previous result.
        setCurrentNetwork(Network.NONE);
        mUseProxy = false;
        mUseWiFi = false;
        String apType = null;
        boolean result = false;
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a device without Wi-Fi or without a mobile radio has no info for it
        NetworkInfo.State stateWiFi = networkInfo == null ? null : networkInfo.getState();
        if (Util.activeNetwork(stateWiFi)) {
            Util.log("Network", "Network.APType=Wi-Fi");
            setCurrentNetwork(Network.WIFI);
            mUseWiFi = true;
            setHasCheckedNetwork(true);
            return true;
        } else {
            networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State statMobile = networkInfo == null ? null : networkInfo.getState();
            apType = networkInfo == null ? null : networkInfo.getExtraInfo();
            Util.log("Network", "Network.APType=" + apType);
            if (Util.activeNetwork(statMobile)) {
                // The match is exact and case-sensitive: extra info "cmwap" selects CMWAP with the
                // proxy, while "CMWAP" or a null value falls to CMNET.
                if (Const.ANDROID_NETWORK_CMWAP.equals(apType)) {
                    setCurrentNetwork(Network.CMWAP);
                    mUseProxy = true;
                } else {
                    setCurrentNetwork(Network.CMNET);
                    mUseProxy = false;
                }
                result = true;
                setHasCheckedNetwork(true);
            } else {
                // Leaving the flag false makes the next call query the system again.
                setHasCheckedNetwork(false);
            }
        }
        return result;
    }

    public Activity getAppActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public NetworkChangeReceiver getNetworkReceiver() {
        return mNetworkReceiver;
    }

    public boolean hasCheckedNetwork() {
        return mHasCheckedNetwork;
    }

    /**
     * 初始化应用环境，设置Activity和上下文，在初始化后可以通过getContext()取到
     * 
     * @param activity
     */
    public void initialize(Activity activity) {
        // The activity is stored and handed to the GameInterface singleton before the cache is
        // cleared, so the next checkNetwork queries the system again.
        setAppActivity(activity);
        setAppContext(activity);
        GameInterface.getInstance().setFirstActivity(activity);
        setHasCheckedNetwork(false);
    }

    public void setAppActivity(Activity activity) {
        mActivity = activity;
    }

    public void setAppContext(Context context) {
        mContext = context;
    }

    public void setHasCheckedNetwork(boolean hasChecked) {
        mHasCheckedNetwork = hasChecked;
    }

    public void setMainThreadHandler(Handler mainThreadHandler) {
        mMainThreadHandler = mainThreadHandler;
    }

    public void setNetworkReceiver(NetworkChangeReceiver networkReceiver) {
        mNetworkReceiver = networkReceiver;
    }
}
