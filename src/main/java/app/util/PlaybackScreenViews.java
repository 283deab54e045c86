/*
 * Builds and refreshes a playback screen. The constructor paints a gradient background and writes
 * a speed and pause summary, and updateShowBiz reads play and pause flags from an Intent to switch
 * the showbiz panel between a stopped layout (decor images, topic title and translation) and a
 * playing layout (current, next and last topic labels), then shows or hides the countdown. Two
 * play-button images spin through paired RotateAnimations whose listeners restart them while a
 * running flag stays true. updateTurnAroundAnimationOfIconPlay starts them when playing and
 * cancels them and clears the flags otherwise, so the flags, animations and image references are
 * per-instance state that the listeners and that method share.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Sentence;
import app.model.TopicTag;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.tu.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class PlaybackScreenViews {
    private final View layout;
    private final Context context;
    /**
     * Preference key whose stored string replaces the current topic's topicTrans in updateShowBiz,
     * with an empty string when nothing is stored.
     */
    public static final String SAVED_TOPIC_TRANS = "pref key saved topic trans";

    public PlaybackScreenViews(Context context, View layout) {
        this.context = context;
        this.layout = layout;

        // Runs once, so the summary shows the speed and pause settings as they were at
        // construction; later changes reach tvSpeed only through a new instance.
        iniView();
    }

    private void iniView() {
        View view_background = layout.findViewById(R.id.view_background);
        Drawable d = ThemeHelper.getBackgroundGradientDrawable(context);
        view_background.setBackground(d);

        String strSpeed = SentenceTranslator.createTranslateByID(context, R.string.speed);
        String strSpeedValue = PlaySpeedSettings.getPlaySpeedAsString(context);

        String strSentencePauseDuration = SentenceTranslator.createTranslate(context, "Pause time");

        long pausingMilliSeconds = PlayPanelController.getSavedPausingDurationAfterEachSentenceInMillis(context);
        // Integer division truncates, so 2500 ms shows as 2 and any pause under 1000 ms shows as
        // 0.
        long pausingSeconds = pausingMilliSeconds / 1000;

        // With a 2500 ms pause, the text ends in the translated pause label followed by ": 2'".
        String playbackSummaryDescription = strSpeed + ": " + strSpeedValue + "   " + strSentencePauseDuration + ": " + pausingSeconds + "'";

        TextView tvSpeed = layout.findViewById(R.id.tvSpeed);
        tvSpeed.setText(playbackSummaryDescription);
    }

    private RotateAnimation rotateAnimation = null;
    private RotateAnimation rotateAnimation2 = null;
    /**
     * Set true by each animation's onAnimationStart and set false only in the not-playing branch
     * of updateTurnAroundAnimationOfIconPlay; these flags both stop a second animation from being
     * started and allow the end listener to restart the spin.
     */
    private boolean turnAroundAnimIsRunning = false;
    private boolean turnAroundAnimIsRunning2 = false;
    private View btnPLayCircularImage = null;
    private View btnPLayCircularImage2 = null;


    /**
     * This method keeps rotating the round play button image, restarting the animation each time it ends
     */
    private void runTurnAroundAnim(View view) {
        // A full turn around the view's centre over 10 seconds with a linear interpolator, so the
        // speed is constant and each restart continues smoothly from where the last turn ended.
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
            public void onAnimationEnd(Animation animation) {
                // Restarts the same animation object only while the flag is still true, which
                // makes the spin loop without a repeat count.
                if (!turnAroundAnimIsRunning) return;

                btnPLayCircularImage.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The listener reads this field, so it is assigned before startAnimation and before any
        // end callback can run.
        btnPLayCircularImage = view.findViewById(R.id.x_btnPlayCircleImage);
        btnPLayCircularImage.startAnimation(rotateAnimation);
    }

    /**
     * Same looping spin as runTurnAroundAnim, but for the second circle image, with its own
     * animation, flag and view field so the two can run independently.
     */
    private void runTurnAroundAnim2(View view) {
        rotateAnimation2 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(10000);
        rotateAnimation2.setInterpolator(new LinearInterpolator());

        rotateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                turnAroundAnimIsRunning2 = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!turnAroundAnimIsRunning2) return;

                btnPLayCircularImage2.startAnimation(rotateAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        btnPLayCircularImage2 = view.findViewById(R.id.xx_btnPlayCircleImage2);
        btnPLayCircularImage2.startAnimation(rotateAnimation2);
    }

    /**
     * Before the first start the field is null, so calling this early does nothing.
     */
    private void stopRunTurnAroundAnim() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    private void stopRunTurnAroundAnim2() {
        if (rotateAnimation2 != null) {
            rotateAnimation2.cancel();
        }
    }

    /**
     * Static and independent of any instance; it does nothing unless the topic and its tagTopic
     * are non-null, and it only changes the first circle image, with the icon resource chosen by
     * GradientHelper from the topic text and an ID derived from tempID.
     */
    public static void updateCirclePlayButtonImage(Context context, View view, TopicTag checkingTopic) {
        if (checkingTopic != null && checkingTopic.tagTopic != null) {
            int resIDCurrentTopic =  GradientHelper.getTopicRepresentIcon(context
                    , checkingTopic.tagTopic
                    ,GradientHelper.getLandscapeImageResID(null, checkingTopic.tempID, 3));

            CircleImageView circleImageView = view.findViewById(R.id.x_btnPlayCircleImage);
            circleImageView.setImageResource(resIDCurrentTopic);
        }
    }

    //update content of the showbiz panel
    public void updateShowBiz(Context context, Intent intent1, Sentence currentSent, View view, ArrayList<String> interestingWords, String displayTime, boolean contentCircleIsVisible, TopicTag topicOfCurrentSent, TopicTag prevTopic, TopicTag nextTopic) {
        // Missing extras default to false, so an Intent without them is shown as stopped and not
        // pausing.
        boolean isPlaying = intent1.getBooleanExtra("intent extra play state", false);
        boolean isPausing = intent1.getBooleanExtra("intent extra pausing state", false);

        View viewShowbiz = view.findViewById(R.id.viewShowBiz);

        //change play button icon to pause button
        //imageView at viewShowbiz
        ImageView imageView2 = viewShowbiz.findViewById(R.id.xx_view_controller_fab2);
        imageView2.setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_50_no_padding);

        // Passes the showbiz subview, so both spinning images and the progress ring are looked up
        // inside it.
        updateTurnAroundAnimationOfIconPlay(context, view.findViewById(R.id.viewShowBiz), isPlaying, isPausing);

        int destinationID = intent1.getIntExtra("change lesson to id", 0);

        SentenceListViews.helpShowbizView_setContent(1, context, view, currentSent, interestingWords, null, displayTime, new int[0], contentCircleIsVisible, isPlaying);

        if(topicOfCurrentSent != null) {
            TextView tvCurrentTopic = view.findViewById(R.id.showbiz_tvCurrentTopic);
            tvCurrentTopic.setText("Topic: " + topicOfCurrentSent.tagTopic);
        }
        else {
            view.findViewById(R.id.showbiz_tvCurrentTopic).setVisibility(View.INVISIBLE);
        }

        if(nextTopic != null) {
            TextView tvCurrentTopic = view.findViewById(R.id.showbiz_tvNext);
            tvCurrentTopic.setText("Next topic >>");
        }
        else {
            view.findViewById(R.id.showbiz_tvNext).setVisibility(View.INVISIBLE);
        }

        if(prevTopic != null) {
            TextView tvCurrentTopic = view.findViewById(R.id.showbiz_tvLast);
            tvCurrentTopic.setText("<< Last topic");
        }
        else {
            view.findViewById(R.id.showbiz_tvLast).setVisibility(View.INVISIBLE);
        }


        View imvDecor = view.findViewById(R.id.imvDecor1);
        // Runs after the three topic labels were filled in, and sets their visibility again:
        // stopped hides all three with GONE and playing shows all three.
        if(!isPlaying) { //stop
            imvDecor.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imvDecor2).setVisibility(View.VISIBLE);

            view.findViewById(R.id.showbiz_tvCurrentTopic).setVisibility(View.GONE);
            view.findViewById(R.id.showbiz_tvNext).setVisibility(View.GONE);
            view.findViewById(R.id.showbiz_tvLast).setVisibility(View.GONE);

            String message;
            if(topicOfCurrentSent != null) {
                message = "\"" + topicOfCurrentSent.tagTopic + "\"";
            }
            else {
                message = "...";
            }

            TextView tv1 = view.findViewById(R.id.showbiz_tv1);
            tv1.setText(message);

            TextView tv2 = view.findViewById(R.id.showbiz_tv2);

            String message2;
            // Uses the topic's in-memory translation when present, else the translated generic
            // pattern label.
            if(topicOfCurrentSent != null && topicOfCurrentSent.topicTrans != null && !topicOfCurrentSent.topicTrans.isEmpty()) {
                message2 = topicOfCurrentSent.topicTrans;
            }
            else {
                String grammar2 = SentenceTranslator.createTranslate(context, "Commonly used sentence pattern: ");
                message2 = grammar2;
            }

            tv2.setText(message2);

            if(topicOfCurrentSent != null) {

                // Overwrites the topic's translation with the stored preference value before the
                // kind checks below read it.
                topicOfCurrentSent.topicTrans = PreferenceHelper.getString(context, SAVED_TOPIC_TRANS, "");

                // kind must be non-null here. For a predefined topic a non-empty stored
                // translation wins; otherwise tagTopic is translated, and if the translation comes
                // back unchanged after trimming (for example "used to" stays "used to") it becomes
                // the translated "English Common Sentence Pattern" label plus ": used to".
                if(topicOfCurrentSent.kind.equals("predefined topic")) {
                    String message4 = SentenceTranslator.createTranslate(context, topicOfCurrentSent.tagTopic);
                    if(message4.trim().equals(topicOfCurrentSent.tagTopic)) {
                        String englishshort = SentenceTranslator.createTranslate(context, "English Common Sentence Pattern");
                        message4 = englishshort + ": " + topicOfCurrentSent.tagTopic;
                    }

                    ((TextView) (view.findViewById(R.id.showbiz_tv2))).setText( !topicOfCurrentSent.topicTrans.isEmpty() ? topicOfCurrentSent.topicTrans : message4);
                }

                // The three kind strings differ, so at most one of these independent checks
                // rewrites showbiz_tv2.
                if(topicOfCurrentSent.kind.equals("search in sentence content")) {
                    String englishshort = SentenceTranslator.createTranslate(context, "English Common Sentence Pattern");
                    ((TextView) (view.findViewById(R.id.showbiz_tv2))).setText( englishshort + ": " +topicOfCurrentSent.tagTopic );
                }

                if(topicOfCurrentSent.kind.equals("search sentence contain word kind")) {
                    ((TextView) (view.findViewById(R.id.showbiz_tv2))).setText("English grammar: " + topicOfCurrentSent.tagTopic );
                }

                view.findViewById(R.id.showbiz_tv2).setVisibility(View.VISIBLE);
            }
            else
            {
                // With no current topic the second line is removed entirely, leaving only the
                // "..." title.
                view.findViewById(R.id.showbiz_tv2).setVisibility(View.GONE);
            }

            TextView tv3 = view.findViewById(R.id.showbiz_tv3);
            tv3.setText("English Sentence Master");

            view.findViewById(R.id.imvPlaystore).setVisibility(View.VISIBLE);
        }
        else {
            imvDecor.setVisibility(View.GONE);
            view.findViewById(R.id.imvDecor2).setVisibility(View.GONE);

            view.findViewById(R.id.showbiz_tvCurrentTopic).setVisibility(View.VISIBLE);
            view.findViewById(R.id.showbiz_tvNext).setVisibility(View.VISIBLE);
            view.findViewById(R.id.showbiz_tvLast).setVisibility(View.VISIBLE);

            view.findViewById(R.id.imvPlaystore).setVisibility(View.GONE);
        }




        // The countdown is shown only when the saved countdown flag is on (default false) and the
        // remaining time is zero or more; a negative value hides it.
        if (PlayPanelController.getSavedCountDownTimer(context, false)) {


            int remainingSecond = RepeatOptions.getRemainingTimeInSecond(context);
            if (remainingSecond >= 0) {
                TextView tvSelectedTotalRemain = viewShowbiz.findViewById(R.id.showbiz_tvRemainingTime);
                // Seconds are multiplied by 1000 because the formatter takes milliseconds, for
                // example 90 seconds passes 90000.
                tvSelectedTotalRemain.setText(TimeFormat.formatDurationFromMilli2(remainingSecond * 1000));
                viewShowbiz.findViewById(R.id.showbiz_tvRemainingTime).setVisibility(View.VISIBLE);

            }
            else {
                viewShowbiz.findViewById(R.id.showbiz_tvRemainingTime).setVisibility(View.GONE);
            }
        }
        else {
            viewShowbiz.findViewById(R.id.showbiz_tvRemainingTime).setVisibility(View.GONE);
        }

    }



    /**
     * Public so callers can refresh the spin and pause ring without rebuilding the panel; the
     * running flags keep repeated calls while playing from restarting animations that are already
     * spinning.
     */
    public void updateTurnAroundAnimationOfIconPlay (Context context, View view, boolean isPlaying, boolean isPausing) {
        if(isPlaying) {
            if (!turnAroundAnimIsRunning) {
                runTurnAroundAnim(view);
            }

            if (!turnAroundAnimIsRunning2) {
                runTurnAroundAnim2(view);
            }
        }
        else {
            // Cancels each animation and then clears its flag, so later end callbacks do not
            // restart it and the next playing call starts a fresh spin.
            stopRunTurnAroundAnim();
            turnAroundAnimIsRunning = false;

            stopRunTurnAroundAnim2();
            turnAroundAnimIsRunning2 = false;
        }

        // The pause ring is updated only when playing and pausing at once, using the range 0 to
        // 100 and the saved pause length in milliseconds; in every other state it is hidden with
        // GONE.
        if (isPlaying && isPausing) {

            CircularProgressBar circularProgressBar2 = view.findViewById(R.id.xx_circularProgressBar2);

            long pausingTime = PlayPanelController.getSavedPausingDurationAfterEachSentenceInMillis(context);

            ProgressChecker.updateCircleProgress(context, circularProgressBar2, 0, 100, pausingTime);
        }
        else {
            view.findViewById(R.id.xx_circularProgressBar2).setVisibility(View.GONE);
        }
    }


}
