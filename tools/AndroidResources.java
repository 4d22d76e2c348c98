/*
 * Runs in a fixed order. main clears the aar-res tree, then unpacks every AAR in the main scope
 * and then in the test scope. After that it calls aapt once, with the app's res folder first and
 * the collected library res folders after it, and finally writes the test config that points at
 * the manifest and the resources.ap_ file aapt produced. unpack fills two accumulators that main
 * owns: the list of res folders and the ordered set of extra R packages. AARs are visited in
 * sorted order, so the aapt arguments come out the same on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (generate-sources) with the JDK's single-file launcher:
 * java tools/AndroidResources.java BASEDIR TARGET
 *
 * Maven puts no AAR on a class path, so this unpacks the AARs that maven-dependency-plugin copied
 * into TARGET/aars/{main,test}: their classes.jar and libs/*.jar go into TARGET/classes (test-only
 * ones into TARGET/test-classes), their res/ folders into TARGET/aar-res. Then Debian's aapt
 * compiles src/main/res with those against framework-res.apk, writes R for com.ralvemex,
 * com.talrivan and each library package with resources, and the config Robolectric reads.
 */
public class AndroidResources {

    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Captures the value of the first package="..." in an AAR manifest, which is read as plain
     * text and not parsed as XML.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path aarRes = target.resolve("aar-res");
        // Cleared first so each per-AAR folder holds only files from the current AAR, because aapt
        // would compile any stale file left there.
        deleteTree(aarRes);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // Seeded so this package's R is always generated; the LinkedHashSet keeps insertion order
        // and drops a package that is added twice.
        packages.add("com.talrivan");
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            // A scope with no copied AARs is skipped rather than treated as an error.
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            try (Stream<Path> aars = Files.list(dir)) {
                // A class present in two AARs ends up as the later AAR's copy, since extractJar
                // replaces existing files.
                for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                    // For example, foo-1.2.aar gives the folder name foo-1.2; only a trailing .aar
                    // is removed.
                    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                    unpack(aar, classes, aarRes.resolve(name), packages, scope.equals("main"));
                    // An AAR with no res/ entries, or any test-scope AAR, never creates this
                    // folder, so it adds no -S argument.
                    if (Files.isDirectory(aarRes.resolve(name).resolve("res")))
                        resDirs.add(aarRes.resolve(name).resolve("res").toString());
                }
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m with -J writes R.java files into rDir, -F writes the packaged resources, and
        // --auto-add-overlay lets library folders add resources the app's res does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--extra-packages");
        // Colon-joined, so two packages a.b and c.d give a.b:c.d, and aapt writes an R class for
        // each.
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the build and
        // puts the full command in the message.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);

        // Written under test-classes so the file lands on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.ralvemex\n");
    }

    /** Unpacks one AAR: its jars into classes, its res/ into resDir, its package if it has an R. */
    private static void unpack(Path aar, Path classes, Path resDir, Set<String> packages, boolean withRes) throws IOException {
        // A single pass over the entries; the package and the R flag are applied only after the
        // loop, because the manifest and R.txt may appear in either order.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String pkg = null;
            boolean hasR = false;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                // Jars go into classes for both scopes, so test AARs still supply their code.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        extractJar(in, classes);
                    }
                } else if (withRes && name.startsWith("res/")) {
                    copy(zip, entry, resDir.resolve(name));
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                    // A manifest without a package attribute leaves pkg null, so the AAR adds no
                    // package.
                    if (m.find()) pkg = m.group(1);
                } else if (name.equals("R.txt")) {
                    // An empty R.txt, or a size of -1 when it is unknown, counts as no resources,
                    // so no R is generated for that library.
                    hasR = entry.getSize() > 0;
                }
            }
            if (withRes && hasR && pkg != null) packages.add(pkg);
        }
    }

    private static void extractJar(InputStream in, Path classes) throws IOException {
        // Left unclosed on purpose, because closing it would also close the entry stream that
        // unpack opened and closes itself.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e = jar.getNextEntry(); e != null; e = jar.getNextEntry()) {
            // META-INF entries are skipped so that one jar's manifest or signature files do not
            // overwrite another's in the class output.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName()).normalize();
            // Any entry whose normalized path resolves outside classes, for example one containing
            // .. segments, is ignored.
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            // Files.copy reads only the current entry from the ZipInputStream, so the loop can
            // move straight on to the next entry.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies one res/ file; Debian's aapt misreads comments inside values, so those are dropped. */
    private static void copy(ZipFile zip, ZipEntry entry, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        try (InputStream in = zip.getInputStream(entry)) {
            // res/values-de/strings.xml matches but res/layout/a.xml does not; (?s) lets a comment
            // span lines, and the lazy .*? ends each match at the first -->.
            if (entry.getName().matches("res/values[^/]*/.*\\.xml"))
                Files.writeString(out, new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s)<!--.*?-->", ""));
            else
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            // Sorting in reverse puts every child path, which extends its parent's path, before
            // that parent, so each directory is already empty when it is deleted.
            for (Path p : (Iterable<Path>) walk.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
        }
    }
}
