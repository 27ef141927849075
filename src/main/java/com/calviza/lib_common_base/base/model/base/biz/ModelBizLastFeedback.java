/*
 * Mutable holder for one feedback entry's content, email and type. Nothing is validated: the
 * strings start null, the type starts at zero, and setters store whatever they are given.
 */
package com.calviza.lib_common_base.base.model.base.biz;

public class ModelBizLastFeedback {
    private String feedbackContent;
    private String feedbackEmail;
    private int feedbackType;

    public ModelBizLastFeedback() {
    }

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
