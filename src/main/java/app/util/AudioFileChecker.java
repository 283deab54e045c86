/*
 * Checks whether an audio file is present in the bundled assets, in fast-follow or on-demand asset
 * packs located through AssetDeliveryHelper, or in a folder under internal storage. Every check
 * except checkFileExisted treats a file as present only when it can actually be opened.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioFileChecker {

    /**
     * The method always appends .mp3, so fileName must not already have the extension; opening the
     * stream is the test, and try-with-resources closes it at once.
     */
    public static boolean checkAudioFileExistedIn_Asset(Context con, String fileName) {
        AssetManager asset_manager = con.getAssets();
        try (InputStream is = asset_manager.open(fileName+".mp3")) {
            return true;
        } catch (IOException e) {

            return false;
        }
    }

    public static boolean checkAudioFileExistedIn_AssetDeli_FastFollow(Context con, String word) {
        if(word==null)return false;
        // Because contains is used, any name that holds .mp3 anywhere is left unchanged.
        if(!(word.contains(".mp3"))){
            word+=".mp3";
        }
        String asset_pack_name = AssetDeliveryHelper.getFastFollowAssetPackName(con);
        String file_path= AssetDeliveryHelper.getAbsoluteAssetPath(con,asset_pack_name,word);
        // A null path from the helper counts as not found.
        if(file_path==null)return false;
        File audio =  new File(file_path);
        try (FileInputStream is = new FileInputStream(audio)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean checkAudioFileExistedIn_AssetDeli_OnDemand(Context con,String asset_pack_name, String word) {
        if(word==null)return false;
        if(!(word.contains(".mp3"))){
            word+=".mp3";
        }
        String file_path= AssetDeliveryHelper.getAbsoluteAssetPath(con,asset_pack_name,word);
        if(file_path==null)return false;
        File audio =  new File(file_path);
        try (FileInputStream is = new FileInputStream(audio)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns at the first pack that holds the file, and an empty pack list gives false.
     */
    public static boolean checkAudioFileExistedIn_AssetDeli_OnDemand_AllPack(Context con,String word) {
        String[] on_demand_asset_packs=AssetDeliveryHelper.getOnDemandAssetPacksNames(con);
        for(int i=0;i<on_demand_asset_packs.length;i++){
            String asset_pack=on_demand_asset_packs[i];
            if(checkAudioFileExistedIn_AssetDeli_OnDemand(con,asset_pack,word)){
                return true;
            }
        }
        return false;
    }
    /**
     * Creates the folder under getFilesDir() if it is missing, so the check has a side effect, and
     * returns the File only when it exists, otherwise null.
     */
    public static File checkFileExisted(Context con,String folderName,String fileName){
        File folder=new File(con.getFilesDir(),folderName);
        if(!folder.exists()){
            folder.mkdir();
        }
        File audio=new File(folder,fileName);
        if(audio.exists()){
            return audio;
        }
        return null;
    }
}
