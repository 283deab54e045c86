/*
 * Lists the user's own sentences or the notes attached to any sentence, switched by the showNotes
 * flag that the two tab labels set. loadList rebuilds shownSentences for the current tab, and the
 * adapter only reads that list, so every add, edit or delete ends with loadList. Notes are stored
 * through CustomDefinitions, keyed by the sentence and its tempSentenceIDForUse, and an empty note
 * counts as no note. Editing a sentence deletes it and saves it anew, carrying its note over to
 * the new copy.
 */
package app.sentence.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.BooleanActionCallback;
import app.listener.ClickCallback;
import app.listener.DialogCallback;
import app.listener.SentencesCallback;
import app.listener.StringPairCallback;
import app.listener.StringResultCallback;
import app.model.Sentence;
import app.sentences.CustomSentences;
import app.util.AddSentenceWizard;
import app.util.CustomDefinitions;
import app.util.DialogHelper;
import app.util.SentenceHelper;
import app.util.SentenceTranslator;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's own data: the sentences created with the add-sentence wizard, and the notes written
 * on own or deck sentences. Each can be added, edited and deleted.
 */
public class CustomNotesFragment extends Fragment implements View.OnClickListener, AddSentenceWizard.SentenceSubmitListener {
    private View rootView;
    private Context context;
    /**
     * Created on the first sentence add and reused after that; released in onDestroyView.
     */
    private AddSentenceWizard addNewDataHelper;
    /**
     * False shows the sentences tab, true the notes tab; the screen starts on the sentences tab.
     */
    private boolean showNotes;
    /**
     * Final because the adapter reads this one list; loadList clears and refills it in place.
     */
    private final ArrayList<Sentence> shownSentences = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static CustomNotesFragment newInstance() {
        return new CustomNotesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_notes, container, false);
        context = getActivity();
        rootView.findViewById(R.id.tvTabSentences).setOnClickListener(this);
        rootView.findViewById(R.id.tvTabNotes).setOnClickListener(this);
        rootView.findViewById(R.id.btnAdd).setOnClickListener(this);

        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_list_item_note, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Sentence sentence = shownSentences.get(position);
                // The notes tab shows only the note; the sentences tab shows the translation and
                // the topic in parentheses, e.g. Hola (Travel), with the note on the next line
                // when there is one.
                String note = getNote(sentence);
                ((TextView) holder.itemView.findViewById(R.id.tv)).setText(sentence.sentenceContent);
                ((TextView) holder.itemView.findViewById(R.id.tv2)).setText(showNotes ? note
                        : sentence.sentenceContent_translation + " (" + sentence.topic + ")" + (note.isEmpty() ? "" : "\n" + note));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showItemMenu(sentence);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return shownSentences.size();
            }
        };
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        loadList();
        return rootView;
    }

    private String getNote(Sentence sentence) {
        // The id is turned into a string by concatenation, so id 7 becomes "7".
        return CustomDefinitions.getCreatedDef(context, sentence, "" + sentence.tempSentenceIDForUse);
    }

    /** The short note and the long one that the list's note icon and note dialog read. */
    private void saveNote(Sentence sentence, String note) {
        // Saving "" is how a note is removed: loadList keeps a sentence on the notes tab only
        // while its note is non-empty.
        CustomDefinitions.setCreatedDef(context, sentence, "" + sentence.tempSentenceIDForUse, note);
        CustomDefinitions.setCreatedDefLong(context, sentence, "" + sentence.tempSentenceIDForUse, note);
    }

    /**
     * The user's own sentences, then the sentences of the loaded deck.
     */
    private ArrayList<Sentence> getAllSentences() {
        ArrayList<Sentence> sentences = CustomSentences.loadSentences(context, null);
        // When no deck is loaded, only the user's own sentences are returned.
        if (SentenceHelper.sentences != null)
            Collections.addAll(sentences, SentenceHelper.sentences);
        return sentences;
    }

    private void loadList() {
        shownSentences.clear();
        // Notes can sit on deck sentences too, so this tab scans them all, while the sentences tab
        // lists only the user's own.
        if (showNotes) {
            for (Sentence sentence : getAllSentences())
                if (!getNote(sentence).isEmpty())
                    shownSentences.add(sentence);
        } else {
            shownSentences.addAll(CustomSentences.loadSentences(context, null));
        }
        adapter.notifyDataSetChanged();
        // The empty message shows when the current tab has no rows.
        rootView.findViewById(R.id.tvEmpty).setVisibility(shownSentences.isEmpty() ? View.VISIBLE : View.GONE);
        // The active tab is drawn at full opacity and the other at half.
        rootView.findViewById(R.id.tvTabSentences).setAlpha(showNotes ? 0.5f : 1f);
        rootView.findViewById(R.id.tvTabNotes).setAlpha(showNotes ? 1f : 0.5f);
        ((TextView) rootView.findViewById(R.id.btnAdd)).setText(SentenceTranslator.createTranslate(context,
                showNotes ? "Add a note" : "Add a sentence"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTabSentences:
                showNotes = false;
                loadList();
                break;
            case R.id.tvTabNotes:
                showNotes = true;
                loadList();
                break;
            case R.id.btnAdd:
                // The same button adds a note on the notes tab and a sentence on the sentences
                // tab.
                if (showNotes) {
                    selectSentenceForNote();
                } else {
                    if (addNewDataHelper == null)
                        addNewDataHelper = new AddSentenceWizard();
                    addNewDataHelper.startAddNewData(context, getActivity(), rootView.findViewById(R.id.layout_create_custom_sentence), this);
                }
                break;
        }
    }

    @Override
    public void actionFinishAddCustomSentence(String[] txts) {
        // The list reloads only after the save reports back, so the new sentence is included.
        CustomSentences.saveNewSentence(context, txts, new SentencesCallback() {
            @Override
            public void returnSentences(ArrayList<Sentence> output) {
                loadList();
            }
        });
    }

    private void selectSentenceForNote() {
        final ArrayList<Sentence> sentences = getAllSentences();
        // texts runs parallel to sentences, so the pos the dialog returns indexes sentences
        // directly.
        String[] texts = new String[sentences.size()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = sentences.get(i).sentenceContent;
        DialogHelper.showCustomListDialog(getActivity(), true, SentenceTranslator.createTranslate(context, "Select a sentence"),
                texts, -1, false, new DialogCallback() {
                    @Override
                    public void action(DialogInterface dialog, String item, int pos) {
                        editNote(sentences.get(pos));
                    }
                }, null);
    }

    private void editNote(Sentence sentence) {
        // Whatever text the dialog returns is saved, so an empty result removes the note.
        CustomDefinitions.openDialogToCreateOrEditCustomDef(getActivity(), rootView, sentence, new StringResultCallback() {
            @Override
            public void returnResult(String note) {
                saveNote(sentence, note);
                loadList();
            }
        });
    }

    private void showItemMenu(final Sentence sentence) {
        ClickCallback deleteNote = new ClickCallback() {
            @Override
            public void onClick() {
                saveNote(sentence, "");
                loadList();
            }
        };
        ClickCallback editNote = new ClickCallback() {
            @Override
            public void onClick() {
                editNote(sentence);
            }
        };
        // On the notes tab only the note can be changed; the sentence itself is edited from the
        // sentences tab.
        if (showNotes) {
            DialogHelper.showCustomContextMenu(getActivity(), true, SentenceTranslator.createTranslate(context, "Edit note"),
                    SentenceTranslator.createTranslate(context, "Delete note"), null, null, null, -1, -1, -1, -1, -1,
                    editNote, deleteNote, null, null, null);
            return;
        }
        // The options Edit, Note and Delete map in that order to the three callbacks that follow.
        DialogHelper.showCustomContextMenu(getActivity(), true, SentenceTranslator.createTranslate(context, "Edit"),
                SentenceTranslator.createTranslate(context, "Note"), SentenceTranslator.createTranslate(context, "Delete"),
                null, null, -1, -1, -1, -1, -1,
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        editSentence(sentence);
                    }
                }, editNote, new ClickCallback() {
                    @Override
                    public void onClick() {
                        // The note goes too, so a later sentence that reuses the id starts without it.
                        saveNote(sentence, "");
                        // The list reloads once the delete reports back, whatever value it
                        // reports.
                        CustomSentences.deleteSentence(context, sentence.sentenceStandardID, new BooleanActionCallback() {
                            @Override
                            public void action(boolean value) {
                                loadList();
                            }
                        });
                    }
                }, null, null);
    }

    /**
     * Asks for the new text and then the new translation, and stores the sentence again under a
     * new id, keeping its topic, wrong options and note.
     */
    private void editSentence(final Sentence sentence) {
        DialogHelper.showSimpleEditTextDialog(getActivity(), SentenceTranslator.createTranslate(context, "Sentence"),
                sentence.sentenceContent, "", new StringPairCallback() {
                    @Override
                    public void takeAction(String oldText, final String text) {
                        DialogHelper.showSimpleEditTextDialog(getActivity(), SentenceTranslator.createTranslate(context, "Translation"),
                                sentence.sentenceContent_translation, "", new StringPairCallback() {
                                    @Override
                                    public void takeAction(String oldTranslation, String translation) {
                                        // Read before it is cleared, so the note can move to the
                                        // new copy of the sentence.
                                        final String note = getNote(sentence);
                                        saveNote(sentence, "");
                                        // The delete runs first and the save runs in its callback,
                                        // so the old sentence is gone before the new one is
                                        // stored.
                                        CustomSentences.deleteSentence(context, sentence.sentenceStandardID, new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean value) {
                                                // Topic and both wrong options are copied from the
                                                // old sentence; only the text and the translation
                                                // change.
                                                CustomSentences.saveNewSentence(context, new String[]{text, translation, sentence.topic,
                                                        sentence.wrongOptionSimilarTrans, sentence.wrongOptionSimilarMainContent}, new SentencesCallback() {
                                                    @Override
                                                    public void returnSentences(ArrayList<Sentence> sentences) {
                                                        // The last sentence of the returned list is taken as
                                                        // the one just saved, and it receives the old note.
                                                        Sentence edited = sentences.get(sentences.size() - 1);
                                                        saveNote(edited, note);
                                                        loadList();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The wizard is released with the view and built again on the next add.
        if (addNewDataHelper != null)
            addNewDataHelper.destroy();
        addNewDataHelper = null;
        rootView = null;
    }
}
