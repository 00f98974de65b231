package cn.net.melrevik.frame.js.plugin.i;

/**
 * Network actions and connectivity checks callable from page script; transfer and request methods
 * return nothing.
 */
public interface IJsNetWorkApi {
	
	/**
	 * JS 调用，下载文件到 saveDir/fileName（参数顺序以页面调用为准）
	 * @return void
	 */
 public void downloadFile(String url,String fileName,String saveDir);
	
	/**
	 * JS 调用，上传文件；filePaths 为以|分隔的文件路径（参数顺序以页面调用为准）
	 * @return void
	 */
 public void uploadFile(String url, String filePaths);
	
	/**
	 * JS 调用，上传文件
	 * @return void
	 */
 public void uploadFiles(String url,String... filePaths);
	
 /**
  * 请求 GET方式网络
  */
 public void requestGet(String url);
 
 /**
  * 请求POST方式的网络
  */
 public void requestPost(String url, String postBody);
 
 /**
  * 获取当前网络连接类型
  */
 public int  getNetConnectionType();
 
 /**
  * 是否已经连接网络
  */
 public boolean isNetworkConnected();
 
 /**
  * 是否已使用 Wifi网络
  */
 public boolean isWifiConnected();
 
 /**
  * 是否已连接 手机网络，通过流量
  */
 public boolean isMobileConnected();

}
