/*
 * Wraps a single Faq, and both levels expose getters only. toString nests the Faq's own text
 * inside the FaqDetail text, or prints faq=null when there is none.
 */
package com.evtebex.main.bean.faq;

/**
 * One FAQ entry. A non-empty title is shown in place of the question.
 */
public class FaqDetail {
    private Faq faq;

    public Faq getFaq() {
        return faq;
    }

    /**
     * Static nested, so it can be built without a FaqDetail. Any of title, question and answer may
     * be null, and toString prints a null one as 'null'.
     */
    public static class Faq {
        private String title;
        private String question;
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Faq{" +
                    "title='" + title + '\'' +
                    ", question='" + question + '\'' +
                    ", answer='" + answer + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FaqDetail{" +
                "faq=" + faq +
                '}';
    }
}
