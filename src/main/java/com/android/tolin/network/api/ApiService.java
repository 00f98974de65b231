/*
 * Declares a Retrofit service. Each method maps to a GET on a path resolved against the client's
 * base URL and returns a Call for a RepResultMo around a typed payload: school servers, app
 * versions, update info or splash images. Passing null for isCurrent leaves that query parameter
 * out. getAppUpdate takes its whole path from the caller, and because the path is marked encoded,
 * slashes in it are sent as they are.
 */
package com.android.tolin.network.api;

import com.android.tolin.model.AppUpdateMo;
import com.android.tolin.model.RepAppInfos;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepSchools;
import com.android.tolin.model.RepSplashImgs;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService{

    /**
     * 获取学校服务器地址
     */
    @GET("ac/school/server/list")
    Call<RepResultMo<RepSchools>> getSchoolServers();

    /**
     * 获取app的版本号
     * @param newest isCurrent 参数
     */
    @GET("ac/appversion/list")
    Call<RepResultMo<RepAppInfos>> getAppVersions(@Query(value = "isCurrent") Integer newest);
    
    /**
     * 拉取App更新信息
     * @param urlPath 拉取的地址
     * @param phoneType 手机类型
     */
    @GET("{path}")
    Call<RepResultMo<AppUpdateMo>> getAppUpdate(@Path(value = "path", encoded = true) String urlPath,@Query(value = "phonetype") String phoneType) ;

    /**
     * 加载开启时图片
     */
    @GET("ac/main/loadImages")
    Call<RepResultMo<RepSplashImgs>> getSplashImages();
}
