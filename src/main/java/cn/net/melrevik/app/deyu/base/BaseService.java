/*
 * Service base whose onBind returns null, so it can be started but not bound.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.android.tolin.core.base.BaseCoreService;

public class BaseService extends BaseCoreService {
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
