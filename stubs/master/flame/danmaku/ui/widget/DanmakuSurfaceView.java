// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuSurfaceView (bullet-comment overlay, not
// served by any registry). The app calls it under the obfuscated member names of its R8 build, kept here as written.
// It is an empty SurfaceView: it draws no comments, and its timer stays at 0.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.view.SurfaceView;

public class DanmakuSurfaceView extends SurfaceView {

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    // The app's DrawLoop.Callback.
    public void setCallback(Object callback) {
    }

    // enableDanmakuDrawingCache(boolean)
    public void oOooO\u0119oOooO\u1051\u0119(boolean enabled) {
    }

    // addDanmaku(item)
    public void oOooO\u0119oOooO\u1051\u0119(Object item) {
    }

    // prepare(parser, config)
    public void oOooO\u0119oOooO\u1051\u0119(Object parser, Object config) {
    }

    // getCurrentTime()
    public long O0oO0\u0171O0oO0\u0199\u0171() {
        return 0;
    }

    // The timer reading the app compares with 10000 to reset the view.
    public long O0oOo\u0173O0oOo\u09c8\u0173() {
        return 0;
    }

    // start()
    public void Oo0OO\u0182Oo0OO\u0b90\u0182() {
    }

    public void Oo00o\u0180Oo00o\u0ab0\u0180() {
    }

    // The release sequence: the next four are called in this order.
    public void OOo0\u017bOOo0\u0aed\u017b() {
    }

    public void O0oo0\u0174O0oo0\u1009\u0174() {
    }

    public void oOOoo\u015foOOoo\u0cb5\u015f() {
    }

    public void OOOo\u017aOOOo\u0585\u017a() {
    }
}
