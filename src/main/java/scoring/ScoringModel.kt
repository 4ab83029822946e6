package scoring

import android.content.res.Resources

/** What the level-up scoring screen reads its titles and descriptions from (injected). */
class ScoringModel(val resources: Resources)
