/*
 * Holds what the user enters on the feedback page (content text, email address and chosen type) as
 * plain mutable fields with getters and setters; nothing here validates them.
 */
package com.pw.app.ipcpro.model.base.page;

/**
 *放Feedback数据，(关于"意见反馈"页面的临时数据)
 */
public class ModelPageFeedback {
    private String feedbackContent;
    private String feedbackEmail;
    /**
     * Starts at -1 rather than the int default 0, so a reader can tell whether setFeedbackType was
     * ever called, as long as no real type uses -1.
     */
    private int feedbackType = -1;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }
}
