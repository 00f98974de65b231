package cn.net.melrevik.frame.js.plugin.i;

/**
 * Calls from page script that open native chat screens, keyed by the id and a display name.
 */
public interface IJsChatApi {

    /**
     * 
     * @Description JS , 开启 Android Acitivity 群组聊天
     * @return void
     */
    public void startGroupChat(String groupId,String groupName);

    /**
     * 
     * @Description JS调用, 开启 Android Activity 单聊
     * @return void
     */
    public void startPrivateChat(String userId,String userName );
}
