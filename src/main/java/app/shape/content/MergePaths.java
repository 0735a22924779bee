/*
 * applyTo runs each visible trim, the last one added first. It turns start, end and offset into
 * fractions and replaces the path with the one span that trim keeps, measured along the first
 * contour.
 */
package app.shape.content;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim paths that act on merged shapes together. Start and end are percentages of the path's
 * length and the offset is in degrees, a full turn shifting the drawn part by the whole length.
 */
class MergePaths {
  private final List<TrimPathContent> trimPaths = new ArrayList<>();

  void addTrimPath(TrimPathContent trimPath) {
    trimPaths.add(trimPath);
  }

  /** Cuts path down to the part that each trim keeps, the last added trim first. */
  void applyTo(Path path) {
    for (int i = trimPaths.size() - 1; i >= 0; i--) {
      TrimPathContent trim = trimPaths.get(i);
      if (!trim.isHidden()) {
        trim(path, trim.getStart().getValue() / 100f, trim.getEnd().getValue() / 100f, trim.getOffset().getValue() / 360f);
      }
    }
  }

  private static void trim(Path path, float start, float end, float offset) {
    PathMeasure measure = new PathMeasure(path, false);
    float length = measure.getLength();
    float span = Math.abs(end - start) * length;
    // A span of the whole length or more, e.g. start 0 and end 100, keeps the path whole.
    if (length <= 0 || span >= length) {
      return;
    }
    Path kept = new Path();
    if (span > 0) {
      // The span starts at the lower of start and end plus the offset, wrapped into 0..length;
      // e.g. length 100, start 0.8, end 1.0 and offset 0.5 give from 30 and span 20.
      float from = ((Math.min(start, end) + offset) * length % length + length) % length;
      measure.getSegment(from, Math.min(from + span, length), kept, true);
      // A span that runs past the end continues from the start of the path, e.g. from 90 and span
      // 20 keep 90..100 and 0..10.
      if (from + span > length) {
        measure.getSegment(0, from + span - length, kept, true);
      }
    }
    path.set(kept);
  }
}
