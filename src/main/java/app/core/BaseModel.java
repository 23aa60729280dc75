package app.core;

import core.SplashView;

/**
 * The splash presenter the splash screen builds (through DefaultModel).
 */
public class BaseModel extends SplashPresenterImpl {

    public BaseModel(SplashView view) {
        super(view);
    }
}
