import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Makes AAR res/ folders digestible for aapt v1 + API-29 framework-res.apk.
 * usage: java AarResFilter.java <framework-attrs.txt> <maxApi> <outRoot> <resDir>...
 * Each resDir is copied to outRoot/<index>-<parentName>/res with:
 *  - config folders qualified -vNN with NN > maxApi dropped (e.g. values-v31, drawable-night-v31)
 *  - <id name=".."/> (aapt2 syntax) -> <item type="id" name=".."/>
 *  - <macro> definitions removed and @macro/x references replaced by their value
 *  - duplicate <attr> inside one <declare-styleable> removed
 *  - <attr name="android:X"/> in a declare-styleable, X unknown to the framework apk ->
 *    <attr name="android_X" format=".."/>  (keeps R.styleable.Foo_android_X for the library code)
 *  - framework attrs inside a declare-styleable lose any format/body (aapt v1: "already defined")
 *  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen" format="fraction">30%</item>
 *  - ="@id/x" in layouts etc. -> ="@+id/x" (aapt v1 rejects forward references)
 *  - <item name="android:X"> in styles and android:X="..." XML attributes with X unknown -> removed
 * Prints the output res dirs, one a line.
 */
public class AarResFilter {
  static Set<String> fw;
  static Map<String, String> macros = new HashMap<>();
  static final Pattern VQ = Pattern.compile("-v(\\d+)(?:-|$)");

  public static void main(String[] a) throws IOException {
    fw = new HashSet<>(Files.readAllLines(Paths.get(a[0])));
    int maxApi = Integer.parseInt(a[1]);
    Path outRoot = Paths.get(a[2]);
    List<Path> ins = new ArrayList<>();
    for (int i = 3; i < a.length; i++) ins.add(Paths.get(a[i]));
    // pass 1: collect macros from all libraries
    Pattern mp = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    for (Path in : ins) for (Path f : xmls(in)) {
      String s = Files.readString(f, StandardCharsets.UTF_8);
      if (!s.contains("<macro")) continue;
      Matcher m = mp.matcher(s);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    int idx = 0;
    for (Path in : ins) {
      Path out = outRoot.resolve(String.format("%03d-%s", idx++, in.getParent().getFileName())).resolve("res");
      try (Stream<Path> dirs = Files.list(in)) {
        for (Path dir : dirs.sorted().collect(Collectors.toList())) {
          Matcher vm = VQ.matcher(dir.getFileName().toString());
          if (vm.find() && Integer.parseInt(vm.group(1)) > maxApi) continue;
          Path od = out.resolve(dir.getFileName().toString());
          Files.createDirectories(od);
          try (Stream<Path> fs = Files.list(dir)) {
            for (Path f : fs.collect(Collectors.toList())) {
              Path of = od.resolve(f.getFileName().toString());
              if (f.toString().endsWith(".xml")) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                Files.writeString(of, fix(s, dir.getFileName().toString().startsWith("values")), StandardCharsets.UTF_8);
              } else Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
      System.out.println(out);
    }
  }

  static List<Path> xmls(Path in) throws IOException {
    try (Stream<Path> w = Files.walk(in)) { return w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
  }

  static String fix(String s, boolean values) {
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
      m.appendTail(b); s = b.toString();
    }
    if (values) {
      // aapt2 allows a fraction in <dimen>; aapt v1 wants it spelled as an item with format="fraction"
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      s = s.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      // declare-styleable: dedupe attrs, rename unknown android: attrs
      Matcher m = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) {
        String body = m.group(2);
        Matcher am = Pattern.compile("(?s)<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)").matcher(body);
        Set<String> seen = new HashSet<>();
        StringBuilder nb = new StringBuilder();
        while (am.find()) {
          String name = am.group(1), rep = am.group(0);
          if (!seen.add(name)) rep = "";
          else if (name.startsWith("android:") && !fw.contains(name.substring(8)))
            rep = "<attr name=\"android_" + name.substring(8) + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
          else if (name.startsWith("android:")) rep = "<attr name=\"" + name + "\"/>"; // no (re)definition of framework attrs
          am.appendReplacement(nb, Matcher.quoteReplacement(rep));
        }
        am.appendTail(nb);
        m.appendReplacement(b, Matcher.quoteReplacement(m.group(1) + nb + m.group(3)));
      }
      m.appendTail(b); s = b.toString();
      // style items for unknown framework attrs
      Matcher im = Pattern.compile("(?s)<item\\s+name=\"android:([A-Za-z_]+)\"[^>]*>.*?</item>").matcher(s);
      b = new StringBuilder();
      while (im.find()) im.appendReplacement(b, Matcher.quoteReplacement(fw.contains(im.group(1)) ? im.group(0) : ""));
      im.appendTail(b); s = b.toString();
    } else {
      // aapt v1 does not accept forward references to ids declared later in the same file
      s = s.replaceAll("=\"@id/", "=\"@+id/");
      Matcher am = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"").matcher(s);
      StringBuilder b = new StringBuilder();
      while (am.find()) am.appendReplacement(b, Matcher.quoteReplacement(fw.contains(am.group(1)) ? am.group(0) : ""));
      am.appendTail(b); s = b.toString();
    }
    return s;
  }
}
