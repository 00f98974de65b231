package com.android.tolin.network.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 文件上传接口
 */
public interface UploadApi {

    /**
     * 上传多文件表单，以Map形式封装参数
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(@Url String url, @QueryMap Map<String, String> params, @PartMap
            Map<String, RequestBody> maps);

    /**
     * 不带参数的上传文件，此方法可以上传多个文件
     *
     * @param url   serveUrl
     * @param files 文件列表 (MultipartUtils.buildFileParts builds them from files)
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFiles(@Url String url, @Part MultipartBody.Part... files);

}
