/*
 * Key and value strings for push parsing: jump types, URI query parameter names and resource id.
 */
package cn.net.melrevik.app.deyu.utils;

public interface PushConstant
{
	String APP      = "app";//应用跳转
	String H5       = "h5";//H5跳转

	String PUSHTYPE   = "type";
	String PUSHJUMPURL = "uri";
	String PUSHMSGKEYTYPE = "msgKey";

	String PUSHREUSID = "resourceId";

	String PUSHCLASSRINGKEY = "classRingKey";
}
