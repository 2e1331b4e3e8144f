/*
 * Prepares an Android app's resources and library classes so that a plain Maven build can compile
 * it and run Robolectric tests. main parses the arguments and builds a text fingerprint of all
 * inputs; when that fingerprint matches the stored stamp and the outputs exist, the run stops
 * early. Otherwise each AAR is unpacked, its res tree is rewritten by patchRes, and its jars are
 * copied by extractClasses. extractClasses sends every class through scanAndJetify, which rewrites
 * the constant pool and collects the packages of the R classes that library code references. Those
 * packages drive a single aapt run, and the outputs are then recorded in a Robolectric properties
 * file and in the stamp.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for a plain Maven build (run by exec-maven-plugin as a Java source file, JDK 11+).
 *
 * 1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,all}
 *    into target/aar/NAME/, makes its res/ readable by aapt v1 and "jetifies" old support-library refs;
 * 2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs, e.g.
 *    androidx.test:monitor, into target/test-classes) - Maven itself puts no AAR on a class path;
 * 3. runs aapt v1 once: R.java for the app package and, via --extra-packages, for every package whose
 *    R class is referenced by library bytecode plus the configured in-tree packages; and a resource APK;
 * 4. writes com/android/tools/test_config.properties (Robolectric binary resources) into target/test-classes.
 *
 * Arguments: key=value: basedir, target, package, extraPackages (':' or ',' separated),
 *   aapt (default "aapt"), framework (default /usr/share/android-framework-res/framework-res.apk).
 */
public class AndroidPrep {

    /** support-library names used by old AARs -> androidx names (what Gradle's jetifier would do). */
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
        {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/media/ExifInterface", "androidx/exifinterface/media/ExifInterface"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/AccessibilityDelegateCompat", "androidx/core/view/AccessibilityDelegateCompat"},
        {"android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"},
        {"android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/LinearSnapHelper", "androidx/recyclerview/widget/LinearSnapHelper"},
        {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /**
     * Set once at the start of main, both absolute and normalized; target defaults to base/target
     * when no target argument is given.
     */
    static Path base, target;
    /**
     * Captured when the class loads, so the elapsed time printed at the end covers every step.
     */
    static long t0 = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        // Only the first '=' splits, so a value may contain more '='. An argument with no '=' or a
        // leading '=' is ignored, and a repeated key keeps its last value. For example
        // "extraPackages=a.b:c.d" gives key extraPackages and value "a.b:c.d".
        for (String a : args) { int i = a.indexOf('='); if (i > 0) o.put(a.substring(0, i), a.substring(i + 1)); }
        base = Paths.get(o.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        target = Paths.get(o.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath().normalize();
        // May be null. aapt then gets no --custom-package, the test config leaves out
        // android_custom_package, and extra.remove(null) changes nothing.
        String appPackage = o.get("package");
        String aapt = o.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        // Both prerequisites are checked before any file is touched; fail ends the JVM with status
        // 1.
        if (!Files.isRegularFile(framework) || !onPath(aapt))
            fail("aapt or " + framework + " missing: run  apt-get update && apt-get install -y aapt android-framework-res");

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        // An AAR found in the all directory whose file name is also in the main directory counts
        // as main scope; any other AAR is test-only.
        Path aarMain = target.resolve("aar-files/main"), aarAll = target.resolve("aar-files/all");
        Path work = target.resolve("aar");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("android/resources.ap_");
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");

        // list returns sorted paths, so the AAR order, the -S order and the fingerprint are the
        // same on every run; a missing directory gives an empty list.
        List<Path> main = list(aarMain), all = list(aarAll);
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());

        // ---- up-to-date check -------------------------------------------------------------------
        StringBuilder fp = new StringBuilder(String.join(",", args)).append('\n');
        // Each AAR is recorded by name, scope and byte size, not by modification time.
        for (Path p : all) fp.append(p.getFileName()).append(mainNames.contains(p.getFileName().toString()) ? " main " : " test ").append(Files.size(p)).append('\n');
        // App resources and assets are recorded by relative path and modification time, so adding,
        // removing or touching a file changes the fingerprint.
        for (Path p : walk(appRes)) fp.append(base.relativize(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        for (Path p : walk(appAssets)) fp.append(base.relativize(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        // Files.getLastModifiedTime throws when the manifest is absent, so the run needs
        // src/main/AndroidManifest.xml.
        fp.append(Files.getLastModifiedTime(manifest).toMillis()).append('\n');
        Path self = base.resolve("build/AndroidPrep.java");
        // The script's own timestamp is included so that editing it forces a rerun; it is skipped
        // when the file is not under basedir.
        if (Files.exists(self)) fp.append(Files.getLastModifiedTime(self).toMillis()).append('\n');
        Path stamp = target.resolve("android/prep.stamp");
        // The stamp text must match exactly and all three outputs must exist. A deleted APK, test
        // config or gen directory forces a full rerun even when the inputs are unchanged.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp.toString()) && Files.exists(apk)
                && Files.exists(testConfig) && Files.isDirectory(gen)) {
            System.out.println("[AndroidPrep] up to date");
            return;
        }

        // ---- 1+2: unpack AARs, patch res, extract classes ----------------------------------------
        deleteTree(work);
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Set<String> rPackages = new TreeSet<>();       // packages whose R class library code reads
        // Holds the package attribute from every library manifest; it is used below to filter
        // rPackages.
        Set<String> libPackages = new TreeSet<>();
        // Entries have the form "aarFileName:android/support/...", which names the AAR that still
        // references an unmapped class.
        List<String> unmapped = new ArrayList<>();
        int nTest = 0;
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            boolean testOnly = !mainNames.contains(aar.getFileName().toString());
            if (testOnly) nTest++;
            Path dir = work.resolve(name);
            unzip(aar, dir);
            // Throws when an AAR has no AndroidManifest.xml; only the first package="..." match is
            // taken.
            String mf = Files.readString(dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(mf);
            if (m.find()) libPackages.add(m.group(1));
            Path res = dir.resolve("res");
            // patchRes must run before the directory is passed to aapt. An empty res tree is left
            // out of the -S list.
            if (Files.isDirectory(res) && !walk(res).isEmpty()) { patchRes(res); resDirs.add(res); }
            Path assets = dir.resolve("assets");
            if (Files.isDirectory(assets) && !walk(assets).isEmpty()) assetDirs.add(assets);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            jars.addAll(list(dir.resolve("libs")).stream().filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
            // A null unmapped list also turns off bytecode renaming: extractClasses then passes
            // null supportRefs, and scanAndJetify only renames when supportRefs is non-null. R
            // references are still collected for these AARs.
            boolean jetify = !name.startsWith("androidx.") && !name.startsWith("com.google.android.material.");
            for (Path jar : jars) extractClasses(jar, testOnly ? testClasses : classes, rPackages, jetify ? unmapped : null, name);
        }
        if (!unmapped.isEmpty())
            System.out.println("[AndroidPrep] WARNING support-library refs without androidx mapping (extend JETIFY): " + unmapped);

        // ---- 3: aapt -------------------------------------------------------------------------------
        // R classes needed = packages that library bytecode reads an R from and that are some library's
        // manifest package (this drops android.R, which the framework supplies) + configured in-tree ones.
        Set<String> extra = new TreeSet<>(rPackages);
        // Worked example: rPackages {android, androidx.appcompat, com.x} with libPackages
        // {androidx.appcompat} leaves extra = {androidx.appcompat}.
        extra.retainAll(libPackages);
        if (o.get("extraPackages") != null)
            for (String p : o.get("extraPackages").split("[:,\\s]+")) if (!p.isBlank()) extra.add(p.trim());
        // The app package's R comes from --custom-package, so it is removed here to avoid
        // generating it twice.
        extra.remove(appPackage);
        // Cleared so that R sources for packages no longer in extra do not remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -f overwrites the existing APK and -m writes R.java into package directories under -J.
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack, and
        // -I links against the framework resources.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString()));
        if (appPackage != null) cmd.addAll(List.of("--custom-package", appPackage));
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));   // app first: it wins
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        // assets: the app's, then each library's (e.g. a date picker's fonts), merged into one folder
        Path mergedAssets = target.resolve("android/assets");
        deleteTree(mergedAssets);
        Files.createDirectories(mergedAssets);
        List<Path> allAssets = new ArrayList<>();
        if (Files.isDirectory(appAssets)) allAssets.add(appAssets);
        allAssets.addAll(assetDirs);
        for (Path dir : allAssets)
            for (Path f : walk(dir)) {
                // Relativizing and then resolving keeps each asset's subdirectory path inside the
                // merged folder.
                Path to = mergedAssets.resolve(dir.relativize(f).toString());
                if (Files.exists(to)) continue;   // the app's asset wins
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        // The folder was just created, so -A is always passed, even when no asset exists.
        if (Files.isDirectory(mergedAssets)) cmd.addAll(List.of("-A", mergedAssets.toString()));
        // Written before aapt starts, so the exact command is available when the failure message
        // points to it.
        Files.writeString(target.resolve("android/aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, with stderr merged, so aapt cannot stall on a full
        // pipe; the output is shown only when aapt fails.
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (pr.waitFor() != 0) { System.out.println(out); fail("aapt failed (command in target/android/aapt-command.txt)"); }

        // ---- 4: Robolectric's build-system integration file --------------------------------------
        Properties tc = new Properties();
        tc.setProperty("android_merged_manifest", manifest.toString());
        // Points only at the app's own res directory; library resources are present only in the
        // resource APK.
        tc.setProperty("android_merged_resources", appRes.toString());
        tc.setProperty("android_merged_assets", mergedAssets.toString());
        tc.setProperty("android_resource_apk", apk.toString());
        if (appPackage != null) tc.setProperty("android_custom_package", appPackage);
        Files.createDirectories(testConfig.getParent());
        try (Writer w = Files.newBufferedWriter(testConfig)) { tc.store(w, "written by build/AndroidPrep.java"); }

        // Written last, so a run that exits early keeps the older stamp, which does not match the
        // new fingerprint.
        Files.writeString(stamp, fp.toString());
        System.out.printf("[AndroidPrep] %d AARs unpacked (%d test-only), %d res dirs, R for %s + %d extra packages, %d ms%n",
                all.size(), nTest, resDirs.size(), appPackage, extra.size(), System.currentTimeMillis() - t0);
    }

    // ------------------------------------------------------------------------------------------------
    // aapt v1 cannot read a few constructs that aapt2 accepts; rewrite them in the unpacked copy.
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=(\"[^\"]+\")\\s*/>");
    /**
     * Removes format from an <attr> whose name starts with android: when format comes after name.
     * For example <attr name="android:textSize" format="dimension"/> becomes <attr
     * name="android:textSize"/>. The next pattern handles format written before name.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")");

    /**
     * Requires a '%', so <dimen name="w">50%p</dimen> matches and becomes a fraction item, while a
     * plain 12dp dimen does not match.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");

    /**
     * Matches a v<digits> qualifier between dashes or at the ends of a name. "values-v31" gives 31
     * and "drawable-night-v30" gives 30; "values-sw600dp" has no match.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("(^|-)v(\\d+)($|-)");

    static void patchRes(Path res) throws IOException {
        // Folders for API 30+ (e.g. values-v31) name framework resources/attributes that the API-29
        // framework-res.apk lacks; aapt v1 cannot link them. Drop them: those resources then resolve as
        // on API 29 (the default folders), also under Robolectric's SDK 35.
        for (Path d : list(res)) {
            Matcher q = API_QUALIFIER.matcher(d.getFileName().toString());
            // Folders for API 30 or higher are deleted; folders such as values-v21 are kept.
            if (Files.isDirectory(d) && q.find() && Integer.parseInt(q.group(2)) >= 30) deleteTree(d);
        }
        // aapt v1 rejects a fraction in a <dimen> ("Fraction types not allowed"): make it a fraction
        // resource and point this library's @dimen/X references at @fraction/X.
        Set<String> fractions = new HashSet<>();
        for (Path f : walk(res)) {
            // Only XML files inside values* folders can hold <dimen> declarations, so other files
            // are skipped in this pass.
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = FRACTION_DIMEN.matcher(s);
            StringBuffer sb = new StringBuffer();
            // $1 and $2 in the replacement refer to the name and the fraction value captured by
            // the pattern.
            while (m.find()) { fractions.add(m.group(1)); m.appendReplacement(sb, "<item name=\"$1\" type=\"fraction\">$2</item>"); }
            m.appendTail(sb);
            if (!fractions.isEmpty()) Files.writeString(f, sb.toString(), StandardCharsets.UTF_8);
        }
        // This second pass runs only after every fraction name in the library is known, so
        // references in any of its files can be renamed.
        for (Path f : walk(res)) {
            if (!f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=$1/>");       // <id name=.../> (aapt2 only)
                t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("$1$2");                 // re-declared android: attr
                t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("$1");
            } else {
                // Only quoted attribute values that start with @id/ are changed, so aapt v1
                // creates the id even when it is referenced before it is declared.
                t = t.replace("\"@id/", "\"@+id/");                                      // forward @id refs
            }
            // A replacement happens only when the name is followed by '<' or '"'. So with fraction
            // foo, @dimen/foo" changes but @dimen/foo_bar does not.
            for (String fr : fractions) t = t.replace("@dimen/" + fr + "<", "@fraction/" + fr + "<").replace("@dimen/" + fr + "\"", "@fraction/" + fr + "\"");
            // Renames class names in XML text, for example a layout tag
            // android.support.v7.widget.RecyclerView becomes
            // androidx.recyclerview.widget.RecyclerView.
            t = jetifyText(t);
            // A file is written back only when one of the rewrites changed it.
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    static String jetifyText(String s) {
        if (!s.contains("android.support.")) return s;
        // The table entries are turned into dotted form and applied as substring replacements in
        // table order. Prefix entries therefore also cover nested names such as
        // android.support.annotation.NonNull.
        for (String[] m : JETIFY) s = s.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        return s;
    }

    // ------------------------------------------------------------------------------------------------
    static void extractClasses(Path jar, Path dest, Set<String> rPackages, List<String> unmapped, String aar) throws IOException {
        Set<String> defined = new HashSet<>(), supportRefs = new TreeSet<>();
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                // Reads only the current entry, because ZipInputStream signals end of stream at
                // the entry's boundary.
                byte[] b = zin.readAllBytes();
                // Strips ".class", so "android/support/v4/Foo.class" gives
                // "android/support/v4/Foo", the same form that SUPPORT_CLASS matches.
                if (n.endsWith(".class")) { defined.add(n.substring(0, n.length() - 6)); b = scanAndJetify(b, rPackages, unmapped == null ? null : supportRefs); }
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                // When several jars hold the same entry, the jar processed later overwrites the
                // earlier file.
                Files.write(out, b);
            }
        }
        // What is left is support classes that are neither renamed by JETIFY nor defined in this
        // jar.
        supportRefs.removeAll(defined);
        if (unmapped != null) for (String r : supportRefs) unmapped.add(aar + ":" + r);
    }

    /**
     * Matches internal names and descriptors of nested R classes only. "com/x/R$string" or
     * "Lcom/x/R$string;" gives "com/x", which becomes "com.x"; "android/R$id" gives "android".
     */
    static final Pattern R_REF = Pattern.compile("^L?([A-Za-z0-9_$/]+)/R\\$[A-Za-z]+;?$");

    /** Walks the constant pool: notes referenced R classes, renames support-library classes. */
    static final Pattern SUPPORT_CLASS = Pattern.compile("android/support/[A-Za-z0-9_/]+");

    /**
     * Parses the class file up to the end of its constant pool and copies it into a new buffer.
     * Each Utf8 entry is checked for R references and, when supportRefs is non-null, its
     * support-library names are renamed. Returns the original array when nothing changed.
     */
    static byte[] scanAndJetify(byte[] b, Set<String> rPackages, Set<String> supportRefs) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, the minor version and the major version unchanged.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        // The class-file count is one more than the number of entries, because indices start at 1.
        int n = in.readUnsignedShort(); out.writeShort(n);
        boolean changed = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte(); out.writeByte(tag);
            switch (tag) {
                // Tag 1 is a Utf8 entry. readUTF and writeUTF use modified UTF-8 with a 2-byte
                // length, the same encoding the class file uses, so a renamed string of different
                // length is encoded correctly.
                case 1: {
                    String s = in.readUTF();
                    Matcher m = R_REF.matcher(s);
                    if (m.matches()) rPackages.add(m.group(1).replace('/', '.'));
                    if (supportRefs != null && s.contains("android/support/")) {
                        String t = s;
                        // Applies every JETIFY prefix. For example
                        // "android/support/v7/widget/RecyclerView$Adapter" becomes
                        // "androidx/recyclerview/widget/RecyclerView$Adapter".
                        for (String[] mp : JETIFY) t = t.replace(mp[0], mp[1]);
                        if (!t.equals(s)) { changed = true; s = t; }
                        Matcher sm = SUPPORT_CLASS.matcher(s);
                        while (sm.find()) supportRefs.add(sm.group());
                    }
                    // The entry is written whether or not it changed, so the copy stays complete
                    // in case a later entry changes.
                    out.writeUTF(s);
                    break;
                }
                // Integer and Float entries hold 4 bytes.
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and Double hold 8 bytes and take two pool slots, so i is advanced an extra
                // step.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries hold one 2-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Field, method and interface-method references, NameAndType, Dynamic and
                // InvokeDynamic entries hold two 2-byte values.
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // A MethodHandle entry holds a 1-byte kind followed by a 2-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag has an unknown length, so parsing cannot continue past it.
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        // The partial copy is dropped when no entry changed.
        if (!changed) return b;
        // The rest of the class refers to pool entries by index, not by byte offset, so it can be
        // copied unchanged after a resized pool.
        in.transferTo(out);
        out.flush();
        return bo.toByteArray();
    }

    // ------------------------------------------------------------------------------------------------
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Normalizing and then checking the prefix rejects any entry, such as "../x", that
                // would land outside dir.
                if (!out.startsWith(dir)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Copies only the current entry, and replaces any file left over from an earlier
                // unpack.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // Returns an empty mutable list when the directory is missing, so callers can loop without
        // a check.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static List<Path> walk(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        // Keeps regular files only, in sorted order; directories are not included.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes every child before its parent directory.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static boolean onPath(String exe) {
        // A name that contains '/' is checked as a path; other names are looked up in each PATH
        // directory.
        if (exe.contains("/")) return Files.isExecutable(Paths.get(exe));
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (Files.isExecutable(Paths.get(d, exe))) return true;
        return false;
    }

    static void fail(String msg) { System.err.println("[AndroidPrep] ERROR " + msg); System.exit(1); }
}
