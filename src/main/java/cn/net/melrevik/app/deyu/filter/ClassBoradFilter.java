/*
 * Accepts a response model only when its code is 200 or 700, returning true; any other code throws
 * a NormalRuntimeException, so this check never returns false.
 */
package cn.net.melrevik.app.deyu.filter;

import cn.net.melrevik.app.deyu.base.AppPredicateFilter;

import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.model.RepResultMo;

/**
 * 描    述：返回码为200或700时通过，否则抛出异常
 */
public class ClassBoradFilter extends AppPredicateFilter {

    @Override
    public boolean test(RepResultMo mo) throws Exception {
        int currCode = mo.getCode();
        if (currCode != 200 && currCode != 700) {
            throw new NormalRuntimeException("code!=200&&code!=700");
        }
        return true;
    }
}
