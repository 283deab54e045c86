/*
 * Runs the playback control panel of a sentence-practice screen and keeps the playback options
 * that it and other screens read. Static getters and setters store each option under a fixed
 * preference key, and each getter supplies its own default. The instance side must first get
 * iniViewAndListener, which saves the panel view and context in fields; hide, unHidden, the
 * animation and image updates, and the download progress in assignServiceData all read those
 * fields. Starting a playlist saves the playlist case to a preference and sends a start intent
 * with the current sentence id to ServicePlayConversation. It then refreshes the playlist label
 * and reports to the caller's callback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import app.listener.BooleanActionCallback;
import app.listener.ProgressCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.modes.ToggleMode;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.billing.PremiumPrompts;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.tu.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class PlayPanelController implements View.OnClickListener
{
    /**
     * Kept in a field so that stopRunTurnAroundAnim can cancel the animation started most
     * recently; each runTurnAroundAnim call replaces it with a new one.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Separator that joins a topic kind and a topic name into one stored string, e.g. kind "tag"
     * and topic "travel" are stored as "tag-----travel". The getters below split on it with
     * String.split; these five dashes have no special meaning in a regular expression.
     */
    public static final String CONNECTION = "-----";
    private static final String PREF_KEY_SENTENCE_COLLECTION_USE_IN_PLAYLIST
            = "sentence collection use in playlist, dialog's sentence or added in sentences";
    private static final String PREF_KEY_SENTENCE_COLLECTION_USE_IN_QUIZ
            = "sentence collection use in quiz, dialog's sentence or added in sentences";
    private static final String PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST
            = "sentence collection topic use in playlist, dialog's sentence or added in sentences";
    public static final String PREF_KEY_TEXT_LAYOUT_GRAVITY = "pref key list item gravity";
    private static final String CURRENT_SENTENCE_ID = "current sentence id";

    private static final String PREF_KEY_PAUSING_DURATION_IN_MILLIS = "pref key pausing time in millis";
    private static final String PREF_KEY_PAUSING_SOUND = "pref key play sound before pausing";
    private static final String PREF_KEY_SHOW_TRANS = "show trans";
    private static final String PREF_KEY_SHOW_IPA = "show ipa";
    private static final String PREF_KEY_COUNTDOWN_TIMER = "pref key count down timer";
    private static final String PREF_KEY_HIDE_SENTENCE_PARTIALLY = "pref key hide sentence partially";

    /**
     * Key for the int temp id saved together with the topic string; the getter returns -1 when
     * nothing is stored, which is also the value written when the topic is cleared.
     */
    private static final String PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST_TEMPID = "temp id";

    /**
     * Mutable static shared by every instance, starting at CASE_PLAY_ALL; the constant it names
     * can be used before its declaration because it is a compile-time constant.
     */
    public static int playListCase = PlayPanelController.CASE_PLAY_ALL;
    /**
     * Playlist cases 1 to 7; the actionPlay methods write one of them under "pref key play
     * bookmarked" before starting the service.
     */
    public static final int CASE_PLAY_ALL = 1;
    public static final int CASE_PLAY_BOOKMARKED = 2;
    public static final int CASE_PLAY_GROUP = 3;
    public static final int CASE_PLAY_TAG = 4;
    public static final int CASE_PLAY_QUESTION_KIND_TAG = 5;
    public static final int CASE_PLAY_TARGET_TAG = 6;
    public static final int CASE_PLAY_REVIEW_ALL_LEARNED = 7;

    private View btnPLayCircularImage;
    private View view;
    private Context context;
    /**
     * Set to true by the animation's onAnimationStart and to false when the panel is told playback
     * is inactive; while true, onAnimationEnd relaunches the rotation and
     * updateTurnAroundAnimationOfIconPlay does not start a second one.
     */
    private boolean turnAroundAnimIsRunning;

    private void actionClickBookmarkButton(View parent, Context context)
    {

    }

    /**
     * The value argument is the default returned when no choice has been stored.
     */
    public static boolean getSavedCountDownTimer(Context context, boolean value) {
        return PreferenceHelper.getBoolean(context, PREF_KEY_COUNTDOWN_TIMER, value);
    }

    public static void setSavedCountDownTimer(Context context, boolean value) {
        PreferenceHelper.setBoolean(context, PREF_KEY_COUNTDOWN_TIMER, value);
    }

    /**
     * use hiding partially with target string while in practising
     */
    public static boolean getSavedHideSentencePartially(Context context)
    {
        return PreferenceHelper.getBoolean(context, PREF_KEY_HIDE_SENTENCE_PARTIALLY, false);
    }
    public static void setSavedHideSentencePartially(Context context, boolean value)
    {
        PreferenceHelper.setBoolean(context, PREF_KEY_HIDE_SENTENCE_PARTIALLY, value);
    }

    public static boolean getSavedShowTrans(Context context) {
        return PreferenceHelper.getBoolean(context, PREF_KEY_SHOW_TRANS, true);
    }

    public static void setSavedShowTrans(Context context, boolean value) {
        PreferenceHelper.setBoolean(context, PREF_KEY_SHOW_TRANS, value);
    }

    public static boolean getSavedShowIPA(Context context) {
        return PreferenceHelper.getBoolean(context, PREF_KEY_SHOW_IPA, true);
    }

    public static void setSavedShowIPA(Context context, boolean value) {
        PreferenceHelper.setBoolean(context, PREF_KEY_SHOW_IPA, value);
    }

    /**
     * Returns 0 when nothing has been saved; updateTurnAroundAnimationOfIconPlay passes this value
     * as the duration of the pause progress circle.
     */
    public static long getSavedPausingDurationAfterEachSentenceInMillis(Context context) {
        return PreferenceHelper.getLong(context, PREF_KEY_PAUSING_DURATION_IN_MILLIS, 0);
    }

    public static void setSavedPausingDurationAfterEachSentenceInMillis(Context context, long value) {
        // PreferenceHelper.setLong takes the value before the key, unlike the other setters in
        // this class.
        PreferenceHelper.setLong(context, value, PREF_KEY_PAUSING_DURATION_IN_MILLIS);
    }

    public static boolean getSavedPlaySoundBeforePausingDuration(Context context) {
        return PreferenceHelper.getBoolean(context, PREF_KEY_PAUSING_SOUND, false);
    }

    public static void setSavedPlaySoundBeforePausingDuration(Context context, boolean value) {
        PreferenceHelper.setBoolean(context, PREF_KEY_PAUSING_SOUND, value);
    }

    // name only
    public static String getSavedListForPlayList_sentenceCollectionTopic_nameOnly(Context context) {
        // Returns null when no topic is saved, while the _data variant returns an empty string in
        // that case.
        String str = getSavedListForPlayList_sentenceCollectionTopic(context);
        if (str == null) {
            return null;
        }
        // Returns the text after the first separator only when split yields more than one part,
        // e.g. "tag-----travel" gives "travel". Split drops trailing empty strings, so "tag-----"
        // gives one part and the whole string is returned, as is a string with no separator.
        return str.contains(CONNECTION) && str.split(CONNECTION).length > 1 ? str.split(CONNECTION)[1] : str;
    }

    public static String getSavedListForPlayList_sentenceCollectionTopic_data(Context context) {
        String str = getSavedListForPlayList_sentenceCollectionTopic(context);
        if (str == null) {
            return "";
        }
        // Same split as the name-only getter, so "tag-----travel" also gives "travel" here; only
        // the null case differs.
        return str.contains(CONNECTION) && str.split(CONNECTION).length > 1 ? str.split(CONNECTION)[1] : str;
    }

    public static String getSavedListForPlayList_sentenceCollectionTopic_kind(Context context) {
        // Fallback kind returned when a string is stored but has no separator followed by text;
        // when nothing is stored at all, an empty string is returned instead.
        String def = "search in sentence content";
        String str = getSavedListForPlayList_sentenceCollectionTopic(context);
        if (str == null) {
            return "";
        }
        // Takes the part before the separator, e.g. "tag-----travel" gives "tag", while "travel"
        // alone gives the fallback kind.
        def =  str.contains(CONNECTION) && str.split(CONNECTION).length > 1 ? str.split(CONNECTION)[0] : def;
        return def;
    }

    public static int getSavedListForPlayList_sentenceCollectionTopic_tempID(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST_TEMPID, -1);
    }

    public static void setSavedListForPlayList_sentenceCollectionTopic_tempID(Context context, int tempID) {
        PreferenceHelper.setInt(context, PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST_TEMPID, tempID);
    }

    public static String getSavedListForPlayList_sentenceCollectionTopic(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST, null);
    }

    /**
     * The temp id is written in every case, even when the topic string is cleared.
     */
    public static void setSavedPlayListForPlayList_sentenceCollectionTopic(Context context, String kind, String collectionTopic, int tempID) {
        // If either kind or topic is null, null is stored, which clears the topic; the getters
        // then treat it as absent.
        PreferenceHelper.setString(context, PREF_KEY_SENTENCE_COLLECTION_TOPIC_USE_IN_PLAYLIST,
                kind == null || collectionTopic == null ? null : kind + CONNECTION + collectionTopic);

        setSavedListForPlayList_sentenceCollectionTopic_tempID(context, tempID);
    }

    public static String getSavedPlayListForPlayList_sentenceCollection(Context context) {
        // Name returned when no collection has been saved yet; the quiz getter below uses the same
        // default.
        return PreferenceHelper.getString(context, PREF_KEY_SENTENCE_COLLECTION_USE_IN_PLAYLIST, "English Sentence Master Default 2000 Sentences");
    }

    public static void setSavedPlayListForPlayList_sentenceCollection(Context context, String name) {

        // Choosing a different collection clears the saved topic and sets its temp id to -1, so a
        // topic picked in the old collection is not carried over. A null name also counts as
        // different, so it clears the topic and is then stored.
        if (!getSavedPlayListForPlayList_sentenceCollection(context).equals(name))
        {
            // reset value of sentence collection topic
            setSavedPlayListForPlayList_sentenceCollectionTopic(context, null, null, -1);
        }
        PreferenceHelper.setString(context, PREF_KEY_SENTENCE_COLLECTION_USE_IN_PLAYLIST, name);
    }

    public static String getSavedPlayListForQuiz_sentenceCollection(Context context) {
        return PreferenceHelper.getString(context, PREF_KEY_SENTENCE_COLLECTION_USE_IN_QUIZ, "English Sentence Master Default 2000 Sentences");
    }

    public static void setSavedPlayListForQuiz_sentenceCollection(Context context, String name) {
        PreferenceHelper.setString(context, PREF_KEY_SENTENCE_COLLECTION_USE_IN_QUIZ, name);
    }

    /**
     * @return filter cate
     */
    public static String getSavedPlayListCategory(Context context) {
        return PreferenceHelper.getString(context, "pref key saved filter", "All sentences");
    }

    public static String getSavedPlayListForQuiz(Context context) {
        String str = PreferenceHelper.getString(context, "pref key saved filter for quiz", "All sentences");
        // Every "##group " marker is replaced with "Group " on read; the setter stores the text
        // unchanged.
        return str.contains("##group ") ? str.replaceAll("##group ", "Group ") : str;
    }

    public static void setSavedPlayListForQuiz(Context context, String filterCate) {
        PreferenceHelper.setString(context, "pref key saved filter for quiz", filterCate);
    }

    public static void setSavedPlayListCategory(Context context, String filterCate) {
        PreferenceHelper.setString(context, "pref key saved filter", filterCate);
    }

    public static String getSavedPlayListTagName(Context context, String defValue) {
        return PreferenceHelper.getString(context, "pref key play tag - tag name", defValue);
    }

    public static void setSavedPlayListTagName(Context context, String name) {
        PreferenceHelper.setString(context, "pref key play tag - tag name", name);
    }

    public static int getSavedTextGravity(Context context) {
        // Centred text uses Gravity.CENTER; otherwise the text is placed at the left and centred
        // vertically.
        return isCentralize(context)
                ? Gravity.CENTER : (Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * true: centralize
     * false: take left
     */
    public static boolean isCentralize(Context context) {
        // With no context, left alignment is reported.
        if (context == null) {
            return false;
        }
        // The remote config flag is only the default; once the user has switched alignment, the
        // stored preference takes precedence.
        boolean isCenter = FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_center_list_item_layout");
        return PreferenceHelper.getBoolean(context, PREF_KEY_TEXT_LAYOUT_GRAVITY, isCenter);
    }

    public static void switchCentralize(Context context, BooleanActionCallback callback) {
        // Toggles the value currently in effect, so the first switch stores the opposite of the
        // remote default. The callback always receives true.
        PreferenceHelper.setBoolean(context, PREF_KEY_TEXT_LAYOUT_GRAVITY, !isCentralize(context));
        if (callback != null) {
            callback.action(true);
        }
    }

    /**
     * Shuffle is kept through AppSettings2 rather than PreferenceHelper; switchShuffleState reads
     * and writes the same key.
     */
    public static boolean getShuffle(Context context) {
        return AppSettings2.getAppSetting(context, "pref key shuffle playlist", false);
    }

    public static void setShuffle(Context context, boolean isShuffle) {
        AppSettings2.setAppSetting(context, "pref key shuffle playlist", isShuffle);
    }

    private void actionClickIconSetPlaySpeed(Context context, BooleanActionCallback callback) {
        PlaySpeedSettings.actionChangePlaySpeed(context, callback);
    }

    private void actionClickRepeatIcon(Context context, Activity activity, BooleanActionCallback callback) {
        RepeatOptions.actionChangeRepeat(context, activity, callback);
    }

    private String getCurrentId(Context context) {
        // The current sentence id is stored as an int with default 0 and is turned into a string
        // for the "item_id" intent extra.
        return "" + PreferenceHelper.getInt(context, CURRENT_SENTENCE_ID, 0);
    }

    /**
     * Each actionPlay method follows the same steps: save its case under "pref key play
     * bookmarked", start the service with case extra 1, set the playlist label if the view
     * contains tvPlayList, and call back with false. The playlist choice reaches the service
     * through the preference, not through the case extra.
     */
    private void actionPlayAQuestionKindTag(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_QUESTION_KIND_TAG);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps as above, with CASE_PLAY_TAG.
     */
    private void actionPlayATag(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_TAG);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps, with CASE_PLAY_TARGET_TAG.
     */
    private void actionPlayATargetTag(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_TARGET_TAG);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps, with CASE_PLAY_GROUP.
     */
    private void actionPlayAGroup(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_GROUP);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps, with CASE_PLAY_BOOKMARKED.
     */
    private void actionPlayBookmarked(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_BOOKMARKED);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps, with CASE_PLAY_REVIEW_ALL_LEARNED.
     */
    private void actionPlayReviewed(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_REVIEW_ALL_LEARNED);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    /**
     * Same steps, with CASE_PLAY_ALL; the play button uses this one when no playback is running.
     */
    private void actionPlayAllSentence(Context context, View view, BooleanActionCallback callback) {
        PreferenceHelper.setInt(context, "pref key play bookmarked", PlayPanelController.CASE_PLAY_ALL);
        startBackgroundService(context, getCurrentId(context), 1);

        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        }

        if (callback != null) {
            callback.action(false);
        }
    }

    public void actionClickPlayButton(View parent, Context context, Activity activity, boolean askAboutGroup, BooleanActionCallback callback)
    {
        // Playback only starts or toggles when the premium check passes; a start, a toggle and a
        // rejection each hand on to the callback, so that a screen opened for the playback can close.
        PremiumPrompts.checkPremiumAccess(false, context, activity, true, new PremiumPrompts.PromptCallback() {
            @Override
            public void takeAction(boolean value) {
                if (value) {
                    // toggle the running playback, otherwise start playing all sentences
                    if (ServicePlayConversation.getInstance() != null && ServicePlayConversation.getInstance().isPlayingAll) {
                        // ToggleMode.SWITCH flips the running service between playing and paused
                        // instead of restarting the playlist.
                        ServicePlayConversation.getInstance().changePlayState(ToggleMode.SWITCH, true, false);
                        if (callback != null) callback.action(false);
                    } else {
                        actionPlayAllSentence(context, parent, callback);
                    }
                }
            }

            @Override
            public void actionReject() {
                if (callback != null) callback.action(false);
            }
        });
    }

    /**
     * Must run before hide, unHidden, the animation and image updates, or assignServiceData's
     * progress reporting, because those read the view and context fields set here; without it they
     * fail with a NullPointerException.
     */
    public void iniViewAndListener(final View parent, final Context context, final Activity activity)
    {
        view = parent;
        this.context = context;

        ((TextView) parent.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Panel clicks pass no callback, so nothing is notified after the premium check.
                actionClickPlayButton(parent, context, activity, false, null);
            }
        };
        // The play button is shown only when AppConfig.quickCheckSeries(context, 1) is true, but
        // the circle image gets the same listener whatever that result is.
        parent.findViewById(R.id.btnPlay).setVisibility(AppConfig.quickCheckSeries(context, 1) ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.btnPlay).setOnClickListener(onClickListener);
        parent.findViewById(R.id.btnPlayCircleImage).setOnClickListener(onClickListener);

        parent.findViewById(R.id.btnSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is passed as the context for the speed dialog; the callback then
                // writes the new speed text into tvSpeedSettingValue.
                actionClickIconSetPlaySpeed(activity, new BooleanActionCallback() {
                    @Override
                    public void action(boolean value) {
                        ((TextView) view.findViewById(R.id.tvSpeedSettingValue))
                                .setText(PlaySpeedSettings.getPlaySpeedAsStringToDisplay(context));
                    }
                });
            }
        });

        parent.findViewById(R.id.btnRepeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback looks up tvRepeatSettingValue through the panel view saved in the
                // field, then shows the new repeat option text.
                actionClickRepeatIcon(context, activity, new BooleanActionCallback() {
                    @Override
                    public void action(boolean value) {
                        ((TextView) PlayPanelController.this.view.findViewById(R.id.tvRepeatSettingValue))
                                .setText(RepeatOptions.getRepeatOptionText(context));
                    }
                });
            }
        });

        // Full opacity marks shuffle as on and 0.3 as off; switchShuffleState keeps the icon in
        // step after each tap.
        parent.findViewById(R.id.icon_shuffle).setAlpha(getShuffle(context) ? 1.0f : 0.3f);
        parent.findViewById(R.id.btnShuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchShuffleState(parent, context);
            }
        });
    }

    /**
     * Makes both backgrounds transparent and sets the two labels to INVISIBLE, so they keep their
     * layout space; unHidden undoes exactly these four changes.
     */
    public void hide()
    {
        view.findViewById(R.id.vBottom).setBackground(
                context.getResources().getDrawable(R.drawable.rect_transparent));
        view.findViewById(R.id.view_playController).setBackground(
                context.getResources().getDrawable(R.drawable.rect_transparent));

        view.findViewById(R.id.tvSentencePlaylistSetting).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.tvSentencePlaylistPractice).setVisibility(View.INVISIBLE);
    }

    public void unHidden()
    {
        view.findViewById(R.id.vBottom).setBackground(
                context.getResources().getDrawable(R.drawable.rect_small_rad_white));
        view.findViewById(R.id.view_playController).setBackground(
                context.getResources().getDrawable(R.drawable.rect_small_rad_white));

        view.findViewById(R.id.tvSentencePlaylistSetting).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tvSentencePlaylistPractice).setVisibility(View.VISIBLE);
    }

    /**
     * Gives the sentences as an array, along with the file name, to the play service's shared data
     * and resets the playing position to "-1". When the remote flag is on, it also starts
     * downloading the audio files for those sentences.
     */
    public void assignServiceData(Context context, ArrayList<Sentence> sentences, String fileName)
    {
        if (sentences != null)
        {
            SentenceHelper.setStandardSentencesToUseInPlaySentenceService(
                    ArrayUtils.sentencesListAsArray(sentences), fileName);
            // Resetting the position to "-1" here means the new list does not reuse a position
            // from the previous one.
            PlaylistNavigator.updatePlayingPosition(context, "-1");

            boolean autoStartAudioFileAudioFilesDownloading = FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_auto_start_to_download_audio_files_of_extra_package");
            if (autoStartAudioFileAudioFilesDownloading)
            {
                AudioDownloader.start(context,
                        AudioDownloader.getFBFolderNamesFromSentences(sentences),
                        AudioDownloader.getLocalAudioFolderNamesFromSentences(sentences),
                        AudioDownloader.getFileNamesFromSentences(sentences),
                        new ProgressCallback() {
                            @Override
                            public void updateProgress(int progress) {
                                // Progress is drawn on the panel view saved by iniViewAndListener;
                                // this callback uses mode 1 and the one below uses mode 2.
                                AudioDownloader.updateProgress(context, view, progress, null, 1);
                            }
                        },
                        new ProgressCallback() {
                            @Override
                            public void updateProgress(int progress) {
                                AudioDownloader.updateProgress(context, view, progress, null, 2);
                            }
                        }
                );
            }
        }
        else // can be null
        {
            // A null list still updates the file name but skips the position reset and the
            // download.
            SentenceHelper.setStandardSentencesToUseInPlaySentenceService(null, fileName);
        }
    }

    /**
     * A caseFunction of 0 leaves out the "case" extra; every caller in this class passes 1.
     * Playback is always started as not play-once.
     */
    private void startBackgroundService(Context context, String curId, int caseFunction) {
        Intent startIntent = new Intent(context, ServicePlayConversation.class);
        startIntent.putExtra("item_id", curId);
        startIntent.putExtra("intent extra is play once", false);
        if (caseFunction != 0) {
            startIntent.putExtra("case", caseFunction);
        }
        startIntent.setAction("com.marothiatechs.customnotification.action.startforeground");
        // When ReleaseInfo.checkAndroidVersion(26) holds, startForegroundService is used, as
        // Android 8.0 and later require for a service that must run in the foreground; otherwise
        // startService is used.
        if (ReleaseInfo.checkAndroidVersion(26)) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    /**
     * Stopping also goes through a start call, carrying the stop action, so the service receives
     * the intent and acts on the action itself.
     */
    public void stopBackgroundService(Context context) {
        Intent startIntent = new Intent(context, ServicePlayConversation.class);
        startIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        if (ReleaseInfo.checkAndroidVersion(26)) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    private void switchShuffleState(View view, Context context) {
        // Flips the stored shuffle flag, then reads it back so the icon alpha matches what was
        // stored: 1.0 when on, 0.3 when off.
        AppSettings2.setAppSetting(context, "pref key shuffle playlist", !AppSettings2.getAppSetting(context, "pref key shuffle playlist", false));
        view.findViewById(R.id.icon_shuffle).setAlpha(
                AppSettings2.getAppSetting(context, "pref key shuffle playlist",
                        false) ? 1.0f : 0.3f);
    }

    /**
     * @param isActive  rotate the play icon while playing
     * @param isPausing show the pausing progress circle
     */
    public void updateTurnAroundAnimationOfIconPlay(boolean isActive, boolean isPausing)
    {
        // While active, a new rotation starts only if none is running, so repeated updates during
        // playback do not restart it.
        if (isActive)
        {
            if (!turnAroundAnimIsRunning)
                runTurnAroundAnim();
        }

        else
        {
            // Cancels the current rotation and clears the flag, so onAnimationEnd no longer
            // relaunches it and the next active update starts a new one.
            stopRunTurnAroundAnim();
            turnAroundAnimIsRunning = false;
        }
        // The pause circle shows only when playing and pausing at once, running from 0 to 100 over
        // the saved pause duration; in every other case it is hidden.
        if (isActive && isPausing) {
            ProgressChecker.updateCircleProgress(context, (CircularProgressBar) view.findViewById(R.id.circularProgressBar2), 0, 100, getSavedPausingDurationAfterEachSentenceInMillis(context));
        } else {
            view.findViewById(R.id.circularProgressBar2).setVisibility(View.GONE);
        }
    }

    private void runTurnAroundAnim()
    {
        // One full turn around the centre of the view, lasting 10000 ms at constant speed.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                turnAroundAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Relaunching the same animation at each end while the flag is true gives
                // continuous rotation; once the flag is false the chain stops.
                if (!turnAroundAnimIsRunning)
                    return;
                btnPLayCircularImage.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The circle image is looked up again on each run, and onAnimationEnd restarts the
        // rotation on it.
        btnPLayCircularImage = view.findViewById(R.id.btnPlayCircleImage);
        btnPLayCircularImage.startAnimation(rotateAnimation);
    }
    private void stopRunTurnAroundAnim()
    {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    public void updateCirclePlayButtonImage(TopicTag topic)
    {
        // A null topic or null tagTopic leaves the current image unchanged.
        if (topic != null && topic.tagTopic != null) {
            // The landscape image id found from the topic's tempID with argument 3 is passed as
            // the third argument when looking up the topic's icon.
            int resID = DrawableFactory.getTopicRepresentIcon(context, topic.tagTopic, DrawableFactory.getLandscapeImageResID(null, topic.tempID, 3));
            ((CircleImageView) view.findViewById(R.id.btnPlayCircleImage)).setImageResource(resID);
        }
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();

        switch (id)
        {
            case R.id.btnPlay:
                break;

            default:

                break;
        }
    }
}
