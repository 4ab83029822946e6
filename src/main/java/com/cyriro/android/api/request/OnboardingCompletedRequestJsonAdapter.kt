/*
 * Reads and writes OnboardingCompletedRequest as a JSON object with five string keys. Reading
 * fills local variables and records in an int bitmask which defaulted properties were present. If
 * all three defaulted properties were present, it calls the primary constructor. Otherwise it
 * calls the Kotlin synthetic defaults constructor, found by reflection and cached in a field after
 * first use, and passes the mask so that absent properties take their declared defaults. Writing
 * emits all five keys in a fixed order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnboardingCompletedRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnboardingCompletedRequest>() {
    /**
     * These positions are the indices that selectName returns, and they line up with the
     * constructor parameter positions that the mask bits refer to.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("onboardingResult", "firstExamGuid", "firstBundleId", "signedUpOn",
            "mobileAppId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "onboardingResult")

    /**
     * Volatile, so a constructor looked up on one thread is visible to others; threads racing on
     * the first lookup may each search for it, and they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OnboardingCompletedRequest>? = null

    override fun fromJson(reader: JsonReader): OnboardingCompletedRequest {
        var onboardingResult: String? = null
        var firstExamGuid: String? = null
        var firstBundleId: String? = null
        var signedUpOn: String? = null
        var mobileAppId: String? = null
        // Starts with every bit set. Reading firstBundleId, signedUpOn or mobileAppId clears bit
        // 2, 3 or 4, so a bit that is still set marks a parameter that should take its default.
        // Bits 0 and 1 stay set because the required properties have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    onboardingResult = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("onboardingResult", "onboardingResult", reader)
                }
                1 -> {
                    firstExamGuid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("firstExamGuid", "firstExamGuid", reader)
                }
                2 -> {
                    firstBundleId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("firstBundleId", "firstBundleId", reader)

                    // $mask = $mask and 0x00000004.inv()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    signedUpOn = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("signedUpOn", "signedUpOn", reader)

                    // $mask = $mask and 0x00000008.inv()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    mobileAppId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("mobileAppId", "mobileAppId", reader)

                    // $mask = $mask and 0x00000010.inv()
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 (0x1c) cleared, so it matches only when all three
        // defaulted keys were read, and the non-null casts below depend on that. Example: if only
        // firstBundleId is present, the mask is 0xfffffffb, which fails this test and takes the
        // reflective path.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OnboardingCompletedRequest(
                onboardingResult = onboardingResult
                        ?: throw Util.missingProperty("onboardingResult", "onboardingResult",
                            reader),
                firstExamGuid = firstExamGuid
                        ?: throw Util.missingProperty("firstExamGuid", "firstExamGuid", reader),
                firstBundleId = firstBundleId as String,
                signedUpOn = signedUpOn as String,
                mobileAppId = mobileAppId as String
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<OnboardingCompletedRequest> =
            this.constructorRef ?: OnboardingCompletedRequest::class.java.getDeclaredConstructor(
               String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required values are still checked here. Nulls passed for absent defaulted properties are
        // replaced by their defaults because their mask bits remain set, and the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            onboardingResult ?: throw Util.missingProperty("onboardingResult", "onboardingResult",
                reader),
            firstExamGuid ?: throw Util.missingProperty("firstExamGuid", "firstExamGuid", reader),
            firstBundleId,
            signedUpOn,
            mobileAppId,
            mask0,
            null
        )
    }

    /**
     * Nothing is omitted: defaulted properties are written even when they still hold their default
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: OnboardingCompletedRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onboardingResult")
        stringAdapter.toJson(writer, value_.onboardingResult)
        writer.name("firstExamGuid")
        stringAdapter.toJson(writer, value_.firstExamGuid)
        writer.name("firstBundleId")
        stringAdapter.toJson(writer, value_.firstBundleId)
        writer.name("signedUpOn")
        stringAdapter.toJson(writer, value_.signedUpOn)
        writer.name("mobileAppId")
        stringAdapter.toJson(writer, value_.mobileAppId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingCompletedRequest)"
}
