/*
 * Reports whether the device has a connected network and whether it is Wi-Fi or another type. The
 * network state is read once, in the constructor.
 */
package com.weldara.fitness.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态工具类，用于检测网络是否可用
 */
public class NetWorkUtils {
	private Context mContext = null;
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo networkInfo  =  null;
	
	public NetWorkUtils(Context c) {
		mContext = c;
		connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is captured only here, so a later change is not seen until a new
		// instance is made.
		networkInfo = connectivityManager.getActiveNetworkInfo();
	}
	
	//判断是否联网
	public boolean isConnected(){
		if(networkInfo != null && networkInfo.isConnected()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 返回网络类型， 0表示无网络，1表示是Wi-Fi，2表示移动网络
	 * @return
	 */
	public int getNetType(){
		int type=0;
		if(isConnected()){
			// Any connected type other than Wi-Fi, such as mobile, is reported as 2.
			int netType = networkInfo.getType();
			if(netType == ConnectivityManager.TYPE_WIFI){
				type=1;
			}else{
				type = 2;
			}
		}else{
			type=0;
		}
		return type;
	}
	
}
