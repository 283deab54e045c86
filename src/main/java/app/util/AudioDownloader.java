package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.listener.ProgressCallback;
import app.model.Sentence;

import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the audio files of a list of sentences one after another through
 * FirebaseStorageHelper, so that they play offline later. Files already on the device are kept.
 * Starting a new batch stops the one running.
 */
public class AudioDownloader {
    private static int batchNumber = 0;

    public static ArrayList<String> getFBFolderNamesFromSentences(ArrayList<Sentence> sentences) {
        ArrayList<String> folders = new ArrayList<>();
        for (Sentence sentence : sentences) {
            folders.add(sentence.fbAudioFolder);
        }
        return folders;
    }

    public static ArrayList<String> getLocalAudioFolderNamesFromSentences(ArrayList<Sentence> sentences) {
        ArrayList<String> folders = new ArrayList<>();
        for (Sentence sentence : sentences) {
            folders.add(sentence.localAudioFolder);
        }
        return folders;
    }

    /**
     * The sound names with ".mp3" added where missing, as the audio files are stored.
     */
    public static ArrayList<String> getFileNamesFromSentences(ArrayList<Sentence> sentences) {
        ArrayList<String> fileNames = new ArrayList<>();
        for (Sentence sentence : sentences) {
            String sound = sentence.sound;
            fileNames.add(sound == null || sound.contains(".mp3") ? sound : sound + ".mp3");
        }
        return fileNames;
    }

    /**
     * The three lists run in parallel, one entry per file. At most the number of files set by
     * the remote value "attr_auto_start_to_download_audio_files_list_size_limit" are fetched when
     * it is above 0. totalProgressCallback gets the share of files done, fileProgressCallback the
     * progress of the current file.
     */
    public static void start(Context context, ArrayList<String> fbFolders, ArrayList<String> localFolders,
                             ArrayList<String> fileNames, ProgressCallback totalProgressCallback,
                             ProgressCallback fileProgressCallback) {
        int count = fileNames.size();
        long limit = FirebaseConfigHelper.get().getLongAppFirebaseConfig(FirebaseConfigHelper.KEY_ATTR_AUTO_DOWNLOAD_LIST_SIZE_LIMIT);
        if (limit > 0 && count > limit) {
            count = (int) limit;
        }
        batchNumber++;
        downloadNext(context.getApplicationContext(), batchNumber, 0, count, fbFolders, localFolders, fileNames,
                totalProgressCallback, fileProgressCallback);
    }

    private static void downloadNext(final Context context, final int batch, final int index, final int count,
                                     final ArrayList<String> fbFolders, final ArrayList<String> localFolders,
                                     final ArrayList<String> fileNames, final ProgressCallback totalProgressCallback,
                                     final ProgressCallback fileProgressCallback) {
        if (batch != batchNumber) return;
        if (totalProgressCallback != null) {
            totalProgressCallback.updateProgress(count == 0 ? 100 : index * 100 / count);
        }
        if (index >= count) return;

        final String fileName = fileNames.get(index);
        final String localFolder = localFolders.get(index);
        // Each next step is posted so that a long run of cached files does not nest calls.
        final Runnable next = new Runnable() {
            @Override
            public void run() {
                downloadNext(context, batch, index + 1, count, fbFolders, localFolders, fileNames,
                        totalProgressCallback, fileProgressCallback);
            }
        };
        final Handler handler = new Handler(Looper.getMainLooper());
        if (fileName == null || (localFolder != null && new File(new File(context.getFilesDir(), localFolder), fileName).exists())) {
            handler.post(next);
            return;
        }
        FirebaseStorageHelper.FileDownloadListener listener = new FirebaseStorageHelper.FileDownloadListener() {
            @Override
            public void returnFile(File file) {
                handler.post(next);
            }
        };
        FirebaseStorageHelper.downloadFile(context, false, fbFolders.get(index), localFolder, fileName,
                listener, listener, fileProgressCallback);
    }

    /**
     * Shows a download progress (0 to 100) in the view's progress text: kind 1 is the share of
     * files done, kind 2 the current file. The text is hidden once all files are done. A null
     * label means "Downloading audio".
     */
    public static void updateProgress(Context context, View view, int progress, String label, int kind) {
        if (view == null) return;
        View progressView = view.findViewById(R.id.tvProgressValue);
        if (!(progressView instanceof TextView)) return;
        TextView textView = (TextView) progressView;
        if (kind == 1 && progress >= 100) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        String text = label != null ? label : SentenceTranslator.createTranslate(context, "Downloading audio");
        textView.setText(kind == 1 ? text + ": " + progress + "%" : text + " (" + progress + "%)");
    }
}
