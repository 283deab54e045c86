/*
 * Plays the recorded audio for one lesson sentence in the course language reported by AppConfig,
 * or signals TTS-only mode instead. readSentence notifies the before-play listener first. It then
 * checks a remote flag together with a user preference for TTS-only playback. Next it picks a
 * player: a fresh one on request, otherwise one static player that is created lazily and reused
 * across calls. It builds a sound name from the sentence, usually by adding a per-language prefix,
 * and passes it to the player with the speed and a completion callback that records progress and
 * then notifies the after-play listener.
 */
package app.util;

import android.content.Context;

import app.audio.ChineseAudioPlayer;
import app.listener.BooleanActionCallback;
import app.listener.IntResultCallback;
import app.listener.ProgressCallback;
import app.model.LessonConfig;
import app.model.Sentence;

import java.util.Calendar;

/**
 * Stateless apart from the one cached player, so every caller in the process shares the same
 * player unless it asks readSentence for a new one.
 */
public class SentenceReader {
    /**
     * Created on the first readSentence call that does not request a new player, then reused by
     * every later call of that kind. Its class is fixed at creation: ChineseAudioPlayer when the
     * language at that moment is "chinese" or "chinese (unused)", otherwise MediaPlayerUtils. A
     * later change of language does not replace it.
     */
    private static MediaPlayerUtils sMediaPlayer;

    /**
     * No listeners or callbacks are passed, so nothing is notified. Unless TTS-only mode is
     * active, this can still create and cache the shared player as a side effect. A null sentence
     * makes it return true, because that path returns the player before the language switch.
     * TTS-only mode makes it return false.
     */
    static boolean checkAudio(Context context, Sentence sentence) {
        // Reports whether readSentence returns a player without playing anything. It returns false
        // for "english idioms" and "korean 3000 words" with a non-null sentence, because those
        // cases return null when playAudio is false.
        return readSentence(context, sentence, "", null, null, false, false, null, null, null) != null;
    }

    /**
     * Returns the player used, or null in TTS-only mode, and for "english idioms" or "korean 3000
     * words" when playAudio is false. listenerBeforePlay is called with false before anything
     * else. listenerAfterPlay is called with false directly when sentence is null; otherwise it is
     * wrapped in the completion callback handed to playSentence. Only the "english" branch
     * forwards progressCallback, resultCallback and ttsResultCallback to the player;
     * ttsResultCallback is otherwise used only on the TTS-only path.
     */
    public static MediaPlayerUtils readSentence(Context context, Sentence sentence, String speedText, BooleanActionCallback listenerBeforePlay, BooleanActionCallback listenerAfterPlay, boolean playAudio, boolean createNewPlayer, ProgressCallback progressCallback, IntResultCallback resultCallback, IntResultCallback ttsResultCallback) {
        MediaPlayerUtils mediaPlayerUtils;
        // This runs ahead of every early return, so a caller can rely on the before-play
        // notification even when TTS-only mode or a null sentence ends the call at once.
        if (listenerBeforePlay != null) {
            listenerBeforePlay.action(false);
        }
        // TTS-only playback needs both the remote flag and the user preference. No player is
        // created or cached on this path, listenerAfterPlay is not called, and ttsResultCallback
        // is notified when it is non-null.
        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_allow_setting_option_to_play_sentence_by_tts_only") && AppSettings2.getAppSetting(context, "pref key play sentence by TTS only", false)) {
            if (ttsResultCallback != null) {
                // The result is passed as the string "1", not as a number, through the int-result
                // callback.
                ttsResultCallback.actionReturnInt("1");
            }
            return null;
        }
        // Read once and used twice: to pick the player class when the shared player is first
        // built, and to choose the switch case below.
        String language = AppConfig.getLanguage();
        // A fresh player is never stored in sMediaPlayer, so it does not disturb the shared one.
        // It is always a plain MediaPlayerUtils, whatever the language.
        if (createNewPlayer) {
            mediaPlayerUtils = new MediaPlayerUtils();
        } else if (sMediaPlayer != null) {
            mediaPlayerUtils = sMediaPlayer;
        } else {
            // The class choice happens only here, when the shared player does not exist yet. Both
            // Chinese labels get ChineseAudioPlayer so that the "chinese (unused)" case can cast
            // it.
            if (language.equals("chinese (unused)") || language.equals("chinese")) {
                mediaPlayerUtils = new ChineseAudioPlayer();
            } else {
                mediaPlayerUtils = new MediaPlayerUtils();
            }
            // Cached before the sentence is checked, so even a call with a null sentence leaves a
            // shared player behind for later calls.
            sMediaPlayer = mediaPlayerUtils;
        }
        // A null sentence ends the call once the player exists. playAudio is ignored, no progress
        // is recorded, and listenerAfterPlay is told play is over at once.
        if (sentence == null) {
            if (listenerAfterPlay != null) {
                listenerAfterPlay.action(false);
            }
            return mediaPlayerUtils;
        }
        final Sentence finalSentence = sentence;
        final Context finalContext = context;
        final BooleanActionCallback finalListenerAfterPlay = listenerAfterPlay;
        // Given to the player as its completion hook, so progress is recorded only when the player
        // invokes it. Each run adds one to this sentence's tracking count and one to the running
        // total stamped with the current time. Only after that is listenerAfterPlay notified. The
        // value the player passes in is not used.
        BooleanActionCallback onPlayed = new BooleanActionCallback() {
            @Override
            public void action(boolean value) {
                ProgressChecker.updateSentenceTrackingCount(finalContext, finalSentence, 1);
                ProgressChecker.addTotal(finalContext, true, Calendar.getInstance(), 1, null);
                BooleanActionCallback listener = finalListenerAfterPlay;
                if (listener != null) {
                    listener.action(false);
                }
            }
        };
        // speedText must be non-null. An empty string means the stored speed setting is used. Any
        // other text is parsed, so "1.25" gives 1.25f and non-numeric text throws
        // NumberFormatException. This happens before the playAudio checks, so it runs even when
        // nothing will be played.
        float speed = speedText.isEmpty() ? PlaySpeedSettings.getPlaySpeed(context) : Float.parseFloat(speedText);
        // Every branch that plays passes true for online audio; the default branch passes the
        // literal true instead.
        boolean isPlayOnlineAudio = true;
        // Labels are exact, case-sensitive matches on the language string; any other value falls
        // to default. In each case, playAudio false returns before anything is built or played, so
        // checkAudio reaches here only to learn what would be returned.
        switch (language) {
            case "english":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String englishSound = sentence.sound;
                // Fallback name when the sentence has no sound of its own. For example, lessonID 3
                // and sentenceID 12 give "sentence_3_12".
                if (englishSound == null || englishSound.isEmpty()) {
                    englishSound = "sentence_" + sentence.lessonID + "_" + sentence.sentenceID;
                }
                String englishSoundName = englishSound;
                MediaPlayerUtils englishPlayer = mediaPlayerUtils;
                // The only call that forwards the caller's progress, result and TTS-result
                // callbacks; every other language passes null for all three.
                englishPlayer.playSentence(context, sentence.fbAudioFolder, sentence.localAudioFolder, englishSoundName, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, progressCallback, resultCallback, ttsResultCallback);
                return englishPlayer;
            case "chinese (unused)":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                // The cast needs the player to be a ChineseAudioPlayer, which holds for the shared
                // player first built under a Chinese language. A player created through
                // createNewPlayer is a plain MediaPlayerUtils.
                ChineseAudioPlayer chineseAudioPlayer = (ChineseAudioPlayer) mediaPlayerUtils;
                Context chineseContext = context;
                // Unlike the other languages, this locates audio by lesson ID and the sentence's
                // start and end positions, converted to float, rather than by a sound name.
                chineseAudioPlayer.playSentence2(chineseContext, sentence.lessonID, false, (float) sentence.start, (float) sentence.end, speed, isPlayOnlineAudio, onPlayed);
                return chineseAudioPlayer;
            case "chinese":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String chineseSound = sentence.sound;
                // Adds the "chinese2_" prefix to the sentence's sound, so "s5" becomes
                // "chinese2_s5". StringBuilder appends a null sound as the text "null".
                StringBuilder chineseBuilder = new StringBuilder().append("chinese2_");
                chineseSound = chineseBuilder.append(chineseSound).toString();
                MediaPlayerUtils chinesePlayer = mediaPlayerUtils;
                chinesePlayer.playSentence(context, sentence.fbAudioFolder, sentence.localAudioFolder, chineseSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return chinesePlayer;
            // For these two courses this method never plays anything. Not playing returns null;
            // playing returns the player untouched, so onPlayed never runs, no progress is
            // recorded and listenerAfterPlay is not called.
            case "english idioms":
            case "korean 3000 words":
                if (!playAudio) {
                    return null;
                }
                return mediaPlayerUtils;
            case "german 4000 words":
            case "spanish 5000 words":
            case "french 5000 words":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                // These word courses use the sound name exactly as stored, because the prefix
                // appended is empty; "w42" stays "w42".
                String wordsSound = sentence.sound;
                StringBuilder wordsBuilder = new StringBuilder().append("");
                wordsSound = wordsBuilder.append(wordsSound).toString();
                MediaPlayerUtils wordsPlayer = mediaPlayerUtils;
                Sentence wordsSentence = sentence;
                wordsPlayer.playSentence(context, wordsSentence.fbAudioFolder, wordsSentence.localAudioFolder, wordsSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return wordsPlayer;
            case "japanese":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                // Japanese also uses the stored sound name unchanged, without building a string.
                String japaneseSound = sentence.sound;
                MediaPlayerUtils japanesePlayer = mediaPlayerUtils;
                Sentence japaneseSentence = sentence;
                japanesePlayer.playSentence(context, japaneseSentence.fbAudioFolder, japaneseSentence.localAudioFolder, japaneseSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return japanesePlayer;
            case "spanish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String spanishSound = sentence.sound;
                // The language name and an underscore go before the stored sound, so "12_3"
                // becomes "spanish_12_3". Every case from here through "thai" follows this pattern
                // with its own prefix and passes null for the three caller callbacks.
                StringBuilder spanishBuilder = new StringBuilder().append("spanish_");
                spanishSound = spanishBuilder.append(spanishSound).toString();
                MediaPlayerUtils spanishPlayer = mediaPlayerUtils;
                Sentence spanishSentence = sentence;
                spanishPlayer.playSentence(context, spanishSentence.fbAudioFolder, spanishSentence.localAudioFolder, spanishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return spanishPlayer;
            case "french":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String frenchSound = sentence.sound;
                StringBuilder frenchBuilder = new StringBuilder().append("french_");
                frenchSound = frenchBuilder.append(frenchSound).toString();
                MediaPlayerUtils frenchPlayer = mediaPlayerUtils;
                Sentence frenchSentence = sentence;
                frenchPlayer.playSentence(context, frenchSentence.fbAudioFolder, frenchSentence.localAudioFolder, frenchSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return frenchPlayer;
            case "german":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String germanSound = sentence.sound;
                StringBuilder germanBuilder = new StringBuilder().append("german_");
                germanSound = germanBuilder.append(germanSound).toString();
                MediaPlayerUtils germanPlayer = mediaPlayerUtils;
                Sentence germanSentence = sentence;
                // As in the other prefixed cases, the player receives onPlayed, so German playback
                // also updates the tracking count and total when the player reports completion.
                germanPlayer.playSentence(context, germanSentence.fbAudioFolder, germanSentence.localAudioFolder, germanSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return germanPlayer;
            case "russian":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String russianSound = sentence.sound;
                StringBuilder russianBuilder = new StringBuilder().append("russian_");
                russianSound = russianBuilder.append(russianSound).toString();
                MediaPlayerUtils russianPlayer = mediaPlayerUtils;
                Sentence russianSentence = sentence;
                russianPlayer.playSentence(context, russianSentence.fbAudioFolder, russianSentence.localAudioFolder, russianSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return russianPlayer;
            case "korean":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String koreanSound = sentence.sound;
                StringBuilder koreanBuilder = new StringBuilder().append("korean_");
                koreanSound = koreanBuilder.append(koreanSound).toString();
                MediaPlayerUtils koreanPlayer = mediaPlayerUtils;
                Sentence koreanSentence = sentence;
                koreanPlayer.playSentence(context, koreanSentence.fbAudioFolder, koreanSentence.localAudioFolder, koreanSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return koreanPlayer;
            case "portuguese":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String portugueseSound = sentence.sound;
                StringBuilder portugueseBuilder = new StringBuilder().append("portuguese_");
                portugueseSound = portugueseBuilder.append(portugueseSound).toString();
                MediaPlayerUtils portuguesePlayer = mediaPlayerUtils;
                Sentence portugueseSentence = sentence;
                portuguesePlayer.playSentence(context, portugueseSentence.fbAudioFolder, portugueseSentence.localAudioFolder, portugueseSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return portuguesePlayer;
            case "italian":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String italianSound = sentence.sound;
                StringBuilder italianBuilder = new StringBuilder().append("italian_");
                italianSound = italianBuilder.append(italianSound).toString();
                MediaPlayerUtils italianPlayer = mediaPlayerUtils;
                Sentence italianSentence = sentence;
                italianPlayer.playSentence(context, italianSentence.fbAudioFolder, italianSentence.localAudioFolder, italianSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return italianPlayer;
            case "dutch":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String dutchSound = sentence.sound;
                StringBuilder dutchBuilder = new StringBuilder().append("dutch_");
                dutchSound = dutchBuilder.append(dutchSound).toString();
                MediaPlayerUtils dutchPlayer = mediaPlayerUtils;
                Sentence dutchSentence = sentence;
                dutchPlayer.playSentence(context, dutchSentence.fbAudioFolder, dutchSentence.localAudioFolder, dutchSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return dutchPlayer;
            case "danish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String danishSound = sentence.sound;
                StringBuilder danishBuilder = new StringBuilder().append("danish_");
                danishSound = danishBuilder.append(danishSound).toString();
                MediaPlayerUtils danishPlayer = mediaPlayerUtils;
                Sentence danishSentence = sentence;
                danishPlayer.playSentence(context, danishSentence.fbAudioFolder, danishSentence.localAudioFolder, danishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return danishPlayer;
            case "swedish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String swedishSound = sentence.sound;
                StringBuilder swedishBuilder = new StringBuilder().append("swedish_");
                swedishSound = swedishBuilder.append(swedishSound).toString();
                MediaPlayerUtils swedishPlayer = mediaPlayerUtils;
                Sentence swedishSentence = sentence;
                swedishPlayer.playSentence(context, swedishSentence.fbAudioFolder, swedishSentence.localAudioFolder, swedishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return swedishPlayer;
            case "icelandic":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String icelandicSound = sentence.sound;
                StringBuilder icelandicBuilder = new StringBuilder().append("icelandic_");
                icelandicSound = icelandicBuilder.append(icelandicSound).toString();
                MediaPlayerUtils icelandicPlayer = mediaPlayerUtils;
                Sentence icelandicSentence = sentence;
                icelandicPlayer.playSentence(context, icelandicSentence.fbAudioFolder, icelandicSentence.localAudioFolder, icelandicSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return icelandicPlayer;
            case "romanian":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String romanianSound = sentence.sound;
                StringBuilder romanianBuilder = new StringBuilder().append("romanian_");
                romanianSound = romanianBuilder.append(romanianSound).toString();
                MediaPlayerUtils romanianPlayer = mediaPlayerUtils;
                Sentence romanianSentence = sentence;
                romanianPlayer.playSentence(context, romanianSentence.fbAudioFolder, romanianSentence.localAudioFolder, romanianSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return romanianPlayer;
            case "finnish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String finnishSound = sentence.sound;
                StringBuilder finnishBuilder = new StringBuilder().append("finnish_");
                finnishSound = finnishBuilder.append(finnishSound).toString();
                MediaPlayerUtils finnishPlayer = mediaPlayerUtils;
                Sentence finnishSentence = sentence;
                finnishPlayer.playSentence(context, finnishSentence.fbAudioFolder, finnishSentence.localAudioFolder, finnishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return finnishPlayer;
            case "hungarian":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String hungarianSound = sentence.sound;
                StringBuilder hungarianBuilder = new StringBuilder().append("hungarian_");
                hungarianSound = hungarianBuilder.append(hungarianSound).toString();
                MediaPlayerUtils hungarianPlayer = mediaPlayerUtils;
                Sentence hungarianSentence = sentence;
                hungarianPlayer.playSentence(context, hungarianSentence.fbAudioFolder, hungarianSentence.localAudioFolder, hungarianSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return hungarianPlayer;
            // The prefix matches the case label, so renaming a label without renaming the audio
            // files would make the built names point at files with a different prefix.
            case "turkish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String turkishSound = sentence.sound;
                StringBuilder turkishBuilder = new StringBuilder().append("turkish_");
                turkishSound = turkishBuilder.append(turkishSound).toString();
                MediaPlayerUtils turkishPlayer = mediaPlayerUtils;
                Sentence turkishSentence = sentence;
                turkishPlayer.playSentence(context, turkishSentence.fbAudioFolder, turkishSentence.localAudioFolder, turkishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return turkishPlayer;
            case "hindi":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String hindiSound = sentence.sound;
                StringBuilder hindiBuilder = new StringBuilder().append("hindi_");
                hindiSound = hindiBuilder.append(hindiSound).toString();
                MediaPlayerUtils hindiPlayer = mediaPlayerUtils;
                Sentence hindiSentence = sentence;
                hindiPlayer.playSentence(context, hindiSentence.fbAudioFolder, hindiSentence.localAudioFolder, hindiSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return hindiPlayer;
            case "polish":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String polishSound = sentence.sound;
                StringBuilder polishBuilder = new StringBuilder().append("polish_");
                polishSound = polishBuilder.append(polishSound).toString();
                MediaPlayerUtils polishPlayer = mediaPlayerUtils;
                Sentence polishSentence = sentence;
                polishPlayer.playSentence(context, polishSentence.fbAudioFolder, polishSentence.localAudioFolder, polishSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return polishPlayer;
            case "greek":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String greekSound = sentence.sound;
                StringBuilder greekBuilder = new StringBuilder().append("greek_");
                greekSound = greekBuilder.append(greekSound).toString();
                MediaPlayerUtils greekPlayer = mediaPlayerUtils;
                Sentence greekSentence = sentence;
                greekPlayer.playSentence(context, greekSentence.fbAudioFolder, greekSentence.localAudioFolder, greekSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return greekPlayer;
            case "czech":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String czechSound = sentence.sound;
                StringBuilder czechBuilder = new StringBuilder().append("czech_");
                czechSound = czechBuilder.append(czechSound).toString();
                MediaPlayerUtils czechPlayer = mediaPlayerUtils;
                Sentence czechSentence = sentence;
                czechPlayer.playSentence(context, czechSentence.fbAudioFolder, czechSentence.localAudioFolder, czechSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return czechPlayer;
            // Adding a language in this style means adding a case label equal to the AppConfig
            // language string and a prefix that matches the audio file names; otherwise it falls
            // to default.
            case "indonesian":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String indonesianSound = sentence.sound;
                StringBuilder indonesianBuilder = new StringBuilder().append("indonesian_");
                indonesianSound = indonesianBuilder.append(indonesianSound).toString();
                MediaPlayerUtils indonesianPlayer = mediaPlayerUtils;
                Sentence indonesianSentence = sentence;
                indonesianPlayer.playSentence(context, indonesianSentence.fbAudioFolder, indonesianSentence.localAudioFolder, indonesianSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return indonesianPlayer;
            case "esperanto":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String esperantoSound = sentence.sound;
                StringBuilder esperantoBuilder = new StringBuilder().append("esperanto_");
                esperantoSound = esperantoBuilder.append(esperantoSound).toString();
                MediaPlayerUtils esperantoPlayer = mediaPlayerUtils;
                Sentence esperantoSentence = sentence;
                esperantoPlayer.playSentence(context, esperantoSentence.fbAudioFolder, esperantoSentence.localAudioFolder, esperantoSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return esperantoPlayer;
            case "thai":
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                String thaiSound = sentence.sound;
                StringBuilder thaiBuilder = new StringBuilder().append("thai_");
                thaiSound = thaiBuilder.append(thaiSound).toString();
                MediaPlayerUtils thaiPlayer = mediaPlayerUtils;
                Sentence thaiSentence = sentence;
                thaiPlayer.playSentence(context, thaiSentence.fbAudioFolder, thaiSentence.localAudioFolder, thaiSound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, isPlayOnlineAudio, onPlayed, null, null, null);
                return thaiPlayer;
            // Any language without its own case lands here, and the audio name prefix comes from
            // the lesson configuration instead of a fixed string.
            default:
                if (!playAudio) {
                    return mediaPlayerUtils;
                }
                // When no configuration is available, nothing is played and the player is still
                // returned. onPlayed does not run, so listenerAfterPlay is not called either.
                LessonConfig dataModal = AppConfig.getDataModal(context);
                if (dataModal != null) {
                    MediaPlayerUtils defaultPlayer = mediaPlayerUtils;
                    Sentence defaultSentence = sentence;
                    // The sound name is the configured audio prefix joined to the stored sound, so
                    // audioName "lang_" with sound "7" gives "lang_7". The progress, result and
                    // TTS-result callbacks are not forwarded here.
                    defaultPlayer.playSentence(context, defaultSentence.fbAudioFolder, defaultSentence.localAudioFolder, dataModal.audioName + sentence.sound, sentence.paraAudioName, sentence.startEndInParaSound, false, 0, speed, true, onPlayed, null, null, null);
                }
                // Returned whether or not playback was started, so callers cannot tell from the
                // return value alone whether audio was played.
                return mediaPlayerUtils;
        }
    }
}
