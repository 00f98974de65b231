package com.android.tolin.umeng;

import com.umeng.socialize.UMShareListener;

/**
 * @功能描述: 将UMShareListener定义为抽象类，
 * 相应的onStart、onResult等方法完全由子类实现
 */

public abstract class BaseShareListener implements UMShareListener {
}
