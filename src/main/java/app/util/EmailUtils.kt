package app.util

/** The "userDomain" of analytics events (also named UserDomains, EmailDomains, userDomain, emailDomain). */
object EmailUtils {
    /** The part of an email address after its '@' (the whole text when it has none). */
    @JvmStatic
    fun domainOf(email: String): String = email.substringAfter('@')
}
