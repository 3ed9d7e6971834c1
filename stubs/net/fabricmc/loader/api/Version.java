// Stand-in for Fabric Loader Version: only what this project calls.
package net.fabricmc.loader.api;

public interface Version extends Comparable<Version> {
  String getFriendlyString();
  static Version parse(String s) throws VersionParsingException {
    try {
      return Semantic.of(s);
    } catch (VersionParsingException e) { return new Semantic(s, null, null); }
  }
  /**
   * Record equality compares parts arrays by reference, so two parses of one string are unequal
   * here, while Fabric API compares semantic versions by content.
   */
  record Semantic(String getFriendlyString, int[] parts, String pre) implements Version {
    public static Semantic of(String s) throws VersionParsingException {
      String core = s.contains("+") ? s.substring(0, s.indexOf('+')) : s;
      String pre = null;
      if (core.contains("-")) {
        pre = core.substring(core.indexOf('-') + 1);
        core = core.substring(0, core.indexOf('-'));
      }
      String[] p = core.split("\\.", -1);
      int[] parts = new int[p.length];
      try {
        for (int i = 0; i < p.length; i++) {
          parts[i] = Integer.parseInt(p[i]);
          if (parts[i] < 0 || !Character.isDigit(p[i].charAt(0))) throw new NumberFormatException();
        }
      } catch (NumberFormatException e) { throw new VersionParsingException("Not a semantic version: " + s); }
      return new Semantic(s, parts, pre);
    }
    public int compareTo(Version o) {
      if (!(o instanceof Semantic b) || parts == null || b.parts == null) {
        return getFriendlyString.compareTo(o.getFriendlyString());
      }
      for (int i = 0; i < Math.max(parts.length, b.parts.length); i++) {
        int c = Integer.compare(i < parts.length ? parts[i] : 0, i < b.parts.length ? b.parts[i] : 0);
        if (c != 0) return c;
      }
      if (pre == null || b.pre == null) { return pre == b.pre ? 0 : pre == null ? 1 : -1; }
      String[] x = pre.isEmpty() ? new String[0] : pre.split("\\."), y = b.pre.isEmpty() ? new String[0] : b.pre.split("\\.");
      for (int i = 0; i < Math.min(x.length, y.length); i++) {
        boolean nx = x[i].matches("\\d+"), ny = y[i].matches("\\d+");
        int c = nx && ny ? Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]))
            : nx != ny ? (nx ? -1 : 1) : x[i].compareTo(y[i]);
        if (c != 0) return c;
      }
      return Integer.compare(x.length, y.length);
    }
  }
}
