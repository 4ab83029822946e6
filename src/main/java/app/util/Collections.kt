package app.util

/** True for a null or empty collection. */
fun <T> Collection<T>?.isEmptyOrNull(): Boolean = this == null || isEmpty()

/** Whether a non-null collection holds the item. */
fun <T> Collection<T>?.containsItem(item: T): Boolean = this != null && contains(item)
