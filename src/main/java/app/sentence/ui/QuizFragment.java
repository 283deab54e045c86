/*
 * Runs one quiz session in a fragment. The arguments pick the sentences: a given list, a single
 * sentence, recorded answers, or a collection filtered by ids. startQuiz shuffles and trims that
 * list, then nextQuestion asks QuestionKindHelper for a kind. QuestionFactory then calls back into
 * one of the QuestionBuilder methods with this fragment as the builder. Each builder method calls
 * present to reset the screen, then lays out piece buttons, option buttons or a
 * FillBlankController, and every path ends in onAnswer. The helper's finish listener runs
 * finishQuiz, and callbacks that can arrive after onDestroyView return early once rootView is
 * null.
 */
package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.language.blank.BlankQuestion;
import app.listener.SentencesCallback;
import app.model.QuizResult;
import app.model.Sentence;
import app.model.SentenceQuestion;
import app.model.TopicTag;
import app.sentences.QuizHelper;
import app.util.AnswerRecordStore;
import app.util.DisplayUtils;
import app.util.ExplosionEffect;
import app.util.FillBlankController;
import app.util.GroupNames;
import app.util.InAppUpdater;
import app.util.IntentHelper;
import app.util.PlayPanelController;
import app.util.PlaySpeedSettings;
import app.util.PracticeProgress;
import app.util.ProgressChecker;
import app.util.QuestionBuilder;
import app.util.QuestionFactory;
import app.util.QuestionKindHelper;
import app.util.QuizAudioHelper;
import app.util.ScoreHelper;
import app.util.SentenceAttrFactory;
import app.util.SentenceCollectionLoader;
import app.util.SentenceReader;
import app.util.SentenceTextUtils;
import app.util.SentenceTranslator;
import app.util.SoundPlayer;
import app.util.TopicPanel;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shows the questions of one quiz session. Its arguments carry the same extras as the intents that
 * open the practice, test and instant screens; the error report passes only its two own ones.
 * Every answer is recorded, and the session ends with the score of its topic.
 */
public class QuizFragment extends Fragment implements QuestionBuilder {

    /**
     * Null from onDestroyView onward; startQuiz, nextQuestion, showQuestion, present, onAnswer,
     * finishQuiz and resetQuiz check it before touching views.
     */
    View rootView;
    /**
     * Replaced on each startQuiz; ReviewFragment.refreshData reads isEmpty to tell a quiz under
     * way from none.
     */
    ArrayList<Sentence> sentences = new ArrayList<>();
    String collectionName;
    String topicName;
    /**
     * Kinds to draw questions from; a kind picked on tvQuiz replaces the array with that single
     * kind until readArguments runs again.
     */
    String[] questionKinds;
    /**
     * Taken from the arguments or made fresh in startQuiz; it records which sentences appeared,
     * publishes progress and runs finishQuiz through its listener.
     */
    private SentenceAttrFactory.SentenceAttr helper;
    /**
     * Sentence to ask first; nextQuestion hands it over once and then clears it.
     */
    private Sentence firstSentence;
    private Sentence currentSentence;
    private String currentKind;
    private String currentTitle;
    /**
     * Locks the current question after its first answer so later taps and callbacks are ignored;
     * present clears it.
     */
    private boolean answered;
    private int correct;
    private int incorrect;
    /**
     * Wrong picks on the current blank question; any nonzero count makes the finished question
     * incorrect.
     */
    private int wrongPicks;
    /**
     * Piece buttons of the current question only, used to detect when all are used and to restore
     * them in clearPieces.
     */
    private final ArrayList<View> pieceViews = new ArrayList<>();
    private FillBlankController fillBlankController;
    private SoundPlayer player;
    private ExplosionEffect explosionEffect;

    /**
     * defaultContent selects the recorded answers to ask again: AnswerRecordStore.ALL or
     * INCORRECT_ONLY; quizKind, when given, keeps to the answers of that kind and asks in it.
     */
    public static QuizFragment newInstance(int defaultContent, String quizKind) {
        QuizFragment f = new QuizFragment();
        Bundle args = new Bundle();
        // loadSentences tests for this exact key, trailing space included, to choose the
        // recorded-answers path, so both strings must stay identical.
        args.putInt("argument extra default content ", defaultContent);
        args.putString("argument extra quiz kind", quizKind);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        player = new SoundPlayer();
        explosionEffect = new ExplosionEffect();
        rootView.findViewById(R.id.btnNext).setOnClickListener(v -> nextQuestion());
        rootView.findViewById(R.id.btnRepeat).setOnClickListener(v -> resetQuiz());
        rootView.findViewById(R.id.btnPlay).setOnClickListener(v -> readSentence());
        // Tapping the built answer hands the pieces back; clearPieces ignores it once answered or
        // when the question has no pieces.
        rootView.findViewById(R.id.tvAnswer).setOnClickListener(v -> clearPieces());
        // The picker only receives the kinds when there is more than one; a picked kind becomes
        // the only kind and a new question is asked at once, leaving the current one unanswered.
        rootView.findViewById(R.id.tvQuiz).setOnClickListener(v ->
                QuestionKindHelper.actionChangeQuestionKind(getActivity(), getActivity(), collectionName, topicName,
                        questionKinds.length > 1 ? questionKinds : null, (ViewGroup) rootView, null, kind -> {
                            questionKinds = new String[]{kind};
                            nextQuestion();
                        }, null));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because the collection branch of loadSentences uses
        // collectionName.
        readArguments();
        loadSentences(this::startQuiz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the blank controller, the effect and the player together with the view;
        // clearing rootView afterwards makes late callbacks return early.
        if (fillBlankController != null) fillBlankController.destroy();
        fillBlankController = null;
        explosionEffect.destroy();
        player.stop();
        rootView = null;
    }

    private Bundle arguments() {
        // An empty bundle stands in for missing arguments, so every read below yields null or its
        // default; the class loader lets Sentence parcelables be unparcelled.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.setClassLoader(Sentence.class.getClassLoader());
        return args;
    }

    private void readArguments() {
        Bundle args = arguments();
        collectionName = args.getString("content type, kind, code to differentiate sentece, idiom, pv or irregular");
        // Without a collection in the arguments, the collection saved for the quiz list is used.
        if (collectionName == null) collectionName = PlayPanelController.getSavedPlayListForQuiz_sentenceCollection(getActivity());
        topicName = args.getString("specific lesson/topic/group name", GroupNames.ITEM_ALL);
        String kinds = args.getString("intent extra question kind");
        String quizKind = args.getString("argument extra quiz kind");
        // An explicit kinds string wins, then the quizKind from newInstance, then the kind saved
        // for this collection; the last two give a one-element array.
        questionKinds = kinds != null ? QuestionKindHelper.parseQuizKindsAsStringFromIntentExtra(kinds)
                : new String[]{quizKind != null ? quizKind : QuestionKindHelper.getSavedQuestionKind(getActivity(), collectionName)};
    }

    /**
     * The given sentences, the recorded answers of the error report, or the sentences of the
     * collection whose standard ids the intent lists (all of them when it lists none).
     */
    void loadSentences(SentencesCallback callback) {
        Bundle args = arguments();
        Sentence specific = args.getParcelable("intent extra specific sentence");
        ArrayList<Sentence> modals = args.getParcelableArrayList("intent extra specific sentence modals");
        // A given list wins over a single sentence, which wins over recorded answers; only when
        // none is present is the collection loaded.
        if (modals != null) {
            callback.returnSentences(modals);
        } else if (specific != null) {
            callback.returnSentences(new ArrayList<>(Collections.singletonList(specific)));
        } else if (args.containsKey("argument extra default content ")) {
            // The default ALL applies only if the int is missing, which containsKey has already
            // ruled out.
            AnswerRecordStore.prepareDataInBackground(getActivity(), args.getString("argument extra quiz kind"), null,
                    callback, args.getInt("argument extra default content ", AnswerRecordStore.ALL));
        } else {
            // An empty id list means no filter: every sentence of the collection is kept; ids [a,
            // b] keep only sentences whose standard id is a or b.
            final ArrayList<String> ids = IntentHelper.parseIDsString("Specific sentences: ", args.getString("specific sentence standard ids"));
            SentenceCollectionLoader.prepareDataFromCollectionCode(getActivity(), collectionName, null, all -> {
                ArrayList<Sentence> list = new ArrayList<>();
                for (Sentence sentence : all) {
                    if (ids.isEmpty() || ids.contains(sentence.sentenceStandardID)) list.add(sentence);
                }
                callback.returnSentences(list);
            });
        }
    }

    /**
     * Without a next-sentence rule from the intent, up to QuizHelper.getQuestionCount() of the
     * sentences are asked once each.
     */
    void startQuiz(ArrayList<Sentence> list) {
        // A load that completes after the view is destroyed is dropped.
        if (rootView == null) return;
        Bundle args = arguments();
        sentences = list;
        // The score restarts on every load, including resetQuiz.
        correct = 0;
        incorrect = 0;
        helper = args.getParcelable("intent extra helper define next sentence");
        // Example: 40 loaded sentences with a question count of 10 are shuffled and cut to the
        // first 10; a list of 6 is kept whole.
        if (helper == null) {
            Collections.shuffle(sentences);
            if (sentences.size() > QuizHelper.getQuestionCount())
                sentences = new ArrayList<>(sentences.subList(0, QuizHelper.getQuestionCount()));
            helper = SentenceAttrFactory.createAttr_Appearance(1, null);
        } else {
            // An argument-supplied helper is reused with its appearances cleared, so a restart
            // counts from zero.
            helper.clearAppearances();
        }
        helper.onFinishEventListener = finished -> finishQuiz();
        helper.onPublishProgress = progress -> {
            if (rootView != null) ((ProgressBar) rootView.findViewById(R.id.progressBar)).setProgress(progress);
            // Search topics have their progress saved on every update, alongside the progress bar.
            if (helper.topic != null && TopicTag.SEARCH.equals(helper.topic.kind))
                TopicPanel.saveTopicProgress_SpecialTreatForSearchTopic(getActivity(), helper.topic, progress);
        };
        // Read again on every start, so a restart asks the given sentence first once more.
        firstSentence = args.getParcelable("intent extra specific sentence");
        ((TextView) rootView.findViewById(R.id.tvTopic)).setText(SentenceTranslator.createTranslate(getActivity(), topicName));
        updateScore();
        rootView.findViewById(R.id.viewResult).setVisibility(View.GONE);
        // With no sentences only the empty message shows and no question is asked.
        rootView.findViewById(R.id.tvEmpty).setVisibility(sentences.isEmpty() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.layout).setVisibility(sentences.isEmpty() ? View.GONE : View.VISIBLE);
        if (sentences.isEmpty()) return;
        explosionEffect.playExplosion(getActivity(), new WeakReference<>(getActivity()), rootView.findViewById(R.id.tvTitle), 500);
        nextQuestion();
    }

    private void nextQuestion() {
        if (rootView == null) return;
        if (fillBlankController != null) fillBlankController.destroy();
        fillBlankController = null;
        // The first sentence is passed only on the first call; later calls pass null.
        final Sentence sentence = firstSentence;
        firstSentence = null;
        // The kind arrives through a callback, drawn from questionKinds.
        QuestionKindHelper.getRandomQuestionKind(getActivity(), questionKinds, collectionName, topicName, sentences, null,
                kind -> showQuestion(kind, sentence));
    }

    /**
     * The random kind is left to this screen: a concrete kind that fits the sentences is picked
     * for it.
     */
    private void showQuestion(String kind, Sentence sentence) {
        if (rootView == null) return;
        // Stored so present can title by kind and onAnswer can record it.
        currentKind = kind;
        // This fragment is passed as the QuestionBuilder, so the question comes back through one
        // of the show methods below; the random-kind callback redraws with a null kind list and
        // re-enters with the concrete kind and the same sentence.
        QuestionFactory.showQuestion(kind, QuestionKindHelper.getDefaultQuestionKind(), getActivity(),
                new WeakReference<Activity>(getActivity()), helper, 0, sentence, sentences, this,
                random -> QuestionKindHelper.getRandomQuestionKind(getActivity(), null, collectionName, topicName, sentences, null,
                        concreteKind -> showQuestion(concreteKind, sentence)),
                null);
    }

    private void finishQuiz() {
        if (rootView == null) return;
        Context context = getActivity();
        // The score is stored first; the sound choice below reads it back by topic name.
        ScoreHelper.setScore(context, topicName, correct, incorrect);
        rootView.findViewById(R.id.layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.btnNext).setVisibility(View.GONE);
        View result = rootView.findViewById(R.id.viewResult);
        result.setVisibility(View.VISIBLE);
        ScoreHelper.setUpStarViews(context, topicName, result);
        ScoreHelper.setUpTestResultSubInfoText(context, topicName, result);
        // True is passed when the stored score is at least 2; a score of 1 passes false.
        player.playResult(context, ScoreHelper.getScore(context, topicName) >= 2);
        // The end of a practice is where the app asks for a review, where remote config allows it.
        InAppUpdater.startIARFlow(context);
    }

    public void handleBack() {
        // Back closes the whole host activity rather than popping the fragment.
        requireActivity().finish();
    }

    public void resetQuiz() {
        if (rootView == null) return;
        // Re-reading the arguments drops any kind picked on tvQuiz and restores the original
        // kinds.
        readArguments();
        loadSentences(this::startQuiz);
    }

    /**
     * Shows correct answers over answers so far, e.g. 3 right and 1 wrong give 3/4.
     */
    private void updateScore() {
        ((TextView) rootView.findViewById(R.id.tvCount)).setText(correct + "/" + (correct + incorrect));
    }

    private void readSentence() {
        // Does nothing until a question has been presented; speed comes from PlaySpeedSettings for
        // that sentence.
        if (currentSentence != null)
            SentenceReader.readSentence(getActivity(), currentSentence, PlaySpeedSettings.getPlaySpeedDecreasing(currentSentence),
                    null, null, true, false, null, null, null);
    }

    /**
     * Clears the previous question off the screen and shows the new one's title and question.
     */
    private void present(Sentence sentence, CharSequence title, CharSequence question, boolean playAudio) {
        if (rootView == null) return;
        currentSentence = sentence;
        answered = false;
        wrongPicks = 0;
        // Marks the sentence as appeared in the helper's tracking.
        helper.updateSentenceWhichDidAppeared(sentence);
        // A null or empty title falls back to the translated name of the current kind.
        currentTitle = title != null && title.length() > 0 ? title.toString() : SentenceTranslator.createTranslate(getActivity(), currentKind);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(currentTitle);
        ((TextView) rootView.findViewById(R.id.tvQuestion)).setText(question);
        ((TextView) rootView.findViewById(R.id.tvAnswer)).setText("");
        ((ViewGroup) rootView.findViewById(R.id.ll)).removeAllViews();
        // Cleared with the buttons so the all-used check in showPieces sees only this question's
        // pieces.
        pieceViews.clear();
        rootView.findViewById(R.id.viewBlanks).setVisibility(View.GONE);
        rootView.findViewById(R.id.tvResult).setVisibility(View.GONE);
        rootView.findViewById(R.id.btnNext).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        // QuizAudioHelper decides from the kind and playAudio whether the sentence is read aloud
        // at once.
        if (QuizAudioHelper.checkIfPlaySentenceAfterQuizIsShowed(getActivity(), currentKind, playAudio)) readSentence();
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getActivity());
        // 10 dp converted to pixels for the current screen density.
        int padding = DisplayUtils.dpToPx(getActivity(), 10);
        button.setPadding(padding, padding, padding, padding);
        button.setBackgroundResource(R.drawable.rect_small_rad_white_gray_stroke);
        button.setText(text);
        ((ViewGroup) rootView.findViewById(R.id.ll)).addView(button);
        return button;
    }

    /**
     * The pieces are tapped in order to build the answer, which is checked once all are used;
     * tapping the answer takes them back.
     */
    private void showPieces(String[] pieces, final String separator, final String expected, final String correctAnswer) {
        ArrayList<String> shuffled = new ArrayList<>(Arrays.asList(pieces));
        // A shuffled copy is laid out; the pieces array keeps its order.
        Collections.shuffle(shuffled);
        final TextView tvAnswer = rootView.findViewById(R.id.tvAnswer);
        for (final String piece : shuffled) {
            final TextView button = addButton(piece);
            pieceViews.add(button);
            button.setOnClickListener(v -> {
                if (answered) return;
                // Pieces join with the separator: words with a space, characters with none;
                // tapping "is" then "it" gives "is it".
                tvAnswer.setText(tvAnswer.length() == 0 ? piece : tvAnswer.getText() + separator + piece);
                button.setVisibility(View.GONE);
                // Returns while any piece is still visible, so only the tap that uses the last
                // piece checks the answer.
                for (View pieceView : pieceViews) {
                    if (pieceView.getVisibility() == View.VISIBLE) return;
                }
                String answer = tvAnswer.getText().toString();
                // The built text is compared with expected, while correctAnswer is what gets
                // recorded and shown.
                onAnswer(QuestionFactory.actionCompareStringToCheckAnswer(answer, expected), correctAnswer, answer);
            });
        }
    }

    private void clearPieces() {
        // Ignored once answered, and for questions that laid out no pieces.
        if (answered || pieceViews.isEmpty()) return;
        ((TextView) rootView.findViewById(R.id.tvAnswer)).setText("");
        for (View pieceView : pieceViews) pieceView.setVisibility(View.VISIBLE);
    }

    private void showOptions(List<String> options, final String correctOption) {
        // Shuffles the list it is given; callers pass a fresh copy.
        Collections.shuffle(options);
        for (final String option : options) {
            final TextView button = addButton(option);
            button.setOnClickListener(v -> {
                if (answered) return;
                boolean isCorrect = option.equals(correctOption);
                // Only the tapped button is coloured, green or red by outcome.
                button.setBackgroundResource(isCorrect ? R.drawable.rect_correct_color_small_rad : R.drawable.rect_incorrect_color_small_rad);
                onAnswer(isCorrect, correctOption, option);
            });
        }
    }

    /**
     * A wrong pick leaves the blank open; the question counts as right when no pick was wrong.
     */
    private void showBlanks(Sentence sentence, BlankQuestion blankQuestion, final String sentenceInQuestion) {
        // Without hidden text or blanks the question falls back to ordering the sentence's words.
        if (blankQuestion.text == null || blankQuestion.wordBlanks.isEmpty()) {
            String[] words = QuizHelper.splitWordsForLanguage(getActivity(), sentenceInQuestion);
            showPieces(words, " ", TextUtils.join(" ", words), sentenceInQuestion);
            return;
        }
        final TextView tvAnswer = rootView.findViewById(R.id.tvAnswer);
        // The blanked text goes into tvAnswer, where the controller fills the blanks.
        tvAnswer.setText(blankQuestion.text);
        fillBlankController = new FillBlankController(getActivity(), sentence, rootView.findViewById(R.id.viewBlanks), sentenceInQuestion,
                blankQuestion, tvAnswer,
                isRight -> {
                    // Each pick gets its own short sound; the full answer sound follows in
                    // onAnswer.
                    if (isRight) player.playShortCorrectSound(getActivity());
                    else player.playWrongAnswerSound(getActivity());
                },
                finished -> {
                    // A finished signal ends the question, and any other signal counts a wrong
                    // pick; two blanks filled with one wrong pick in between are recorded as
                    // incorrect.
                    if (finished) onAnswer(wrongPicks == 0, sentenceInQuestion, tvAnswer.getText().toString());
                    else wrongPicks++;
                });
    }

    /**
     * Counts and records the answer, plays its sound and shows the record of it.
     */
    private void onAnswer(boolean isCorrect, String correctAnswer, String answer) {
        // A second call for the same question, or one after the view is gone, changes nothing.
        if (answered || rootView == null) return;
        answered = true;
        Context context = getActivity();
        if (isCorrect) correct++;
        else incorrect++;
        QuizResult result = new QuizResult(isCorrect, currentSentence.sentenceContent(context), correctAnswer, answer,
                currentTitle, currentKind, currentSentence.sentenceID, currentSentence);
        AnswerRecordStore.recordAnAnswer(context, result);
        // Only correct answers add to the sentence's tracking count.
        if (isCorrect) ProgressChecker.updateSentenceTrackingCount(context, currentSentence, ProgressChecker.KIND_PRACTICE);
        // Practice progress is updated for both outcomes under the current test number.
        PracticeProgress.updateSeries4GroupPracticeProgress(context, isCorrect, PracticeProgress.getCurrentTestNumber(context), null);
        if (isCorrect) player.playCorrectAnswerSound(context);
        else player.playWrongAnswerSound(context);
        TextView tvResult = rootView.findViewById(R.id.tvResult);
        // The recorded result's own text is shown, with Next to move on.
        tvResult.setText(result.getContent(context));
        tvResult.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        updateScore();
    }

    @Override
    public void showQuestionFillInRandomWord(Context context, String questionKind, String[] words, String sentenceInQuestion,
                                             Sentence sentence, int lessonID, String sentenceID, SpannableStringBuilder title,
                                             boolean playAudio) {
        // The translation is shown as the question and a partly hidden sentence supplies the
        // blanks.
        present(sentence, title, sentence.getSentenceWhichIsAsATranslationRoleToShow(context), playAudio);
        showBlanks(sentence, SentenceTextUtils.getPartlyHiddenSentence(context, sentenceInQuestion, null), sentenceInQuestion);
    }

    @Override
    public void showQuestionBuildSentenceNewSolution(Context context, WeakReference<Activity> weakActivityReference, String questionKind,
                                                     String[] words, String sentenceInQuestion, Sentence sentence, int lessonID,
                                                     String sentenceID, SpannableStringBuilder title, boolean listenOnly) {
        // In listen-only mode the text is hidden and the sentence is played instead.
        present(sentence, title, listenOnly ? "" : sentence.getSentenceWhichIsAsATranslationRoleToShow(context), listenOnly);
        showPieces(words, " ", TextUtils.join(" ", words), sentenceInQuestion);
    }

    @Override
    public void showQuestionSelectCorrectOptionInTwoOptions(String questionKind, Sentence sentence, String question,
                                                            String correctOption, String wrongOption, Sentence wrongOptionSentence,
                                                            String title, boolean playAudio) {
        present(sentence, title, question, playAudio);
        // A fresh list of the two options, shuffled in showOptions.
        showOptions(new ArrayList<>(Arrays.asList(correctOption, wrongOption)), correctOption);
    }

    @Override
    public void showQuestionFillInPrepArticleBlahBlahNew(Context context, String questionKind, String[] allWords, String[] targetWords,
                                                         String[] optionWords, String sentenceInQuestion, Sentence sentence,
                                                         int lessonID, String sentenceID, SpannableStringBuilder title) {
        present(sentence, title, sentence.getSentenceWhichIsAsATranslationRoleToShow(context), false);
        // Each target is removed once matched, so a repeated word is blanked only as often as it
        // appears in targetWords; words [the, cat, on, the, mat] with targets [the] blank only the
        // first "the".
        ArrayList<String> targets = new ArrayList<>(Arrays.asList(targetWords));
        ArrayList<String> hidden = new ArrayList<>();
        ArrayList<String> shown = new ArrayList<>();
        for (String word : allWords) {
            if (targets.remove(word)) {
                hidden.add(word);
                shown.add(SentenceTextUtils.createABlankByAWord(word));
            } else {
                shown.add(word);
            }
        }
        // The words that were blanked become the answers for the controller.
        showBlanks(sentence, new BlankQuestion(TextUtils.join(" ", shown), hidden), sentenceInQuestion);
    }

    @Override
    public void showQuestionSpecificGrammarInUse(Sentence sentence) {
        SentenceQuestion question = sentence.subDataForGrammarInUsePackage;
        // The first listed full sentence is the answer the pieces must rebuild.
        String answer = question.correctFullSentences.get(0);
        present(sentence, question.requirement, question.question, false);
        String[] pieces = QuizHelper.splitSentenceWithPunctuation(getActivity(), answer);
        showPieces(pieces, " ", TextUtils.join(" ", pieces), answer);
    }

    @Override
    public void showQuestionSelectCharToBuildWordOrPhrase(Context context, String questionKind, String targetWord, String[] characters,
                                                          String hint, String hint2, Sentence sentence, String translationHint) {
        // A null hint leaves only the translation hint; otherwise the hint and the translation
        // hint are shown on two lines, with hint2 as the title.
        present(sentence, hint2, hint == null ? translationHint : hint + "\n" + translationHint, false);
        // Characters join with no separator and whitespace is stripped from the target, so "ice
        // cream" is expected as "icecream" while the original is recorded.
        showPieces(characters, "", targetWord.replaceAll("\\s", ""), targetWord);
    }

    @Override
    public void showQuestionDragCharToBuildWordOrPhrase(Context context, String questionKind, String realWord, String[] characters,
                                                        String hint, Sentence sentence) {
        present(sentence, null, hint, false);
        // Same matching as the select-character question, with no title.
        showPieces(characters, "", realWord.replaceAll("\\s", ""), realWord);
    }

    @Override
    public void showQuestionDrawHanzi(Context context, String questionKind, String realHanzi, String[] characters, String hint,
                                      Sentence sentence) {
        // The hint is parsed as HTML before display.
        present(sentence, null, Html.fromHtml(hint), false);
        showPieces(characters, "", realHanzi.replaceAll("\\s", ""), realHanzi);
    }

    @Override
    public void showQuestionSelectLearningWordQuiz(Context context, String questionKind, String[] words, String[] correctWords,
                                                   String[] options, String sentenceInQuestion, Sentence sentence, int lessonID,
                                                   String sentenceID, SpannableStringBuilder title) {
        ArrayList<String> shown = new ArrayList<>();
        for (String word : words) {
            // Every occurrence of the first correct word is blanked.
            shown.add(word.equals(correctWords[0]) ? SentenceTextUtils.createABlankByAWord(word) : word);
        }
        present(sentence, title, TextUtils.join(" ", shown), false);
        ArrayList<String> choices = new ArrayList<>(Arrays.asList(options));
        // The correct word is added when the options lack it, so it can always be picked.
        if (!choices.contains(correctWords[0])) choices.add(correctWords[0]);
        showOptions(choices, correctWords[0]);
    }
}
