/*
 * The two request methods; AbstractQstarWebApi handles GET and treats anything else as POST.
 */
package com.belmetra.lib.commons.webapi.api;

public enum MethodType {
    GET,
    POST
}
