package com.ralredor.tvcore.patchfix;

import app.core.ConfigManager;

/**
 * Version code of the hot-fix patch in use, shown in the exit prompts' version line.
 */
public class DsjConfigVer {

    public int fetchVerCode() {
        return ConfigManager.getInstance().getPatchVersionCode();
    }
}
