package com.android.tolin.frame.web.e;

import com.android.tolin.frame.web.BaseException;

/***
 * 输入Context错误时触发，当无法找到对应Id的Context时，一般为传入错误，请检查
 * 
 * @className ContextErrorException
 */
public class ContextErrorException extends BaseException {

}
