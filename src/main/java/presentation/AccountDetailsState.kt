package presentation

/** The account details screen's header: the signed-in user's name and e-mail, and the selected exam. */
data class AccountDetailsState(val name: String, val email: String, val exam: String)
