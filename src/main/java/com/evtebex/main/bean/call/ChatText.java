/*
 * A chat line bound to views through data binding. Content, translation and the show-translation
 * flag call notifyPropertyChanged with fixed numeric ids when set, so bound views refresh; id,
 * type and user change silently and need a rebind to show.
 */
package com.evtebex.main.bean.call;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 文字内容
 */
public class ChatText extends BaseObservable {

    /**
     * type values: 10 for a normal message, 20 for a speech-translation message.
     */
    public static final int NORMAL_TEXT = 10;

    public static final int SPEECH_TRANSLATION = 20;

    private String id; // 消息id

    // 消息类型 10正常消息/20语音转译消息
    private int type;

    private String content; // 消息内容

    private IMBasicUser user; // 用户基本信息

    private String translation; // 翻译的文字

    private boolean showTranslation; // 是否展示翻译文字

    /**
     * Arguments come type first, then id; translation starts null and showTranslation false, so no
     * translation shows at first.
     */
    public ChatText(int type, String id, String content, IMBasicUser user) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.user = user;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @Bindable
    public String getTranslation() {
        return translation;
    }

    public IMBasicUser getUser() {
        return user;
    }

    @Bindable
    public boolean isShowTranslation() {
        return showTranslation;
    }

    /**
     * Returns this so calls can chain with setType. Bound views refresh through this numeric
     * property id, which must match the id the binding uses for content.
     */
    public ChatText setContent(String content) {
        this.content = content;
        notifyPropertyChanged(42);
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this for chaining, but sends no change notice, so a bound view keeps showing the old
     * type.
     */
    public ChatText setType(int type) {
        this.type = type;
        return this;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        // The id 25 must match the one the binding uses for the flag, or toggling it will not show
        // or hide the translation.
        notifyPropertyChanged(25);
    }

    public void setTranslation(String translation) {
        this.translation = translation;
        // The id 56 must match the binding's id for the translated text; setting it does not
        // change the show-translation flag.
        notifyPropertyChanged(56);

    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Null text fields print as 'null' inside quotes; user is included through its own
        // toString.
        return "ChatText{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", user=" + user +
                ", translation='" + translation + '\'' +
                ", showTranslation=" + showTranslation +
                '}';
    }
}
