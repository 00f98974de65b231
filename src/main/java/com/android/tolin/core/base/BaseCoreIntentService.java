/*
 * Abstract intent-service base; its constructor passes the worker name to BaseTolinIntentService.
 */
package com.android.tolin.core.base;

import com.android.tolin.frame.BaseTolinIntentService;

public abstract class BaseCoreIntentService extends BaseTolinIntentService {

    public BaseCoreIntentService(String name) {
        super(name);
    }
}
