/*
 * Request-side shape of a question-and-answer entry, with the same product, topic and skill fields
 * as QaInfo but without question ids, answer ids or a knowledge id, plus per-answer display
 * options. Fields are public with plain accessors and no validation, so unset strings stay null
 * and productId stays 0.
 */
package com.quavador.dca.qa.bean;

import java.util.List;

public class QaInfoRequest {
    public int productId;
    public String topicId;
    public String skillId;
    public List<QuestionBean> question;
    public List<AnswerBean> answer;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public int getProductId() {
        return productId;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Stores the given list reference directly, so later changes made by the caller are visible
     * here.
     */
    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public static class QuestionBean {
        public String questionName;
        /**
         * Starts true for every new question and has no accessor, so it is read and written
         * through the public field; a question built without touching it reports true.
         */
        public boolean diffusionFlag = true;

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }

    public static class AnswerBean {

        public String answerName;
        public String qaStyle;
        /**
         * Both client flags default to false, so an answer built without setting them reports
         * false for both pcClient and mobileClient.
         */
        public boolean pcClient;
        public boolean mobileClient;
        /**
         * The image and link are kept as raw strings with no format check.
         */
        public String imageUrl;
        public String linkUrl;

        public String getAnswerName() {
            return answerName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getQaStyle() {
            return qaStyle;
        }

        public boolean isMobileClient() {
            return mobileClient;
        }

        public boolean isPcClient() {
            return pcClient;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMobileClient(boolean mobileClient) {
            this.mobileClient = mobileClient;
        }

        public void setPcClient(boolean pcClient) {
            this.pcClient = pcClient;
        }

        public void setQaStyle(String qaStyle) {
            this.qaStyle = qaStyle;
        }
    }

}
