/*
 * Serializable description of a content module, filled by Gson through the @SerializedName keys.
 * It holds the data and translation file names, local and Firebase storage folders, a version
 * number, a content type and an active flag.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentModule implements Serializable {
    @SerializedName("contentModuleCode")
    public String contentModuleCode;
    @SerializedName("fileName_data")
    public String fileName_data;
    @SerializedName("fileName_translation")
    public String fileName_translation;
    @SerializedName("contentModuleName")
    public String contentModuleName;

    @SerializedName("localFolder")
    public String localFolder;
    @SerializedName("firebaseStorageFolder")
    public String firebaseStorageFolder;
    @SerializedName("firebaseAudioModuleFolder")
    public String firebaseAudioModuleFolder;
    @SerializedName("firebaseAudioRootFolder")
    public String firebaseAudioRootFolder;
    @SerializedName("superSmartOptionFile")
    public String superSmartOptionFile;

    @SerializedName("version")
    public int version;

    @SerializedName("content_type")
    public String content_type;

    @SerializedName("active")
    public boolean active;
}
