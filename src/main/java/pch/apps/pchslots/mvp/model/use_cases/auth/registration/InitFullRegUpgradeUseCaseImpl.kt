/*
 * Gathers what the full-registration upgrade form needs into one InitFullRegUpgradeData by zipping
 * stored session details with app configuration. The user's email, first name and last name come
 * from SessionService. The terms and privacy URLs and the form version come from AppDataService.
 * Fixed title and state pick-lists are built here and passed along with two constant strings.
 * Nothing is cached: each getInitData call builds a new pipeline and new lists.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.SpinnerItem
import rx.Observable

class InitFullRegUpgradeUseCaseImpl(
        val sessionService: SessionService,
        val appDataService: AppDataService
) : InitFullRegUpgradeUseCase{

    /**
     * Nothing runs until the returned Observable is subscribed, except the read of
     * fullRegFormVersion. That read happens at once when this method is called, because
     * Observable.just takes an already-computed value.
     */
    override fun getInitData(): Observable<InitFullRegUpgradeData> {
        // zip pairs the n-th item of every source, and the just(...) source emits exactly one
        // item, so at most one result is emitted. If any source errors, the result errors. If any
        // source completes without emitting, nothing is emitted.
        return Observable.zip(sessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                    .map { it.email }
                    .toObservable(),
                sessionService.getUserFirstName().toObservable(),
                sessionService.getUserLastName().toObservable(),
                appDataService.appLoadManagerCached,
                Observable.just(appDataService.fullRegFormVersion))
        { eMail, firstName, lastName, appLoadManager, fullRegFormVersion ->
            InitFullRegUpgradeData(
                    eMail ?: "",
                    firstName,
                    lastName,
                    appLoadManager.v26Config?._general?.termsOfUseURL ?: "",
                    appLoadManager.v26Config?._general?.privacyURL ?: "",
                    titles,
                    states,
                    "PCHCOM",
                    "BLINGO",
                    fullRegFormVersion)
        }
    }

    /**
     * Recomputed on every read, so each call gets a fresh list. The first entry holds only a label
     * and sits ahead of the three selectable titles.
     */
    private val titles: List<SpinnerItem> get() = listOf(
            SpinnerItem("Title"),
            SpinnerItem("Mr."),
            SpinnerItem("Mrs."),
            SpinnerItem("Ms."))

    /**
     * Same pattern as titles: a label-only first entry, then name/code pairs for the states plus
     * DC, Puerto Rico and the three APO/FPO codes, in that order.
     */
    private val states: List<SpinnerItem> get() = listOf(
                SpinnerItem("State"),
            SpinnerItem("Alabama","AL"),
            SpinnerItem("Alaska","AK"),
            SpinnerItem("Arizona","AZ"),
            SpinnerItem("Arkansas","AR"),
            SpinnerItem("California","CA"),
            SpinnerItem("Colorado","CO"),
            SpinnerItem("Connecticut","CT"),
            SpinnerItem("Delaware","DE"),
            SpinnerItem("District of Columbia","DC"),
            SpinnerItem("Florida","FL"),
            SpinnerItem("Georgia","GA"),
            SpinnerItem("Hawaii","HI"),
            SpinnerItem("Idaho","ID"),
            SpinnerItem("Illinois","IL"),
            SpinnerItem("Indiana","IN"),
            SpinnerItem("Iowa","IA"),
            SpinnerItem("Kansas","KS"),
            SpinnerItem("Kentucky","KY"),
            SpinnerItem("Louisiana","LA"),
            SpinnerItem("Maine","ME"),
            SpinnerItem("Maryland","MD"),
            SpinnerItem("Massachusetts","MA"),
            SpinnerItem("Michigan","MI"),
            SpinnerItem("Minnesota","MN"),
            SpinnerItem("Mississippi","MS"),
            SpinnerItem("Missouri","MO"),
            SpinnerItem("Montana","MT"),
            SpinnerItem("Nebraska","NE"),
            SpinnerItem("Nevada","NV"),
            SpinnerItem("New Hampshire","NH"),
            SpinnerItem("New Jersey","NJ"),
            SpinnerItem("New Mexico","NM"),
            SpinnerItem("New York","NY"),
            SpinnerItem("North Carolina","NC"),
            SpinnerItem("North Dakota","ND"),
            SpinnerItem("Ohio","OH"),
            SpinnerItem("Oklahoma","OK"),
            SpinnerItem("Oregon","OR"),
            SpinnerItem("Pennsylvania","PA"),
            SpinnerItem("Puerto Rico","PR"),
            SpinnerItem("Rhode Island","RI"),
            SpinnerItem("South Carolina","SC"),
            SpinnerItem("South Dakota","SD"),
            SpinnerItem("Tennessee","TN"),
            SpinnerItem("Texas","TX"),
            SpinnerItem("Utah","UT"),
            SpinnerItem("Vermont","VT"),
            SpinnerItem("Virginia","VA"),
            SpinnerItem("Washington","WA"),
            SpinnerItem("West Virginia","WV"),
            SpinnerItem("Wisconsin","WI"),
            SpinnerItem("Wyoming","WY"),
            SpinnerItem("APO/FPO AA","AA"),
            SpinnerItem("APO/FPO AE","AE"),
            SpinnerItem("APO/FPO AP","AP"))
}
