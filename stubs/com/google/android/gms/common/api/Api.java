package com.google.android.gms.common.api;

/** Stand-in for Play services' Api, for its ApiOptions. */
public final class Api {
    /** Stand-in for Play services' Api.ApiOptions: the options a client is made with. */
    public interface ApiOptions {
    }
}
