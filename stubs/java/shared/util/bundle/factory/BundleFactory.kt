// Stand-in for BundleFactory of the unpublished shared.util.bundle.factory library, which no registry
// here serves; only the member the app calls, written from its callers in src/main/java.
package shared.util.bundle.factory

import android.os.Bundle

/** Builds argument bundles. */
object BundleFactory {

    /** A new Bundle holding the string [value] under [key]. */
    fun newBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }
}
