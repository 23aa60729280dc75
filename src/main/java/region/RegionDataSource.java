package region;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ui.AppContextHolder;

/**
 * Source of the province/city list that RegionManager parses: a JSON array of ProRegionEntity
 * (provinces have parent code "CN", cities follow their province), read from the asset "regions".
 */
public class RegionDataSource {
    public static final String ASSET_NAME = "regions";

    /**
     * @return the JSON text, or null when the context is not set or the asset cannot be read
     */
    public static String loadRegionJson() {
        if (AppContextHolder.appContext == null) {
            return null;
        }
        try (InputStream in = AppContextHolder.appContext.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
