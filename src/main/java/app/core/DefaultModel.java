/*
 * Builds a model by passing a SplashView straight to BaseModel.
 */
package app.core;

import core.SplashView;

public class DefaultModel extends BaseModel {

    public DefaultModel(SplashView activity) {
        super(activity);
    }

}
