// Stand-in for the analytics SDK's generated PointOrBuilder (com.briravik.android.eventdef), the
// interface Point and its Builder implement. The SDK can't be had: written from those classes,
// their members only.
package com.briravik.android.eventdef;

/** Read access to a Point message or builder. */
public interface PointOrBuilder {

  /** Field 1, x. */
  int getX();

  /** Field 2, y. */
  int getY();
}
