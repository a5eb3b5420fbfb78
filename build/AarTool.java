// Build step run by exec-maven-plugin (generate-sources): Maven resolves AARs but never puts them on a
// class path. This unpacks each AAR under target/aar/, copies its classes.jar and libs/*.jar into
// target/classes (test-only AARs into target/test-classes), and runs Debian's aapt once over
// src/main/res and every AAR's res/, writing the R sources and the resource apk Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarTool {

    // R classes that stand in src/main/java already: not generated again.
    static final Set<String> KEEP_R = Set.of("androidx.core", "com.tortemex.android.view.chip");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path base = target.getParent();
        List<Path> mainAars = list(target.resolve("aars/main"));
        Set<String> mainNames = new HashSet<>();
        for (Path p : mainAars) mainNames.add(p.getFileName().toString());
        List<Path> testAars = new ArrayList<>();
        for (Path p : list(target.resolve("aars/test"))) {
            // An AAR that also sits under aars/main is skipped here, so its jars land only in
            // classes.
            if (!mainNames.contains(p.getFileName().toString())) testAars.add(p);
        }

        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Each main AAR's jars go into target/classes; its res/ joins the aapt inputs only when it
        // has at least one entry.
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && list(res).size() > 0) resDirs.add(res);
            Path rtxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A package enters --extra-packages once, and only when the manifest names one, R.txt
            // is non-empty and the package is not in KEEP_R.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0 && !KEEP_R.contains(pkg)
                    && !packages.contains(pkg)) {
                packages.add(pkg);
            }
        }
        // Test AARs add classes only; their resources never reach aapt.
        for (Path aar : testAars) unpack(aar, target, target.resolve("test-classes"));

        // Highest priority first: androidx and material, then the other libraries, the old support library last.
        resDirs.sort(Comparator.comparingInt(AarTool::priority).thenComparing(Path::toString));
        Path cleaned = target.resolve("aar-res");
        List<Path> finalDirs = dedupeAttrs(resDirs, cleaned);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes each R.java under directories named after its package, and the app's own
        // src/main/res is the first -S, ahead of every library.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-S", base.resolve("src/main/res").toString()));
        for (Path d : finalDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A non-zero exit prints the whole command and ends the step with aapt's exit code.
        if (rc != 0) {
            System.err.println("aapt failed: " + String.join(" ", cmd));
            System.exit(rc);
        }
        // deleteIfExists does nothing when no R.java was written; androidx.core, for example, maps
        // to androidx/core/R.java under generated-sources/r.
        for (String keep : KEEP_R) {
            Files.deleteIfExists(gen.resolve(keep.replace('.', '/') + "/R.java"));
        }
    }

    /**
     * Tests the whole path text: a path with androidx. or the material package ranks 0, one with
     * com.android.support ranks 2, anything else ranks 1, and lower ranks sort first.
     */
    static int priority(Path res) {
        String s = res.toString();
        if (s.contains("androidx.") || s.contains("com.google.android.material")) return 0;
        if (s.contains("com.android.support")) return 2;
        return 1;
    }

    /**
     * Returns the direct children of dir, sorted so the order does not depend on the file system,
     * or an empty list when dir is missing.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            for (Path p : ds) out.add(p);
        }
        Collections.sort(out);
        return out;
    }

    static Path unpack(Path aar, Path target, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        Path stamp = dir.resolve(".unpacked");
        // The stamp is made only after unzip returns, so an unpack that fails midway is redone on
        // the next run; the jar extraction below runs every time.
        if (!Files.exists(stamp)) {
            unzip(Files.newInputStream(aar), dir);
            Files.createFile(stamp);
        }
        Files.createDirectories(classesDir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs")));
        // classes.jar comes before the sorted libs/ jars, so a later jar overwrites entries of the
        // same name; files in libs/ not ending in .jar are skipped.
        for (Path jar : jars) {
            if (jar.toString().endsWith(".jar")) unzip(Files.newInputStream(jar), classesDir);
        }
        return dir;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // Entries that normalize to a path outside dest, such as ../x, are skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies just the current entry, since ZipInputStream reads stop at the end of
                    // that entry.
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Returns the first package="..." value in the manifest text, e.g. androidx.core, or null when
     * the file or the attribute is missing.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Group 1 holds the attr's attributes and group 3 its body, which is null when the tag is
     * self-closed; \b keeps <attribute out, and the lazy body stops at the first </attr>.
     */
    static final Pattern ATTR_DEF = Pattern.compile(
            "<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    // aapt 1 refuses an attr defined with a format or values in two libraries ("already defined"):
    // a lower-priority library keeps only a plain reference to an attr that a higher one defines.
    static List<Path> dedupeAttrs(List<Path> resDirs, Path cleaned) throws IOException {
        // Holds names claimed by higher-priority directories; here gathers one directory's names
        // and joins defined only after that directory is done, so duplicates within one library
        // stay.
        Set<String> defined = new HashSet<>();
        List<Path> out = new ArrayList<>();
        for (Path res : resDirs) {
            Path copy = cleaned.resolve(res.getParent().getFileName().toString());
            boolean changed = false;
            Set<String> here = new HashSet<>();
            Map<Path, String> rewritten = new HashMap<>();
            for (Path valuesDir : list(res)) {
                if (!valuesDir.getFileName().toString().startsWith("values")) continue;
                for (Path xml : list(valuesDir)) {
                    String text = Files.readString(xml);
                    // Inside a declare-styleable a duplicate becomes a plain reference; at top level it goes.
                    Matcher block = STYLEABLE.matcher(text);
                    StringBuilder sb = new StringBuilder();
                    int last = 0;
                    // Text between declare-styleable blocks is stripped as top level and each
                    // block as styleable, and the pieces are rejoined in their original order.
                    while (block.find()) {
                        sb.append(strip(text.substring(last, block.start()), defined, here, false));
                        sb.append(strip(block.group(), defined, here, true));
                        last = block.end();
                    }
                    sb.append(strip(text.substring(last), defined, here, false));
                    boolean fileChanged = !sb.toString().equals(text);
                    if (fileChanged) {
                        rewritten.put(res.relativize(xml), sb.toString());
                        changed = true;
                    }
                }
            }
            defined.addAll(here);
            if (!changed) {
                out.add(res);
                continue;
            }
            // The copy sits at target/aar-res/<unpacked AAR dir>, and only the rewritten files are
            // overwritten in it.
            copyTree(res, copy);
            for (Map.Entry<Path, String> e : rewritten.entrySet()) {
                Files.writeString(copy.resolve(e.getKey().toString()), e.getValue());
            }
            out.add(copy);
        }
        return out;
    }

    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);

    static String strip(String text, Set<String> defined, Set<String> here, boolean inStyleable) {
        Matcher m = ATTR_DEF.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher n = NAME.matcher(m.group(1));
            String name = n.find() ? n.group(1) : null;
            // An attr counts as a definition when its attributes mention format or its body holds
            // child elements; outside a styleable every attr counts as one.
            boolean isDef = m.group(1).contains("format") || (m.group(3) != null && m.group(3).contains("<"))
                    || !inStyleable;
            String keep = m.group(0);
            if (name != null && !name.startsWith("android:") && isDef) {
                if (defined.contains(name)) {
                    // Example: if a higher library defined colorX, a styleable <attr name="colorX"
                    // format="color"/> here becomes <attr name="colorX"/>, and a top-level one is
                    // dropped.
                    keep = inStyleable ? "<attr name=\"" + name + "\"/>" : "";
                } else {
                    here.add(name);
                }
            }
            // quoteReplacement stops a $ or backslash in the kept text from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(keep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Files.walk yields src first and each directory before its contents, so directories exist
     * before files are copied into them; src itself maps to dest.
     */
    static void copyTree(Path src, Path dest) throws IOException {
        try (var stream = Files.walk(src)) {
            for (Path p : (Iterable<Path>) stream::iterator) {
                Path to = dest.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
