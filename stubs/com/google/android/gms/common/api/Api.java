// Stand-in for Google Play services' Api: names an API that GoogleApiClient.Builder adds; this
// stand-in's client needs none of them to connect.
package com.google.android.gms.common.api;

public class Api {
}
