package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Play services' GoogleSignInOptions: r scopes, s account, t id token requested,
 * u server auth code requested, v force refresh token, w server client id, x hosted domain,
 * y extensions, z log session id. B is the default games sign-in (games_lite); C, D and E are
 * the openid, games_lite and games scopes.
 */
public class GoogleSignInOptions implements Api.ApiOptions {
    public static final Scope C = new Scope("openid");
    public static final Scope D = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope E = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions B;

    static {
        ArrayList<Scope> scopes = new ArrayList<>();
        scopes.add(D);
        B = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final int version;
    public final ArrayList<Scope> r;
    public final Account s;
    public final boolean t;
    public final boolean u;
    public final boolean v;
    public final String w;
    public final String x;
    public final ArrayList y;
    public final String z;

    /**
     * No equals or hashCode is overridden, so options match only by identity; Play services
     * compares their scopes, account and flags.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        this.r = new ArrayList<>(scopes);
        this.s = account;
        this.t = idTokenRequested;
        this.u = serverAuthCodeRequested;
        this.v = forceCodeForRefreshToken;
        this.w = serverClientId;
        this.x = hostedDomain;
        this.y = new ArrayList(extensions.values());
        this.z = logSessionId;
    }

    /** The extensions keyed by their position in the list. */
    public static HashMap b0(List extensions) {
        HashMap map = new HashMap();
        for (int i = 0; i < extensions.size(); i++) {
            map.put(i, extensions.get(i));
        }
        return map;
    }
}
