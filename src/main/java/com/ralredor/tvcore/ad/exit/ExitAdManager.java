package com.ralredor.tvcore.ad.exit;

import android.content.Context;

import com.ralrebex.sdk.ad.ui.AdStatus;

import app.core.ExitAdController;

/**
 * Entry to the exit ad shown in the exit prompt, and the callbacks the prompt offers to it.
 */
public class ExitAdManager {

    public static ExitAdController controller;

    /** One controller for the application. */
    public static synchronized ExitAdController obtain(Context context) {
        if (controller == null) {
            controller = new ExitAdController(context.getApplicationContext());
        }
        return controller;
    }

    /** The host of the VIP offer panel that replaces the ad for paying users. */
    public interface ExitListener {
        /** Focus leaves the panel and goes back to the prompt's buttons. */
        void requestDefaultFocus();

        /** The user asked for the VIP offer: the prompt opens the menu's renewal page. */
        void showMenuOnExit();
    }

    /** The exit prompt as seen by its ad. */
    public interface ExitAdListener extends ExitListener {
        /** Whether the prompt is still attached, so the ad may still be shown in it. */
        boolean isActive();

        /** The ad asked to play a channel (id, statistics value). */
        void onSpecificChannel(String channelId, String value);

        default void onAdEvent(AdStatus status, String message) {
        }

        default void onAdStatus(AdStatus status, String message) {
        }
    }
}
