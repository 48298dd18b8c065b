package com.elnedor.mbdlearnandcount;

/**
 * One question of the quiz: the six images of the sum, three options and the answer, the three
 * sounds that read it aloud, and minusValue, the count taken away in a subtraction (0 for an
 * addition).
 */
public class QuizPojo {

    /**
     * m1 to m6 and s1 to s3 hold resource ids, which the tests resolve to image and sound names.
     * For 12+3, m1 and m2 show 1 and 2, m3 the operator, m4 3, and m5 and m6 the result 1 and 5.
     */
    int m1, m2, m3, m4, m5, m6;
    /**
     * answer must equal one of the three options and the number shown by m5 and m6.
     */
    String option1, option2, option3, answer;
    int s1, s2, s3;
    /**
     * minusValue has no getter, so tests in this package read the field directly.
     */
    int minusValue;

    public QuizPojo(int m1, int m2, int m3, int m4, int m5, int m6, String option1,
                    String option2, String option3, String answer, int s1, int s2, int s3,
                    int minusValue) {
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.m4 = m4;
        this.m5 = m5;
        this.m6 = m6;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.answer = answer;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.minusValue = minusValue;
    }

    public int getM1() {
        return m1;
    }

    public int getM2() {
        return m2;
    }

    public int getM3() {
        return m3;
    }

    public int getM4() {
        return m4;
    }

    public int getM5() {
        return m5;
    }

    public int getM6() {
        return m6;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getAnswer() {
        return answer;
    }

    public int getS1() {
        return s1;
    }

    public int getS2() {
        return s2;
    }

    public int getS3() {
        return s3;
    }
}
