/*
 * Plain data holder for one question-and-answer entry: a product number, topic and skill
 * identifiers, lists of questions and answers that each carry an id and a name, and two separate
 * knowledge ids. All state sits in public fields with accessors and no logic, so values pass in
 * and out unchanged.
 */
package com.quavador.dca.qa.bean;

import java.util.List;

public class QaInfo {

    public int productId;
    public String topicId;
    public String skillId;
    /**
     * This field has a getter but no setter, so callers assign the public field directly; its kId
     * is stored apart from the top-level kId, and nothing in this class keeps the two equal.
     */
    public TopicKnowledgeModelBean topicKnowledgeModel;
    public List<QuestionBean> question;
    public List<AnswerBean> answer;
    public String kId;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public String getKId() {
        return kId;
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

    public TopicKnowledgeModelBean getTopicKnowledgeModel() {
        return topicKnowledgeModel;
    }

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through this object.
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

    public void setkId(String kId) {
        this.kId = kId;
    }

    public static class QuestionBean {
        public String questionId;
        public String questionName;

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }

    public static class AnswerBean {
        public String answerId;
        public String answerName;

        public String getAnswerId() {
            return answerId;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }
    }

    public static class TopicKnowledgeModelBean {

        public String kId;

        public void setKId(String kId) {
            this.kId = kId;
        }

        public String getKId() {
            return kId;
        }

    }
}
