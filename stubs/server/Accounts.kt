// Stand-in for the game's backend server: the account service (access tokens, members keyed by
// e-mail, sign-in, registration with its validation, passwords, e-mail verification, auth tickets
// and account-service tokens). Part of the stand-in server described in StandInServer.kt.
package server

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

internal class Member(val gmt: String, var email: String, val created: Long) {
    var password: String? = null
    var firstName = ""
    var lastName = ""
    var title = ""
    var address1 = ""
    var address2 = ""
    var city = ""
    var state = ""
    var zip = ""
    var country = ""
    var dob: LocalDate? = null
    var subscriptions: List<String> = emptyList()
    var addressId = 0

    /**
     * MiniReg (e-mail and password), MiniRegPlus (name and password), NoPassword (no password) or
     * FullReg.
     */
    var regLevel = "MiniReg"
    var signInFailures = 0

    /**
     * The reference of the e-mail verification the member must complete before signing in again.
     */
    var verificationRef: String? = null

    val emh: String
        get() = sha256(email)

    /**
     * As boards show a member: first name and last initial.
     */
    val displayName: String
        get() = if (firstName.isEmpty()) "Player ${gmt.take(4).uppercase()}" else "$firstName ${lastName.take(1)}.".trim()

    val location: String
        get() = listOf(city, state).filter { it.isNotEmpty() }.joinToString(", ")
}

/**
 * The account service. Members are keyed by e-mail (as typed, compared without case); each has a
 * gmt, the id the other calls name it by, next to the SHA-256 hex of its e-mail (Emh). Calls
 * marked † need the app's access token as a bearer token.
 */
internal class Accounts(private val data: StandInData, private val clock: Clock) {
    private enum class Kind { SESSION, RESET, MANDATE }

    private class Ticket(val gmt: String, val kind: Kind, val expires: Long)

    private class AsToken(val installId: String, val gmt: String, val signedIn: Boolean, val expires: Long)

    private class Verification(val gmt: String, var code: String? = null)

    private val members = LinkedHashMap<String, Member>()
    private val accessTokens = HashMap<String, Long>()
    private val tickets = HashMap<String, Ticket>()
    private val asTokens = HashMap<String, AsToken>()
    private val verifications = HashMap<String, Verification>()
    private val addressCounts = HashMap<String, Int>()

    private val minPassword = data.rules.int("minPasswordLength", 8)
    private val failuresBeforeVerification = data.rules.int("signInFailuresBeforeVerification", 3)
    private val registrationsPerAddress = data.rules.int("registrationsPerAddressPerDay", 100)

    fun byGmt(gmt: String): Member? = members.values.firstOrNull { it.gmt == gmt && gmt.isNotEmpty() }

    fun byEmail(email: String): Member? = members[email.trim().lowercase()]

    /**
     * The member the credentials name: by gmt, else by Emh.
     */
    fun byCredentials(emh: String, gmt: String): Member? =
        byGmt(gmt) ?: members.values.firstOrNull { emh.isNotEmpty() && it.emh.equals(emh, ignoreCase = true) }

    fun routes(): List<Route> = listOf(
        Route("POST", "auth/accesstoken") { call, _ -> accessToken(call) },
        Route("POST", "auth/login") { call, _ -> authorized(call) ?: login(call) },
        Route("POST", "auth/astoken") { call, _ -> authorized(call) ?: asToken(call) },
        Route("POST", "auth/astoken/login") { call, _ -> authorized(call) ?: asTokenLogin(call) },
        Route("POST", "member/details") { call, _ -> authorized(call) ?: memberDetails(call) },
        Route("POST", "registration/session") { call, _ -> authorized(call) ?: registerSession(call) },
        Route("POST", "registration/mini") { call, _ -> registerMini(call) },
        Route("PATCH", "registration/mini") { call, _ -> upgradeToMiniRegPlus(call) },
        Route("PUT", "registration/updatemember") { call, _ -> upgradeToFullReg(call) },
        Route("POST", "email/initverify") { call, _ -> initVerify(call) },
        Route("POST", "email/verify") { call, _ -> verify(call) },
        Route("POST", "password/forgot") { call, _ -> authorized(call) ?: forgotPassword(call) },
        Route("POST", "password/mandate") { call, _ -> authorized(call) ?: mandatePassword(call) },
        Route("POST", "password/mandate/validate") { call, _ -> authorized(call) ?: validateMandate(call) },
        Route("POST", "password/set") { call, _ -> authorized(call) ?: setPassword(call, true) },
        Route("POST", "password/setnoemail") { call, _ -> authorized(call) ?: setPassword(call, false) },
        Route("POST", "content/passthrough") { call, _ -> authorized(call) ?: passthrough(call) },
        Route("POST", "auth/logout") { call, _ -> authorized(call) ?: logOut(call) }
    )

    /**
     * Null when the call carries a live access token; else the 401 answer.
     */
    fun authorized(call: Call): Answer? {
        val token = call.header("Authorization").removePrefix("Bearer ").trim()
        val expires = accessTokens[token]
        return when {
            token.isEmpty() -> failure(401, "401", "No access token")
            expires == null || expires < clock.now() -> failure(401, "401", "The access token is unknown or expired")
            else -> null
        }
    }

    private fun accessToken(call: Call): Answer {
        if (call["grant_type"] != "client_credentials") {
            return failure(400, "unsupported_grant_type", "Only the client_credentials grant is served")
        }
        val seconds = data.rules.int("accessTokenSeconds", 3600)
        val token = newCode(40)
        accessTokens[token] = clock.now() + seconds * 1000L
        return ok(mapOf("token_type" to "bearer", "access_token" to token, "expires_in" to seconds))
    }

    /**
     * Signs in with e-mail and password. Repeated wrong passwords make the member verify the
     * e-mail first (verifyEmailPSTSUP); too many failures from one address block it (ipBlockPSTIP).
     */
    private fun login(call: Call): Answer {
        blockedAddress(call)?.let { return it }
        val member = byEmail(call["Em"])
        member?.verificationRef?.let { ref ->
            return failure(403, "1230", "The e-mail address must be verified", "verifyEmailPSTSUP" to ref)
        }
        if (member == null || member.password == null || member.password != call["Password"]) {
            countFailure(call)
            if (member != null && ++member.signInFailures >= failuresBeforeVerification) {
                val ref = newCode(12)
                member.verificationRef = ref
                verifications[ref] = Verification(member.gmt)
                return failure(403, "1230", "The e-mail address must be verified", "verifyEmailPSTSUP" to ref)
            }
            return failure(401, "1201", "The e-mail address or the password is not right")
        }
        member.signInFailures = 0
        val days = if (call["RememberMe"] == "true") 30L else 1L
        return session(member, newTicket(member, Kind.SESSION, days), Validation(), false)
    }

    /**
     * An account-service token for the member of the credentials or, with none, for the guest of
     * the install.
     */
    private fun asToken(call: Call): Answer {
        val hours = data.rules.int("authTokenHours", 24)
        if (call["Gmt"].isEmpty()) {
            if (call["InstallId"].isEmpty()) {
                return failure(400, "1260", "An install id is needed")
            }
            return token(AsToken(call["InstallId"], "", false, clock.now() + hours * 3_600_000L))
        }
        val member = byGmt(call["Gmt"])?.takeIf { call["Emh"].isEmpty() || it.emh.equals(call["Emh"], ignoreCase = true) }
            ?: return failure(401, "1210", "No member has these credentials")
        return token(AsToken(call["InstallId"], member.gmt, true, clock.now() + hours * 3_600_000L))
    }

    /**
     * Trades a guest's install id (Username) and its token (Password) for a signed-in token.
     */
    private fun asTokenLogin(call: Call): Answer {
        val guest = asTokens[call["Password"]]
        if (guest == null || guest.installId != call["Username"] || guest.expires < clock.now()) {
            return failure(401, "1261", "The install id and token do not match")
        }
        asTokens.remove(call["Password"])
        return token(AsToken(guest.installId, guest.gmt, true, guest.expires))
    }

    private fun token(token: AsToken): Answer {
        val value = newCode(48)
        asTokens[value] = token
        return ok(mapOf("token" to value, "expiration" to token.expires.toString()))
    }

    /**
     * The member of the auth ticket when one is given, else of the credentials.
     */
    private fun memberDetails(call: Call): Answer {
        val member = if (call["AuthTicket"].isNotEmpty()) memberOfTicket(call["AuthTicket"], Kind.SESSION)
        else byCredentials(call["Emh"], call["Gmt"])
        member ?: return failure(404, "1210", "No member has these credentials")
        return ok(statusOf(member, false))
    }

    /**
     * A session for an e-mail: a new member (MiniReg with the password given, or NoPassword with
     * none, as another site of the business makes one) or one without a password; a member with a
     * password must sign in with it.
     */
    private fun registerSession(call: Call): Answer {
        val validation = Validation()
        checkEmail(validation, call["Em"])
        checkNames(validation, call["FirstName"], call["LastName"])
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        val existing = byEmail(call["Em"])
        if (existing != null) {
            if (existing.password != null) {
                validation.field(92001, FIELD_EMAIL, "An account with this e-mail address has a password: sign in with it")
                return session(null, null, validation, false)
            }
            return session(existing, newTicket(existing, Kind.SESSION, 30), validation, false)
        }
        val password = call["Password"].ifEmpty { null }
        password?.let { checkPassword(validation, it) }
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        blockedRegistration(call)?.let { return it }
        val member = create(call["Em"], password, call["FirstName"], call["LastName"], if (password == null) "NoPassword" else "MiniReg")
        return session(member, newTicket(member, Kind.SESSION, 30), validation, true)
    }

    /**
     * Registers a member with name and password (MiniRegPlus).
     */
    private fun registerMini(call: Call): Answer {
        val validation = Validation()
        checkEmail(validation, call["Em"])
        checkPassword(validation, call["Password"])
        checkNames(validation, call["FirstName"], call["LastName"])
        byEmail(call["Em"])?.let { existing ->
            if (existing.password != null) {
                validation.field(92001, FIELD_EMAIL, "An account with this e-mail address exists: sign in")
            } else {
                validation.field(92003, FIELD_EMAIL, "An account with this e-mail address exists: set its password")
            }
        }
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        blockedRegistration(call)?.let { return it }
        val member = create(call["Em"], call["Password"], call["FirstName"], call["LastName"], "MiniRegPlus")
        return session(member, newTicket(member, Kind.SESSION, 30), validation, true)
    }

    /**
     * Adds the name to a MiniReg member, who becomes MiniRegPlus.
     */
    private fun upgradeToMiniRegPlus(call: Call): Answer {
        val member = memberOfTicket(call["AuthTicket"], Kind.SESSION) ?: return failure(401, "1220", "The auth ticket is not valid")
        val validation = Validation()
        checkNames(validation, call["FirstName"], call["LastName"])
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        member.firstName = call["FirstName"].trim()
        member.lastName = call["LastName"].trim()
        if (member.regLevel == "MiniReg") {
            member.regLevel = "MiniRegPlus"
        }
        return session(member, call["AuthTicket"], validation, false)
    }

    /**
     * Completes the member's registration with title, address, birth date and subscriptions:
     * FullReg, or NoPassword for a member without a password.
     */
    private fun upgradeToFullReg(call: Call): Answer {
        val member = memberOfTicket(call["AuthTicket"], Kind.SESSION) ?: return failure(401, "1221", "The auth ticket is not valid")
        val validation = Validation()
        if (call["Title"].isNotEmpty() && call["Title"].trimEnd('.').lowercase() !in TITLES) {
            validation.field(209, FIELD_TITLE, "Choose a title from the list")
        }
        checkNames(validation, call["FirstName"], call["LastName"])
        if (call["AddressLine1"].isBlank()) {
            validation.address(203, FIELD_ADDRESS_1, "Enter your street address")
        }
        if (call["City"].isBlank()) {
            validation.address(203, FIELD_CITY, "Enter your city")
        }
        if (!Regex("[A-Za-z]{2}").matches(call["State"].trim())) {
            validation.address(205, FIELD_STATE, "Enter the two-letter code of your state")
        }
        if (!Regex("\\d{5}(-\\d{4})?").matches(call["ZipCode"].trim())) {
            validation.address(205, FIELD_ZIP, "Enter a five-digit ZIP code")
        }
        val dob = parseDate(call["DOB"])
        if (call["DOB"].isNotEmpty() && dob == null) {
            validation.field(208, FIELD_DOB, "Enter your date of birth as MM/DD/YYYY")
        } else if (dob != null && ageOf(dob) < data.rules.int("minimumAge", 18)) {
            validation.field(208, FIELD_DOB, "You must be ${data.rules.int("minimumAge", 18)} or older to register")
        }
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        member.title = call["Title"]
        member.firstName = call["FirstName"].trim()
        member.lastName = call["LastName"].trim()
        member.address1 = call["AddressLine1"].trim()
        member.address2 = call["AddressLine2"].trim()
        member.city = call["City"].trim()
        member.state = call["State"].trim().uppercase()
        member.zip = call["ZipCode"].trim()
        member.country = call["Country"].ifEmpty { "US" }
        member.dob = dob ?: member.dob
        member.subscriptions = call["SubscriptionCodes"].split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (member.addressId == 0) {
            member.addressId = members.size + 1000
        }
        member.regLevel = if (member.password == null) "NoPassword" else "FullReg"
        return session(member, call["AuthTicket"], validation, false)
    }

    /**
     * Sends the code of the e-mail verification (RefCode) to the member; the e-mail is logged.
     */
    private fun initVerify(call: Call): Answer {
        val verification = verifications[call["RefCode"]] ?: return failure(404, "1231", "No e-mail verification has this reference")
        val member = byGmt(verification.gmt) ?: return failure(404, "1210", "No member has this verification")
        val code = newCode(6).uppercase()
        verification.code = code
        mail(member, "Verify your e-mail address", "${call["Url"]}?code=$code")
        return ok(true)
    }

    private fun verify(call: Call): Answer {
        val entry = verifications.entries.firstOrNull { (_, v) ->
            v.code != null && v.code.equals(call["AccessCode"], ignoreCase = true) && (call["Gmt"].isEmpty() || v.gmt == call["Gmt"])
        } ?: return failure(400, "1232", "The access code is not valid")
        verifications.remove(entry.key)
        val member = byGmt(entry.value.gmt) ?: return failure(404, "1210", "No member has this verification")
        member.verificationRef = null
        member.signInFailures = 0
        return ok(mapOf("Email" to member.email))
    }

    /**
     * Sends the member the link to reset the password (logged), an app link naming the member
     * (GMT) with the access code (AC) that stands for the auth ticket of password/set.
     */
    private fun forgotPassword(call: Call): Answer {
        val validation = Validation()
        val member = byEmail(call["Em"])
        if (member == null) {
            validation.field(206, FIELD_EMAIL, "No account has this e-mail address")
            return session(null, null, validation, false)
        }
        val code = newTicket(member, Kind.RESET, 1)
        mail(member, "Reset your password", resetLink(member, code))
        return session(null, null, validation, false)
    }

    private fun mandatePassword(call: Call): Answer {
        val member = byEmail(call["Em"]) ?: return failure(404, "1210", "No account has this e-mail address")
        val code = newTicket(member, Kind.MANDATE, 7)
        mail(member, "Set your password", resetLink(member, code))
        return ok()
    }

    private fun resetLink(member: Member, code: String): String =
        "${data.rules.str("appLinkScheme")}://app/resetpassword?GMT=${member.gmt}&AC=$code"

    private fun validateMandate(call: Call): Answer {
        val member = memberOfTicket(call["AccessCode"], Kind.MANDATE)
        return if (member != null && member == byEmail(call["Em"])) ok() else failure(400, "1250", "The access code is not valid")
    }

    /**
     * Sets the password of the member of the auth ticket (a session, or the access code of a reset
     * or mandate e-mail, used up by it). A session of a member with a password must give it.
     */
    private fun setPassword(call: Call, sendEmail: Boolean): Answer {
        val ticket = tickets[call["AuthTicket"]]?.takeIf { it.expires >= clock.now() }
        val member = ticket?.let { byGmt(it.gmt) } ?: return failure(401, "1220", "The auth ticket is not valid")
        val validation = Validation()
        checkPassword(validation, call["Password"])
        if (call["Password"] != call["ConfirmPassword"]) {
            validation.field(204, FIELD_CONFIRM_PASSWORD, "The passwords do not match")
        }
        if (ticket.kind == Kind.SESSION && member.password != null && member.password != call["CurrentPassword"]) {
            validation.field(207, FIELD_PASSWORD, "The current password is not right")
        }
        if (!validation.isValid) {
            return session(null, null, validation, false)
        }
        if (ticket.kind != Kind.SESSION) {
            tickets.remove(call["AuthTicket"])
        }
        member.password = call["Password"]
        member.signInFailures = 0
        member.regLevel = when (member.regLevel) {
            "NoPassword" -> "FullReg"
            "MiniReg" -> "MiniRegPlus"
            else -> member.regLevel
        }
        if (sendEmail) {
            mail(member, "Your password was changed", call["Url"])
        }
        return session(member, newTicket(member, Kind.SESSION, 30), validation, false)
    }

    private fun passthrough(call: Call): Answer =
        if (byCredentials(call["Emh"], call["Gmt"]) != null) ok() else failure(404, "1210", "No member has these credentials")

    private fun logOut(call: Call): Answer {
        val ticket = tickets[call["AuthTicket"]]?.takeIf { it.kind == Kind.SESSION }
            ?: return failure(401, "1220", "The auth ticket is not valid")
        tickets.remove(call["AuthTicket"])
        LOG.info("Member ${ticket.gmt} signed out")
        return ok()
    }

    private fun create(email: String, password: String?, firstName: String, lastName: String, level: String): Member {
        val member = Member(newCode(32).uppercase(), email.trim(), clock.now())
        member.password = password
        member.firstName = firstName.trim()
        member.lastName = lastName.trim()
        member.regLevel = level
        members[email.trim().lowercase()] = member
        LOG.info("Member ${member.email} registered ($level), gmt ${member.gmt}")
        return member
    }

    private fun newTicket(member: Member, kind: Kind, days: Long): String {
        val value = newCode(40)
        tickets[value] = Ticket(member.gmt, kind, clock.now() + days * 86_400_000L)
        return value
    }

    private fun memberOfTicket(value: String, kind: Kind): Member? =
        tickets[value]?.takeIf { it.kind == kind && it.expires >= clock.now() }?.let { byGmt(it.gmt) }

    private fun mail(member: Member, subject: String, link: String) {
        LOG.info("E-mail to ${member.email}: $subject: $link")
    }

    private fun countFailure(call: Call) {
        val key = "${call.remoteAddress}|${clock.today()}|signin"
        addressCounts[key] = (addressCounts[key] ?: 0) + 1
    }

    private fun blockedAddress(call: Call): Answer? {
        val failures = addressCounts["${call.remoteAddress}|${clock.today()}|signin"] ?: 0
        return if (failures >= data.rules.int("signInFailuresPerAddressPerDay", 50))
            failure(403, "1240", "Too many failed sign-ins from this address", "ipBlockPSTIP" to call.remoteAddress) else null
    }

    private fun blockedRegistration(call: Call): Answer? {
        val key = "${call.remoteAddress}|${clock.today()}|registration"
        val count = (addressCounts[key] ?: 0) + 1
        if (count > registrationsPerAddress) {
            return failure(403, "1240", "Too many registrations from this address", "ipBlockPSTIP" to call.remoteAddress)
        }
        addressCounts[key] = count
        return null
    }

    private fun checkEmail(validation: Validation, email: String) {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}").matches(email.trim())) {
            validation.field(201, FIELD_EMAIL, "Enter a valid e-mail address")
        }
    }

    private fun checkPassword(validation: Validation, password: String) {
        if (password.length < minPassword) {
            validation.field(202, FIELD_PASSWORD, "The password must have at least $minPassword characters")
        }
    }

    private fun checkNames(validation: Validation, firstName: String, lastName: String) {
        if (firstName.isBlank()) {
            validation.field(203, FIELD_FIRST_NAME, "Enter your first name")
        }
        if (lastName.isBlank()) {
            validation.field(203, FIELD_LAST_NAME, "Enter your last name")
        }
    }

    /**
     * A session answer: the auth ticket and the details (the member, when there is one, and the
     * validation results).
     */
    private fun session(member: Member?, ticket: String?, validation: Validation, isNew: Boolean): Answer =
        ok(mapOf("AuthTicket" to ticket, "Details" to mapOf(
            "MemberDetailStatusResponse" to member?.let { statusOf(it, isNew) },
            "ValidationResponses" to validation.toJson())))

    private fun statusOf(member: Member, isNew: Boolean): Map<String, Any?> = mapOf(
        "MemberDetailResponse" to detailOf(member),
        "Preferences" to emptyMap<String, Any>(),
        "RegistrationStatusResponses" to listOf(mapOf("AppCode" to "SLOTS", "DateCreated" to clock.iso(member.created),
            "IsEverRegistered" to true, "IsNewUser" to isNew)),
        "SubscriptionStatusResponses" to member.subscriptions.map {
            mapOf("SubscriptionCode" to it, "IsMailable" to true, "IsEverSubscribed" to true, "CurrentEmailOptInStatusCode" to 1)
        })

    private fun detailOf(member: Member): Map<String, Any?> {
        val dob = member.dob
        return mapOf(
            "FirstName" to member.firstName,
            "LastName" to member.lastName,
            "LastInitial" to member.lastName.take(1),
            "Title" to member.title,
            "City" to member.city,
            "State" to member.state,
            "ZipCode" to member.zip,
            "Age" to (dob?.let { ageOf(it) } ?: 0),
            "Birthday" to (dob?.dayOfMonth ?: 0),
            "BirthdayMonth" to (dob?.month?.getDisplayName(TextStyle.FULL, Locale.US) ?: ""),
            "FirstEverRegDate" to clock.iso(member.created),
            "AddressId" to member.addressId,
            "IsTestAccount" to member.email.substringAfter('@').equals(data.rules.str("testAccountDomain"), ignoreCase = true),
            "DoNotSell" to false,
            "RegLevel" to member.regLevel,
            "Gmt" to member.gmt,
            "Email" to member.email)
    }

    private fun parseDate(text: String): LocalDate? =
        runCatching { LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("MM/dd/yyyy")) }.getOrNull()

    private fun ageOf(dob: LocalDate): Int = java.time.Period.between(dob, clock.today()).years

    /**
     * The validation results of an account request, by group: field or database, address and
     * e-mail (82 when a group has no problem, else 81 with one response per problem).
     */
    private class Validation {
        private val groups = linkedMapOf<String, MutableList<Map<String, Any>>>(
            "FieldOrDatabaseValidationResponse" to mutableListOf(),
            "AddressValidationResponse" to mutableListOf(),
            "EmailValidationResponse" to mutableListOf())

        val isValid: Boolean
            get() = groups.values.all { it.isEmpty() }

        fun field(code: Int, fieldCode: Int, message: String) = add("FieldOrDatabaseValidationResponse", code, fieldCode, message)

        fun address(code: Int, fieldCode: Int, message: String) = add("AddressValidationResponse", code, fieldCode, message)

        private fun add(group: String, code: Int, fieldCode: Int, message: String) {
            groups.getValue(group).add(mapOf("Code" to code, "FieldCode" to fieldCode, "Message" to message))
        }

        fun toJson(): Map<String, Any> = linkedMapOf<String, Any>("IsValid" to isValid).apply {
            groups.forEach { (name, problems) ->
                put(name, mapOf(
                    "StatusResponse" to mapOf("Code" to if (problems.isEmpty()) STATUS_OK else STATUS_INVALID),
                    "Responses" to problems,
                    "FailureFieldCodes" to problems.map { it["FieldCode"] }.distinct()))
            }
            put("AddressSuggestions", emptyList<Any>())
            put("EmailSuggestions", emptyList<Any>())
        }
    }

    companion object {
        private const val STATUS_OK = 82
        private const val STATUS_INVALID = 81
        private const val FIELD_TITLE = 11
        private const val FIELD_FIRST_NAME = 12
        private const val FIELD_LAST_NAME = 13
        private const val FIELD_ADDRESS_1 = 14
        private const val FIELD_CITY = 16
        private const val FIELD_STATE = 17
        private const val FIELD_ZIP = 18
        private const val FIELD_EMAIL = 20
        private const val FIELD_PASSWORD = 22
        private const val FIELD_CONFIRM_PASSWORD = 23
        private const val FIELD_DOB = 24
        private val TITLES = setOf("mr", "mrs", "ms", "miss", "dr")
    }
}
