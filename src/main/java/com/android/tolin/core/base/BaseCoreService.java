/*
 * Service base over BaseTolinService that does not allow binding: onBind always returns null.
 */
package com.android.tolin.core.base;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.android.tolin.frame.BaseTolinService;

public class BaseCoreService extends BaseTolinService {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
