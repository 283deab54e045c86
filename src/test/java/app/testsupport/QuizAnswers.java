package app.testsupport;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.model.Sentence;
import app.util.IntentHelper;
import app.util.SentenceHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** Answers QuizFragment's questions as one who knows the sample deck: by the other language, or the pieces in order. */
public final class QuizAnswers {
    private QuizAnswers() {
    }

    /** The deck's sentences that the filter ("Topic: Travel", or null for all) keeps. */
    public static ArrayList<Sentence> deck(String filter) throws InterruptedException {
        List<List<Sentence>> got = new ArrayList<>();
        // The list arrives through got::add. If it has not come within 40 settles (about 10 s of
        // looper time), get(0) throws.
        SentenceHelper.getSentencesInBackground(RuntimeEnvironment.getApplication(), null, null, filter, got::add, null);
        for (int i = 0; i < 40 && got.isEmpty(); i++) AppRunner.settle();
        return new ArrayList<>(got.get(0));
    }

    /** The intent that an IntentHelper call hands to its listener. */
    public static Intent intent(Consumer<IntentHelper.IntentReturnListener> call) throws InterruptedException {
        List<Intent> intents = new ArrayList<>();
        call.accept(intents::add);
        for (int i = 0; i < 40 && intents.isEmpty(); i++) AppRunner.settle();
        return intents.get(0);
    }

    /** Answers the shown question right or wrong; returns the sentence it asks about. */
    public static Sentence answer(View screen, List<Sentence> deck, boolean right) throws InterruptedException {
        Context c = screen.getContext();
        ViewGroup ll = screen.findViewById(R.id.ll);
        // Waits, up to 20 settles, for the options to be added.
        for (int i = 0; i < 20 && ll.getChildCount() == 0; i++) AppRunner.settle();
        String question = ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString();
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < ll.getChildCount(); i++) buttons.add((TextView) ll.getChildAt(i));
        for (Sentence s : deck) {
            String turkish = s.sentenceContent(c), english = s.getSentenceWhichIsTheSecondLanguage(c);
            // Building questions show pieces without spaces. If the pieces spell this sentence,
            // they are tapped in that order.
            List<TextView> order = inOrder(buttons, turkish.replace(" ", ""));
            if (order != null) {
                // Reversing the order gives a wrong answer, unless there is one piece or the
                // pieces read the same both ways.
                if (!right) Collections.reverse(order);
                for (TextView piece : order) piece.performClick();
            } else if (question.equals(turkish) || question.equals(english)) {
                String correct = question.equals(turkish) ? english : turkish;
                // Taps every option whose match with the correct text equals right: the correct
                // one, or each of the wrong ones.
                for (TextView option : buttons) if (option.getText().toString().equals(correct) == right) option.performClick();
            } else {
                // This sentence is not the one being asked about.
                continue;
            }
            AppRunner.settle();
            return s;
        }
        throw new AssertionError("No sentence of the deck answers " + AppRunner.visibleTexts(screen));
    }

    /** Taps next and waits for the next question or the result. */
    public static void next(View screen) throws InterruptedException {
        View next = screen.findViewById(R.id.btnNext);
        next.performClick();
        // Waits, up to 20 settles, for the next button to leave view.
        for (int i = 0; i < 20 && next.getVisibility() == View.VISIBLE; i++) AppRunner.settle();
    }

    /** Answers right until the result shows; returns how many questions were asked. */
    public static int answerToTheEnd(View screen, List<Sentence> deck) throws InterruptedException {
        int asked = 0;
        // The cap of 60 ends a quiz that never shows its result; asked then reads 60.
        for (; !screen.findViewById(R.id.viewResult).isShown() && asked < 60; asked++) {
            answer(screen, deck, true);
            next(screen);
        }
        return asked;
    }

    /** The pieces in the order that spells the text, or null. */
    private static List<TextView> inOrder(List<TextView> pieces, String rest) {
        List<TextView> left = new ArrayList<>(pieces), order = new ArrayList<>();
        while (!left.isEmpty()) {
            TextView next = null;
            // Takes the longest piece that starts the rest, with no going back. For example,
            // "Merhaba," and "nasılsın?" spell "Merhaba,nasılsın?".
            for (TextView p : left) if (rest.startsWith(p.getText().toString()) && (next == null || p.length() > next.length())) next = p;
            if (next == null) return null;
            order.add(next);
            left.remove(next);
            rest = rest.substring(next.length());
        }
        // Every piece must be used and the text fully spelled. An empty list of pieces gives null.
        return rest.isEmpty() && !order.isEmpty() ? order : null;
    }
}
