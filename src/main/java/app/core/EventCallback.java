package app.core;

/**
 * Receives the four kinds of UI event, with one method for each type.
 */
public interface EventCallback {
    void onActivityEvent(ActivityEvent activityEvent);

    void onScrollEvent(ScrollEvent scrollEvent);

    void onTouchEvent(TouchEvent touchEvent);

    void onViewEvent(ViewEvent viewEvent);
}
