package app.collections

import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Subscription

/**
 * Whether an active subscription is for the exam that examInfo points to: its productId is the
 * exam's objectId, in any case.
 */
fun List<Subscription>.containsValue(examInfo: ParsePointer): Boolean =
    any { it.isActive() && it.productId.equals(examInfo.objectId, ignoreCase = true) }
