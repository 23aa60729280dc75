/*
 * Combines Cancelable with Runnable so a single task object can be run and also cancelled.
 */
package app.ui;

import anet.channel.request.Cancelable;

public interface CancelableTask extends Cancelable, Runnable {
}
