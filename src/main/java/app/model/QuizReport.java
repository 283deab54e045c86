package app.model;

/**
 * Answer counts of one quiz kind, gathered from the recorded answers.
 */
public class QuizReport {
    public final String quizKind;
    public int answer;
    public int error;

    public QuizReport(String quizKind) {
        this.quizKind = quizKind;
    }

    /**
     * Whole percentage of right answers, e.g. 10 answers with 3 errors give 70. A report with no
     * answers gives 0.
     */
    public int correctRate() {
        if (answer == 0) return 0;
        // Integer division truncates: 3 answers with 1 error give 66, not 67.
        return (answer - error) * 100 / answer;
    }
}
