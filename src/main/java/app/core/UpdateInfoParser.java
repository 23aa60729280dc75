/*
 * Turns a JSON update reply into an AppUpdateInfo using only the data object of the first entry in
 * actions. A reply whose data carries a non-empty msg is treated as a notice with hasUpdate false.
 * Otherwise the full update fields are copied, and the context-based canUpdate check decides
 * hasUpdate. It returns null when errcode is non-zero or required JSON is absent.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoParser implements UpdateParser {

    private Context context;

    public UpdateInfoParser(Context context) {
        this.context = context;
    }

    @Override
    public UpdateInfo parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // getInt throws JSONException if errcode is missing, which ends in the null return.
            int errcode = json.getInt("errcode");
            if (errcode == 0) {
                JSONArray actions = json.getJSONArray("actions");
                // An empty actions array, or a first entry without data, also throws JSONException
                // and yields null.
                JSONObject actionObj = actions.getJSONObject(0).getJSONObject("data");
                AppUpdateInfo updateInfo = new AppUpdateInfo();
                // The non-empty msg branch leaves every update field at its default.
                if (!TextUtils.isEmpty(actionObj.optString("msg"))) {
                    updateInfo.setMsg(actionObj.optString("msg"));
                    updateInfo.setEnMsg(actionObj.optString("enMsg"));
                    updateInfo.setHasUpdate(false);
                } else {
                    updateInfo.setEnglishMsg(actionObj.optString("englishMsg"));
                    updateInfo.setFileMd5(actionObj.optString("fileMd5"));
                    updateInfo.setFileSize(actionObj.optLong("fileSize"));
                    updateInfo.setForceUpdate(actionObj.optBoolean("forceUpdate"));
                    updateInfo.setMessage(actionObj.optString("message"));
                    updateInfo.setUrl(actionObj.optString("url"));
                    updateInfo.setVersionCode(actionObj.optInt("versionCode"));
                    updateInfo.setVersion(actionObj.optString("version"));
                    updateInfo.setMarketUpdate(actionObj.optBoolean("marketUpdate"));
                    updateInfo.setDalsariaMarketUrl(actionObj.optString("dalsariaMarketUrl"));
                    updateInfo.setAutoDownload(actionObj.optBoolean("autoDownload"));
                    // hasUpdate reflects canUpdate's verdict on the filled-in info, not just the
                    // presence of a version.
                    if (AppUpgradeHelper.canUpdate(context, updateInfo)) {
                        updateInfo.setHasUpdate(true);
                    } else {
                        updateInfo.setHasUpdate(false);
                    }
                }
                return updateInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
