/*
 * Holds one shared menu product record fetched over HTTP and exposes its display fields, returning
 * "", -1 or 0 while no record is held. loadMenuProduct clears the loaded flag, stores the caller's
 * callback and starts an asynchronous request. The response handlers set the flag and report to
 * whichever callback is stored when the response arrives, so setCallback can redirect or silence a
 * pending load. Each getter reads the most recently stored record.
 */
package app.core;

import com.ralredor.tvcore.entity.MenuProductEntity;

public class MenuProductManager {

    private static MenuProductManager instance;
    private MenuProductEntity menuProduct;
    private boolean loaded = false;
    private LoadCallback callback;

    /**
     * Lazily creates the shared instance on first call; the second null check inside the lock
     * stops a thread that waited on the lock from creating a second one.
     */
    public static MenuProductManager getInstance() {
        if (instance == null) {
            synchronized (MenuProductManager.class) {
                if (instance == null) {
                    instance = new MenuProductManager();
                }
            }
        }
        return instance;
    }

    public String getName() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getName() : "";
    }

    public String getBackgroundImage() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getBackgroundImage() : "";
    }

    public String getDjsBackgroundColor() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getDjsBackgroundColor() :"";
    }

    public String getFontColor() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getFontColor() : "";
    }

    /**
     * -1 is the fallback here, unlike the 0 used by the other numeric getters.
     */
    public int getFontSize() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getFontSize() : -1;
    }

    public long getEndTime() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getEndTime() : 0;
    }

    public int getJljr() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getJljr() : 0;
    }

    public int getHddjs() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getHddjs() : 0;
    }

    public String getMenuNoFocusProductUrl() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getMenuNoFocusProductUrl() : "";
    }

    public String getMenuFocusProductUrl() {
        return menuProduct != null && menuProduct.getData() != null ? menuProduct.getData().getMenuFocusProductUrl() : "";
    }

    /** The one callback the pending load reports to; null drops the result. */
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadMenuProduct(final LoadCallback callback) {
        this.callback = callback;
        // isLoaded stays false from this point until the request answers, whether it succeeds or
        // fails.
        loaded = false;
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getProductBg(), MenuProductEntity.class, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The flag is set even when the result is not a MenuProductEntity; then the
                // earlier record is kept and no callback fires.
                loaded = true;
                if (result instanceof MenuProductEntity) {
                    menuProduct = (MenuProductEntity) result;
                    // Reads the field rather than the parameter, so a later setCallback changes
                    // who gets the result.
                    if (MenuProductManager.this.callback != null) {
                        MenuProductManager.this.callback.onSuccess(menuProduct);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed load leaves any earlier record in place, so the getters keep returning
                // its values.
                loaded = true;
                if (MenuProductManager.this.callback != null) {
                    MenuProductManager.this.callback.onFailure();
                }
            }
        });
    }

    public interface LoadCallback {
        void onSuccess(MenuProductEntity menuProductEntity);
        void onFailure();
    }
}
