/*
 * Turns push payloads into screens. parseUri handles links whose scheme is "cpush": type "h5"
 * opens the "uri" query value as a browsable intent, and type "app" hands it to the router
 * presenter. parsePush handles a PushMo: "h5" paths go through URIFactory's push forward page to
 * the web activity, and "app" paths of "push/msg" pick a message list or class circle screen by
 * msgKey. Exceptions inside both entry points are caught and dropped, so a bad push opens nothing.
 */
package cn.net.melrevik.app.deyu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.presenter.impl.UIMapperRouterPresenter;
import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.utils.UriUtils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.MsgCenterMo;
import com.android.tolin.model.PushMo;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.HashMap;

/**
 * 解析推送跳转的外部URL
 *
 *
 */
public class PushUtils 
{

    public static final String PUSHSCHEME = "cpush";

    /**
     * True when the value stack holds a non-empty string under the "cpush" key.
     */
    public static boolean isPushLanuncher()
    {
        return StringUtils.isNotEmpty((String)BaseCoreApplication.getApplication().
                getValueStack().get(PUSHSCHEME));
    }

    public static void parseUri(Context context , Uri url) throws NormalRuntimeException
    {

        try
        {
            // Links of any other scheme are ignored.
            if(!PUSHSCHEME.equals(url.getScheme())) return;

            String type = url.getQueryParameter( PushConstant.PUSHTYPE );
            String path = url.getQueryParameter( PushConstant.PUSHJUMPURL );

            if(PushConstant.H5.equals( type ))
            {
                android.content.Intent intent=   UriUtils.uriToIntent(context, path) ;
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the system picks the handling activity from
                // the intent's data and category alone.
                intent.setComponent(null);
                intent.setSelector(null);
                // The context may not be an activity, and starting an activity from another
                // context needs the new-task flag.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else if(PushConstant.APP.equals( type ))
            {
                UIMapperRouterPresenter routerPresenter = new UIMapperRouterPresenter(path);
                // When no native screen matches the path, a toast is shown instead of a screen.
                boolean successFlag = routerPresenter.openUI();
                if(!successFlag)
                {
                    Toast.makeText(context , context.getString(R.string.string_native_ui_not_found_toast_txt) , Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else
            {
                return;
            }

        }
        catch (Exception e)
        {
        }
    }


    public static void parsePush(Context context , PushMo pushMo) throws NormalRuntimeException
    {

        if(pushMo == null) return;

        try
        {
            // Concatenating with "" turns a null type into "null", which falls to the default
            // branch. Lowercasing lets "H5" or "APP" match too.
            String type = (""+pushMo.getType()).toLowerCase();
            String path = pushMo.getPath();
            switch (type)
            {
                case PushConstant.H5:
                    // The push path becomes the resourceId of the push forward page.
                    Uri uri = URIFactory.parsePushH5Page(path);
                    ActivityJumpUtil.jumpPushWebAtyUI( uri.toString() );
                    break;
                case PushConstant.APP:
                    handlerAtyUI(pushMo);
                    break ;
                default:
                    return ;

            }
        }
        catch (Exception e)
        {
            return;

        }
    }

    private static void handlerAtyUI(PushMo pushMo)
    {
        String path = ""+pushMo.getPath();
        Uri uri = null;
        MsgCenterMo msgCenterMo = new MsgCenterMo();

        uri = Uri.parse( path );
        // Only the path "push/msg", in any letter case, leads to a screen, and other paths do
        // nothing.
        if("push/msg".equalsIgnoreCase(uri.getPath().trim()))
        {
            // A missing msgKey is null, and switching on null throws NullPointerException, which
            // reaches parsePush's catch.
            String msgKey = uri.getQueryParameter(PushConstant.PUSHMSGKEYTYPE);

            //按消息类别跳转
            switch (msgKey)
            {
                // Keys 9, 7 and 10 open the message list with a fixed title. Key 11 opens the
                // class circle item named by classRingKey, and other keys do nothing.
                case  "9" : jumpMsgListAty(msgCenterMo , msgKey , "系统验证"); break;
                case  "7" : jumpMsgListAty(msgCenterMo ,  msgKey , "系统通知"); break;
                case  "10" : jumpMsgListAty(msgCenterMo ,  msgKey , "申述解绑"); break;
                case  "11": jumpClassBoradAty(uri.getQueryParameter(PushConstant.PUSHCLASSRINGKEY)); break;
                default : break;

            }
        }
    }

    public static  void jumpClassBoradAty(String classRingKey)
    {

        ClassCircleMo classCircleMo = new ClassCircleMo();
        classCircleMo.setClassRingKey(classRingKey);
        // The ClassCircleMo reaches the target route inside this map under the key
        // "classCircleMo".
        HashMap cacheMap = new HashMap(0);
        cacheMap.put("classCircleMo" , classCircleMo);
        RouterNavigator.navigate("/users/class_circle_msg_info_aty", cacheMap);
    }

    private static void jumpMsgListAty(MsgCenterMo msgCenterMo , String classKey , String className)
    {
        if(StringUtils.isEmpty(classKey)) return;

        msgCenterMo.setClassKey(classKey);
        msgCenterMo.setClassName(className);
        ActivityJumpUtil.jumpMsgDetailListAtyUI(msgCenterMo);
    }
}
