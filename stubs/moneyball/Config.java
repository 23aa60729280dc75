// Stand-in for the absent in-house "moneyball" analytics library (moneyball.Config), which no registry serves: the
// library's settings as Moneyball.init sets them.
package moneyball;

public class Config {
    public static volatile boolean mainProcess;
    public static volatile String appKey;

    public static void startMainProcess() {
        mainProcess = true;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
