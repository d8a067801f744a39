package io.flutter.plugin.platform;

/** Stand-in for the Flutter engine (not rebuilt): the registry of native views a Dart page embeds. */
public interface PlatformViewRegistry {
}
