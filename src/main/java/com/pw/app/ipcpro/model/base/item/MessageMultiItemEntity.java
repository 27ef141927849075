/*
 * Contract for message rows in a multi-type list. The item type inherited from MultiItemEntity
 * tells normal and rich messages apart. Implementations expose an editable title, content and
 * integer state.
 */
package com.pw.app.ipcpro.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface MessageMultiItemEntity extends MultiItemEntity {
    int ITEM_TYPE_NormalMessage = 0;
    int ITEM_TYPE_RichMessage = 1;

    String getMessageContent();

    int getMessageState();

    String getMessageTitle();

    void setMessageContent(String messageContent);

    void setMessageState(int messageState);

    void setMessageTitle(String messageTitle);
}
