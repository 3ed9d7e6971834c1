// Stand-in for Minecraft 1.20.1 Resource (intermediary class_3298): only what this project calls.
package net.minecraft;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class class_3298 {
  private final URL url;

  public class_3298(URL url) { this.url = url; }

  public BufferedReader method_43039() throws IOException { return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)); }
}
