/*
 * Paged system message list: it supplies the endpoint, the item class and a title and content row
 * for each message.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.entity.notice.MessageBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;

/**
 * 我的消息：标题和内容。服务器把列出的消息记为已读，我的页面的未读标记随之消失。
 */
public class NoticeActivity extends PagedListActivity<MessageBean> {

    @Override
    protected String getTitleText() {
        return "我的消息";
    }

    @Override
    protected String getListUrl() {
        return "/systemMessage/getMessageList";
    }

    @Override
    protected Class<MessageBean> getItemClass() {
        return MessageBean.class;
    }

    @Override
    protected String[] getRowTexts(MessageBean item) {
        // The full content is passed as the second line, with no shortening here.
        return new String[]{item.getTitle(), item.getContent()};
    }
}
