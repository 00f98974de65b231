/*
 * Plain data holder for one push message: badge, push id, title, content, url, extra and a numeric
 * type, with a no-arg constructor, an all-field constructor and getters and setters. badge and
 * pushId are boxed, so they can be null. type is a primitive and is 0 unless set.
 */
package cn.net.melrevik.app.xgpush.model;

/**
 * <br> ClassName:   PushPayload
 * <br> Description:  push 返回数据的实体类
 * <br>
 */
public class PushPayload {

    /**
     * 消息角标
     */
    private Integer badge;
    /**
     * 推送消息id
     */
    private Long pushId;
    /**
     * 推送消息标题
     */
    private String title;
    /**
     * 推送消息内容
     */
    private String content;

    /**
     * 连接地址
     */
    private String url;
    /**
     * 自定义参数
     */
    private String extra;

    /**
     * 类型
     */
    private int type;

    /**
     * Leaves every object field null and type at 0, to be filled through the setters.
     */
    public PushPayload() {
    }

    /**
     * The argument order puts type before extra, unlike the field order above, so callers must
     * pass the int sixth and the extra string last.
     */
    public PushPayload(
            Integer badge,
            Long pushId,
            String title,
            String content,
            String url,
            int type,
            String extra) {
        this.badge = badge;
        this.pushId = pushId;
        this.title = title;
        this.content = content;
        this.url = url;
        this.type = type;
        this.extra = extra;
    }

    public Integer getBadge() {
        return badge;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public Long getPushId() {
        return pushId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
