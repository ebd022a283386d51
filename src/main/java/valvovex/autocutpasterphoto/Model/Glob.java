/*
 * Static values shared across screens: the edit folder name and the last saved picture.
 */
package valvovex.autocutpasterphoto.Model;

import android.net.Uri;

public class Glob {
    public static String Edit_Folder_name = "EditedPhotos";
    public static String savedPath;
    public static Uri savedUri;
}
