package stub.server;

/** The server stand-in's repair-order endpoints. */
class RepairApi {

    static void register(final FakeServer s) {
        final Store store = s.store;
    }
}
