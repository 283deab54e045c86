/*
 * Runs a five-step form inside a caller-supplied layout that collects a sentence, its translation,
 * a topic and two optional wrong translations, then hands them to a listener. startAddNewData must
 * run first: it stores the context, activity, listener and layout, resets the step and the
 * answers, draws step 0 and wires the buttons to onClick. Each Next or Previous click copies the
 * edit box into the current step's slot before moving. updateStep then redraws the title, hint,
 * buttons and counter from that slot. After the last step, a confirmation dialog lists all five
 * answers and, on accept, passes them to the listener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.listener.DialogCallback;
import app.model.TopicTag;
import app.sentences.CustomSentences;

import com.talmeza.sentencemaster.sm.views.CustomEditText;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class AddSentenceWizard implements View.OnClickListener {
    /**
     * Title string for each step. Its length is the step count that STEP() returns, and
     * editTextArr and invalidMessage's array are indexed the same way, so all three must keep one
     * entry per step.
     */
    int[] titles = new int[]{
            R.string.enterTheSentenceOrPhrase,
            R.string.enterTheMeaningOrTranslation,
            R.string.enterTheTopic,
            R.string.enterTheWrongTranslationOfTheSentence,
            R.string.enterTheWrongTranslationOfTheSentence
    };
    /**
     * The activity is held weakly; each dialog receives whatever get() returns at click time.
     */
    private WeakReference<Activity> weakAcRef;
    private View layout;
    /**
     * Zero-based index of the current step, from 0 to STEP() - 1 whenever the view is drawn.
     */
    private int step;
    private Context context;
    private SentenceSubmitListener client;
    /**
     * Holds one answer per step, indexed by step. It is filled with empty strings at start, so the
     * isEmpty and trim calls never see null.
     */
    private String[] editTextArr;
    /**
     * Index of the topic step, the only step that shows the topic picker.
     */
    private static final int STEP_TOPIC = 2;

    /**
     * Steps after the mandatory ones always pass. A mandatory step fails on null or on text that
     * is blank after trimming, such as "   ".
     */
    private boolean checkValid() {
        return !isMandatory(step) || editTextArr[step] != null && !editTextArr[step].trim().isEmpty();
    }

    private String editText() {
        return editTextArr[step];
    }

    /**
     * Steps 3 and 4 replace the title-based hint with their own example text; every other step
     * reuses the title as its hint.
     */
    private String getHint() {
        String toMakeYouConfused = getTitle();
        if (step == 3)
            toMakeYouConfused = SentenceTranslator.createTranslateByID(context, R.string.toMakeYouConfused2);
        if (step == 4)
            toMakeYouConfused = SentenceTranslator.createTranslateByID(context, R.string.toMakeYouConfused);
        return toMakeYouConfused;
    }

    /**
     * For steps 3 and 4, the title ends with the sentence or the translation entered earlier, in
     * brackets, so the user sees which text the wrong translation belongs to.
     */
    private String getTitle() {
        int title = titles[step];
        if (step == 3)
            return SentenceTranslator.createTranslateByID(context, title) + " (" + editTextArr[0] + ")";
        else if (step == 4)
            return SentenceTranslator.createTranslateByID(context, title) + " (" + editTextArr[1] + ")";
        return SentenceTranslator.createTranslateByID(context, title);
    }


    /**
     * Picks the message shown when checkValid fails, by step index.
     */
    private int invalidMessage() {
        int[] arr = new int[]{
                R.string.messageInputCustomSentenceNotOk,
                R.string.messageInputCustomSentenceNotOk2,
                R.string.messageInputCustomSentenceNotOk3,
                R.string.messageInputCustomSentenceNotOk4,
                R.string.messageInputCustomSentenceNotOk5
        };
        return arr[step];
    }

    /**
     * Steps 0 to 2 (sentence, translation, topic) are mandatory; steps 3 and 4 are optional.
     */
    private boolean isMandatory(int i) {
        return i <= 2;
    }

    /**
     * Redraws every control from step and editTextArr alone, so the edit box content must be saved
     * into editTextArr before step changes, or it is lost.
     */
    private void updateStep() {
        // The counter ends with this bracket. At step 2 of 5, for example, it reads the translated
        // step label with every "1" stripped, then "3/5", then the mandatory label in brackets.
        String optional = " (" + (isMandatory(step) ? SentenceTranslator.createTranslateByID(context, R.string.mandatory) : SentenceTranslator.createTranslateByID(context, R.string.optional)) + ")";
        ((TextView) layout.findViewById(R.id.tvTitle)).setText(getTitle());
        ((TextView) layout.findViewById(R.id.tvNext)).setText(step == STEP() - 1 ?
                SentenceTranslator.createTranslateByID(context, R.string.create) :
                SentenceTranslator.createTranslate(context, "Next"));
        // Previous is hidden on the first step, which keeps tvLast clicks from taking step below
        // 0.
        layout.findViewById(R.id.tvLast).setVisibility(step == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) layout.findViewById(R.id.tvLast)).setText(SentenceTranslator.createTranslate(context, "Previous"));
        layout.findViewById(R.id.tvSelectTopic).setVisibility(step == STEP_TOPIC ? View.VISIBLE : View.INVISIBLE);
        ((CustomEditText) layout.findViewById(R.id.edt)).setText(editTextArr[step].isEmpty() ? editText() : editTextArr[step]);
        ((CustomEditText) layout.findViewById(R.id.edt)).setHint(getHint());
        ((TextView) layout.findViewById(R.id.tvCount)).setText(
                SentenceTranslator.createTranslateByID(context, R.string.step).replaceAll("1", "").trim() + " " +
                        (step + 1) + "/" +
                        STEP()
                        + optional);
    }

    private int STEP() {
        return titles.length;
    }

    /**
     * Drops the held references; startAddNewData must run again before any later click or call.
     */
    public void destroy() {
        context = null;
        layout = null;
        client = null;
        weakAcRef = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconClose:
                // Closing only hides the layout; step and the answers stay as they were.
                layout.setVisibility(View.GONE);
                break;
            case R.id.tvNext:
                editTextArr[step] = ((CustomEditText) layout.findViewById(R.id.edt)).getText().toString();
                // A failed check leaves step unchanged and shows that step's message.
                if (checkValid()) {
                    step++;
                } else {
                    ToastUtils.toast(context, SentenceTranslator.createTranslateByID(context, invalidMessage()), false);
                    return;
                }
                // step equals the count only after the last step passes; it goes back to the
                // last step before the confirmation opens, so a cancelled wizard stays usable.
                if (step == STEP()) {
                    step--;
                    // Builds the confirmation text from all five slots, each with a translated
                    // label; the optional slots may be empty.
                    String msg = "*" + SentenceTranslator.createTranslate(context, "Sentence") + ":\n" + editTextArr[0];
                    msg += "\n*" + SentenceTranslator.createTranslate(context, "Translation") + ":\n" + editTextArr[1];
                    msg += "\n*" + SentenceTranslator.createTranslate(context, "Topic") + ": " + editTextArr[2];
                    msg += "\n*" + SentenceTranslator.createTranslate(context, "Wrong native language translation of the created sentence/phrase (") + "\"" + editTextArr[0] + "\"):\n" + editTextArr[3];
                    msg += "\n*" + SentenceTranslator.createTranslate(context, "Wrong English translation of the created sentence/phrase (") + "\"" + editTextArr[1] + "\"):\n" + editTextArr[4];
                    DialogHelper.showMessageDialog(
                            weakAcRef.get(),
                            "Confirmation",
                            msg,
                            SentenceTranslator.createTranslateByID(context, R.string.create),
                            SentenceTranslator.createTranslateByID(context, R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The listener receives editTextArr itself, and then the
                                    // layout is hidden.
                                    actionFinis(editTextArr);
                                    dialog.cancel();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling leaves the wizard on the last step with all
                                    // answers kept.
                                    dialog.cancel();
                                }
                            });
                    break;
                }
                updateStep();
                break;
            case R.id.tvLast:
                // Previous also stores the current text, so edits on a later step are still there
                // when the user returns to it.
                editTextArr[step] = ((CustomEditText) layout.findViewById(R.id.edt)).getText().toString();
                step--;
                updateStep();
                break;
            case R.id.tvSelectTopic:
                // The picker lists the tagTopic of each stored topic tag, in order.
                ArrayList<TopicTag> listTopicTag = CustomSentences.getTopicTags(context);
                String[] topic = new String[listTopicTag.size()];
                for (int i = 0; i < topic.length; i++) {
                    topic[i] = listTopicTag.get(i).tagTopic;
                }
                DialogHelper.showCustomListDialog(
                        weakAcRef.get(),
                        true,
                        SentenceTranslator.createTranslateByID(context, R.string.selectATopic),
                        topic,
                        -1,
                        false, new DialogCallback() {
                            // The chosen topic only fills the edit box; it reaches editTextArr
                            // when Next or Previous is pressed.
                            @Override
                            public void action(DialogInterface dailog, String option, int calledByWhichItem) {
                                ((CustomEditText) layout.findViewById(R.id.edt)).setText(option);
                            }
                        },
                        null);
                break;
        }
    }

    /**
     * Each call starts a fresh run at step 0 with five empty answers, even if an earlier run was
     * closed partway through.
     */
    public void startAddNewData(Context context, Activity ac, View tutorialLayoutAddData, SentenceSubmitListener client) {
        this.context = context;
        this.weakAcRef = new WeakReference<>(ac);
        this.client = client;
        this.layout = tutorialLayoutAddData;
        tutorialLayoutAddData.setVisibility(View.VISIBLE);
        step = 0;
        editTextArr = new String[5];
        Arrays.fill(editTextArr, "");
        updateStep();
        tutorialLayoutAddData.findViewById(R.id.tvNext).setOnClickListener(this);
        tutorialLayoutAddData.findViewById(R.id.tvLast).setOnClickListener(this);
        tutorialLayoutAddData.findViewById(R.id.iconClose).setOnClickListener(this);
        tutorialLayoutAddData.findViewById(R.id.tvSelectTopic).setOnClickListener(this);
    }

    private void actionFinis(String[] txts) {
        client.actionFinishAddCustomSentence(txts);
        this.layout.setVisibility(View.GONE);
    }

    public interface SentenceSubmitListener {
        void actionFinishAddCustomSentence(String[] txts);
    }

}
