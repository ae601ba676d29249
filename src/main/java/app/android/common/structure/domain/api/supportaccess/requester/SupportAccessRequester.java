package app.android.common.structure.domain.api.supportaccess.requester;

import app.android.common.structure.data.api.requester.ApiRequester;

/**
 * The support-access part of the API, as the support access interactor holds it; its calls belong
 * to the grant-access screen, which is not part of the code.
 */
public class SupportAccessRequester extends ApiRequester {
}
