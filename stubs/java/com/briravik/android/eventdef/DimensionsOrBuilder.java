// Stand-in for the analytics SDK's generated DimensionsOrBuilder (com.briravik.android.eventdef),
// the interface Dimensions and its Builder implement. The SDK can't be had: written from those
// classes, their members only.
package com.briravik.android.eventdef;

/** Read access to a Dimensions message or builder. */
public interface DimensionsOrBuilder {

  /** Field 1, width. */
  int getWidth();

  /** Field 2, height. */
  int getHeight();
}
