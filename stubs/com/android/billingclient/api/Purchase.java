package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's Purchase (Play services can't be had here): no purchase is ever
 * made, so none is ever created.
 */
public class Purchase {

    private Purchase() {
    }
}
