package cn.net.melrevik.frame.js.plugin.i;

/**
 * Navigation, page lifecycle and session lookups callable from page script.
 */
public interface IJsWebViewApi {
	
	/**
	 * 刷新App
	 */
	public void refreshApp();
	
	/**
	 * 
	 * @Description JS 接口，刷新Web
	 * @return void
	 */
	public void refresh();
	
	
	/**
	 * 
	 * @Description JS 接口，web回退一页
	 * @return void
	 */
	public void goBack();
	
	/**
	 * js 接口， 获取当前 CST
	 * @return
	 */
	public String getCstSync();
	
	/**
	 * js 接口，web前进一页
	 */
	public void goForward();
	
	/**
	 * 
	 * @Description JS 接口 关闭当前Web页面
	 * @return void
	 */
	public void finish();
	
	/**
	 * 
	 * @Description JS 调用，启动Web WebActivity
	 * @param url  标签<a></a> 中的地址,即表示地址为<a href="your url"></a>中的your url
	 * @return void
	 */
	public void startWebActivity(String url);
	
	/**
	 * 
	 * @Description JS 接口,回调已打开的 H5 ACtivity
	 * @return void
	 */
	public void callBackActivityToJs(String args,String params);
	
	
	/**
	 * 
	 * @Description JS 接口，关闭指定 ID 的已打开 Activity
	 * @return void
	 */
	public void finishActivity(String id);
	
	/**
	 * 
	 * @Description JS接口，切换到底部UI 
	 * @return void
	 */
	public void openUI(String uiTag);
	
	/**
	 * 
	 * @Description JS 接口，刷新当前用户信息
	 * @return void
	 */
	public void refreshUserInfo();
	
	/**
	 * 
	 * @Description  JS 接口，获取APP 后台IP
	 * @return String
	 */
	public String getAppServerIp();
	
	/**
	 * 
	 * @Description 获取当前Activity ID
	 * @return String
	 */
	public String getActivityId();
	
	/**
	 * 获取当前登录cst
	 * @return
	 */
	public String getCst();
	
	
	

}
