/*
 * Request and result codes paired so a screen opened from an H5 page can report back.
 */
package cn.net.melrevik.frame.utils;

/** 
 * @ClassName ActivityStartIntentCode 
 * @Description 记录H5界面跳转出去的，请求代码和结果代码对应，方便转出去后接收相应事件
 */
public class ActivityStartIntentCode {
	/**
	 * 
	 * @Description H5跳转至个人中心，更新更多里面的当前用户信息,
	 */
	public static final int RefreshCurrUserInfoRequestCode = 6001;
	public static final int RefreshCurrUserInfoResultCode = 6002;

}
