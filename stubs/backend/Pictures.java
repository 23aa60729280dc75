package backend;

/** Pictures the replies name: every /img/… path is the one small placeholder PNG. */
final class Pictures {
    private Pictures() {
    }

    static void register(Backend backend) {
        byte[] png = Backend.bytes("picture.png");
        backend.serveFiles("/img/", call -> new Backend.Reply(png, "image/png"));
    }

    /** The URL of a picture by name. */
    static String url(Backend backend, String name) {
        return backend.base() + "/img/" + name + ".png";
    }
}
