/*
 * Decides whether the device is authorized by posting its identity to each configured host in turn
 * and checking the returned sign with the context's SignManager. The first host that answers
 * decides the outcome. A good sign is saved, and that host becomes the context's current host,
 * which MarketApiClient later builds its URLs from. A positive result is cached in the
 * authenticated flag until reset() clears it. A host list that runs out ends in an ApiError asking
 * for a retry.
 */
package com.belmetra.lib.commons.mga.auth.impl;

import com.belmetra.lib.commons.deviceutil.SignManager;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.webapi.api.qstar.IQstarWebApi;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponseError;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.util.Objects;

public class AuthChecker implements AuthClient {

    protected final IHttpClient client;
    protected final MgaContext context;

    /**
     * Cached outcome; once true, isAuthorized() returns at once without any network call.
     */
    protected boolean authenticated = false;

    public AuthChecker(IHttpClient client, MgaContext context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public boolean isAuthorized() throws ApiError {

        if (authenticated) {
            return true;
        }

        SignManager signManager = context.getSignManager();

        // Example: with hosts [A, B], if A fails with "Unknown Host" and B returns a sign that
        // checkSign accepts, the call ends authenticated with B as the current host.
        for (String host : context.getHosts()) {
            IQstarWebApi<AuthResult> api = new AuthWebApi(client, context, host);

            try {
                AuthResult result = api.query().result;
                // The hook sees every parsed result before its sign is checked.
                onAuthResult(result);
                // A rejected sign from a reachable host returns false without trying the other
                // hosts and leaves the saved sign in place.
                if (signManager.checkSign(result.sign)) {
                    signManager.saveSign(result.sign);
                    authenticated = true;
                    context.setCurrentHost(host);
                    context.setExtraHost(result.host);
                } else {
                    authenticated = false;
                }
                return authenticated;

            } catch (QstarApiResponseError apiResponseError) {
                // A server error response drops the saved sign and ends the check at once, without
                // trying further hosts.
                signManager.removeSign();
                authenticated = false;
                return false;
            } catch (ApiError apiError) {
                String errorMsg = apiError.getMessage();
                if (errorMsg != null) {
                    // unreachable host: try the next one
                    if (Objects.equals("Unknown Host", errorMsg) || errorMsg.startsWith("Http Code Error")) {
                        continue;
                    }
                }
                // other errors: fall back to the locally saved sign
                authenticated = signManager.checkSign();
                // If the saved sign is also rejected, the loop moves on to the next host.
                if (authenticated) return true;
            }
        }
        // Reached when the host list is empty, or when every host was either unreachable or fell
        // back to a saved sign that checkSign() rejected.
        throw new ApiError("need Retry to auth");
    }

    @Override
    public void reset() {
        authenticated = false;
    }

    protected void onAuthResult(AuthResult result) {
    }
}
