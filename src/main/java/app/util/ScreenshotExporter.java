/*
 * Runs a screenshot export. A dialog chain collects a start number, a mode and a sub label. The
 * shared AppConfig language switcher then reports a language code, the registered ExportClient
 * prepares the screen, and after a one-second pause the window is saved as a JPEG under external
 * storage. Every step shares static fields: client must be set before any run starts, experiment
 * and subLabel shape the file and folder names, and exportingModeIsOn is raised at the start and
 * cleared only by the completion callback handed to the switcher. The automatic mode chains itself
 * through each save's callback; the single-shot mode saves once and shows a toast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.NumberPicker;

import app.listener.BooleanActionCallback;
import app.listener.ClickCallback;
import app.listener.IntCallback;
import app.listener.StringPairCallback;
import app.listener.StringResultCallback;

import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;

public class ScreenshotExporter
{
    /**
     * When true, file names get a "test_" prefix, and the flag is also passed to the switcher;
     * actionStartExporting sets it, while single-shot runs reuse whatever an earlier run left,
     * which is false if there was none.
     */
    static boolean experiment;
    /**
     * Typed by the user and appended to both the file name and the folder name.
     */
    static String subLabel;
    /**
     * Must be assigned before an export starts; each step calls it without a null check, and
     * actionStartExporting reads it only when its delayed runnable fires.
     */
    public static ExportClient client;
    public static boolean exportingModeIsOn;
    /**
     * Inserted between the language code and the sub label; with it empty, language code "de" and
     * sub label "home", the file is "de_home.jpg", or "test_de_home.jpg" in test mode.
     */
    public static String AVBR = "";

    /**
     * The number picked here is passed on unchanged as the start number to whichever option the
     * user chooses next.
     */
    public static void showOptionExport(Context activity, final WeakReference<Activity> activityWeakReference)
    {
        DialogHelper.showCustomSelectNumberDialog(activityWeakReference.get(), "Start number", 0, 50, new IntCallback()
        {
            @Override
            public void takeAction(final int id)
            {
                // Test and Real both go through actionStartExporting and differ only in the
                // experiment flag they set; Single shot skips the English choice.
                DialogHelper.showCustomContextMenu(activityWeakReference.get(), true, "Test", "Real", "Single shot", null, null,
                        -1, -1, -1, -1, -1,
                        new ClickCallback()
                        {
                            @Override
                            public void onClick()
                            {

                                actionStartExporting(activityWeakReference.get(), true, id);
                            }
                        }, new ClickCallback()
                        {
                            @Override
                            public void onClick()
                            {
                                actionStartExporting(activityWeakReference.get(), false, id);
                            }
                        }, new ClickCallback()
                        {
                            @Override
                            public void onClick()
                            {
                                actionSingleShot(activityWeakReference, id);
                            }
                        }, null, null);
            }
        }, 1, new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal)
            {

            }
        });


    }

    /**
     * Unlike the automatic mode, the save callback here only shows a "Done" toast and does not
     * call the switcher again.
     */
    private static void actionSingleShot(final WeakReference<Activity> activityWeakReference, final int finalSno)
    {
        DialogHelper.showSimpleEditTextDialog(activityWeakReference.get(), "Enter sub label", "", "", new StringPairCallback()
        {
            @Override
            public void takeAction(String text1, String text2)
            {
                // Only the second text returned by the dialog is used as the sub label.
                subLabel = text2;
                exportingModeIsOn = true;
                AppConfig.actionSwitchLanguageForExportScreenshot(activityWeakReference.get(), new StringResultCallback()
                {
                    @Override
                    public void returnResult(final String languageCode)
                    {
                        client.takeAction(new BooleanActionCallback()
                        {
                            @Override
                            public void action(boolean boolResult)
                            {
                                // The capture waits one second after the client reports back, so
                                // it is taken after the client's changes.
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        takeScreenshot(activityWeakReference.get(),
                                                (experiment ? "test_" : "") + languageCode + "_" + AVBR + subLabel,
                                                "*" + activityWeakReference.get().getResources().getString(R.string.app_name) + "_S" + AppConfig.defineSeriesCode(activityWeakReference.get()) + "_" + AVBR + subLabel,
                                                false,
                                                new BooleanActionCallback()
                                                {
                                                    @Override
                                                    public void action(boolean boolResult)
                                                    {
                                                        ToastUtils.toast(activityWeakReference.get(), "Done", false);
                                                        return;
                                                    }
                                                }
                                        );
                                    }
                                }, 1000);
                            }
                        });
                    }
                }, experiment, finalSno, new BooleanActionCallback()
                {
                    @Override
                    public void action(boolean boolResult)
                    {
                        exportingModeIsOn = false;
                    }
                });

            }
        });
    }

    /**
     * Each call asks the switcher for a language, lets the client act, captures one second later,
     * and then calls itself from the save callback with -1 in place of the start number, so only
     * the first call passes the chosen number. A failed save never calls back, so the chain stops
     * there.
     */
    static void actionExportScreenshotAutomatically(final Activity activity, final int finalSno, final ExportClient client)
    {
        exportingModeIsOn = true;
        AppConfig.actionSwitchLanguageForExportScreenshot(activity, new StringResultCallback()
        {
            @Override
            public void returnResult(final String languageCode)
            {
                client.takeAction(new BooleanActionCallback()
                {
                    @Override
                    public void action(boolean boolResult)
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                takeScreenshot(activity,
                                        (experiment ? "test_" : "") + languageCode + "_" + AVBR + subLabel,
                                        "*" + activity.getResources().getString(R.string.app_name) + "_S" + AppConfig.defineSeriesCode(activity) + "_" + AVBR + subLabel,
                                        false,
                                        new BooleanActionCallback()
                                        {
                                            @Override
                                            public void action(boolean boolResult)
                                            {
                                                actionExportScreenshotAutomatically(activity, -1, client);
                                                return;
                                            }
                                        }
                                );
                            }
                        }, 1000);
                    }
                });
            }
        }, experiment, finalSno, new BooleanActionCallback()
        {
            @Override
            public void action(boolean boolResult)
            {
                exportingModeIsOn = false;
            }
        });
    }

    /**
     * Collects the sub label and then the English choice. Both choices wait three seconds, store
     * their value, set the experiment flag, and then read the client that is current at that
     * moment.
     */
    private static void actionStartExporting(final Activity activity, final boolean test, final int finalSno)
    {
        DialogHelper.showSimpleEditTextDialog(activity, "Enter sub label", "", "", new StringPairCallback()
        {
            @Override
            public void takeAction(String text1, String text2)
            {
                final String subLabelText = text2;
                DialogHelper.showCustomContextMenu(activity, true, "Include English", "Don't include English", null, null, null, -1, -1, -1, -1, -1,
                        new ClickCallback()
                        {
                            @Override
                            public void onClick()
                            {
                                subLabel = subLabelText;

                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // "Include English" stores -1 under this key and "Don't
                                        // include English" stores 0, before the run starts.
                                        PreferenceHelper.setInt(activity, "pref key native language pos", -1);
                                        experiment = test;
                                        actionExportScreenshotAutomatically(activity, finalSno, client);
                                    }
                                }, 3000);
                            }

                        }, new ClickCallback()
                        {
                            @Override
                            public void onClick()
                            {
                                subLabel = subLabelText;

                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        PreferenceHelper.setInt(activity, "pref key native language pos", 0);
                                        experiment = test;
                                        actionExportScreenshotAutomatically(activity, finalSno, client);
                                    }
                                }, 3000);
                            }
                        }, null, null, null);
            }
        });
    }

    /**
     * Hands the saved file to an app that can view images, using a file URI built directly from
     * its path.
     */
    public static void openScreenshot(Activity activity, File imageFile)
    {
        // Open screenshot from folder
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        activity.startActivity(intent);
    }

    /**
     * Implemented by the screen being exported; it must call the callback once its view is ready,
     * because capture only starts from that callback.
     */
    public interface ExportClient
    {
        void takeAction(BooleanActionCallback callback);
    }

    /**
     * Function to store the screenshot into local folder
     */
    public static void takeScreenshot(Activity activity, String fileName, String folderForScreenshot, boolean openScreenshotAfter, BooleanActionCallback callback)
    {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try
        {
            // Set up the screen shot path and the file name
            String filePath = Environment.getExternalStorageDirectory().toString();
            // The folder sits under the external storage root; a null folder name falls back to a
            // fixed default, and mkdirs creates any missing parent folders.
            File folder = new File(filePath + "/" + (folderForScreenshot == null ? "*AlexMorganExportedScreenshots" : folderForScreenshot));
            if (!folder.exists())
                folder.mkdirs();
            String filePathAndName = filePath + "/" + now + ".jpg";
            // A null fileName falls back to the current Date's toString text, so each such call
            // gets a new name.
            String fileName2 = (fileName == null ? now : fileName) + ".jpg";

            // Create the screenshot into bitmap format
            View cView = activity.getWindow().getDecorView().getRootView();
            // Captures the whole window from the root view's drawing cache; the bitmap is copied
            // before the cache is switched off, because switching it off frees the cached bitmap.
            cView.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(cView.getDrawingCache());

            cView.setDrawingCacheEnabled(false);

            // Create new file object with the file path and file name
            File imageFile = new File(folder, fileName2);
            // Deleting first means a repeated name replaces the earlier screenshot.
            if (imageFile.exists())
                imageFile.delete();
            FileOutputStream outputStream = new FileOutputStream(imageFile);

            int quality = 100;

            // Compress and save the image
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // The callback gets false after a successful write and runs before the optional viewer
            // opens; on any failure it is not called.
            if (callback != null)
                callback.action(false);
            // Open the saved image if requested
            if (openScreenshotAfter)
            {
                openScreenshot(activity, imageFile);
            }
        }
        catch (Throwable e)
        {
            // Inform the user and print the stack trace
            e.printStackTrace();
            // Any Throwable from the steps above ends here as a long toast that shows its message.
            ToastUtils.toast(activity, "Export Screenshot Exception: \n" + e.getMessage(), true);
        }
    }
}
