/*
 * Builds what Robolectric tests need, in a fixed order inside main. Each AAR under
 * target/aars/<scope> is unzipped into target/android/aar, and its classes.jar and libs jars are
 * merged into its scope's class folder. For non-test scopes, its manifest package and compiled res
 * zip are also collected. Those lists, the app's compiled res and the id list built from R.java
 * feed one aapt2 link. The link writes resources.ap_ and the R sources; the config file and key
 * pair come after it.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java tools/AndroidResources.java target):
 * unpacks the AARs that maven-dependency-plugin copied to target/aars, compiles the app's and the
 * libraries' resources with Debian's aapt2 into target/resources.ap_, keeping every id that
 * src/main/java/com/dorrivik/drsh/R.java gives, generates the libraries' R classes, and writes the
 * test_config.properties through which Robolectric finds the manifest and the resources, and
 * target/stand-in.p12, the key pair for 127.0.0.1 with which the stand-ins serve HTTPS in tests.
 */
public class AndroidResources {
    /**
     * Used as the prefix of every stable id, to find the generated app R that is deleted, and as
     * android_custom_package in the test config.
     */
    static final String PKG = "com.dorrivik.drsh";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] must be given; the other paths such as src/main/res are relative, so the tool
        // must run from the project root.
        Path target = Paths.get(args[0]);
        Path work = target.resolve("android");
        // Wiped first so that an AAR dropped from the dependencies leaves no unpacked files or
        // compiled zip behind.
        deleteTree(work);
        Files.createDirectories(work);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<String> libPackages = new ArrayList<>();
        List<Path> libRes = new ArrayList<>();
        for (String scope : new String[]{"compile", "runtime", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorted so the unpack order is the same on every run: a later jar overwrites an
                // earlier jar's file of the same name.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = work.resolve("aar").resolve(name);
                unzip(aar, out);
                // Classes of test-scope AARs go to test-classes only; their manifest and resources
                // are skipped just below.
                Path into = scope.equals("test") ? testClasses : classes;
                unpackJar(out.resolve("classes.jar"), into);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            unpackJar(jar, into);
                        }
                    }
                }
                if (scope.equals("test")) continue;
                Path manifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    // Only the first package attribute counts, and a package already listed is not
                    // added twice to --extra-packages.
                    if (m.find() && !libPackages.contains(m.group(1))) libPackages.add(m.group(1));
                }
                Path res = out.resolve("res");
                // A res folder holding only empty directories is skipped, so aapt2 compile is not
                // run on it.
                if (Files.isDirectory(res) && hasFiles(res)) {
                    Path zip = work.resolve("compiled").resolve(name + ".zip");
                    Files.createDirectories(zip.getParent());
                    run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                    libRes.add(zip);
                }
            }
        }

        Path appZip = work.resolve("compiled").resolve("app.zip");
        Files.createDirectories(appZip.getParent());
        run("aapt2", "compile", "--dir", "src/main/res", "-o", appZip.toString());

        Path ids = work.resolve("ids.txt");
        // Written before the link, which reads it through --stable-ids so the compiled ids match
        // the hand-kept R.java.
        Files.write(ids, stableIds(Paths.get("src/main/java/com/dorrivik/drsh/R.java")));

        Path gen = target.resolve("generated-sources").resolve("r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // Debian's aapt2 (Android 10) does not know newer manifest elements such as <queries>.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay", "--warn-manifest-validation",
                "--stable-ids", ids.toString(), "-I", FRAMEWORK,
                "--manifest", "src/main/AndroidManifest.xml", "-o", apk.toString(),
                "--java", gen.toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            link.add("-A");
            link.add("src/main/assets");
        }
        if (!libPackages.isEmpty()) {
            // Joined with ':', e.g. "a.b:c.d", so aapt2 writes an R class for each library package
            // into gen.
            link.add("--extra-packages");
            link.add(String.join(":", libPackages));
        }
        for (Path zip : libRes) {
            link.add("-R");
            link.add(zip.toString());
        }
        // The app's zip is passed last; with -R overlay semantics the last conflicting resource
        // wins, so app resources override library ones.
        link.add("-R");
        link.add(appZip.toString());
        run(link.toArray(new String[0]));
        // The app's R is the hand-kept src/main/java/com/dorrivik/drsh/R.java.
        Files.deleteIfExists(gen.resolve(PKG.replace('.', '/')).resolve("R.java"));

        // Placed under test-classes so it is on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                        + "android_custom_package=" + PKG + "\n");

        // A new self-signed key pair each build; surefire's argLine makes it the test JVM's key
        // and trust store (pom.xml).
        Path keys = target.resolve("stand-in.p12");
        // Deleted first because keytool -genkeypair fails when the alias already exists in the
        // keystore.
        Files.deleteIfExists(keys);
        run(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", "stand-in", "-alias", "stand-in",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1");
    }

    /** One line per resource of R.java, in aapt2's stable-ids form: pkg:type/name = 0x7f... */
    static List<String> stableIds(Path rJava) throws IOException {
        // For example, "public static final class string {" sets type to string, and then "public
        // static final int app_name = 0x7f0c0001;" gives "com.dorrivik.drsh:string/app_name =
        // 0x7f0c0001".
        List<String> lines = new ArrayList<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line);
            if (c.find()) {
                type = c.group(1);
                continue;
            }
            Matcher f = field.matcher(line);
            // Fields before any class line are dropped because type is still null; styleable is
            // skipped since its ints are array indexes, not resource ids.
            if (f.find() && type != null && !type.equals("styleable")) {
                lines.add(PKG + ":" + type + "/" + f.group(1) + " = " + f.group(2));
            }
        }
        return lines;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // True as soon as any regular file is found at any depth.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unpackJar(Path jar, Path into) throws IOException {
        // An AAR without classes.jar or a libs jar that is missing is skipped silently.
        if (!Files.exists(jar)) return;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Signatures and manifests under META-INF are dropped; only service files are
                // kept.
                if (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
                Path out = into.resolve(n);
                Files.createDirectories(out.getParent());
                byte[] data = zin.readAllBytes();
                // Service files from several jars are appended, with a newline between, so every
                // provider line survives; other files are simply overwritten.
                if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                    String old = Files.readString(out);
                    if (!old.endsWith("\n")) old += "\n";
                    Files.writeString(out, old + new String(data));
                } else {
                    Files.write(out, data);
                }
            }
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // Entries are resolved under into and normalized; an existing file is replaced.
                Path out = into.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // inheritIO shows the tool's output in the build log; a nonzero exit stops the build with
        // the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order, a path sorts before its parent, because the parent is a prefix of
            // it, so files and subfolders are deleted before their folder.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
