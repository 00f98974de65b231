package cn.net.melrevik.frame.js.plugin.i;

/**
 * QR code creation, scanning and decoding callable from page script.
 */
public interface IJsZbarApi {
	
	/**
     * 
     * @Description 生成二维码
	 * @return String
	 */
	public String createQrcodeImage(String fileName,String content,String url);
	
	/**
	 * 
	 * @Description 扫描二维码
	 * @return void
	 */
	public void scanQrcodeImage();
	
	/**
	 * @param filePath：文件的路径； 
	 * @return String
	 */
	public String decodeQrImage(String filePath);

}
