// Stand-in for Fabric Loader VersionParsingException: only what this project calls.
package net.fabricmc.loader.api;

public class VersionParsingException extends Exception {
  public VersionParsingException(String message) { super(message); }
}
