package io.flutter.view;

/** Stand-in for the Flutter engine (not rebuilt): the view a Dart page draws into. */
public class FlutterView {
}
