package wa

import Ic.ResourceProvider

/** The subject rows' texts. */
class RowMapper(
    resourceProvider: ResourceProvider,
)
