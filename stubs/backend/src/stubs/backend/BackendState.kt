/*
 * STAND-IN, not part of the app: the state and the calls of the stub backend (see StubBackend).
 * Users, sessions, per-exam user metadata, quizzes, question metrics and keyword votes live in
 * memory for the run; the bundle, questions, keyword definitions, level goals and starting
 * metrics come from the seed. Premium is never granted, so premium questions stay locked.
 */
package stubs.backend

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.random.Random

@Suppress("UNCHECKED_CAST")
class BackendState(seed: Map<String, Any?>, private val applicationId: String, private val send: (Mail) -> Unit) {
    private val bundles = seed.objects("bundles")
    private val exams get() = bundles.flatMap { it.objects("exams") }
    private val questions = seed.objects("questions")
    private val keywordDefinitions = seed.objects("keywordDefinitions")
    private val subjectsWithLevels = seed.objects("subjectsWithLevels")
    private val metrics = seed.objects("globalQuestionMetrics")
        .associateByTo(LinkedHashMap()) { it["questionSerial"] as String }
        .onEach { it.value["updatedAt"] = now() }

    private val users = mutableListOf<Json>()
    private val sessions = mutableMapOf<String, Json>()
    private val loginCodes = mutableMapOf<String, String>()
    private val resetTokens = mutableMapOf<String, Json>()
    private val referralCodes = mutableMapOf<String, String>()
    private val userExamMetadata = mutableListOf<Json>()
    private val quizzes = mutableListOf<Pair<String, Json>>()
    private val votes = mutableMapOf<List<String>, IntArray>()

    /** A test's change to what is published: [edit] gets the first bundle's exam versions, as served. */
    fun editExams(edit: (MutableList<Json>) -> Unit) = edit(bundles.first()["exams"] as MutableList<Json>)

    /** Answers one request: the HTTP status and the JSON body. */
    fun route(method: String, path: String, body: Json, query: Map<String, String>, token: String?): Pair<Int, Any?> {
        val parts = path.split('/')
        return when {
            method == "POST" && path == "users" -> 201 to signUp(body)
            // Only POST with the credentials in the body logs in here; Parse Server also accepts
            // GET /login with username and password in the query string.
            method == "POST" && path == "login" -> 200 to logIn(body)
            method == "GET" && path == "users/me" -> 200 to userJson(user(token), token)
            method == "POST" && path == "logout" -> 200 to linkedMapOf<String, Any?>().also { user(token); sessions -= token!! }
            method == "PUT" && parts.size == 2 && parts[0] == "users" -> 200 to putUser(user(token), parts[1], body)
            method == "POST" && path == "requestPasswordReset" -> 200 to requestPasswordReset(body)
            method == "POST" && path == "apps/$applicationId/request_password_reset" -> 200 to resetPassword(body)
            // Every bundle is served whatever the query string holds; Parse Server would apply
            // where, order, skip and keys, and would cap the results at its default limit of 100.
            method == "GET" && path == "classes/Bundle" -> 200 to mapOf("results" to bundles)
            method == "GET" && parts.size == 2 && parts[0] == "files" -> 200 to examContent(parts[1])
            method == "GET" && path == "classes/GlobalQuestionMetric" -> 200 to mapOf("results" to metricsWhere(query["where"]))
            method == "PUT" && parts.size == 3 && path.startsWith("classes/UserExamMetadata/") ->
                200 to putUserExamMetadata(user(token), parts[2], body)
            method == "POST" && parts.size == 2 && parts[0] == "functions" -> 200 to mapOf("result" to function(parts[1], body, token))
            else -> throw ParseError(404, 119, "Cannot $method /parse/$path")
        }
    }

    private fun function(name: String, body: Json, token: String?): Any? {
        when (name) {
            "sendLoginCode" -> return linkedMapOf<String, Any?>().also { sendLoginCode(byEmail(body.need("email"))) }
            "loginWithCode" -> return loginWithCode(body)
        }
        val user = user(token)
        return when (name) {
            "fetchQuestionsByExam" -> examOf(body).let { exam -> questionsOf(exam).map { served(it, metadataOf(user, exam)) } }
            "fetchQuizQuestions" -> quizQuestions(user, body)
            "fetchMockExamQuestions" -> mockExamQuestions(user, body)
            "fetchLevelUpQuizQuestions" -> levelUpQuestions(user, body)
            "fetchRecallChallengeQuizQuestions" -> recallQuestions(user, body)
            "fetchQotd" -> questionsOfTheDay(user, body)
            "recordQuiz" -> recordQuiz(user, body)
            "fetchUserData" -> userData(user, body)
            "resetQuizProgress" -> resetQuizProgress(user, body)
            "resetLevelUpProgress" -> resetLevelUpProgress(user, body)
            "isLevelUpEnabled" -> examOf(body).let { exam ->
                val levels = subjectsWithLevels.filter { it["examGuid"] == exam.guid() }.map { it - "examGuid" }
                mapOf("isLevelUpEnabled" to levels.isNotEmpty(), "subjectsWithLevels" to levels)
            }
            "fetchKeywordDefinitions" -> body.need("examGuid").let { guid ->
                val serials = body.list("serials")
                keywordDefinitions.filter { it["examGuid"] == guid && it["serial"] in serials }.map { it - "examGuid" }
            }
            "submitKeywordDefinitionVote" -> vote(body)
            "flagQuestion" -> metadataOf(user, examOf(body)).let { metadata ->
                val flagged = metadata.list("flaggedQuestionSerials") - body.need("serial")
                metadata["flaggedQuestionSerials"] = ArrayList(if (body["isFlagged"] == true) flagged + body.need("serial") else flagged)
                metadata["flaggedQuestionSerials"]
            }
            "fetchReferralInfo" -> referralCodes.getOrPut(user.id()) { code(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789") }.let { code ->
                mapOf("redeemedUsersCount" to users.count { it["referralCode"] == code }, "code" to code)
            }
            "updateCurrentExam" -> metadataOf(user, examOf(body)).also {
                user["currentUserExamMetadata"] = pointer("UserExamMetadata", it.id())
            }.let(::metadataJson)
            "onboardingCompleted" -> {
                user.putAll(body - RESERVED)
                user["onboardingCompleted"] = true
                userJson(user, token)
            }
            "getSubscriptions" -> emptyList<Any>()
            "migrateUserToContainer" -> mapOf(
                "userExamMetadatas" to userExamMetadata.filter { it["user"] == user.id() }.map(::metadataJson),
                "subscriptions" to emptyList<Any>(),
            )
            "activateLicenseCode" -> {
                body.need("code")
                throw ParseError(400, 141, "This licence code is not valid.")
            }
            "subscribeWithGoogleReceipt" -> throw ParseError(400, 141, "The purchase receipt could not be verified.")
            else -> throw ParseError(400, 141, "Invalid function: \"$name\"")
        }
    }

    // Accounts and sessions

    private fun signUp(body: Json): Json {
        val username = body.str("username")?.takeIf { it.isNotEmpty() } ?: throw ParseError(400, 200, "bad or missing username")
        body.str("password")?.takeIf { it.isNotEmpty() } ?: throw ParseError(400, 201, "password is required")
        // Without an email, the username is stored as the email, so a later sign-up giving that
        // address as its email is refused with 203; Parse Server leaves email unset in that case.
        val email = body.str("email") ?: username
        if (users.any { it["username"] == username }) throw ParseError(400, 202, "Account already exists for this username.")
        if (users.any { it["email"] == email }) throw ParseError(400, 203, "Account already exists for this email address.")
        val user: Json = linkedMapOf(
            "objectId" to newId(), "username" to username, "email" to email, "firstName" to null, "lastName" to null,
            "createdAt" to now(), "deleteRequestedDate" to null, "currentOrganization" to null,
            "currentUserExamMetadata" to null, "onboardingCompleted" to false,
        )
        user.putAll(body - RESERVED)
        users += user
        // The app signs up with a random password: the account is entered with the code mailed now.
        sendLoginCode(user)
        return linkedMapOf("objectId" to user.id(), "sessionToken" to newSession(user), "createdAt" to user["createdAt"])
    }

    private fun logIn(body: Json): Json {
        val user = users.firstOrNull { it["username"] == body.str("username") && it["password"] == body.str("password") }
            ?: throw ParseError(404, 101, "Invalid username/password.")
        return userJson(user, newSession(user))
    }

    private fun sendLoginCode(user: Json) {
        val code = code(6, "0123456789")
        loginCodes[user["email"] as String] = code
        send(Mail(user["email"] as String, "Your login code", "Enter $code in the app to log in.", code))
    }

    private fun loginWithCode(body: Json): Json {
        val email = body.need("email")
        if (loginCodes[email] == null || loginCodes[email] != body.str("code")) throw ParseError(400, 141, "Invalid login code.")
        loginCodes -= email
        val user = byEmail(email)
        return userJson(user, newSession(user)).also { it["createdAt"] = parseDate(user["createdAt"] as String) }
    }

    private fun putUser(user: Json, objectId: String, body: Json): Json {
        if (user.id() != objectId) throw ParseError(404, 101, "Object not found.")
        body.str("username")?.let { name -> if (users.any { it !== user && it["username"] == name }) throw ParseError(400, 202, "Account already exists for this username.") }
        body.str("email")?.let { email -> if (users.any { it !== user && it["email"] == email }) throw ParseError(400, 203, "Account already exists for this email address.") }
        if ("password" in body && body.str("password").isNullOrEmpty()) throw ParseError(400, 201, "password is required")
        // Fields are stored as sent: a Parse operation object such as {"__op": "Delete"} or an
        // Increment is kept as a map, whereas Parse Server applies it to the user.
        user.putAll(body - RESERVED)
        val answer: Json = linkedMapOf("updatedAt" to now())
        if ("password" in body) {
            // A new password ends every session of the user; the caller gets a new one.
            sessions.values.removeIf { it === user }
            answer["sessionToken"] = newSession(user)
        }
        return answer
    }

    private fun requestPasswordReset(body: Json): Json {
        val email = body.need("email")
        val user = users.firstOrNull { it["email"] == email } ?: throw ParseError(400, 205, "No user found with email $email.")
        val token = code(24, ALPHANUMERIC)
        resetTokens[token] = user
        send(Mail(email, "Reset your password", "POST apps/$applicationId/request_password_reset with username=${user["username"]}, token=$token and new_password.", token))
        // The app's log-in screen asks for a login code this way too.
        sendLoginCode(user)
        return linkedMapOf()
    }

    private fun resetPassword(body: Json): Json {
        val user = resetTokens[body.str("token")]?.takeIf { it["username"] == body.str("username") }
            ?: throw ParseError(400, 141, "This password reset link is invalid or was used.")
        val password = body.str("new_password")?.takeIf { it.isNotEmpty() } ?: throw ParseError(400, 201, "password is required")
        resetTokens -= body.str("token")!!
        user["password"] = password
        sessions.values.removeIf { it === user }
        return linkedMapOf()
    }

    private fun user(token: String?): Json = token?.let { sessions[it] } ?: throw ParseError(401, 209, "invalid session token")

    private fun byEmail(email: String): Json =
        users.firstOrNull { it["email"] == email } ?: throw ParseError(400, 141, "No account for $email.")

    private fun newSession(user: Json): String = ("r:" + code(32, "0123456789abcdef")).also { sessions[it] = user }

    private fun userJson(user: Json, token: String?): Json =
        LinkedHashMap(user - PRIVATE).also { it["sessionToken"] = token }

    // Exams, user exam metadata and questions

    private fun examOf(body: Json): Json {
        val id = body.str("examMetadataId")
        val key = body.obj("compositeKey")
        val guid = body.str("examGuid") ?: key?.get("examGuid")
        return exams.firstOrNull { exam ->
            (id == null || exam.id() == id) && (key == null || exam["compositeKey"] == key) && (guid == null || exam.guid() == guid)
        } ?: throw ParseError(400, 141, "Exam not found.")
    }

    private fun metadataOf(user: Json, exam: Json): Json =
        userExamMetadata.firstOrNull { it["user"] == user.id() && it["examGuid"] == exam.guid() } ?: linkedMapOf(
            "objectId" to newId(), "user" to user.id(), "examGuid" to exam.guid(), "examDate" to null, "resetDate" to null,
            "flaggedQuestionSerials" to ArrayList<Any?>(), "disabledSubjectIds" to ArrayList<Any?>(),
            "disabledSubjects" to ArrayList<Any?>(), "messageConfig" to null, "levelUpProgress" to ArrayList<Any?>(),
            "levelUpResets" to ArrayList<Any?>(), "examVersion" to exam.obj("compositeKey")!!["examVersion"], "createdAt" to now(),
        ).also { userExamMetadata += it }

    private fun metadataJson(metadata: Json): Json = LinkedHashMap(metadata - "user")

    /** Changes the given fields; Parse's AddUnique, Add, Remove and Delete operations work on lists. */
    private fun putUserExamMetadata(user: Json, objectId: String, body: Json): Json {
        val metadata = userExamMetadata.firstOrNull { it.id() == objectId && it["user"] == user.id() }
            ?: throw ParseError(404, 101, "Object not found.")
        for ((key, value) in body - setOf("objectId", "user", "examGuid", "createdAt", "updatedAt")) {
            val op = (value as? Map<String, Any?>)?.get("__op")
            val old = metadata[key] as? List<Any?> ?: emptyList()
            val objects = (value as? Map<String, Any?>)?.list("objects") ?: emptyList()
            metadata[key] = when (op) {
                "AddUnique" -> ArrayList(old + objects.filter { it !in old })
                "Add" -> ArrayList(old + objects)
                "Remove" -> ArrayList(old.filter { it !in objects })
                "Delete" -> null
                else -> value
            }
        }
        val answer: Json = linkedMapOf("updatedAt" to now())
        metadata["updatedAt"] = answer["updatedAt"]
        if ("flaggedQuestionSerials" in body) answer["flaggedQuestions"] = metadata["flaggedQuestionSerials"]
        return answer
    }

    /** An exam version's questions: those of its exam and major version (its minor versions share them). */
    private fun questionsOf(exam: Json) = questions.filter { question ->
        val key = question.obj("compositeKey")!!
        key["examGuid"] == exam.guid() && key.obj("examVersion")!!["major"] == exam.obj("compositeKey")!!.obj("examVersion")!!["major"]
    }

    /**
     * An exam's content file ("<examGuid>_<major>.<minor>.<patch>.json"): its questions as the
     * content export writes them, one column per answer (a1..a9) and distractor (d1..d9).
     */
    private fun examContent(name: String): Json {
        val exam = exams.firstOrNull { exam ->
            val version = exam.obj("compositeKey")!!.obj("examVersion")!!
            name == "${exam.guid()}_${version["major"]}.${version["minor"]}.${version["patch"]}.json"
        } ?: throw ParseError(404, 119, "File not found.")
        val items = questionsOf(exam).map { question ->
            val choices = question.objects("choices").associate { it["choiceId"] to it["answerText"] }
            linkedMapOf<String, Any?>(
                "Date Added" to EXPORTED, "Last Updated" to EXPORTED,
                "Serial" to question["serial"], "Type" to question["type"], "Is Special" to if (question["isPremium"] == true) 0 else 1,
                "Classic" to 0, "Archived" to 0, "Knowledge Area" to question.obj("subject")!!["name"], "Sub Category" to "",
                "Question" to question["question"], "Passage" to (question["passage"] ?: ""),
                "Explanation" to question["explanation"], "Reference" to "", "images" to null,
            ).also { item ->
                for (slot in 1..9) {
                    item[if (slot == 1) "Answer" else "Answer $slot"] = choices["a$slot"]
                    item["Distractor $slot"] = choices["d$slot"]
                }
            }
        }
        return linkedMapOf("exportDate" to EXPORTED, "itemCount" to items.size, "version" to exam.obj("compositeKey")!!["examVersion"], "items" to items)
    }

    /** A question as one user gets it: premium ones locked (nobody has premium here), flags as the user set them. */
    private fun served(question: Json, metadata: Json): Json = LinkedHashMap(question).also {
        it["isLocked"] = question["isPremium"] == true
        it["isFlagged"] = question["serial"] in metadata.list("flaggedQuestionSerials")
        it.putIfAbsent("date", null)
    }

    /** The questions a user may take in a quiz: unlocked, of subjects not disabled, matrix ones only if asked. */
    private fun available(user: Json, exam: Json, body: Json): List<Json> {
        val metadata = metadataOf(user, exam)
        val disabled = metadata.list("disabledSubjectIds")
        return questionsOf(exam).map { served(it, metadata) }.filter {
            it["isLocked"] == false && it.obj("subject")!!.id() !in disabled &&
                (body["includeMatrixQuestions"] != false || it["type"] != "MATRIX")
        }
    }

    private fun quizQuestions(user: Json, body: Json): List<Json> {
        val exam = examOf(body)
        val subjectIds = body["subjectIds"] as? List<Any?>
        var pool = available(user, exam, body).filter { subjectIds == null || it.obj("subject")!!.id() in subjectIds }
        val answers = latestAnswers(user, exam.guid())
        when (body["mode"]) {
            "MISSED_QUESTIONS" -> pool = pool.filter { answers[it["serial"]]?.get("isCorrect") == false }
            "WEAKEST_SUBJECT" -> {
                val bySubject = pool.filter { it["serial"] in answers }.groupBy { it.obj("subject")!!.id() }
                val weakest = bySubject.minByOrNull { (_, asked) -> asked.count { answers[it["serial"]]!!["isCorrect"] == true }.toDouble() / asked.size }
                if (weakest != null) pool = pool.filter { it.obj("subject")!!.id() == weakest.key }
            }
        }
        return pool.shuffled().take(body.int("questionCount") ?: 10)
    }

    private fun mockExamQuestions(user: Json, body: Json): List<Json> {
        val id = body.need("mockExamId")
        val exam = exams.firstOrNull { exam -> exam.objects("mockExams").any { it.id() == id } } ?: throw ParseError(400, 141, "Mock exam not found.")
        val mockExam = exam.objects("mockExams").first { it.id() == id }
        if (mockExam["isPremium"] == true) throw ParseError(400, 141, "This mock exam needs a premium subscription.")
        val bySerial = questionsOf(exam).associateBy { it["serial"] }
        return mockExam.list("questionSerials").mapNotNull { bySerial[it] }.map { served(it, metadataOf(user, exam)) }
            .filter { body["includeMatrixQuestions"] != false || it["type"] != "MATRIX" }
    }

    private fun levelUpQuestions(user: Json, body: Json): List<Json> {
        val major = body.need("majorVersion")
        val subjectId = body.need("subjectId")
        val exam = exams.filter { it.guid() == body.need("examGuid") && (body.str("examMetadataId") ?: it.id()) == it.id() }
            .firstOrNull { it.obj("compositeKey")!!.obj("examVersion")!!["major"].toString() == major }
            ?: throw ParseError(400, 141, "Exam not found.")
        return available(user, exam, body).filter { it.obj("subject")!!.id() == subjectId }.shuffled().take(LEVEL_UP_QUIZ_SIZE)
    }

    /** Questions the user answered before in this exam, the last missed ones first. */
    private fun recallQuestions(user: Json, body: Json): List<Json> {
        val exam = examOf(body)
        val answers = latestAnswers(user, exam.guid())
        return available(user, exam, body).filter { it["serial"] in answers }
            .sortedBy { answers[it["serial"]]!!["isCorrect"] == true }.take(RECALL_QUIZ_SIZE)
    }

    /** One free question a day, for the day asked and the next, the same for every user; none for an exam without. */
    private fun questionsOfTheDay(user: Json, body: Json): List<Json> {
        val exam = examOf(body)
        val free = questionsOf(exam).filter { it["isPremium"] != true }.sortedBy { it["serial"] as String }
        if (free.isEmpty()) return emptyList()
        val today = body.int("epochDay")?.toLong() ?: LocalDate.now(ZoneOffset.UTC).toEpochDay()
        return (today..today + 1).map { day ->
            served(free[(day % free.size).toInt()], metadataOf(user, exam)).also {
                it["date"] = FORMAT.format(LocalDate.ofEpochDay(day).atStartOfDay())
            }
        }
    }

    // Quizzes, progress and metrics

    private fun recordQuiz(user: Json, body: Json): Json {
        val quiz = LinkedHashMap(body.obj("quiz") ?: throw ParseError(400, 141, "quiz is required"))
        val exam = examOf(linkedMapOf("examGuid" to quiz.str("examGuid")))
        quiz["objectId"] = newId()
        quiz["createdAt"] = now()
        quizzes += user.id() to quiz
        val answers = quiz.objects("answers")
        for (answer in answers) {
            val serial = answer["questionSerial"] as String
            val metric = metrics.getOrPut(serial) {
                linkedMapOf("questionSerial" to serial, "examGuid" to exam.guid(), "answeredCorrectlyCount" to 0L,
                    "answeredIncorrectlyCount" to 0L, "choiceStats" to LinkedHashMap<String, Any?>())
            }
            val count = if (answer["isCorrect"] == true) "answeredCorrectlyCount" else "answeredIncorrectlyCount"
            metric[count] = (metric.int(count) ?: 0) + 1L
            val stats = metric.obj("choiceStats") ?: LinkedHashMap<String, Any?>().also { metric["choiceStats"] = it }
            for (choice in answer.list("selectedChoices")) stats[choice as String] = (stats.int(choice) ?: 0) + 1L
            metric["updatedAt"] = now()
        }
        val metadata = metadataOf(user, exam)
        if (quiz["mode"] == "LEVEL_UP" && quiz["levelSubjectId"] != null) levelUp(metadata, quiz)
        return linkedMapOf(
            "quiz" to quiz,
            "globalMetrics" to answers.mapNotNull { metrics[it["questionSerial"]] },
            "levelUpProgress" to metadata["levelUpProgress"],
        )
    }

    /**
     * Adds a level-up quiz's correct answers to the subject's score, up to the level's goal. A quiz
     * of a higher level moves the subject there once the goal of its current level is reached.
     */
    private fun levelUp(metadata: Json, quiz: Json) {
        val subjectId = quiz["levelSubjectId"] as String
        val goals = subjectsWithLevels.firstOrNull { it["subjectId"] == subjectId }?.list("levels")?.map { (it as Number).toInt() }
            ?: listOf(DEFAULT_LEVEL_GOAL)
        val progress = metadata["levelUpProgress"] as MutableList<Any?>
        val current: Json = progress.map { it as Json }.firstOrNull { it["subjectId"] == subjectId } ?: linkedMapOf<String, Any?>(
            "level" to 1, "subjectId" to subjectId, "subjectName" to (quiz["levelSubjectName"] ?: ""), "score" to 0, "goal" to goals[0],
        ).also { progress += it }
        val level = quiz.obj("levelUpProgress")?.int("level") ?: current.int("level")!!
        if (level > current.int("level")!! && level <= goals.size && current.int("score")!! >= current.int("goal")!!) {
            current["level"] = level
            current["score"] = 0
            current["goal"] = goals[level - 1]
        }
        current["score"] = minOf(current.int("goal")!!, current.int("score")!! + (quiz.int("correctCount") ?: 0))
    }

    /** Each question's last answer by the user in the exam, by serial. */
    private fun latestAnswers(user: Json, examGuid: String): Map<Any?, Json> =
        quizzes.filter { (owner, quiz) -> owner == user.id() && quiz["examGuid"] == examGuid }
            .sortedBy { (_, quiz) -> quiz["createdAt"] as String }
            .flatMap { (_, quiz) -> quiz.objects("answers") }
            .associateBy { it["questionSerial"] }

    /** The user's metadata, quizzes and the exam's question metrics; with lastSyncDate, only what changed since. */
    private fun userData(user: Json, body: Json): Json {
        val exam = examOf(body)
        val since = (body["lastSyncDate"] as? Map<String, Any?>)?.get("iso") ?: body["lastSyncDate"]
        val changed = { time: Any? -> since == null || instant(time as String).isAfter(instant(since as String)) }
        val serials = questionsOf(exam).map { it["serial"] }.toSet()
        return linkedMapOf(
            "examMetadata" to metadataJson(metadataOf(user, exam)),
            "quizzes" to quizzes.filter { (owner, quiz) -> owner == user.id() && quiz["examGuid"] == exam.guid() && changed(quiz["createdAt"]) }.map { it.second },
            "globalQuestionMetrics" to metrics.values.filter { it["questionSerial"] in serials && changed(it["updatedAt"]) },
        )
    }

    private fun resetQuizProgress(user: Json, body: Json): Json {
        val exam = examOf(body)
        quizzes.removeIf { (owner, quiz) -> owner == user.id() && quiz["examGuid"] == exam.guid() }
        return metadataOf(user, exam).also { it["resetDate"] = parseDate(now()) }.let(::metadataJson)
    }

    /** Clears the level-up progress of one subject, or of all without subjectId, and notes the reset. */
    private fun resetLevelUpProgress(user: Json, body: Json): List<Any?> {
        val metadata = metadataOf(user, examOf(body))
        val progress = metadata["levelUpProgress"] as MutableList<Any?>
        progress.removeIf { body.str("subjectId") == null || (it as Json)["subjectId"] == body.str("subjectId") }
        (metadata["levelUpResets"] as MutableList<Any?>) += parseDate(now())
        return progress
    }

    private fun metricsWhere(where: String?): List<Json> {
        val conditions = where?.let { StubBackend.normalized(StubBackend.json.fromJson(it)) as Map<String, Any?> } ?: emptyMap()
        // Only plain equality and $in are understood here. An operator such as $gt or $exists is
        // compared as a plain value, so it matches no metric holding a number or string. The where
        // condition is the only query parameter used; limit, order and skip are ignored. Parse
        // Server supports all of these.
        return metrics.values.filter { metric ->
            conditions.all { (key, wanted) ->
                val options = (wanted as? Map<String, Any?>)?.get("\$in") as? List<Any?>
                if (options != null) metric[key] in options else metric[key] == wanted
            }
        }
    }

    /** Adds a vote's changes to a definition's like and dislike counts. */
    private fun vote(body: Json): Json {
        val key = listOf(body.need("examGuid"), body.need("keyword"), body.need("definition"))
        if (keywordDefinitions.none { listOf(it["examGuid"], it["keyword"], it["definition"]) == key }) {
            throw ParseError(400, 141, "Keyword definition not found.")
        }
        val counts = votes.getOrPut(key) { IntArray(2) }
        counts[0] = maxOf(0, counts[0] + (body.int("likeValue") ?: 0))
        counts[1] = maxOf(0, counts[1] + (body.int("dislikeValue") ?: 0))
        return linkedMapOf("keyword" to key[1], "definition" to key[2], "likes" to counts[0], "dislikes" to counts[1])
    }

    /** A keyword definition's like and dislike counts. */
    fun votes(examGuid: String, keyword: String, definition: String): List<Int> =
        votes[listOf(examGuid, keyword, definition)]?.toList() ?: listOf(0, 0)

    private companion object {
        const val LEVEL_UP_QUIZ_SIZE = 10
        const val RECALL_QUIZ_SIZE = 10
        const val DEFAULT_LEVEL_GOAL = 5
        const val ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

        /** Fields a request may not set on a user. */
        val RESERVED = setOf("objectId", "sessionToken", "createdAt", "updatedAt")

        /** Fields kept on a user but not served. */
        val PRIVATE = setOf("password", "referralCode")

        /** When the seed's exam content counts as exported (and its questions as added). */
        const val EXPORTED = "2026-01-01T00:00:00.000Z"

        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        fun now(): String = FORMAT.format(LocalDateTime.now(ZoneOffset.UTC))

        fun instant(text: String): Instant =
            if (text.endsWith("Z") || text.contains('+')) OffsetDateTime.parse(text).toInstant() else LocalDateTime.parse(text).toInstant(ZoneOffset.UTC)

        fun parseDate(iso: String): Json = linkedMapOf("__type" to "Date", "iso" to iso)

        fun pointer(className: String, objectId: String): Json =
            linkedMapOf("__type" to "Pointer", "className" to className, "objectId" to objectId)

        fun newId(): String = code(10, ALPHANUMERIC)

        fun code(length: Int, alphabet: String): String = String(CharArray(length) { alphabet[Random.nextInt(alphabet.length)] })

        fun Map<String, Any?>.str(key: String): String? = this[key] as? String
        fun Map<String, Any?>.int(key: String): Int? = (this[key] as? Number)?.toInt()
        fun Map<String, Any?>.obj(key: String): Json? = this[key] as? Json
        fun Map<String, Any?>.list(key: String): List<Any?> = this[key] as? List<Any?> ?: emptyList()
        fun Map<String, Any?>.objects(key: String): List<Json> = list(key).map { it as Json }
        fun Map<String, Any?>.need(key: String): String = str(key) ?: throw ParseError(400, 141, "$key is required.")
        fun Map<String, Any?>.id(): String = this["objectId"] as String
        fun Map<String, Any?>.guid(): String = obj("compositeKey")!!["examGuid"] as String
    }
}
