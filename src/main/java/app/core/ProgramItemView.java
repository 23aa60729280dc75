/*
 * Contract for a view that shows a time with content, text color and background.
 */
package app.core;

public interface ProgramItemView {
    void setContentTextColor(String color);
    void setContent(String time, String content);
    void setBg(String bgRes);
}
