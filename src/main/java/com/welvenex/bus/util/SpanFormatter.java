/*
 * Lowercases a string and, when it has a space after the first character, colors the text before
 * the first space with one color and the rest with another, optionally removing all spaces first.
 */
package com.welvenex.bus.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanFormatter {
  public static SpannableStringBuilder colorizeFirstWord(String s, int firstColor, int secondColor, boolean trimSpaces) {
    final String sLower;
    if (s == null) {
      sLower = "";
    } else {
      sLower = s.toLowerCase();
    }
    final int index = sLower.indexOf(" ");
    final SpannableStringBuilder text = new SpannableStringBuilder(sLower);

    String sOut = sLower;

    // A string with no space, or one starting with a space, returns the plain lowercased text, and
    // null gives an empty builder. Example: "Route 5" colors "route" in the first color and " 5"
    // in the second, or "5" of "route5" when trimming.
    if (index < 1) {
      return text;
    }

    if (trimSpaces) {
      sOut = sLower.replace(" ", "");
      text.replace(0, text.length(), sOut);
    }

    ForegroundColorSpan color1 = new ForegroundColorSpan(firstColor);
    ForegroundColorSpan color2 = new ForegroundColorSpan(secondColor);
    text.setSpan(color1, 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    text.setSpan(color2, index, sOut.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    return text;
  }
}
