package app.ui;

import app.core.ImageLoadListener;

/** The load callbacks of app.ui.ImageLoader; the same three as ImageLoadListener. */
public interface ImageRequestListener extends ImageLoadListener {
}
