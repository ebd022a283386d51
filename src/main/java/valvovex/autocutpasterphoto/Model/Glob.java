package valvovex.autocutpasterphoto.Model;

import android.net.Uri;

public class Glob {
    public static String Edit_Folder_name = "EditedPhotos";
    public static String _url;
    public static Uri testUri;
}
