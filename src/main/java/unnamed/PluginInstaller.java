package unnamed;

import android.content.Context;

import com.welnovia.lib.utils.ZipUtils;
import com.solrolor.lib.StoragePathUtil;

public class PluginInstaller {
    public static void install(Context context, String pkgName) {
        try {
            PluginManagerClient.getInstance().getService().installPlugin(pkgName, 0, false);
            ZipUtils.unzip(StoragePathUtil.getFilePath(context, pkgName, AbiUtils.isHost64Bit() ? 1 : 2));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
