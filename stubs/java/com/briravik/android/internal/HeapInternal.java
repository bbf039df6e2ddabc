// Stand-in for the analytics SDK's HeapInternal (com.briravik.android.internal), whose static
// instrument_* methods stand where its build plugin rewrote framework calls. The SDK can't be had:
// written from the callers in src/main/java, the call goes straight to the framework, untracked.
package com.briravik.android.internal;

import android.text.TextWatcher;
import android.widget.TextView;

/** The SDK's entry points for instrumented framework calls. */
public final class HeapInternal {

  private HeapInternal() {
  }

  /** Stands for textView.addTextChangedListener(watcher): adds the watcher to the view. */
  public static void instrument_android_widget_TextView_addTextChangedListener(
      TextView textView, TextWatcher watcher) {
    textView.addTextChangedListener(watcher);
  }
}
