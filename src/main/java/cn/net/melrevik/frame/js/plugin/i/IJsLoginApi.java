package cn.net.melrevik.frame.js.plugin.i;

/**
 * Logout action callable from page script.
 */
public interface IJsLoginApi {
	
	/**
	 * JS 接口，登出
	 * @return void
	 */
	public void logout();

}
