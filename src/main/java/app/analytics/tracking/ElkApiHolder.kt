/*
 * Wraps a single ElkApiCoordinator reference in a plain immutable holder.
 */
package app.analytics.tracking

import app.datastore.ElkApiCoordinator

class ElkApiHolder(
    val elkApiCoordinator: ElkApiCoordinator
)
