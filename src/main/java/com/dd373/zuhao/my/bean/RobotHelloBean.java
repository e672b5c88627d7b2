/*
 * Holds a Pid string and a nested RelatedQuestionBean, whose two fields Gson fills from JSON keys
 * named "1" and "2".
 */
package com.dd373.zuhao.my.bean;

import com.google.gson.annotations.SerializedName;

public class RobotHelloBean {

    private String Pid;
    private RelatedQuestionBean RelatedQuestion;

    public String getPid() {
        return Pid;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    public RelatedQuestionBean getRelatedQuestion() {
        return RelatedQuestion;
    }

    public void setRelatedQuestion(RelatedQuestionBean RelatedQuestion) {
        this.RelatedQuestion = RelatedQuestion;
    }

    public static class RelatedQuestionBean {

        @SerializedName("1")
        private String question1;
        @SerializedName("2")
        private String question2;

        public String getQuestion1() {
            return question1;
        }

        public void setQuestion1(String question1) {
            this.question1 = question1;
        }

        public String getQuestion2() {
            return question2;
        }

        public void setQuestion2(String question2) {
            this.question2 = question2;
        }
    }
}
