package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The server stand-in's uploads: each file is kept and served back on GET at its path. */
class FilesApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/uploadFiles", req -> {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < req.files.size(); i++) {
                urls.add(save(store, req.fileNames.get(i), req.files.get(i)));
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("urls", urls);
            return r;
        });

        s.route("/uploadFile", req -> {
            if (req.files.isEmpty()) {
                return FakeServer.fail("没有文件");
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("url", save(store, req.fileNames.get(0), req.files.get(0)));
            return r;
        });
    }

    private static String save(Store store, String name, byte[] data) {
        String path = "/files/" + store.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        store.files.put(path, data);
        return path;
    }
}
