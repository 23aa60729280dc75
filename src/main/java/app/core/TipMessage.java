package app.core;

/**
 * One scheduled watch tip: its kind ("1" not logged in, "3" task complete, else watching),
 * when it appears (delayTime, seconds after the channel starts) and for how long (showTime,
 * seconds), and its texts and background image.
 */
public class TipMessage {
    public String type;
    public int showTime;
    public int delayTime;
    public String title;
    public String subtitle;
    public String signature;
    public String bgUrl;
}
