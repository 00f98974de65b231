/*
 * Application class that registers FrameInitManager for the start-up steps and supplies the HTTP
 * options. Each request's headers get the current time, a random number and a value that
 * CipherUtils derives from both. No private key or trust certificate is supplied, and debug mode
 * is read from a string resource.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.common.CipherUtils;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.network.AbsHttpOptions;
import com.android.tolin.frame.network.Certificate;

import java.security.SecureRandom;
import java.util.Map;

/**
 * 核心基础应用对象
 */
public class FrameApplication extends BaseCoreApplication {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 注册Application管理器
     */
    @Override
    protected InitManager registerInitManager() {
        return FrameInitManager.newInstance(this);
    }

    @Override
    protected AbsHttpOptions httpOptions() {
        return new AbsHttpOptions() {
            @Override
            public Map<String, String> getHeaders() {
                //进行APP 数据安全校验
                Map<String, String> mapheaders = AbsHttpOptions.getDefaultHeader();
                long time = System.currentTimeMillis();
                // nextInt(10000001) yields a value from 0 to 10000000 inclusive.
                long rand = RANDOM.nextInt(10000001);
                mapheaders.put("Times_Stamp", "" + time);
                mapheaders.put("Random_Num", "" + rand);
                try {
                    // If this step throws, only this header is left out; the time and random
                    // headers are still sent.
                    String contents = CipherUtils.encryptWithTimestamp(FrameApplication.this.getApplicationContext(), "" + rand, time);
                    mapheaders.put("Data_SHA", contents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mapheaders;
            }

            @Override
            public Certificate importPrivateKey() {
                return null;
            }

            @Override
            public Certificate importTrustCertificate() {
                return null;
            }

            @Override
            public String importTrustCertificateString() {
                return null;
            }
        };
    }

    @Deprecated
    public void reInitConfig() {


    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序终止的时候执行
    }

    @Override
    public boolean isAppDebugModel() {
        // Only the exact value "1" turns debug mode on.
        return "1".equals(getString(R.string.debug_model));
    }


}
