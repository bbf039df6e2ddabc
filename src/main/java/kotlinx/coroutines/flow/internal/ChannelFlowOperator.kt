// A copy of kotlinx-coroutines-core 1.3.9's own class; it reaches that library's internal and file-private
// declarations with the visibility checks suppressed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Common part of [ChannelFlow] implementations that represent a flow operator
 * applied to an upstream flow.
 *
 * @param flow the upstream flow.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int
) : ChannelFlow<T>(context, capacity) {
    // collects the upstream flow into the given collector
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * On the channel path, every upstream value is sent to the producer's channel.
     */
    public override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    // debug toString
    override fun toString(): String = "$flow -> ${super.toString()}"

    // Changes collecting dispatcher to upstreamContext
    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when only collect dispatcher is being changed
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context
            // Identical context, so the upstream is collected directly in the caller's coroutine.
            if (newContext == collectContext)
                return flowCollect(collector)
            // Only non-dispatcher elements differ: switch context without dispatching, avoiding a
            // thread hop.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Values are emitted back in the caller's original context.
                val wrapped = collector.withUndispatchedContextCollector(coroutineContext)
                return withContextUndispatched(newContext, threadContextElements(newContext), { flowCollect(it) }, wrapped)
            }
        }
        // Otherwise a channel separates the upstream from the collector.
        super.collect(collector)
    }
}
