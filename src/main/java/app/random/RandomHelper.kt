package app.random

import kotlin.random.Random

/** Picks one of the post-quiz animation's title and body pairs. */
object RandomHelper {
    fun randomIndex(size: Int): Int = Random.nextInt(size)
}
