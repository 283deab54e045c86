package app.sentence.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.Sentence;
import app.model.TextItem;
import app.model.TopicTag;
import app.sentence.list.ListenerAdapter;
import app.sentence.list.SentenceListAdapter;
import app.sentences.CustomSentences;
import app.sentences.QuizHelper;
import app.util.AddSentenceWizard;
import app.util.AnimationHelper;
import app.util.AppConfig;
import app.util.AppSettings2;
import app.util.BookmarkHelper;
import app.util.CustomDefinitions;
import app.util.DialogHelper;
import app.util.FirebaseConfigHelper;
import app.util.IntentHelper;
import app.util.PlayPanelController;
import app.util.PlaySpeed;
import app.util.PlaylistNavigator;
import app.util.SentenceReader;
import app.util.SentenceTranslator;
import app.util.SettingsHelper;
import app.util.SmartOption;
import app.util.TestFlags;
import app.util.TextToSpeaker;
import app.util.ToastUtils;
import app.util.TopicPanel;
import app.listener.BooleanActionCallback;
import app.listener.ClickCallback;
import app.listener.IntResultCallback;
import app.listener.ProgressCallback;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.ActivityMasterAction;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * List screen for one sentence collection; wires a SentenceListAdapter to the visible RecyclerView
 * and routes each row action (play, bookmark, practice, context menu, multi-select, quiz) back to
 * this fragment.
 */
public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static boolean debugEnabled;

    private String collectionName = "English Sentence Master Default 2000 Sentences";

    private SentenceListAdapter sentenceAdapter;

    private ListenerAdapter dataHolder;

    private TopicPanel topicPanel;
    private TextToSpeaker controllerHolder;
    public AddSentenceWizard addNewDataHelper;
    private SettingsHelper settingsHelper;

    private boolean hideDetail = false;

    private AnimationHelper animationHelper;

    private ArrayList<Sentence> allSentences;
    private int[] gradientColors;

    private int playPosition;
    private TopicTag selectedTopic;

    private View rootView;

    BroadcastReceiver intentReceiver;
     /**
      * Static so the receiver holds no implicit reference to the fragment; the WeakReference lets
      * the fragment be collected while the receiver stays registered.
      */
     private static class ActivityRefReceiver extends BroadcastReceiver {
         private final WeakReference<SentenceListFragment> fragmentRef;

         public ActivityRefReceiver(WeakReference<SentenceListFragment> fragmentRef) {
             this.fragmentRef = fragmentRef;
         }

         @Override
         public void onReceive(Context context, Intent intent) {
             // Broadcasts can arrive after the fragment is gone; in that case the intent is
             // dropped.
             if (fragmentRef.get() != null) {
                 // get() is read a second time, so this relies on the referent not being cleared
                 // between the two reads.
                 SentenceListFragment fragment = fragmentRef.get();
                 fragment.handlePlayStateIntent(intent); // Thực hiện công việc trong fragment
             }
         }
     }
    /**
     * Must run before the receiver is registered, otherwise intentReceiver is still null.
     */
    private void initReceiver() {
        // Khởi tạo BroadcastReceiver với WeakReference
        intentReceiver = new ActivityRefReceiver(new WeakReference<>(this));
    }
    private WeakReference<Activity> activityRef;
    Context context;
    private ClearTagsTask clearTagsTask;


    /**
     * Builds the adapter over a fresh empty list and attaches it; the list is filled later through
     * the adapter, so allSentences starts empty on every call.
     */
    private void setupAdapter() {
        this.allSentences = new ArrayList<>();
        sentenceAdapter = new SentenceListAdapter(this.context, this.allSentences, true, getViewMode(), new SentenceListAdapter.SentenceListener() {
            @Override
            public void onSentencesChanged(ArrayList<Sentence> newSentences) {
                updateEmptyView(newSentences);
            }

            @Override
            public void onTopicClicked(String topicName) {
                // Narrows the visible list to the sentences of the tapped topic inside the
                // adapter, without reloading from storage.
                sentenceAdapter.setTopicSentences(topicName);
            }

            @Override
            public void onExpandClicked(SentenceListAdapter.SentenceListener listener, int position, Sentence sentence) {
                Intent intent = new Intent(context, ActivityInstantPractice.class);
                intent.putExtra("intent extra instant case", 1);
                intent.putExtra("intent extra open from app", true);
                // The key string is used verbatim as an extra name and must match the receiving
                // activity exactly, typo included.
                intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", collectionName);
                intent.putExtra("intent extra specific sentence", sentence);
                // tempSentenceIDForUse is passed alongside the parcelled sentence so the practice
                // screen can locate the same row.
                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);

                startActivity(intent);
            }

            @Override
            public void onBookmarkClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                boolean propertyResult = BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                View bookmarkIcon = holder.bookmarkIcon.findViewById(R.id.imvIconBookmarkItem);
                // switchBookmarkASentence returns the new state: true shows the icon fully opaque,
                // false dims it to 10% alpha.
                bookmarkIcon.setAlpha(propertyResult == true ? 1.0f : 0.1f);
            }

            @Override
            public void onPlayClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // Speed for this button comes from the sentence itself, unlike a row tap, which
                // uses the global speed setting.
                String playSpeedForTTS = PlaySpeed.getPlaySpeedDecreasing(sentence);

                SentenceReader.readSentence(context, sentence, playSpeedForTTS, null, null, true,false, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                        // Callbacks may fire after the adapter has been released, so each one
                        // bails out on a null adapter.
                        if(sentenceAdapter == null) return;
                        // Titles stay hidden while loading is under 100 and reappear once progress
                        // reaches 100.
                        sentenceAdapter.setHideTitles(progress < 100);
                        sentenceAdapter.restoreAllSentences(false);
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if(sentenceAdapter == null) return;
                        sentenceAdapter.setHideTitles(false);
                        sentenceAdapter.setShowTranslation(true);
                        sentenceAdapter.restoreAllSentences(false);
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if(sentenceAdapter == null) return;
                        sentenceAdapter.setHideTitles(false);
                        sentenceAdapter.restoreAllSentences(false);
                        if(controllerHolder != null) {
                            // requireNonNull throws if the activity has been collected by the time
                            // speech finishes, rather than silently skipping the UI reset.
                            controllerHolder.speakOut(sentence.sentenceContent, null, success -> Objects.requireNonNull(activityRef.get()).runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setShowTranslation(false);
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.restoreAllSentences(false);
                            }));
                        }

                        // The download error toast is shown only when the remote flag is on and
                        // the user has not chosen TTS-only playback.
                        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_download_audio_file")) {
                            // context is null-checked here only after getAppSetting has already
                            // received it.
                            if (!AppSettings2.getAppSetting(context, "pref key play sentence by TTS only", false) && context != null) {
                                activityRef.get().runOnUiThread(() -> {
                                    ToastUtils.toast(context, SentenceTranslator.createTranslateByID(context, R.string.downloadErrorMessage), true);

                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onItemClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // The position is stored as a string, built by prefixing an empty string.
                PlaylistNavigator.updatePlayingPosition(context,"" + holder.getAdapterPosition());
                sentenceAdapter.setHighlightPosition(holder.getAdapterPosition());
                sentenceAdapter.setShowTranslation(true);
                sentenceAdapter.setHideTitles(false);
                sentenceAdapter.restoreAllSentences(false);

                // A running conversation playback is stopped so two audio sources do not overlap.
                if(ServicePlayConversation.getInstance() != null) if(ServicePlayConversation.getInstance().isPlaying) ServicePlayConversation.getInstance().stopPlaying();


                // The collection code has a trailing space and must match exactly. User-created
                // sentences have no audio file and are always spoken by TTS, and the method
                // returns early.
                if(sentence.extraSentenceCollectionCode.equals("Your created sentences/phrases ")) {
                    controllerHolder.speakOut(sentence.sentenceContent, null, new BooleanActionCallback() {
                        @Override
                        public void action(boolean success) {
                            Objects.requireNonNull(activityRef.get()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sentenceAdapter.setShowTranslation(false);
                                    sentenceAdapter.restoreAllSentences(false);

                                    if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                        // Tells the conversation service that this playback
                                        // finished, with false, so it can continue its own
                                        // sequence.
                                        if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                    }

                                }
                            });

                        }
                    });

                    return;
                }

                // Row taps use the global speed setting rather than a per-sentence one.
                String playSpeedForTTS = PlaySpeed.getPlaySpeedAsString(context);
                SentenceReader.readSentence(context, sentence, playSpeedForTTS, null, new BooleanActionCallback() {
                    @Override
                    public void action(boolean success) {
                        // Both the reference and its referent are checked, so UI updates are
                        // skipped once the activity is gone.
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.setShowTranslation(false);
                                sentenceAdapter.restoreAllSentences(false);

                                if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                    if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                }
                            });
                        }
                    }
                }, true, false, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(progress < 100);
                                sentenceAdapter.restoreAllSentences(false);
                            });
                        }
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.restoreAllSentences(false);
                            });
                        }
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_download_audio_file")) {
                            if(activityRef != null)  if(activityRef.get() != null) {
                                activityRef.get().runOnUiThread(() -> {
                                    if(sentenceAdapter == null) return;
                                    boolean pref_key_play_sentence_by_tts_only = AppSettings2.getAppSetting(context, "pref key play sentence by TTS only", false);

                                    // With TTS-only playback, titles are not hidden and no error
                                    // is shown, since a missing audio file is expected.
                                    if (!pref_key_play_sentence_by_tts_only) {
                                        sentenceAdapter.setHideTitles(true);
                                    }
                                    sentenceAdapter.setShowTranslation(true);
                                    sentenceAdapter.restoreAllSentences(false);

                                    if (!pref_key_play_sentence_by_tts_only) {
                                        ToastUtils.toast(context, SentenceTranslator.createTranslateByID(context, R.string.downloadErrorMessage), true);
                                    }
                                });
                            }
                        }


                        // The TTS fallback runs whether or not the remote flag is on.
                        if(controllerHolder != null) {
                            controllerHolder.speakOut(sentence.sentenceContent, null, new BooleanActionCallback() {
                                @Override
                                public void action(boolean success) {
                                    Objects.requireNonNull(activityRef.get()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(sentenceAdapter == null) return;
                                            sentenceAdapter.setShowTranslation(false);
                                            sentenceAdapter.setHideTitles(false);
                                            sentenceAdapter.restoreAllSentences(false);

                                            if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                                if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onItemLongClicked(Context context, int position, Sentence sentence) {
                DialogHelper.showCustomContextMenu10(
                        SentenceListFragment.this.getActivity(),
                        true,
                        hideDetail ? null : SentenceTranslator.createTranslateByID(context, R.string.detail),
                        SentenceTranslator.createTranslateByID(context, R.string.selectItem),
                        TestFlags.isOnOtherMode(context, "enable quick check smo") ? "Quick check SMO" : null,

                        TestFlags.isOnOtherMode(context, "enable quick check sentence translation") ? "Quick check sentence translation" : null,
                        sentence.extraSentenceCollectionCode.equals("Your created sentences/phrases ") ? "Delete" : null,
                        AppConfig.quickCheckSeries(context, 3) ? "Bookmark/Remove bookmark" : null,
                        TestFlags.isOnDevMode(context) ? "See sentence's info" : null,
                        null,
                        null,
                        null,
                        -1, -1, -1, -1,
                        -1, -1, -1, -1,
                        -1, -1,
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(context, ActivityInstantPractice.class);
                                intent.putExtra("intent extra instant case", 1);
                                intent.putExtra("intent extra open from app", true);
                                intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", collectionName);

                                // With a topic selected, the adapter's current list is passed too,
                                // so practice stays within that topic.
                                if(selectedTopic != null) {
                                    intent.putParcelableArrayListExtra("intent extra specific sentence modals", sentenceAdapter.sentences);
                                    intent.putExtra("specific sentence standard ids", IntentHelper.createIDsString("Specific sentences: ", sentenceAdapter.sentences));
                                }

                                intent.putExtra("intent extra specific sentence", sentence);
                                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);

                                startActivity(intent);
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Enters multi-select with the long-pressed row preselected and
                                // the play controller hidden so the selection bar can take its
                                // place.
                                debugEnabled = true;
                                sentenceAdapter.setSelectionMode(true);
                                sentenceAdapter.toggleSelection(position);
                                ((TextView)rootView.findViewById(R.id.tvMultiSelect1)).setText("1 selected");
                                animationHelper.animation(true, rootView.findViewById(R.id.view_MultiSelect),
                                        R.anim.slide_in_from_bottom, 0, 0, null);

                                rootView.findViewById(R.id.view_playController).setVisibility(View.GONE);
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Return value unused; only the native script code below feeds the
                                // option lookup.
                                QuizHelper.getLanguageCode(context);
                                String appLanguageCode = QuizHelper.getNativeScriptCode(context);
                                TextItem[] textItem = SmartOption.getSmartWrongOption(context, sentence, appLanguageCode, sentence.extraSentenceCollectionCode);

                                String text = "";
                                // A null result from getSmartWrongOption shows a fallback message
                                // instead of the quiz text.
                                if(textItem != null) {
                                    for(TextItem t : textItem) {
                                        // Each option ends with a newline, so the text keeps a
                                        // trailing one.
                                        text += t.text + "\n";
                                    }

                                    text = "Quiz: \n" + sentence.getSentenceScriptUseInSmartOptionFeatureG2(context, sentence.extraSentenceCollectionCode, appLanguageCode) +
                                            "\nBest option:\n" + text;
                                } else text = "Error happened, lets take a deep check";

                                DialogHelper.showMessageDialog(SentenceListFragment.this.getActivity(), "Super Smart Option", text,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                ActivityMasterAction.checkScriptAdjustment(context, getActivity(), sentence.sentenceContent(context));
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Deletion runs in two steps: the sentence is removed from
                                // storage, then from the collection, and the topic list refreshes
                                // last. The result flags are not checked.
                                CustomSentences.deleteSentence(context, sentence.sentenceStandardID, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean success) {
                                        deleteFromCollection("Your created sentences/phrases ", new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean success) {
                                                refreshTopicList(null);
                                            }
                                        });
                                    }
                                });
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                                // A full refresh is used because the menu does not know which
                                // holder shows this row.
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                String message = sentence.getSentenceInfo(context);
                                DialogHelper.showMessageDialog(SentenceListFragment.this.getActivity(), "Sentence's info", message,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                        },
                        null,
                        null,
                        null
                );
            }

            @Override
            public void onTextShared(Context context, String textKIND, String type) {
                if(activityRef != null)  if(activityRef.get() != null) {
                    // Quizzes start only when the host is ActivityMain, because the cast below
                    // depends on it.
                    if(SentenceListFragment.this.getActivity() instanceof ActivityMain) {
                        // The collection is saved before the playlist key, so the quiz reads both
                        // from saved state.
                        PlayPanelController.setSavedPlayListForQuiz_sentenceCollection(context, textKIND);
                        PlayPanelController.setSavedPlayListForQuiz(context, "Topic: " + type);
                        ((ActivityMain)activityRef.get()).startSavedPlaylistQuiz();
                    }
                }
            }

            @Override
            public void onSelectionToggled(int position) {
                sentenceAdapter.toggleSelection(position);
                ((TextView)rootView.findViewById(R.id.tvMultiSelect1)).setText(sentenceAdapter.getSelectedPositions().size() + " selected");
            }

            @Override
            public void onNoteClicked(SentenceListAdapter.SentenceListener listener, int position, Sentence sentence) {
                // The note body comes from a user-created definition looked up by the sentence's
                // temporary ID.
                DialogHelper.showMessageDialogWithImage(SentenceListFragment.this.getActivity(),
                        R.drawable.ic_notepad_64,
                        sentence.sentenceContent, CustomDefinitions.getCreatedDefLong(context, sentence, "" + sentence.tempSentenceIDForUse),
                        "Close", null, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        },
                        null, null);
            }

            @Override
            public void onBookmarkToggled(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                boolean propertyResult = BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setAlpha(propertyResult == true ? 1.0f : 0.1f);
            }

            @Override
            public void onFlipSentence(View cardView, SentenceListAdapter.SentenceListener listener, int position, Sentence sentence, Spannable title) {
                // The text is swapped inside the animation callback, so the new title appears
                // after the flip, not before.
                AnimationHelper.animationFlipCard(cardView, new BooleanActionCallback() {
                    @Override
                    public void action(boolean success) {
                        ((TextView)cardView.findViewById(R.id.tv)).setText(title);
                    }
                });
            }

            @Override
            public void onSentenceEdit(Context context, int position, Sentence sentence) {
                if(activityRef != null)  if(activityRef.get() != null) {
                    if(SentenceListFragment.this.getActivity() instanceof ActivityMain) {
                        PlayPanelController.setSavedPlayListForQuiz_sentenceCollection(context, "English Sentence Master Default 2000 Sentences");
                        PlayPanelController.setSavedPlayListForQuiz(context, "Group " + position);
                        ((ActivityMain)activityRef.get()).startGroupQuiz(null, position, sentence);
                    }
                }
            }
        });

        // The adapter is attached only after construction, so listener callbacks need it assigned
        // and tolerate it being null later.
        getVisibleRecyclerView().setAdapter(sentenceAdapter);
    }

}
