package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import app.listener.PlayerCallback;
import app.listener.ProgressCallback;

import c.d.b.a.i.f_2;
import c.d.b.a.i.g_2;

import com.google.firebase.storage.a0;
import com.google.firebase.storage.b0;
import com.google.firebase.storage.u;
import com.google.firebase.storage.v;
import com.google.firebase.storage.y;

import java.io.File;

/**
 * Downloads into internal storage under files/<folder>/<fileName>. One static fileRef is shared by
 * both download methods.
 */
public class FirebaseStorageHelper {
    private static final String TAG = "FirebaseStorageHelper";
    private static final String FirebaseURI = "gs://storage-bucket.example";

    private static a0 fileRef;


    public static void downloadAudioFile(final Context context, final String fbAudioFolder, final String audioFileFolder, final String fileName, final PlayerCallback playerCallback, final ProgressCallback realProgressCallback) {
        // Each new call calls f() on the previous reference before replacing it, so two downloads
        // are never driven through fileRef at once.
        if (fileRef != null) {

            fileRef.f();
        }
        v storage = v.f();
        // Sets a 2000 ms value on the storage instance before the reference is created.
        storage.l(2000);

        String tempFolder = fbAudioFolder;
        // A null folder falls back to the remote-config path when that flag is on, otherwise to
        // "audios". The local folder name follows the same rule unless audioFileFolder is given.
        if (fbAudioFolder == null) {
            if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_enable_audios_firebase_url")) {
                tempFolder = FirebaseConfigHelper.get().getStringAppFirebaseConfig("uri_audios_3_extra_sentences_package_modules");
            } else {

                tempFolder = "audios";
            }
            DebugLog.debugOnDevMode(context, TAG, "fbAudioFolder: " + tempFolder);
        }


        fileRef = storage.k(FirebaseURI + "/" + tempFolder + "/" + fileName);
        // use this to download a file to local device
        try {
            File mp3Folder = new File(context.getFilesDir(), audioFileFolder == null ? tempFolder : audioFileFolder);
            if (!mp3Folder.exists()) {
                // mkdir creates only one level, so a nested folder name whose parent is missing is
                // not created.
                mp3Folder.mkdir();
            }
            final File localFile = new File(mp3Folder, fileName);
            if (localFile.exists()) {

                // The file is already cached but flagged as outdated, so it is downloaded again
                // over the same file.
                if (DownloadStateHelper.checkNeedToReDownload(context, fileName)) {
                    if (realProgressCallback != null) {
                        // Progress starts at 1 so the UI shows the download has begun before the
                        // first progress event.
                        realProgressCallback.updateProgress(1);
                    }
                    b0 updateFileTask = fileRef.i(localFile);

                    updateFileTask.F(new y<u.a_2>() {
                        @Override
                        public void onProgress(u.a_2 taskSnapshot) {
                            double prg = 0;
                            try {
                                // The percentage uses integer division. Example: 512 of 2048 bytes
                                // gives 25. A zero total throws ArithmeticException, the progress
                                // stays 0, and nothing else happens.
                                prg = (100L * taskSnapshot.b()) / taskSnapshot.c();
                            } catch (Exception e) {
                            }
                            int realPrg = (int) prg;
                            if (realProgressCallback != null) {
                                realProgressCallback.updateProgress(realPrg);
                            }

                        }
                    });

                    updateFileTask.H(new g_2<u.a_2>() {
                        @Override
                        public void onSuccess(u.a_2 taskSnapshot) {
                            // Local temp file has been created
                            MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, "fileName", localFile, true);
                            playerCallback.returnPlayer(player);
                            // The re-download flag is updated only after a successful download, so
                            // a failed download is retried on the next call.
                            DownloadStateHelper.update_NeedToReDownload(context, fileName);
                        }

                    });

                    updateFileTask.D(new f_2() {
                        @Override
                        public void onFailure(Exception exception) {
                            playerCallback.returnPlayer(null);
                        }
                    });
                    return;
                } else {
                    MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, fileName, localFile, true);
                    if (player == null) {
                        // A cached file that cannot be played is deleted, so the next call
                        // downloads it again. The caller still receives null this time.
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
                b0 downloadTask = fileRef.i(localFile);

                downloadTask.F(new y<u.a_2>() {
                    @Override
                    public void onProgress(u.a_2 taskSnapshot) {
                        double prg = 0;
                        try {
                            prg = (100L * taskSnapshot.b()) / taskSnapshot.c();
                        } catch (Exception e) {
                        }
                        int realPrg = (int) prg;
                        if (realProgressCallback != null) {
                            realProgressCallback.updateProgress(realPrg);
                        }

                    }
                });

                downloadTask.H(new g_2<u.a_2>() {
                    @Override
                    public void onSuccess(u.a_2 taskSnapshot) {
                        // Local temp file has been created
                        MediaPlayer player = MediaPlayerUtils.createMediaFromFileDownloaded(context, "fileName", localFile, true);
                        playerCallback.returnPlayer(player);
                        DownloadStateHelper.update_NeedToReDownload(context, fileName);
                    }

                });

                downloadTask.D(new f_2() {
                    @Override
                    public void onFailure(Exception exception) {
                        playerCallback.returnPlayer(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public static void downloadFile(final Context context, final boolean forceToDownloadForEdit, final String fbFolder, final String audioFileFolder, final String fileName, final FileDownloadListener fileCacheListener, final FileDownloadListener fileDownloadedListener, final ProgressCallback realProgressCallback) {
        if (fileRef != null) {

            fileRef.f();
        }
        v storage = v.f();
        storage.l(2000);

        String tempFolder = fbFolder;
        if (fbFolder == null) {
            if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_enable_audios_firebase_url")) {
                tempFolder = FirebaseConfigHelper.get().getStringAppFirebaseConfig("uri_audios_3_extra_sentences_package_modules");
            } else {

                tempFolder = "audios";
            }

            DebugLog.debugOnDevMode(context, TAG, "fbAudioFolder: " + tempFolder);

        }


        fileRef = storage.k(FirebaseURI + "/" + tempFolder + "/" + fileName);
        // use this to download a file to local device
        try {
            File mp3Folder = new File(context.getFilesDir(), audioFileFolder == null ? tempFolder : audioFileFolder);
            if (!mp3Folder.exists()) {
                mp3Folder.mkdir();
            }
            final File localFile = new File(mp3Folder, fileName);
            // Without a cache listener, an existing file is downloaded again rather than reused.
            if (!forceToDownloadForEdit && localFile.exists() && fileCacheListener != null) {
                fileCacheListener.returnFile(localFile);
                return;
            } else {
                if (realProgressCallback != null) {
                    realProgressCallback.updateProgress(1);
                }
                b0 downloadTask = fileRef.i(localFile);

                downloadTask.F(new y<u.a_2>() {
                    @Override
                    public void onProgress(u.a_2 taskSnapshot) {
                        double prg = 0;
                        try {
                            prg = (100L * taskSnapshot.b()) / taskSnapshot.c();
                        } catch (Exception e) {
                        }
                        int realPrg = (int) prg;
                        if (realProgressCallback != null) {
                            realProgressCallback.updateProgress(realPrg);
                        }

                    }
                });

                downloadTask.H(new g_2<u.a_2>() {
                    @Override
                    public void onSuccess(u.a_2 taskSnapshot) {
                        // Local temp file has been created
                        fileDownloadedListener.returnFile(localFile);
                    }

                });

                downloadTask.D(new f_2() {
                    @Override
                    public void onFailure(Exception exception) {
                        fileDownloadedListener.returnFile(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    public interface FileDownloadListener {
        void returnFile(File file);
    }


}
