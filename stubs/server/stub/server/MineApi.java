package stub.server;

/** The server stand-in's Mine tab endpoints: feedback, messages, VIP. */
class MineApi {

    static void register(final FakeServer s) {
        final Store store = s.store;
    }
}
