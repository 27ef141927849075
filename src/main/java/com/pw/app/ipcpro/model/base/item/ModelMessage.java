/*
 * Holds one message shown in a message list: its title, content, time, read state, image link,
 * redirect link and tid. It implements MessageMultiItemEntity. getItemType returns mEntityType,
 * which the two-argument constructor sets to 1 when the template carries an image link and to 0
 * otherwise. The no-argument constructor leaves every field unset, and since mEntityType has no
 * setter, such an instance always reports type 0.
 */
package com.pw.app.ipcpro.model.base.item;

import com.pw.sdk.pwsdkmodel.model.PwMsgTemplate;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;

public class ModelMessage implements MessageMultiItemEntity {
    private String messageTitle;
    private String messageContent;
    private String messageTime;
    private int messageState;//0为未读，1为已读
    /**
     * Has no setter, so only the two-argument constructor assigns it.
     */
    private int mEntityType;
    private String url_image;
    private String redirect_url_real; // 跳转连接
    private String tid;

    @Override
    public String getMessageTitle() {
        return messageTitle;
    }

    @Override
    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    @Override
    public String getMessageContent() {
        return messageContent;
    }

    @Override
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public int getMessageState() {
        return messageState;
    }

    @Override
    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    @Override
    public int getItemType() {
        return mEntityType;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public String getRedirect_url_real() {
        return redirect_url_real;
    }

    public void setRedirect_url_real(String redirect_url_real) {
        this.redirect_url_real = redirect_url_real;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public ModelMessage(){}

    /**
     * Both arguments have methods called on them, so passing null for either throws
     * NullPointerException. The title, content, image link and redirect link come from the
     * template; the time and tid come from the message.
     */
    public ModelMessage(PwMsgTemplate template, PwPromotionMessage message){
        this.messageTitle = template.getTheme();
        this.messageContent = template.getContent();
        // messageState is not assigned here, so it stays 0, the value the field comment marks as
        // unread.
        this.messageTime = message.getUpdate();
        this.url_image = template.getUrl_image();
        this.redirect_url_real = template.getRedirect_url_real();
        // The tid is kept as text: a tid of 42 is stored as "42".
        this.tid = String.valueOf(message.getTid());
        // 1: message with picture, 0: plain message
        if(url_image != null && !url_image.equals("")){
            this.mEntityType = 1;
        }else{
            this.mEntityType = 0;
        }
    }
}
