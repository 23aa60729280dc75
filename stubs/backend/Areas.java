package backend;

/** Registers every job's APIs on the backend stand-in. */
final class Areas {
    private Areas() {
    }

    static void register(Backend backend) {
        Pictures.register(backend);
        Menus.register(backend);
    }
}
