package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;

/** Stand-in for Play Games' Games, for its GamesOptions. */
public final class Games {
    /** Stand-in for Play Games' GamesOptions: the signed-in account the games clients act for. */
    public static final class GamesOptions implements Api.ApiOptions {
        public final GoogleSignInAccount account;

        public GamesOptions(GoogleSignInAccount account) {
            this.account = account;
        }

        public static GamesOptions a(GoogleSignInAccount account) {
            return new GamesOptions(account);
        }
    }
}
