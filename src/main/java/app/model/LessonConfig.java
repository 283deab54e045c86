/*
 * Per-lesson settings built in a single constructor. The constructor prefixes the package name
 * with a fixed namespace and derives the second JSON file name by appending "_media", so "lesson1"
 * gives "lesson1_media". The accessor appNameAsLanguageIdentification() strips every "*" from the
 * stored name and writes the result back to the field, so later direct reads of the field also see
 * the stripped value.
 */
package app.model;

public class LessonConfig {

    public final String packageName;
    public String appNameAsLanguageIdentification;
    public int[] contentPositions;
    public int audioPosition;
    public String firstJsonFileName;
    public String secondJsonFileName;
    public int numberOfQuizInLesson;
    public String audioName;
    public final int backgroundDrawableID;
    public int aNumberOfSentenceWordForFilteringSentence;
    public int apkExtensionVersion;

    public LessonConfig(String packageName, String appNameAsLanguageIdentification,
                        int[] contentPositions,
                        int audioPosition,
                        String firstJsonFileName,
                        String audioName,
                        int apkExtensionVersion,
                        int numberOfQuizInLesson,
                        int backgroundDrawableID,
                        int aNumberOfSentenceWordForFilteringSentence
                        ) {
        // packageName stores the full prefixed name, not the short argument.
        this.packageName = "com.example.sentencemaster." + packageName;
        this.appNameAsLanguageIdentification = appNameAsLanguageIdentification;
        this.contentPositions = contentPositions;
        this.audioPosition = audioPosition;
        this.firstJsonFileName = firstJsonFileName;
        this.secondJsonFileName = firstJsonFileName + "_media";
        this.numberOfQuizInLesson = numberOfQuizInLesson;
        this.audioName = audioName;
        this.backgroundDrawableID = backgroundDrawableID;
        this.aNumberOfSentenceWordForFilteringSentence = aNumberOfSentenceWordForFilteringSentence;
        this.apkExtensionVersion = apkExtensionVersion;
    }


    public String appNameAsLanguageIdentification() {
        if (appNameAsLanguageIdentification.contains("*")) {
            appNameAsLanguageIdentification = appNameAsLanguageIdentification.replace("*", "");
            return appNameAsLanguageIdentification;
        } else return appNameAsLanguageIdentification;
    }
}
