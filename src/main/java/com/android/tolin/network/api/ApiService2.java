/*
 * Declares the Retrofit endpoints for the "ac" backend: password recovery, login, profile edits,
 * role and tenant switching, class ring posts and leave messages, student and group evaluation,
 * the store, file upload, messages, complaints, flower rankings and platform verification.
 * Retrofit builds the implementation from these annotations, and every annotated path starts
 * without a slash, so each one resolves beneath the base URL's path rather than at the host root.
 * Most methods return an RxJava Observable, which only works if an Observable call adapter is
 * registered on the Retrofit instance. The seven methods that return a plain Call send nothing
 * until the caller executes or enqueues them. Retrofit leaves null @Field and @Query values out of
 * the request and throws for a null @FieldMap map or map value. JSON bodies and responses go
 * through whatever converter the Retrofit instance carries.
 */
package com.android.tolin.network.api;

import com.android.tolin.model.ClassBoradMo;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.ClassEvaluMo;
import com.android.tolin.model.ClassPage;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.DormMo;
import com.android.tolin.model.FlowerRankingMo;
import com.android.tolin.model.FlowersMo;
import com.android.tolin.model.OrderMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.ParentComplaintMo;
import com.android.tolin.model.ParentNoteMo;
import com.android.tolin.model.RepClass;
import com.android.tolin.model.RepClassBorad;
import com.android.tolin.model.RepClassStusAndGroupStus;
import com.android.tolin.model.RepData;
import com.android.tolin.model.RepEvalLabel;
import com.android.tolin.model.RepExpressAddress;
import com.android.tolin.model.RepGroupName;
import com.android.tolin.model.RepGroupStudents;
import com.android.tolin.model.RepGroups;
import com.android.tolin.model.RepIndImges;
import com.android.tolin.model.RepLogin;
import com.android.tolin.model.RepMark;
import com.android.tolin.model.RepMsgMineList;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepRole;
import com.android.tolin.model.RepRoles;
import com.android.tolin.model.RepRuleList;
import com.android.tolin.model.RepSchoolArea;
import com.android.tolin.model.RepUploadFile;
import com.android.tolin.model.RepUserInfo;
import com.android.tolin.model.ReqClassTrees;
import com.android.tolin.model.ReqPointer;
import com.android.tolin.model.ReqStudents;
import com.android.tolin.model.SchoolMixMo;
import com.android.tolin.model.SysNotifyMo;
import com.android.tolin.model.SysVeriMo;
import com.android.tolin.sqlite.domain.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit service for the "ac" endpoints. Every path except the sys-verify operate call is
 * relative, so it resolves against the base URL's path. Most calls return Observable for reactive use.
 * Calls whose return type is retrofit2.Call (login, role and tenant switching, feedback, file
 * upload) take the token as an explicit field and are not built with the reactive wrapper, so the
 * caller must execute or enqueue them itself.
 */
public interface ApiService2
{
    /**
     * ac/main
     */
    @FormUrlEncoded
    @POST(value = "ac/main/verifyCode")
    Observable<RepResultMo> sendVerifyCode(@FieldMap Map<String, String> map);

    /**
     * 忘密码验证验证码
     * @param phone
     * @param verifyCode
     */
    @FormUrlEncoded
    @POST(value = "ac/retrieve/verifyCode/check")
    Observable<RepResultMo> checkVerifyCode(@Field(value = "phone") String phone, @Field(value = "verifyCode") String verifyCode);

    /**
     * 重置密码
     */
    @POST(value = "ac/retrieve/password/reset")
    Observable<RepResultMo> resetPassword(@Body com.google.gson.JsonObject obj);

    /**
     * The response payload is the local sqlite User domain class, so the converter fills it only
     * through field names that match that class. A null schoolId is left out of the form, not sent
     * as an empty value.
     */
    @FormUrlEncoded
    @POST(value = "ac/retrieve/phone/get")
    Observable<RepResultMo<User>> getPhoneByLoginId(@Field(value = "loginId") String loginId,@Field(value = "schoolId") String schoolId);

    /**
     * 以下ac/user
     */
    @POST(value = "ac/login")
    retrofit2.Call<RepResultMo<RepLogin>> login(@Body com.google.gson.JsonObject obj);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body. Nothing in this
     * declaration identifies the user; that has to come from the HTTP client used to build the
     * service.
     */
    @POST(value = "ac/user/detail")
    Observable<RepResultMo<RepUserInfo>> getUserDetail();

    /**
     * Form field names come straight from the map keys, so the caller decides which fields the
     * nickname change sends. A null value in the map makes Retrofit throw before any request goes
     * out.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/nickName/modify")
    Observable<RepResultMo> modifyNickName(@FieldMap Map<String, String> map);

    /**
     * Both arguments go out as separate form fields. If either is null, Retrofit drops that field
     * instead of sending it empty, so the request carries only the other one.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/phone/modify")
    Observable<RepResultMo> modifyPhone(@Field(value = "phone") String phone, @Field(value = "verifyCode") String verifyCode);

    /**
     * Takes a single string for the image addresses, so a caller holding several addresses has to
     * combine them into one value before the call. The format of that string is whatever the
     * server parses.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/photo/modify")
    Observable<RepResultMo> modifyPhoto(@Field(value = "imgAddrs") String imgAddrs);

    @FormUrlEncoded
    @POST(value = "ac/user/email/modify")
    Observable<RepResultMo> modifyEmail(@Field(value = "email") String email);

    /**
     * The body's declared type is Object, so any argument compiles and the converter is asked to
     * serialize a value of type Object. The JSON shape therefore depends entirely on the object
     * passed in, unlike resetPassword, which is fixed to a JsonObject.
     */
    @POST(value = "ac/user/password/modify")
    Observable<RepResultMo> modifyPassword(@Body Object object);

    /**
     * Returns a Call, not an Observable, and passes the token as a form field. Nothing happens
     * until the caller executes or enqueues the Call. A Retrofit Call can run only once, so a
     * retry needs clone().
     */
    @FormUrlEncoded
    @POST(value = "ac/user/role/list")
    retrofit2.Call<RepResultMo<RepRoles>> getRoleList(@Field(value = "token") String token);

    /**
     * Sends the token and the chosen roleKey as two form fields, and the result is the single
     * newly selected role. Like the other Call methods, it must be executed or enqueued
     * explicitly, and a null roleKey is silently dropped from the form.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/role/change")
    retrofit2.Call<RepResultMo<RepRole>> changeRole(@Field(value = "token") String token,@Field(value = "roleKey") String roleKey);

    /**
     * Lists the tenants available to the given token, returned as RepSchoolArea. Because this is a
     * Call, the caller chooses whether to run it synchronously with execute or asynchronously with
     * enqueue.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/tenant/list")
    retrofit2.Call<RepResultMo<RepSchoolArea>> getTenantList(@Field(value = "token") String token);

    /**
     * The response type is RepLogin, the same type login returns. Switching tenant therefore hands
     * back a full login result, which callers should treat like the result of a fresh login, not
     * like a bare status.
     */
    @FormUrlEncoded
    @POST(value = "ac/user/tenant/change")
    retrofit2.Call<RepResultMo<RepLogin>> changeTenant(@Field(value = "token") String token,@Field(value = "tenantKey") String tenantKey);

    /**
     * 提交意见反馈
     *
     * @param content
     * @param imgAddrs
     */
    @FormUrlEncoded
    @POST(value = "ac/feedback/add")
    retrofit2.Call<RepResultMo<RepData>> addFeedback(@Field(value = "content") String content, @Field(value = "imgAddrs") String imgAddrs);

    // ========================================================================
    //                           以下为ac/evaluate
    /**
     * 图片和文字评价->文字评分
     */
    @GET(value = "ac/stuevaluate/loadClassStuListsByName")
    Observable<RepResultMo<ReqStudents>> loadClassStudentsByName(@Query(value = "stuName") String stuName, @Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize);

    /**
     * 图片和文字评价->图片评分
     */
    @GET(value = "ac/stuevaluate/loadStudentsListByClassid")
    Observable<RepResultMo<ReqStudents>> loadStudentsByClassId(@Query(value = "classId", encoded = true) String classId);

    /**
     * 班级直通车->成长足迹和素质评分
     */
    @GET(value = "ac/stuevaluate/loadClassTree")
    Observable<RepResultMo<ReqClassTrees>> loadClassTree();

    /**
     * 班级直通车->班级博客
     *
     * @param content
     * @param image
     * @param ids
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/sendClassRing")
    Observable<RepResultMo> sendClassRing(@Field(value = "content") String content, @Field(value = "imgs") String image, @Field(value = "classids") String ids);

    /**
     * 按照老师id获取指定所有班级
     *
     * @return 班级信息
     */
    @GET(value = "ac/classring/getClasses")
    Observable<RepResultMo<RepClass>> getClasses();

    /**
     * Wraps the page in ClassPage rather than the Page used by most other lists. pageNo and
     * pageSize are primitive ints, so they are always sent. For example, pageNo 1 and pageSize 20
     * produce pageNo=1&pageSize=20 next to classKey in the form body.
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/list")
    Observable<RepResultMo<ClassPage<PageMo<ClassCircleMo>>>> getClassRingPage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    /**
     * Fetches one ring by its key and returns RepClassBorad, a different model from the
     * ClassCircleMo items in the ring list. An item taken from getClassRingPage must be mapped to
     * its key before calling here.
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/detail")
    Observable<RepResultMo<RepClassBorad>> getRingDetail(@Field(value = "ringKey") String ringKey);

    /**
     * The third argument is sent under the form name beLeaveMsgUserId, whatever the Java parameter
     * is called. Callers must pass the value the server expects for that field. A null there
     * simply omits it, which yields a message with no target field.
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/leaveMsg/publish")
    Observable<RepResultMo> publishLeaveMsg(@Field(value = "classRingKey") String classRingKey, @Field(value = "messageContent") String messageContent,
            @Field(value = "beLeaveMsgUserId") String messageKey);

    /**
     * Deletes a single leave message, identified by its own key and not by the ring key. The
     * response is an untyped RepResultMo, so callers can only inspect the generic result and get
     * no payload back.
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/leaveMsg/delete")
    Observable<RepResultMo> deleteLeaveMsg(@Field(value = "leaveMsgKey") String leaveMsgKey);

    /**
     * Deletes an entire class ring by classRingKey. The field name matches the one used by
     * publishLeaveMsg and getFlowerRankingPage, so the same key value works across these calls.
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/delete")
    Observable<RepResultMo> deleteClassRing(@Field(value = "classRingKey") String classRingKey);

    /**
     * 班级直通车->素质评价 评分项列表
     *
     * @return 素质评分项分类
     */
    @GET(value = "ac/stuevaluate/loadStudentPointerType")
    Observable<RepResultMo<ReqPointer>> loadStudentPointerTypes(@Query(value = "classId") String classId);

    /**
     * 班级直通车素质评价评分
     */
    @FormUrlEncoded
    @POST(value = "ac/stuevaluate/saveStuEvaluateMsg")
    Observable<RepResultMo> saveStuEvaluateMsg(@FieldMap Map<String, String> map);

    /**
     * Takes the image-or-text evaluation as an arbitrary field map, so the keys the server needs
     * are decided by the caller, not by this signature. An empty map still forms a valid request
     * with an empty form body.
     */
    @FormUrlEncoded
    @POST(value = "ac/stuevaluate/saveStuImgOrTextEvaluateMsg")
    Observable<RepResultMo> saveStuImgOrTextEvaluateMsg(@FieldMap Map<String, String> map);

    /**
     * 班级直通车->成长足迹获取分数图
     *
     * @param classId  班级id
     * @param typeId   评分项id
     */
    @GET(value = "ac/stuevaluate/loadStudentPointerByTypeId")
    Observable<RepResultMo<RepMark>> loadStudentPointerByType(@Query(value = "classId") String classId, @Query(value = "typeId") String typeId,
            @Query(value = "titleName") String titleName);

    /**
     * 评分完后设置是否是评分后显示图
     */
    @FormUrlEncoded
    @POST(value = "ac/stuevaluate/addOrUpdateIndex")
    Observable<RepResultMo<RepIndImges>> addOrUpdateIndex(@FieldMap Map<String, String> map);

    /**
     * 图片评价->图片评分
     */
    @GET(value = "ac/stuevaluate/getPointerImgList")
    Observable<RepResultMo<RepIndImges>> getPointerImgList();

    /**
     * 班级直通车素质评价常用评语
     *
     * @return 常用评语标签
     */
    @GET(value = "ac/stuevaluate/getCommonComment")
    Observable<RepResultMo<RepEvalLabel>> getCommonComments();

    /**
     * 班级直通车恢复默认评语
     *
     * @return 常用评语标签
     */
    @GET(value = "ac/stuevaluate/restoreSysComment")
    Observable<RepResultMo<RepEvalLabel>> restoreSysComments();

    /**
     * 班级直通车添加评语
     *
     * @param comment 评语
     * @return 常用评语标签
     */
    @GET(value = "ac/stuevaluate/addComment")
    Observable<RepResultMo<RepEvalLabel>> addComment(@Query(value = "comment") String comment);

    /**
     * 班级直通车删除评语
     *
     * @param commentIds 评语ids
     */
    @GET(value = "ac/stuevaluate/deleteComment")
    Observable<RepResultMo> deleteComment(@Query(value = "commentIds") String commentIds);

    /**
     * 获取学校素质评价页面设置的混合评分业务字典配置（一卡通混合设置项）
     *
     * @return SchoolMixMo
     */
    @GET(value = "ac/stuevaluate/getCurrentIsMix")
    Observable<RepResultMo<SchoolMixMo>> getCurrentIsMix();


    // ========================================================================
    //                           以下为ac/groupevaluate
    /**
     * 根据名称验证是否存在
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/checkGroupName")
    Observable<RepResultMo<RepGroupName>> checkGroupName(@FieldMap Map<String, String> map);

    /**
     * 获取当期小组设置列表
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/getCurrentSetting")
    Observable<RepResultMo<RepRuleList>> getCurrentGroupSetting(@FieldMap Map<String, String> map);

    /**
     * 添加小组设置
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/addGroup")
    Observable<RepResultMo> addGroup(@FieldMap Map<String, String> map);

    /**
     * 修改小组设置
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/updateGroup")
    Observable<RepResultMo> updateGroup(@FieldMap Map<String, String> map);

    /**
     * 保存计分项设置
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/changeScoreSetting")
    Observable<RepResultMo> changeScoreSetting(@FieldMap Map<String, String> map);

    /**
     * 获取班级小组信息
     *
     * @param classId
     * @param excUserZero
     */
    @GET(value = "ac/groupevaluate/getCurrentGroup")
    Observable<RepResultMo<RepGroups>> getCurrentGroup(@Query(value = "classId") String classId, @Query(value = "excUserZero") String excUserZero);

    /**
     * 随机分成员
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/addRandomGroup")
    Observable<RepResultMo> addRandomGroup(@FieldMap Map<String, String> map);

    /**
     * 启动小组计分
     * 获取小组成员信息
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/evaluatescore/getGroupStudents")
    Observable<RepResultMo<RepGroupStudents>> getGroupStudents(@FieldMap Map<String, String> map);

    /**
     * Sends classId and groupId as form fields and returns the class's students together with the
     * group's students in one RepClassStusAndGroupStus. If groupId is null, Retrofit omits it, and
     * only classId reaches the server.
     */
    @FormUrlEncoded
    @POST(value = "ac/evaluatescore/getClassGroupStudents")
    Observable<RepResultMo<RepClassStusAndGroupStus>> getClassGroupStudents(@Field(value = "classId") String classId, @Field(value = "groupId") String groupId);

    /**
     * 智能分组查询班级和小组信息
     *
     * @param map
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/searchGroupAndStudent")
    Observable<RepResultMo<RepGroups>> searchGroupAndStudents(@FieldMap Map<String, String> map);

    /**
     * 删除小组
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST(value = "ac/groupevaluate/delGroup")
    Observable<RepResultMo> deleteGroup(@Field(value = "groupId") String groupId);

    //==========================================================================
    //                          以下ac/store
    //==========================================================================

    /**
     * 获取商品信息
     *
     * @param pageNo
     * @param pageSize
     */
    @FormUrlEncoded
    @POST(value = "ac/store/item/page")
    Observable<RepResultMo<Page<PageMo<CommodityMo>>>> getCommodityPage(@Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

    /**
     * 获取收货地址
     */
    @GET(value = "ac/store/userAddr/get")
    Observable<RepResultMo<RepExpressAddress>> getUserAddress();

    /**
     * 修改收货地址
     *
     * @param receiveUser
     * @param phone
     * @param detailAddr
     */
    @FormUrlEncoded
    @POST(value = "ac/store/userAddr/modify")
    Observable<RepResultMo<RepExpressAddress>> modifyUserAddress(@Field(value = "receiveUser") String receiveUser, @Field(value = "phone") String phone,
            @Field(value = "detailAddr") String detailAddr);

    /**
     * 提交订单
     *
     * @param itemKey
     * @param itemNum
     * @param addrKey
     */
    @FormUrlEncoded
    @POST(value = "ac/store/order/submit")
    Observable<RepResultMo> submitOrder(@Field(value = "itemKey") String itemKey, @Field(value = "itemNum") String itemNum,
            @Field(value = "addrKey") String addrKey);

    /**
     * Pages through orders with the same Page<PageMo<…>> wrapper used for store items. Both paging
     * values are primitives, so a caller cannot leave them out and must choose explicit numbers.
     */
    @FormUrlEncoded
    @POST(value = "ac/store/order/page")
    Observable<RepResultMo<Page<PageMo<OrderMo>>>> getOrderPage(@Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);



    //==========================================================================
    //                          以下ac/file
    //==========================================================================

    /**
     * 上传文件
     *
     * @param fileList
     */
    @Multipart
    @POST(value = "ac/file/upload")
    retrofit2.Call<RepResultMo<RepUploadFile>> uploadFile(@Part List<MultipartBody.Part> fileList);

    //==========================================================================
    //                          以下ac/message
    //==========================================================================

    /**
     * 根据消息类型获取消息列表
     *
     * @param classKey
     * @param pageNo
     * @param pageSize
     */
    //平台通知
    @FormUrlEncoded
    @POST(value = "ac/message/page")
    Observable<RepResultMo<Page<PageMo<SysNotifyMo>>>> getSysNotifyPage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);
    //老师评价
    @FormUrlEncoded
    @POST(value = "ac/message/page")
    Observable<RepResultMo<Page<PageMo<ClassEvaluMo>>>> getClassEvaluPage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    //班级博客
    @FormUrlEncoded
    @POST(value = "ac/message/page")
    Observable<RepResultMo<Page<PageMo<ClassBoradMo>>>> getClassBoradPage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);
    //寝室月情况
    @FormUrlEncoded
    @POST(value = "ac/message/page")
    Observable<RepResultMo<Page<PageMo<DormMo>>>> getDormPage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    //家长留言
    @FormUrlEncoded
    @POST(value = "ac/message/page")
    Observable<RepResultMo<Page<PageMo<ParentNoteMo>>>> getParentNotePage(@Field(value = "classKey") String classKey, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    /**
     * 标记已读
     *
     * @param classKey
     */
    @FormUrlEncoded
    @POST(value = "ac/message/read")
    Observable<RepResultMo> markMessageRead(@Field(value = "classKey") String classKey, @Field(value = "messageKey") String messageKey);

    /**
     * 清空消息
     */
    @FormUrlEncoded
    @POST(value = "ac/message/delete")
    Observable<RepResultMo> deleteMessage(@Field(value = "messageKey") String messageKey);

    /**
     * 获取消息分类
     */
    @GET(value = "ac/message/type/list")
    Observable<RepResultMo<RepMsgMineList>> getMessageTypeList();

    //==========================================================================
    //                          以下ac/complaint
    //==========================================================================
    /**
     * 操作投诉
     *
     * @param complaintKey
     * @param opStatus
     * @param reason
     */
    @FormUrlEncoded
    @POST(value = "ac/complaint/operate")
    Observable<RepResultMo<Page<PageMo<ParentComplaintMo>>>> operateComplaint(@Field(value = "complaintKey") String complaintKey,
            @Field(value = "opStatus") String opStatus, @Field(value = "reason") String reason);

    /**
     * 获取投诉列表
     */
    @FormUrlEncoded
    @POST(value = "ac/complaint/page")
    Observable<RepResultMo<Page<PageMo<ParentComplaintMo>>>> getComplaintPage(@Field(value = "status") String status, @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    //==========================================================================
    //                          以下ac/classring
    //==========================================================================
    /**
     * 花丛排行
     *
     * @param classRingKey
     * @param pageNo
     * @param pageSize
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/flowerList")
    Observable<RepResultMo<FlowerRankingMo<PageMo<FlowersMo>>>> getFlowerRankingPage(@Field(value = "classRingKey") String classRingKey,
            @Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

    /**
     * 获取花消息列表
     *
     * @param pageNo
     * @param pageSize
     */
    @FormUrlEncoded
    @POST(value = "ac/classring/flowerLeave")
    Observable<RepResultMo<Page<PageMo<FlowersMo>>>> getFlowerLeavePage(@Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    //==========================================================================
    //                          以下ac/sysverify
    //==========================================================================
    /**
     * 平台审核列表
     */
    @FormUrlEncoded
    @POST(value = "ac/sysVerify/page")
    Observable<RepResultMo<Page<PageMo<SysVeriMo>>>> getSysVerifyPage(@Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize);

    /**
     * 平台审核操作
     */
    @FormUrlEncoded
    @POST(value = "ac/sysVerify/operate")
    Observable<RepResultMo> operateSysVerify(@Field(value = "verifyKey") String verifyKey, @Field(value = "passStatus") String passStatus);

    /**
     * 删除平台审核记录
     */
    @FormUrlEncoded
    @POST(value = "ac/sysVerify/delete")
    Observable<RepResultMo> deleteSysVerify(@Field(value = "verifyKey") String verifyKey);

    /**
     * 分享接口
     */
    interface SharePaths
    {
        /**
         * Members of an interface are implicitly public, static and final, so this is a
         * compile-time constant readable as ApiService2.SharePaths.sharePath. Unlike the request
         * paths above, it starts with a slash. Resolved against a base URL, it would replace the
         * base path instead of extending it.
         */
        String sharePath = "/ac/share/path";
    }
}
