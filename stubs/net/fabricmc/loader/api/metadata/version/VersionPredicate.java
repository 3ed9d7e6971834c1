// Stand-in for Fabric Loader VersionPredicate: only what this project calls.
package net.fabricmc.loader.api.metadata.version;

import java.util.function.Predicate;
import net.fabricmc.loader.api.*;

public interface VersionPredicate extends Predicate<Version> {
  static VersionPredicate parse(String s) throws VersionParsingException {
    Predicate<Version> all = v -> true;
    for (String term : s.trim().split("\\s+")) {
      if (term.isEmpty() || term.equals("*")) continue;
      int i = 0;
      while (i < term.length() && "<>=".indexOf(term.charAt(i)) >= 0) i++;
      // Only =, <, <=, > and >= are read; Fabric Loader's ~ and ^ forms fail here.
      String op = term.substring(0, i);
      Version ref = Version.Semantic.of(term.substring(i));
      Predicate<Version> p = switch (op) {
        case "", "=" -> v -> v.compareTo(ref) == 0;
        case ">=" -> v -> v.compareTo(ref) >= 0;
        case "<=" -> v -> v.compareTo(ref) <= 0;
        case ">" -> v -> v.compareTo(ref) > 0;
        case "<" -> v -> v.compareTo(ref) < 0;
        default -> throw new VersionParsingException("Invalid version predicate: " + term);
      };
      all = all.and(p);
    }
    Predicate<Version> result = all;
    return result::test;
  }
}
