// Stand-in for Alibaba anet's network-speed monitor, obfuscated anet.channel.monitor.b (a() = instance, d() = start).
// There is no anet traffic here to measure, so starting it does nothing.
package anet.channel.monitor;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void d() {
    }
}
