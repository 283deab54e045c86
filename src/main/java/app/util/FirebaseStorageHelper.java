/*
 * Fetches files from a fixed Firebase Storage bucket into folders under the app's internal files
 * directory and reports back through callbacks. Both download methods work out a remote folder
 * (from remote config, or "audios" when none is given) and build the storage reference in the
 * shared static fileRef. They then either use an existing local file or start an asynchronous
 * FileDownloadTask that reports percent progress. downloadAudioFile turns the file into a
 * MediaPlayer and can refetch a cached file when ExampleSentenceStore asks for it; downloadFile
 * returns the File itself. A cached file is reported before the method returns, while fetched ones
 * arrive later through the task listeners.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import app.listener.PlayerCallback;
import app.listener.ProgressCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class FirebaseStorageHelper {
    private static final String TAG = "FirebaseStorageHelper";
    /**
     * Bucket root; each reference is this value plus "/", the folder, "/" and the file name.
     */
    private static final String FirebaseURI = "gs://storage-bucket.example";

    /**
     * Shared by both download methods and overwritten by every call, so it points at the most
     * recently requested file.
     */
    private static StorageReference fileRef;


    /**
     * Delivers a MediaPlayer for fileName to playerCallback, or null when the download fails. A
     * cached copy is played directly unless ExampleSentenceStore.checkNeedToReDownload says it
     * must be fetched again.
     */
    public static void downloadAudioFile(final Context context, final String fbAudioFolder, final String audioFileFolder, final String fileName, final PlayerCallback playerCallback, final ProgressCallback realProgressCallback) {
        // Each new call asks the previous reference for its active downloads before replacing it;
        // the answer is not used, so an earlier download still runs to its end.
        if (fileRef != null) {

            fileRef.getActiveDownloadTasks();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Sets the retry limit on the default FirebaseStorage instance, so the 2000 ms cap also
        // applies to any other download that uses that instance.
        storage.setMaxDownloadRetryTimeMillis(2000);

        String tempFolder = fbAudioFolder;
        // With no folder given, the remote config flag chooses between a configured folder path
        // and the plain audios folder. The same name is used locally when audioFileFolder is null.
        if (fbAudioFolder == null) {
            if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_enable_audios_firebase_url")) {
                tempFolder = FirebaseConfigHelper.get().getStringAppFirebaseConfig("uri_audios_3_extra_sentences_package_modules");
            } else {

                tempFolder = "audios";
            }
            DebugLog.d2(context, TAG, "fbAudioFolder: " + tempFolder);
        }


        fileRef = storage.getReferenceFromUrl(FirebaseURI + "/" + tempFolder + "/" + fileName);
        // use this to download a file to local device
        try {
            // mkdir creates only the last level, so a folder name with several path parts needs
            // its parent folders to exist already.
            File mp3Folder = new File(context.getFilesDir(), audioFileFolder == null ? tempFolder : audioFileFolder);
            if (!mp3Folder.exists()) {
                mp3Folder.mkdir();
            }
            final File localFile = new File(mp3Folder, fileName);
            if (localFile.exists()) {

                if (ExampleSentenceStore.checkNeedToReDownload(context, fileName)) {
                    if (realProgressCallback != null) {
                        // Reporting 1 before the transfer begins lets the listener show that work
                        // has started before the first progress event arrives.
                        realProgressCallback.updateProgress(1);
                    }
                    FileDownloadTask updateFileTask = fileRef.getFile(localFile);

                    updateFileTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            double prg = 0;
                            try {
                                // Percent done, computed with long integer division before the
                                // result becomes a double: 512 of 2048 bytes gives 25. A total of
                                // 0 throws ArithmeticException, which is swallowed, leaving 0.
                                prg = (100L * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            } catch (Exception e) {
                            }
                            int realPrg = (int) prg;
                            if (realProgressCallback != null) {
                                realProgressCallback.updateProgress(realPrg);
                            }

                        }
                    });

                    updateFileTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            // Local temp file has been created
                            MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, "fileName", localFile, true);
                            playerCallback.returnPlayer(player);
                            // Called only after a successful fetch, so a failed download leaves
                            // the store's state for fileName as it was.
                            ExampleSentenceStore.update_NeedToReDownload(context, fileName);
                        }

                    });

                    updateFileTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            // A failure still answers the callback, with null, so callers must
                            // handle a missing player.
                            playerCallback.returnPlayer(null);
                        }
                    });
                    // Returns at once; the player arrives later through the task listeners.
                    return;
                } else {
                    // The cached file is used as is. If no player can be built from it, the file
                    // is deleted, so the next call takes the download branch instead of reusing
                    // the same file.
                    MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, fileName, localFile, true);
                    if (player == null) {
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    }
                    playerCallback.returnPlayer(player);

                }
            } else {
                if (realProgressCallback != null) {
                    realProgressCallback.updateProgress(1);
                }
                FileDownloadTask downloadTask = fileRef.getFile(localFile);

                downloadTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        double prg = 0;
                        try {
                            prg = (100L * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        } catch (Exception e) {
                        }
                        int realPrg = (int) prg;
                        if (realProgressCallback != null) {
                            realProgressCallback.updateProgress(realPrg);
                        }

                    }
                });

                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created
                        MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, "fileName", localFile, true);
                        playerCallback.returnPlayer(player);
                        ExampleSentenceStore.update_NeedToReDownload(context, fileName);
                    }

                });

                downloadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        playerCallback.returnPlayer(null);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown inside the try, for example from file handling, are only printed,
            // and no callback is called in that case.
            e.printStackTrace();

        }


    }

    /**
     * Returns the raw File rather than a player. fileCacheListener gets an existing local copy at
     * once; fileDownloadedListener gets the fetched file, or null on failure.
     */
    public static void downloadFile(final Context context, final boolean forceToDownloadForEdit, final String fbFolder, final String audioFileFolder, final String fileName, final FileDownloadListener fileCacheListener, final FileDownloadListener fileDownloadedListener, final ProgressCallback realProgressCallback) {
        if (fileRef != null) {

            fileRef.getActiveDownloadTasks();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        storage.setMaxDownloadRetryTimeMillis(2000);

        String tempFolder = fbFolder;
        if (fbFolder == null) {
            if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_enable_audios_firebase_url")) {
                tempFolder = FirebaseConfigHelper.get().getStringAppFirebaseConfig("uri_audios_3_extra_sentences_package_modules");
            } else {

                tempFolder = "audios";
            }

            DebugLog.d2(context, TAG, "fbAudioFolder: " + tempFolder);

        }


        fileRef = storage.getReferenceFromUrl(FirebaseURI + "/" + tempFolder + "/" + fileName);
        // use this to download a file to local device
        try {
            File mp3Folder = new File(context.getFilesDir(), audioFileFolder == null ? tempFolder : audioFileFolder);
            if (!mp3Folder.exists()) {
                mp3Folder.mkdir();
            }
            final File localFile = new File(mp3Folder, fileName);
            // The cache is used only when the download is not forced, the file exists and a cache
            // listener was given. A null fileCacheListener therefore always starts a fresh
            // download that overwrites any local copy.
            if (!forceToDownloadForEdit && localFile.exists() && fileCacheListener != null) {
                fileCacheListener.returnFile(localFile);
                return;
            } else {
                if (realProgressCallback != null) {
                    realProgressCallback.updateProgress(1);
                }
                FileDownloadTask downloadTask = fileRef.getFile(localFile);

                downloadTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        double prg = 0;
                        try {
                            prg = (100L * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        } catch (Exception e) {
                        }
                        int realPrg = (int) prg;
                        if (realProgressCallback != null) {
                            realProgressCallback.updateProgress(realPrg);
                        }

                    }
                });

                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created
                        fileDownloadedListener.returnFile(localFile);
                    }

                });

                downloadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // A failure is reported as a null file.
                        fileDownloadedListener.returnFile(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    /**
     * Callback for downloadFile; it receives the local File, or null when a download fails.
     */
    public interface FileDownloadListener {
        void returnFile(File file);
    }


}
