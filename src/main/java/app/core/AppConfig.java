package app.core;

/**
 * configValue is read once, when this class is first loaded.
 */
public class AppConfig {

    /**
     * 获取配置值
     */
    public static String configValue = System.lineSeparator();
}
