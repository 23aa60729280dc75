/*
 * Holds the most recent insert-category entity fetched from the server and answers questions about
 * it, using fallbacks while none has arrived. loadInsertCategory starts an asynchronous request,
 * and on success the callback replaces the cached entity. Each accessor checks that shared field
 * and returns an empty string, false or a fixed index when it is null.
 */
package app.core;

import com.ralredor.tvcore.entity.InsertCategoryEntity;

public class InsertCategoryManager {
    private InsertCategoryEntity entity;
    private static InsertCategoryManager instance;

    /**
     * Lazily creates the instance, with a second null check inside the lock so that concurrent
     * first callers build only one instance.
     */
    public static InsertCategoryManager getInstance() {
        if (instance == null) {
            synchronized (InsertCategoryManager.class) {
                if (instance == null) {
                    instance = new InsertCategoryManager();
                }
            }
        }
        return instance;
    }

    public void loadInsertCategory() {
        JsonRequest jsonRequest = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"insert_category\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getInsertCategoryConfig(jsonRequest), InsertCategoryEntity.class, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Replaces any earlier entity wholesale; the cast relies on the helper delivering
                // the class that was requested.
                entity = (InsertCategoryEntity) response;
            }

            // Errors are ignored, so after a failed load the last loaded entity stays cached, or
            // null if no load has succeeded.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    public boolean isOpen() {
        // A missing entity and any switch value other than "1" both count as closed.
        return entity != null && "1".equals(entity.getOpenSwitch());
    }

    public String getNewMemberActiveNormalBg() {
        if (entity == null)
            return "";
        return entity.getNew_member_active_normal_bg();

    }

    public String getNewMemberActiveFocusedBg() {
        if (entity == null)
            return "";
        return entity.getNew_member_active_focused_bg();
    }

    public String getWebUrl() {
        if (entity == null)
            return "";
        return entity.getWebUrl();
    }

    public String getName() {
        if (entity == null)
            return "";
        return entity.getName();
    }

    /**
     * Falls back to position 2 when nothing is loaded or no index is set. Otherwise the string is
     * parsed, so "4" gives 4, and a non-numeric value throws NumberFormatException.
     */
    public int getIndex() {
        if (entity == null || entity.getIndex() == null)
            return 2;
        return Integer.parseInt(entity.getIndex());
    }
}
