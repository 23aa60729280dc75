/*
 * Holds the user's display name and background, filled in asynchronously by fetchLoginInfo from
 * the login info request. Until a successful response arrives, both getters return whatever was
 * last stored, which is null at first.
 */
package app.ui;

import com.ralredor.tvcore.event.entity.LoginoutInfoResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class UserProfileStore {

    public static UserProfileStore instance = new UserProfileStore();

    public String name;
    public String background;

    public static UserProfileStore getInstance() {
        return instance;
    }

    public String getName2() {
        return name;
    }

    public String getBackground2() {
        return background;
    }

    public void fetchLoginInfo() {
        SharedHttpClient.enqueue(ApiUrlManager.getInstance().loginOutInfoRequest(), new SharedHttpClient.HttpCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                // A failed request, an error code or missing data leaves the previous values in
                // place.
                if (response != null && response.body() != null) {
                    try {
                        LoginoutInfoResponse loginoutInfoResponse = JsonParser.getInstance().fromJson(response.body().string(), LoginoutInfoResponse.class);
                        // The null check comes first because the error code is boxed, and
                        // comparing null with 0 would throw.
                        if (loginoutInfoResponse.getErrCode() != null
                            && loginoutInfoResponse.getErrCode() == 0
                            && loginoutInfoResponse.getData() != null) {
                            // Both fields are set together, and only when the error code is 0.
                            background = loginoutInfoResponse.getData().getBackground();
                            name = loginoutInfoResponse.getData().getName();
                        }
                    } catch (Exception ignore) {
                        ignore.getMessage();
                    }
                }
            }
        });
    }
}
