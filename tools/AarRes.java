/*
 * Runs once per build. main wipes the output folders and refills them from the AARs, then drives
 * aapt2 in two rounds: a parallel compile, then one link. It checks the linked ids against the
 * app's hand-written R.java before it generates and compiles R classes for the libraries. The
 * static paths base, build and work are set at the top of main and read by every helper, so the
 * helpers only work after main has set them. readAppR and valueNames feed the stable-ids file, and
 * the linked R.txt then drives both the id check and writeLibraryRs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Build step run by Maven in the initialize phase (java tools/AarRes.java BASEDIR BUILDDIR FRAMEWORK_RES):
 * empties the class directories, unpacks the classes of the copied AARs into them, compiles and links
 * every resource with Debian's aapt2 (ids pinned to the app's R.java), writes the AARs' R classes from
 * the linked ids, and rewrites kotlin-parcelize-compiler for the unshaded Kotlin compiler.
 */
public class AarRes {
    /**
     * Shared by all helpers; work is build/aar-work, the scratch tree that holds unpacked AARs,
     * compiled flat archives, stable-ids.txt, the linked R.txt and generated R sources.
     */
    static Path base, build, work;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        build = Paths.get(args[1]);
        Path framework = Paths.get(args[2]);
        work = build.resolve("aar-work");
        // Starting from empty folders means no class from an AAR dropped since the last build
        // survives in classes or test-classes.
        for (String dir : List.of("classes", "test-classes", "aar-work")) deleteTree(build.resolve(dir));
        Files.createDirectories(work.resolve("flat"));

        // AAR file name to manifest package, kept sorted so the compile order and the generated R
        // classes come out the same on every run; only main-scope AARs that ship an R.txt get an
        // entry.
        Map<String, String> packages = new TreeMap<>();
        for (String scope : List.of("main", "test")) {
            Path out = build.resolve(scope.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(out);
            for (Path aar : list(build.resolve("aar").resolve(scope), ".aar")) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = work.resolve("aar").resolve(name);
                unzip(aar, dir);
                // Test-scope AARs contribute only classes; their resources are never compiled or
                // linked, since only main AARs enter packages.
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out);
                for (Path lib : list(dir.resolve("libs"), ".jar")) unzip(lib, out);
                if (scope.equals("main") && Files.exists(dir.resolve("R.txt"))) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.put(name, m.group(1));
                }
            }
        }

        // aapt2: compile each AAR's res and the app's, then link them, libraries as overlays and the app last.
        List<String> flats = new ArrayList<>();
        // Two compile jobs run at a time; the app's own res is submitted last, after every
        // library.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<?>> jobs = new ArrayList<>();
        for (String name : packages.keySet()) {
            Path res = work.resolve("aar").resolve(name).resolve("res");
            // An AAR with no res folder, or an empty one, gets no flat archive, so link is never
            // handed a file that was not produced.
            if (!Files.isDirectory(res) || list(res, "").isEmpty()) continue;
            Path flat = work.resolve("flat").resolve(name + ".zip");
            flats.add(flat.toString());
            jobs.add(pool.submit(() -> run("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString())));
        }
        Path appFlat = work.resolve("flat").resolve("zz-app.zip");
        jobs.add(pool.submit(() -> run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appFlat.toString())));
        // get() waits for each compile and rethrows its failure as an ExecutionException, so link
        // never starts on a partial set of flat archives.
        for (Future<?> job : jobs) job.get();
        pool.shutdown();
        // The app's archive goes last in flats, so in the -R order built below the app's resources
        // come after every library's.
        flats.add(appFlat.toString());

        Map<String, Long> pinned = readAppR();
        Map<String, String> resNames = valueNames();
        List<String> stable = new ArrayList<>();
        pinned.forEach((key, id) -> {
            String[] tn = key.split("/");
            // Builds lines such as com.renrora.app:style/Theme.App = 0x7f0f0001: R.java's field
            // Theme_App is looked up in valueNames to get the dotted resource name aapt2 expects,
            // and a field with no entry keeps its own spelling.
            stable.add("com.renrora.app:" + tn[0] + "/" + resNames.getOrDefault(tn[1], tn[1]) + String.format(" = 0x%08x", id));
        });
        Files.write(work.resolve("stable-ids.txt"), stable);

        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", build.resolve("resources.ap_").toString(),
                "-I", framework.toString(), "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--stable-ids", work.resolve("stable-ids.txt").toString(),
                "--output-text-symbols", work.resolve("R.txt").toString()));
        // Each flat archive needs its own -R flag; the order of flats is the order aapt2 sees
        // them.
        for (String flat : flats) { link.add("-R"); link.add(flat); }
        run(link.toArray(new String[0]));

        // The app's R.java keeps its numbers: fail on a resource that got another id, list the ones not written yet.
        Map<String, String> linked = new HashMap<>();
        // Each aapt2 R.txt line reads kind, type, name, value, for example "int id title
        // 0x7f0a0012" or "int[] styleable Box { 0x7f040001, 0x7f040002 }". Splitting into at most
        // four parts keeps an array value whole, and the key becomes "id/title".
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            linked.put(p[1] + "/" + p[2], p[3]);
        }
        List<String> wrong = new ArrayList<>(), missing = new ArrayList<>();
        pinned.forEach((key, id) -> {
            String got = linked.get(key);
            if (got == null) missing.add(key);
            else if (Long.decode(got).longValue() != id.longValue()) wrong.add(key + ": R.java " + String.format("0x%08x", id) + ", packaged " + got);
        });
        if (!missing.isEmpty()) System.out.println("[AarRes] R.java entries with no resource yet (" + missing.size() + "): " + missing);
        // A missing resource is only reported, while any wrong id stops the build before library R
        // classes are written.
        if (!wrong.isEmpty()) throw new IllegalStateException("hand-written R.java disagrees with aapt2: " + wrong);

        writeLibraryRs(packages, linked);
        unshadeParcelize();
    }

    /** R.java's fields as "type/field" -> id. */
    static Map<String, Long> readAppR() throws IOException {
        // TreeMap keeps the pinned entries sorted, so stable-ids.txt is written in the same order
        // each run.
        Map<String, Long> ids = new TreeMap<>();
        String type = null;
        // Only lines of the form int name = value; match, so int[] styleable arrays are never
        // pinned. The value may be decimal or 0x hex, which Long.decode accepts.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+) = (-?\\w+);");
        for (String line : Files.readAllLines(base.resolve("src/main/java/com/renrora/app/R.java"))) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            // The outer class R is skipped so that type names the nested class, such as drawable.
            // The mask turns a negative int into its unsigned 32-bit id, for example -1 into
            // 0xffffffff.
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            else if (f.find() && type != null) ids.put(type + "/" + f.group(1), Long.decode(f.group(2)) & 0xffffffffL);
        }
        return ids;
    }

    /** Resource names with dots (styles) as R.java spells them, with underscores. */
    static Map<String, String> valueNames() throws IOException {
        Map<String, String> names = new HashMap<>();
        Path res = base.resolve("src/main/res");
        if (!Files.isDirectory(res)) return names;
        try (Stream<Path> files = Files.walk(res)) {
            // Only files directly inside folders named values* are scanned, so layouts and
            // drawables are never read. Any name="..." attribute counts, whether or not it has a
            // dot.
            for (Path xml : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("name=\"([^\"]+)\"").matcher(Files.readString(xml));
                while (m.find()) names.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        return names;
    }

    /** Each AAR's R class, with the ids and styleables of the linked table (0 or empty where a symbol is gone). */
    static void writeLibraryRs(Map<String, String> packages, Map<String, String> linked) throws IOException {
        Path src = work.resolve("r-src");
        List<File> sources = new ArrayList<>();
        // Package to R type to entries "kind name". Several AARs that share a package merge into
        // one R class, and a symbol they both declare collapses into one entry.
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, String> e : packages.entrySet()) {
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(e.getValue(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(work.resolve("aar").resolve(e.getKey()).resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
            }
        }
        int gone = 0;
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> pkg : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : pkg.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String symbol : type.getValue()) {
                    String[] p = symbol.split(" ");
                    String value = linked.get(type.getKey() + "/" + p[1]);
                    // A symbol absent from the linked table still gets a field (0, or an empty
                    // array for int[]), so library code that refers to it still finds the field;
                    // the count is only printed.
                    if (value == null) { gone++; value = p[0].equals("int[]") ? "{ }" : "0"; }
                    java.append("    public static ").append(p[0]).append(' ').append(p[1]).append(" = ").append(value).append(";\n");
                }
                java.append("  }\n");
            }
            Path file = src.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
            sources.add(file.toFile());
        }
        if (gone > 0) System.out.println("[AarRes] " + gone + " symbols of AAR R.txt files are not in the packaged table");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Output goes into build/classes after the AAR classes were unpacked there, so a
            // generated R class replaces any same-named class file already in place.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", build.resolve("classes").toString(), "-nowarn"), null,
                    fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("library R classes did not compile");
        }
    }

    /** kotlin-parcelize-compiler is built for the shaded compiler; kotlin-maven-plugin runs the unshaded one. */
    static void unshadeParcelize() throws IOException {
        Path in = build.resolve("kotlin-plugins/parcelize.jar");
        if (!Files.exists(in)) return;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(build.resolve("kotlin-plugins/parcelize-unshaded.jar")))) {
            // Rewrites every entry into parcelize-unshaded.jar next to the input. Class files go
            // through unshadeClass, service files get their text renamed, and every other entry is
            // copied byte for byte.
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] bytes = zin.readAllBytes();
                if (e.getName().endsWith(".class")) bytes = unshadeClass(bytes);
                else if (e.getName().startsWith("META-INF/services/"))
                    bytes = new String(bytes, StandardCharsets.UTF_8).replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.").getBytes(StandardCharsets.UTF_8);
                // Entry names are renamed too, because a service file is named after the interface
                // it registers.
                zout.putNextEntry(new ZipEntry(e.getName().replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.")));
                zout.write(bytes);
            }
        }
    }

    static byte[] unshadeClass(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number and the version words unchanged; only the constant pool is
        // rewritten.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indexes run from 1 to count - 1. Each case reads exactly as many bytes as its tag
        // takes, so the stream stays aligned for the next tag.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Renaming only Utf8 entries covers class names and the descriptors that contain
                // them. writeUTF writes a fresh two-byte length, so a shorter string stays a valid
                // entry.
                case 1: out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")); break;
                // These tags hold one two-byte index. Tag 15 holds a one-byte kind plus an index,
                // and tags without a case (integer, float, member refs, name-and-type, dynamic)
                // hold four bytes.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Long and double constants take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                default: out.writeInt(in.readInt());
            }
        }
        // Everything after the pool refers to entries by index, not by byte offset, so the rest of
        // the class can be copied unchanged even though the pool changed size.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }

    static void run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // Error output is merged into stdout and read to the end before waitFor, so a chatty
            // aapt2 cannot block on a full pipe.
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd).substring(0, 60) + "... failed:\n" + output);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting keeps the jar unpack order and the compile order fixed; an empty suffix
            // lists every entry, which main uses to test whether res is empty.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Many jars unpack into one folder, so each jar's manifest and its signature files
                // are skipped: those files describe the jar they came from, not the merged folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path target = dest.resolve(n).normalize();
                Files.createDirectories(target.getParent());
                // A later jar in the sorted order overwrites a same-named file from an earlier
                // one.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts every child ahead of its parent, so each directory is
            // already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
