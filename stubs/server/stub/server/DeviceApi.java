package stub.server;

/** The server stand-in's fireplace endpoints: run detail and the controls. */
class DeviceApi {

    static void register(final FakeServer s) {
        final Store store = s.store;
    }
}
